/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.LensPosition;

public class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Selector<LensPosition> back() {
        return SelectorsKt.single(LensPosition.Back);
    }
}
