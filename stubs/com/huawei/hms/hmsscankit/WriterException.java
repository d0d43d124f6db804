/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.hmsscankit), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.hmsscankit;

/**
 * A code could not be built from the given content, type or size.
 */
public class WriterException extends Exception {

    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
