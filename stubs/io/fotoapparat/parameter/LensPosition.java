/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.parameter;

/**
 * Which camera, picked with the selectors of io.fotoapparat.selector.LensPositionSelectorsKt.
 */
public enum LensPosition {
    Back
}
