/*
 * Stand-in for the OCR predictor ocr.atlas.lite.Predictor, whose model cannot be had. Own code
 * written from this app's callers (com.ralroro.LocalOcrHelper, service/OcrService): it takes the
 * same settings and goes through the same states, but recognises nothing. A run succeeds with an
 * empty result, so callers see "no text found".
 */
package ocr.atlas.lite;

import android.content.Context;
import android.graphics.Bitmap;

public class Predictor {
    private volatile boolean loaded;
    private volatile Bitmap inputImage;
    private volatile String outputResult = "";

    public Predictor() {
    }

    /**
     * Takes the model settings. It succeeds, and the predictor counts as loaded, when they are
     * usable: a model path, a positive thread count, an input shape of batch, channels and size,
     * and mean and deviation values for each channel. Anything else fails and leaves it unloaded.
     */
    public boolean init(Context appCtx, String modelPath, String labelPath, int cpuThreadNum, String cpuPowerMode,
                        String inputColorFormat, long[] inputShape, float[] inputMean, float[] inputStd,
                        float scoreThreshold) {
        releaseModel();
        boolean usable = appCtx != null
                && modelPath != null && !modelPath.isEmpty()
                && cpuThreadNum > 0
                && inputShape != null && inputShape.length == 3
                && inputMean != null && inputStd != null
                && inputMean.length == inputShape[1] && inputStd.length == inputShape[1];
        loaded = usable;
        return usable;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The image the next run reads.
     */
    public void setInputImage(Bitmap image) {
        inputImage = image;
    }

    /**
     * Runs on the input image: true when the predictor is loaded and has an image. No text is ever
     * recognised, so the result is empty.
     */
    public boolean runModel() {
        if (!loaded || inputImage == null) {
            return false;
        }
        outputResult = "";
        return true;
    }

    /**
     * The text of the last run: always empty here.
     */
    public String outputResult() {
        return outputResult;
    }

    public void releaseModel() {
        loaded = false;
        inputImage = null;
        outputResult = "";
    }
}
