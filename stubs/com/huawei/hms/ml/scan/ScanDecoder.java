/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Internal to this stand-in (no scan-kit API): reads and writes codes with ZXing for ScanUtil and
 * HmsScanAnalyzer. An image is read as it is and, when that finds nothing, turned a quarter turn,
 * so upright and sideways bar codes are both found.
 */
public final class ScanDecoder {
    private static final int[] TYPES = {HmsScan.QRCODE_SCAN_TYPE, HmsScan.CODE39_SCAN_TYPE,
            HmsScan.CODE93_SCAN_TYPE, HmsScan.CODE128_SCAN_TYPE, HmsScan.CODABAR_SCAN_TYPE};
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.CODABAR};

    private ScanDecoder() {
    }

    /**
     * The codes of the given types (all known types when none are given) in a bitmap; at most one
     * unless multi. Transparent pixels are read as white.
     */
    public static HmsScan[] decodeBitmap(Bitmap bitmap, int[] scanTypes, boolean tryHarder, boolean multi) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] grey = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int color = argb[i];
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = color & 0xff;
            int alpha = color >>> 24;
            // Transparent parts count as white paper.
            int luma = (r * 77 + g * 150 + b * 29) >> 8;
            grey[i] = (byte) ((luma * alpha + 255 * (255 - alpha)) / 255);
        }
        return decode(grey, width, height, scanTypes, tryHarder, multi);
    }

    /**
     * The codes of the given types (all known types when none are given) in a camera frame; at
     * most one unless multi.
     */
    public static HmsScan[] decodeFrame(HmsScanFrame frame, int[] scanTypes, boolean tryHarder, boolean multi) {
        return decode(frame.luminance(), frame.width(), frame.height(), scanTypes, tryHarder, multi);
    }

    /**
     * A black-on-white bitmap of the code of the given type holding content, at least width by
     * height pixels.
     */
    public static Bitmap encode(String content, int scanType, int width, int height) throws WriterException {
        BarcodeFormat format = null;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == scanType) {
                format = FORMATS[i];
            }
        }
        if (format == null) {
            throw new IllegalArgumentException("unsupported code type " + scanType);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static HmsScan[] decode(byte[] grey, int width, int height, int[] scanTypes, boolean tryHarder, boolean multi) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(scanTypes));
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        List<HmsScan> scans = read(grey, width, height, hints, multi, false);
        if (scans.isEmpty()) {
            // Turned a quarter turn clockwise: (x, y) moves to (height - 1 - y, x).
            byte[] turned = new byte[grey.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = grey[y * width + x];
                }
            }
            scans = read(turned, height, width, hints, multi, true);
        }
        return scans.toArray(new HmsScan[0]);
    }

    /**
     * Reads the grey image; when turned, result points are mapped back to the unturned image,
     * whose height is this image's width.
     */
    private static List<HmsScan> read(byte[] grey, int width, int height, Map<DecodeHintType, Object> hints,
                                      boolean multi, boolean turned) {
        LuminanceSource source = new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        Result[] results;
        try {
            if (multi) {
                results = new GenericMultipleBarcodeReader(reader).decodeMultiple(image, hints);
            } else {
                results = new Result[]{reader.decode(image, hints)};
            }
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        // The same code can be found more than once; it is reported once.
        Map<String, HmsScan> scans = new LinkedHashMap<>();
        for (Result result : results) {
            String key = result.getBarcodeFormat() + "\n" + result.getText();
            if (!scans.containsKey(key)) {
                scans.put(key, new HmsScan(result.getText(), result.getText(), scanType(result.getBarcodeFormat()),
                        border(result.getResultPoints(), turned ? width : -1)));
            }
        }
        return new ArrayList<>(scans.values());
    }

    /**
     * The bounding box of the points; unturnedHeight >= 0 maps points of a turned image back.
     */
    private static Rect border(ResultPoint[] points, int unturnedHeight) {
        if (points == null || points.length == 0) {
            return new Rect();
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            float x = point.getX();
            float y = point.getY();
            if (unturnedHeight >= 0) {
                float turnedX = x;
                x = y;
                y = unturnedHeight - 1 - turnedX;
            }
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        if (left > right) {
            return new Rect();
        }
        return new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    private static Set<BarcodeFormat> formats(int[] scanTypes) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (int i = 0; i < TYPES.length; i++) {
            for (int type : scanTypes) {
                if ((type & TYPES[i]) != 0) {
                    formats.add(FORMATS[i]);
                }
            }
        }
        if (formats.isEmpty()) {
            for (BarcodeFormat format : FORMATS) {
                formats.add(format);
            }
        }
        return formats;
    }

    private static int scanType(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) {
                return TYPES[i];
            }
        }
        return 0;
    }
}
