/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;

public class FlashSelectorsKt {

    private FlashSelectorsKt() {
    }

    public static Selector<Flash> off() {
        return SelectorsKt.single(Flash.Off);
    }

    public static Selector<Flash> torch() {
        return SelectorsKt.single(Flash.Torch);
    }

    public static Selector<Flash> autoFlash() {
        return SelectorsKt.single(Flash.AutoFlash);
    }

    public static Selector<Flash> autoRedEye() {
        return SelectorsKt.single(Flash.AutoRedEye);
    }
}
