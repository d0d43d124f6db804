/*
 * Stand-in for the helpers of the OCR predictor library ocr.atlas.lite, which cannot be had. Own
 * code written from this app's callers (com.ralroro.LocalOcrHelper).
 */
package ocr.atlas.lite;

public class Utils {

    private Utils() {
    }

    /**
     * The numbers in text split at delimiter, e.g. "1,3,960" with "," gives {1, 3, 960}. Blanks
     * around the numbers are ignored.
     */
    public static long[] parseLongsFromString(String text, String delimiter) {
        String[] parts = text.split(java.util.regex.Pattern.quote(delimiter));
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Long.parseLong(parts[i].trim());
        }
        return values;
    }

    /**
     * The numbers in text split at delimiter, e.g. "0.485, 0.456, 0.406" with ",". Blanks around
     * the numbers are ignored.
     */
    public static float[] parseFloatsFromString(String text, String delimiter) {
        String[] parts = text.split(java.util.regex.Pattern.quote(delimiter));
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }
}
