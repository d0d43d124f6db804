/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.Arrays;
import java.util.List;

/**
 * Scans still images for every code of the configured types.
 */
public class HmsScanAnalyzer {
    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    /**
     * Scans the frame's image now; the task hands the codes found (an empty list when none) to its
     * listeners on the main thread, or the failure when the image could not be read.
     */
    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        try {
            HmsScan[] scans = ScanDecoder.decodeBitmap(frame.readBitmap(), options.scanTypes, options.photoMode, true);
            return Task.fromResult(Arrays.asList(scans));
        } catch (RuntimeException e) {
            return Task.fromException(e);
        }
    }

    /** Releases the analyzer; this stand-in holds nothing, so there is nothing to free. */
    public void destroy() {
    }
}
