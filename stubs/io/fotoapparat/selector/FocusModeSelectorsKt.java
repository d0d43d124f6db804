/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.FocusMode;

public class FocusModeSelectorsKt {

    private FocusModeSelectorsKt() {
    }

    public static Selector<FocusMode> continuousFocusPicture() {
        return SelectorsKt.single(FocusMode.ContinuousFocusPicture);
    }

    public static Selector<FocusMode> autoFocus() {
        return SelectorsKt.single(FocusMode.AutoFocus);
    }

    public static Selector<FocusMode> fixed() {
        return SelectorsKt.single(FocusMode.Fixed);
    }
}
