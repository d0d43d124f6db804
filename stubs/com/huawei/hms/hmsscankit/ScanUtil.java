/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.hmsscankit), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;
import com.huawei.hms.ml.scan.ScanDecoder;

public class ScanUtil {

    private ScanUtil() {
    }

    /**
     * Every code of the option's types in the bitmap; an empty array when there is none.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        return ScanDecoder.decodeBitmap(bitmap, options.scanTypes, options.photoMode, true);
    }

    /**
     * The codes of the option's types in a camera frame: all of them in multi mode, else at most
     * one.
     */
    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        return new HmsScanResult(ScanDecoder.decodeFrame(frame, options.scanTypes, options.photoMode, options.multiMode));
    }

    /**
     * A black-on-white bitmap of the code (HmsScan.QRCODE_SCAN_TYPE or a bar code type) holding
     * content, at least width by height pixels. No or empty content, a size below 0 or a type that
     * cannot be built throw WriterException.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null) {
            throw new WriterException("no content", null);
        }
        try {
            return ScanDecoder.encode(content, type, width, height);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage(), e);
        }
    }
}
