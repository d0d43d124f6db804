/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;

/**
 * A camera frame to scan, in NV21.
 */
public class HmsScanFrame {
    private final YuvImage yuvImage;

    public HmsScanFrame(YuvImage yuvImage) {
        if (yuvImage.getYuvFormat() != ImageFormat.NV21) {
            throw new IllegalArgumentException("only NV21 frames are supported");
        }
        this.yuvImage = yuvImage;
    }

    /**
     * The frame as an ARGB bitmap (BT.601 colours).
     */
    public Bitmap getBitmap() {
        int width = yuvImage.getWidth();
        int height = yuvImage.getHeight();
        byte[] data = yuvImage.getYuvData();
        int[] strides = yuvImage.getStrides();
        int yStride = strides[0];
        int vuStride = strides[1];
        int vuStart = yStride * height;
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = Math.max((data[y * yStride + x] & 0xff) - 16, 0);
                int vu = vuStart + (y >> 1) * vuStride + (x & ~1);
                int v = (data[vu] & 0xff) - 128;
                int u = (data[vu + 1] & 0xff) - 128;
                int c = 298 * luma;
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The Y plane packed row by row, width by height bytes: the grey image that codes are read
     * from.
     */
    byte[] luminance() {
        int width = yuvImage.getWidth();
        int height = yuvImage.getHeight();
        int yStride = yuvImage.getStrides()[0];
        byte[] data = yuvImage.getYuvData();
        byte[] grey = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, y * yStride, grey, y * width, width);
        }
        return grey;
    }

    int width() {
        return yuvImage.getWidth();
    }

    int height() {
        return yuvImage.getHeight();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
