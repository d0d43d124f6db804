/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that the camera hands over later.
 */
public class PendingResult<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T result;

    public PendingResult(T result) {
        this.result = result;
    }

    /**
     * Posts the result (null if there is none) to the listener on the main thread.
     */
    public void whenDone(WhenDoneListener<T> listener) {
        MAIN.post(() -> listener.whenDone(result));
    }
}
