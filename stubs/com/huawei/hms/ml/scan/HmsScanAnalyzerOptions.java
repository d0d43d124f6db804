/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

/**
 * Options for scanning still images: which code types to look for (all the kit knows when none are
 * set) and whether to search harder, as for photos.
 */
public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(Creator creator) {
        this.scanTypes = creator.scanTypes;
        this.photoMode = creator.photoMode;
    }

    public static class Creator {
        private int[] scanTypes = new int[0];
        private boolean photoMode;

        public Creator setHmsScanTypes(int... types) {
            this.scanTypes = types.clone();
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(this);
        }
    }
}
