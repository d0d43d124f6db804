/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result;

/**
 * Receives a pending result on the main thread; null when the camera produced none.
 */
public interface WhenDoneListener<T> {
    void whenDone(T result);
}
