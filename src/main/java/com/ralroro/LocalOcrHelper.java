/*
 * Reads barcodes and QR codes from camera frames and bitmaps, and wraps a text-recognition
 * Predictor whose settings come from stored preferences. initLoadModeParams creates the predictor
 * and picks up changed settings, onLoadModel passes them to it, and setInputImage, onRunModel and
 * outputResult then drive a recognition pass. getExpCode and getExpCodeArr decode codes at once
 * and keep only those that look like plain tracking numbers or decrypt to JSON. They also start a
 * second, asynchronous analysis whose results go to the registered OnScanSuccessListener.
 */
package com.ralroro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.mlsdk.common.MLFrame;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import com.ralroro.util.PreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ocr.atlas.lite.Predictor;
import ocr.atlas.lite.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalOcrHelper {
    private String modelPath = "";
    private String labelPath = "";
    private int cpuThreadNum = 1;
    private String cpuPowerMode = "";
    private String inputColorFormat = "";
    private long[] inputShape;
    private float[] inputMean;
    private float[] inputStd;
    private float scoreThreshold = 0.1f;
    /**
     * Created lazily by initLoadModeParams; the other predictor methods here dereference it
     * without a check, so that method has to run first.
     */
    private Predictor predictor;
    private Context mContext;

    public OnScanSuccessListener mOnScanSuccessListener;

    public LocalOcrHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Reads each setting from preferences with a default, compares it to the stored copy, and
     * replaces all stored copies together only when at least one differs. A true result means
     * onLoadModel has new values to pass to the predictor. Integer.parseInt and Float.parseFloat
     * throw NumberFormatException if a stored value is not a number.
     */
    public boolean initLoadModeParams() {
        if (predictor == null) {
            predictor = new Predictor();
        }

        boolean settingsChanged = false;

        String modelPath_ = PreferenceHelper.readString(mContext, "MODEL_PATH_KEY", "ocr_v1_for_cpu");
        String labelPath_ = PreferenceHelper.readString(mContext, "LABEL_PATH_KEY", "labels/ocr_keys_v1.txt");
        settingsChanged |= !modelPath_.equals(modelPath);
        settingsChanged |= !labelPath_.equals(labelPath);
        int cpuThreadNum_ = Integer.parseInt(PreferenceHelper.readString(mContext, "CPU_THREAD_NUM_KEY", "4"));
        settingsChanged |= cpuThreadNum_ != cpuThreadNum;
        String cpuPowerMode_ = PreferenceHelper.readString(mContext, "CPU_POWER_MODE_KEY", "LITE_POWER_HIGH");
        settingsChanged |= !cpuPowerMode_.equals(cpuPowerMode);
        String inputColorFormat_ = PreferenceHelper.readString(mContext, "INPUT_COLOR_FORMAT_KEY", "BGR");
        settingsChanged |= !inputColorFormat_.equals(inputColorFormat);
        long[] inputShape_ = Utils.parseLongsFromString(PreferenceHelper.readString(mContext, "INPUT_SHAPE_KEY", "1,3,960"), ",");
        float[] inputMean_ = Utils.parseFloatsFromString(PreferenceHelper.readString(mContext, "INPUT_MEAN_KEY", "0.485, 0.456, 0.406"), ",");
        float[] inputStd_ = Utils.parseFloatsFromString(PreferenceHelper.readString(mContext, "INPUT_STD_KEY", "0.229,0.224,0.225"), ",");
        // The stored arrays are only compared once every earlier setting is unchanged (they are null before the first load)
        settingsChanged = settingsChanged || inputShape_.length != inputShape.length;
        settingsChanged = settingsChanged || inputMean_.length != inputMean.length;
        settingsChanged = settingsChanged || inputStd_.length != inputStd.length;
        // Arrays are compared element by element only when their lengths match, so the indexes
        // stay in range.
        if (!settingsChanged) {
            for (int i = 0; i < inputShape_.length; i++) {
                settingsChanged |= inputShape_[i] != inputShape[i];
            }
            for (int i = 0; i < inputMean_.length; i++) {
                settingsChanged |= inputMean_[i] != inputMean[i];
            }
            for (int i = 0; i < inputStd_.length; i++) {
                settingsChanged |= inputStd_[i] != inputStd[i];
            }
        }
        // The default "0.1" parses to the same float as the 0.1f initial value, so an untouched
        // threshold alone never counts as a change.
        float score_threshold = Float.parseFloat(PreferenceHelper.readString(mContext, "SCORE_THRESHOLD_KEY", "0.1"));
        settingsChanged |= score_threshold != scoreThreshold;

        if (settingsChanged) {
            modelPath = modelPath_;
            labelPath = labelPath_;
            cpuThreadNum = cpuThreadNum_;
            cpuPowerMode = cpuPowerMode_;
            inputColorFormat = inputColorFormat_;
            inputShape = inputShape_;
            inputMean = inputMean_;
            inputStd = inputStd_;
            scoreThreshold = score_threshold;
        }

        return settingsChanged;
    }

    /**
     * Passes the values last accepted by initLoadModeParams, so calling it after a false result
     * reloads the same settings.
     */
    public Boolean onLoadModel() {
        return predictor.init(mContext, modelPath, labelPath, cpuThreadNum, cpuPowerMode, inputColorFormat, inputShape, inputMean, inputStd, scoreThreshold);
    }

    public boolean onRunModel() {
        if (predictor == null) {
            return false;
        }

        // A model that is not loaded yields false without running.
        return predictor.isLoaded() && predictor.runModel();
    }


    public void release() {
        predictor.releaseModel();
    }

    public String outputResult() {
       return predictor.outputResult();
    }

    public boolean isLoaded() {
        return predictor.isLoaded();
    }

    public void setInputImage(Bitmap bitmap) {
        predictor.setInputImage(bitmap);
    }

    /**
     * Used for bitmap decoding and for the asynchronous analyzers. It is the only option set in
     * photo mode, and it includes QR codes.
     */
    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.CODE128_SCAN_TYPE, HmsScan.CODE39_SCAN_TYPE, HmsScan.CODE93_SCAN_TYPE,
            HmsScan.CODABAR_SCAN_TYPE, HmsScan.QRCODE_SCAN_TYPE).setPhotoMode(true).create();
    /**
     * Frame options for getExpCodeArr when QR codes are off: linear barcode types only, multi-code
     * decoding, and raw results without parsing.
     */
    HmsScanFrameOptions mOptions = new HmsScanFrameOptions.Creator()
            .setHmsScanTypes(HmsScan.CODE128_SCAN_TYPE, HmsScan.CODE39_SCAN_TYPE, HmsScan.CODE93_SCAN_TYPE,
                    HmsScan.CODABAR_SCAN_TYPE)
            .setMultiMode(true).setPhotoMode(false).setParseResult(false).create();

    /**
     * Same as mOptions but adding QR codes, chosen when getExpCodeArr is called with
     * isEnableQrcode true.
     */
    HmsScanFrameOptions mOptionsByQrCode = new HmsScanFrameOptions.Creator()
            .setHmsScanTypes(HmsScan.CODE128_SCAN_TYPE, HmsScan.CODE39_SCAN_TYPE, HmsScan.CODE93_SCAN_TYPE,
                    HmsScan.CODABAR_SCAN_TYPE,HmsScan.QRCODE_SCAN_TYPE)
            .setMultiMode(true).setPhotoMode(false).setParseResult(false).create();
    /**
     * Shared scratch fields for the decode methods; each call resets them to null before
     * returning.
     */
    HmsScan[] hmsScans = null;
    MLFrame image = null;
    HmsScanAnalyzer analyzer = null;
    HmsScanFrame scanFrame = null;
    Set<String> set = null;

    /**
     * Returns the first decoded value that either passes isExpCode or decrypts to JSON, scanning
     * in decoder order, or "" when nothing qualifies or the bitmap is null. For a decrypted value
     * the JSON text is returned, not the scanned code.
     */
    public String getExpCode(Bitmap srcBitmap) {
        String expStr = "";
        if (srcBitmap == null) {
            return expStr;
        }
        hmsScans = ScanUtil.decodeWithBitmap(mContext, srcBitmap, options);
        // The asynchronous pass starts only when the first result has a non-empty value, so the
        // bitmap is recycled only on this path. Callers must not use it afterwards.
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            for (int i = 0; i < hmsScans.length; i++) {
                if (isExpCode(hmsScans[i].getShowResult())) {
                    expStr = hmsScans[i].getShowResult();
                    break;
                } else if (!TextUtils.isEmpty(hmsScans[i].getShowResult())) {
                    try {
                        //快递单的解密
                        String desCode = hmsScans[i].getShowResult();
                        String desStr = DesUtil.getInstatce().decrypt(desCode);
                        if (isJson(desStr)) {
                            expStr = desStr;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            image = MLFrame.fromBitmap(srcBitmap);
            // Held in a final local because the analyzer field is set to null before the callbacks
            // run, and each callback still has to destroy this instance.
            final HmsScanAnalyzer imageAnalyzer = new HmsScanAnalyzer(options);
            analyzer = imageAnalyzer;
            analyzer.analyzInAsyn(image).addOnSuccessListener(new OnSuccessListener<List<HmsScan>>() {
                @Override
                public void onSuccess(List<HmsScan> hmsScanList) {
                    if (hmsScanList != null && hmsScanList.size() > 0 && hmsScanList.get(0) != null && !TextUtils.isEmpty(hmsScanList.get(0).getOriginalValue())) {
                        if (mOnScanSuccessListener != null) {
                            mOnScanSuccessListener.onScanSuccess(hmsScanList.toArray(new HmsScan[hmsScanList.size()]));
                        }
                    }
                    // Recycled on both success and failure once the analysis no longer needs it.
                    srcBitmap.recycle();
                    imageAnalyzer.destroy();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    srcBitmap.recycle();
                    imageAnalyzer.destroy();
                }
            });
        }
        hmsScans = null;
        image = null;
        analyzer = null;
        return expStr;
    }

    /**
     * Collects every qualifying code from a YUV frame into a HashSet, so the same code decoded
     * twice is returned once. Returns null for a null frame or when nothing qualifies, never an
     * empty array.
     */
    public String[] getExpCodeArr(YuvImage yuvImage, boolean isEnableQrcode) {
        if (yuvImage == null) {
            return null;
        }
        // Clears the previous call's results so a frame with no codes returns null rather than
        // stale values.
        if (set != null) {
            set = null;
        }
        scanFrame = new HmsScanFrame(yuvImage);
        hmsScans = ScanUtil.decode(mContext, scanFrame, isEnableQrcode?mOptionsByQrCode:mOptions).getHmsScans();
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            set = new HashSet<>();
            for (int i = 0; i < hmsScans.length; i++) {
                if (isExpCode(hmsScans[i].getShowResult())) {
                    set.add(hmsScans[i].getShowResult());
                } else if (!TextUtils.isEmpty(hmsScans[i].getShowResult())) {
                    try {
                        String desCode = hmsScans[i].getShowResult();
                        String expStr = DesUtil.getInstatce().decrypt(desCode);
                        if (isJson(expStr)) {
                            // The set keeps the scanned text itself, not the decrypted JSON as
                            // getExpCode returns.
                            set.add(hmsScans[i].getShowResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The second pass runs on a bitmap taken from the frame, with the photo-mode options
            // that include QR codes whatever isEnableQrcode is.
            image = MLFrame.fromBitmap(scanFrame.getBitmap());
            final HmsScanAnalyzer frameAnalyzer = new HmsScanAnalyzer(options);
            analyzer = frameAnalyzer;
            analyzer.analyzInAsyn(image).addOnSuccessListener(new OnSuccessListener<List<HmsScan>>() {
                @Override
                public void onSuccess(List<HmsScan> hmsScanList) {
                    if (hmsScanList != null && hmsScanList.size() > 0 && hmsScanList.get(0) != null && !TextUtils.isEmpty(hmsScanList.get(0).getOriginalValue())) {
                        if (mOnScanSuccessListener != null) {
                            mOnScanSuccessListener.onScanSuccess(hmsScanList.toArray(new HmsScan[hmsScanList.size()]));
                        }
                    }
                    frameAnalyzer.destroy();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    frameAnalyzer.destroy();
                }
            });
        }
        scanFrame = null;
        hmsScans = null;
        image = null;
        analyzer = null;
        if (set == null || set.size() == 0) {
            return null;
        }
        return set.toArray(new String[]{});
    }

    public static boolean isExpCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text != null && text.contains("http")) {
            return false;
        }
        String regEx = "[a-zA-Z0-9\\-\\_]+?";//判断是否包含非法字符
        // matches() must cover the whole string, so the reluctant quantifier still needs every
        // character to be allowed.
        return matches(regEx, text);
    }

    private static boolean matches(String regEx, String strings) {
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strings);
        return m.matches();
    }

    /**
     * Chooses JSONArray when the text holds both square brackets anywhere, and JSONObject
     * otherwise. Any parse error gives false.
     */
    private static boolean isJson(String json) {
        try {
            if (json.contains("[") && json.contains("]")) {
                new JSONArray(json);
            } else {
                new JSONObject(json);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;

    }

    /**
     * Receives every code found by the asynchronous pass, including codes the synchronous filters
     * rejected.
     */
    public interface OnScanSuccessListener {
        void onScanSuccess(HmsScan[] hmsScanList);
    }


    /**
     * A null listener is allowed; the callbacks check for it before calling.
     */
    public void setOnScanSuccessListener(OnScanSuccessListener onScanSuccessListener) {
        this.mOnScanSuccessListener = onScanSuccessListener;
    }
}
