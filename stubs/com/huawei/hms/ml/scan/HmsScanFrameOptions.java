/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

/**
 * Options for scanning camera frames: which code types to look for (all the kit knows when none
 * are set), whether to report every code in the frame or only one, whether to search harder, as
 * for photos, and whether to parse results (this stand-in never parses: the shown text is the raw
 * text).
 */
public class HmsScanFrameOptions {
    public final int[] scanTypes;
    public final boolean multiMode;
    public final boolean photoMode;
    public final boolean parseResult;

    private HmsScanFrameOptions(Creator creator) {
        this.scanTypes = creator.scanTypes;
        this.multiMode = creator.multiMode;
        this.photoMode = creator.photoMode;
        this.parseResult = creator.parseResult;
    }

    public static class Creator {
        private int[] scanTypes = new int[0];
        private boolean multiMode;
        private boolean photoMode;
        private boolean parseResult = true;

        public Creator setHmsScanTypes(int... types) {
            this.scanTypes = types.clone();
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            this.parseResult = parseResult;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(this);
        }
    }
}
