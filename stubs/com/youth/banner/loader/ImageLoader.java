/*
 * Stand-in for banner 1.x's ImageLoader (com.youth.banner.loader); banner 2.x, which is served,
 * lacks it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image: the Banner creates an ImageView for each page and hands it here with
 * that page's entry from Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
