/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

/**
 * Options for ScanUtil.buildBitmap. The app passes none (null): codes are built black on white
 * with a one-module margin.
 */
public class HmsBuildBitmapOption {

    private HmsBuildBitmapOption() {
    }
}
