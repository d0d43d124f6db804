/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.selector;

import java.util.Collection;

/**
 * Picks one of the values a camera offers, or null when none fits.
 */
public interface Selector<T> {
    T select(Collection<T> available);
}
