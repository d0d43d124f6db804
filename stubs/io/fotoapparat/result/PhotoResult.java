/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result;

import android.graphics.Bitmap;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.transformer.ResolutionTransformer;

/**
 * The outcome of Fotoapparat.takePicture(): an upright picture, or none when the camera had
 * nothing to take.
 */
public class PhotoResult {
    private final Bitmap picture;

    public PhotoResult(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * The picture as a bitmap resized to the size that sizeTransformer gives for the full size.
     */
    public PendingResult<BitmapPhoto> toBitmap(ResolutionTransformer sizeTransformer) {
        if (picture == null) {
            return new PendingResult<>(null);
        }
        Resolution size = sizeTransformer.transform(new Resolution(picture.getWidth(), picture.getHeight()));
        int width = Math.max(1, size.width);
        int height = Math.max(1, size.height);
        Bitmap bitmap = width == picture.getWidth() && height == picture.getHeight()
                ? picture
                : Bitmap.createScaledBitmap(picture, width, height, true);
        return new PendingResult<>(new BitmapPhoto(bitmap, 0));
    }
}
