/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.parameter;

/**
 * How the preview fills its view.
 */
public enum ScaleType {
    /**
     * The preview fills the view and is cut at the edges.
     */
    CenterCrop
}
