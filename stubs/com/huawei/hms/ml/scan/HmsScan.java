/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

/**
 * One code found in an image.
 */
public class HmsScan {
    // Code types, for the options' setHmsScanTypes, ScanUtil.buildBitmap and getScanType.
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int CODE39_SCAN_TYPE = 1 << 4;
    public static final int CODE93_SCAN_TYPE = 1 << 5;
    public static final int CODE128_SCAN_TYPE = 1 << 6;
    public static final int CODABAR_SCAN_TYPE = 1 << 12;

    private final String originalValue;
    private final String showResult;
    private final int scanType;
    private final Rect borderRect;

    public HmsScan(String originalValue, String showResult, int scanType, Rect borderRect) {
        this.originalValue = originalValue;
        this.showResult = showResult;
        this.scanType = scanType;
        this.borderRect = borderRect;
    }

    /**
     * The raw text held by the code.
     */
    public String getOriginalValue() {
        return originalValue;
    }

    /**
     * The text to show for the code; results are not parsed here, so it equals the raw text.
     */
    public String getShowResult() {
        return showResult;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * Where the code lies, in pixels of the scanned image.
     */
    public Rect getBorderRect() {
        return borderRect;
    }
}
