/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

/**
 * What ScanUtil.decode found in a frame.
 */
public class HmsScanResult {
    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    /**
     * The codes found; empty when there are none.
     */
    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
