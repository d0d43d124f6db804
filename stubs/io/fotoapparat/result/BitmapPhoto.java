/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result;

import android.graphics.Bitmap;

/**
 * A picture as a bitmap, with how far it must be turned clockwise to be upright, in degrees.
 */
public class BitmapPhoto {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    public BitmapPhoto(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }
}
