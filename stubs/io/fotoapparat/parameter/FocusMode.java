/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.parameter;

/**
 * Focus modes, picked with the selectors of io.fotoapparat.selector.FocusModeSelectorsKt.
 */
public enum FocusMode {
    Fixed,
    AutoFocus,
    ContinuousFocusPicture
}
