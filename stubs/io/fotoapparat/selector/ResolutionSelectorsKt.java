/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

public class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    /**
     * The offered resolution with the most pixels.
     */
    public static Selector<Resolution> highestResolution() {
        return available -> {
            Resolution best = null;
            for (Resolution resolution : available) {
                if (best == null || resolution.getArea() > best.getArea()) {
                    best = resolution;
                }
            }
            return best;
        };
    }
}
