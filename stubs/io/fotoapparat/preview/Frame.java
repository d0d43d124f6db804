/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

/**
 * One preview frame: the image in NV21 (a full-size Y plane, then interleaved V and U at half
 * size), its size, and how far it is turned clockwise from upright, in degrees.
 */
public class Frame {
    private final Resolution size;
    private final byte[] image;
    private final int rotation;

    public Frame(Resolution size, byte[] image, int rotation) {
        this.size = size;
        this.image = image;
        this.rotation = rotation;
    }

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }

    public int getRotation() {
        return rotation;
    }
}
