/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hmf.tasks), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an asynchronous call: either a result or an exception. Listeners are called on
 * the main thread, each once, also when added after the outcome is known.
 */
public class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return new Task<>(null, exception);
    }

    /**
     * Called with the result when the call succeeded.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    /**
     * Called with the exception when the call failed.
     */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            MAIN.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
