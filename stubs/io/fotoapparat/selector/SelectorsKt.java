/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import java.util.Collection;

public class SelectorsKt {

    private SelectorsKt() {
    }

    /**
     * The result of the first selector that finds a value.
     */
    @SafeVarargs
    public static <T> Selector<T> firstAvailable(Selector<T>... selectors) {
        return available -> {
            for (Selector<T> selector : selectors) {
                T value = selector.select(available);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    /**
     * Selects value when the camera offers it.
     */
    static <T> Selector<T> single(T value) {
        return (Collection<T> available) -> available.contains(value) ? value : null;
    }
}
