/*
 * Keeps amount fields within two decimals and a min–max range by attaching a RegionWatcher to each
 * EditText. setRegion2 removes the watcher it last attached to that field before adding the new
 * one, tracking it in a WeakHashMap. RegionWatcher corrects the text in afterTextChanged and
 * writes it back through setText. isFixing blocks the callback that setText itself triggers, and
 * the listener runs once for each change of the text.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 金额输入框工具
 */
public class EditTextUtil {

    /**
     * The watcher last added to each field, so that setting the range again (e.g. in every
     * onResume) replaces it instead of stacking watchers.
     */
    private final Map<EditText, WeakReference<RegionWatcher>> mWatchers = new WeakHashMap<>();

    private EditTextUtil() {
    }

    /**
     * Holder idiom: the instance, and with it mWatchers, is created on first use.
     */
    public static EditTextUtil getInstance() {
        return EditTextInstance.mUtil;
    }

    private static class EditTextInstance {
        static EditTextUtil mUtil = new EditTextUtil();
    }

    /**
     * 限制金额输入：最多两位小数，不超过 max，不低于 min。
     * For example, with max 99999.99 typing "123456" leaves "99999.99", "1.234" leaves "1.23" and
     * ".5" becomes "0.5". A value below min is raised to min only once it has two decimals, since
     * no further digit can raise it then (with min 10, "9.99" becomes "10" while "1" stays, as the
     * user may go on to "10"). listener runs after every change of the text.
     */
    public void setRegion2(EditText editText, double min, double max, OnTextChangeListener listener) {
        if (editText == null) {
            return;
        }
        // Removing first means a watcher whose reference was already cleared just drops out of the
        // map instead of failing.
        WeakReference<RegionWatcher> oldRef = mWatchers.remove(editText);
        RegionWatcher old = oldRef != null ? oldRef.get() : null;
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        RegionWatcher watcher = new RegionWatcher(editText, min, max, listener);
        editText.addTextChangedListener(watcher);
        mWatchers.put(editText, new WeakReference<>(watcher));
    }

    /**
     * BigDecimal accepts text such as "1." or "12", but not "", "." or "-", so a half-typed value
     * is treated as not a number.
     */
    private static boolean isNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String format(double value) {
        // RoundingMode.DOWN truncates, so 9.999 becomes 9.99, and toPlainString keeps 10.00
        // stripped to "10" instead of "1E+1".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    private static void setText(EditText editText, String text) {
        editText.setText(text);
        // Moves the cursor to the end; without it setText would leave the cursor at the start.
        editText.setSelection(editText.getText().length());
    }

    private static class RegionWatcher implements TextWatcher {
        private final EditText mEditText;
        private final double mMin;
        private final double mMax;
        private final OnTextChangeListener mListener;
        /**
         * True only while setText below runs, so the nested afterTextChanged returns at once
         * instead of correcting again.
         */
        private boolean isFixing = false;

        RegionWatcher(EditText editText, double min, double max, OnTextChangeListener listener) {
            this.mEditText = editText;
            this.mMin = min;
            this.mMax = max;
            this.mListener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFixing) {
                return;
            }
            String text = s.toString();
            String fixed = text;
            // ".5" becomes "0.5" before the other steps see it.
            if (fixed.startsWith(".")) {
                fixed = "0" + fixed;
            }
            // 去掉多余的前导 0，"007" -> "7"，"00.5" -> "0.5"
            while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                fixed = fixed.substring(1);
            }
            int dot = fixed.indexOf('.');
            // The count of digits after the dot is length - dot - 1: "1.234" gives 5 - 1 - 1 = 3,
            // so it is cut to "1.23".
            if (dot >= 0 && fixed.length() - dot - 1 > 2) {
                fixed = fixed.substring(0, dot + 3);
            }
            // BigDecimal.valueOf uses the double's shortest decimal string, so 99999.99 is
            // compared as exactly 99999.99.
            if (isNumber(fixed) && new BigDecimal(fixed).compareTo(BigDecimal.valueOf(mMax)) > 0) {
                fixed = format(mMax);
            }
            dot = fixed.indexOf('.');
            // The min check runs only at exactly two decimals, so with min 10 typing "9.99"
            // becomes "10" while "1" is left for the user to extend.
            if (dot >= 0 && fixed.length() - dot - 1 == 2 && isNumber(fixed)
                    && new BigDecimal(fixed).compareTo(BigDecimal.valueOf(mMin)) < 0) {
                fixed = format(mMin);
            }
            // The text is written back only when something changed, so an unchanged value keeps
            // the user's cursor.
            if (!fixed.equals(text)) {
                isFixing = true;
                setText(mEditText, fixed);
                isFixing = false;
            }
            // Runs on every pass not blocked by isFixing, including after a correction, so the
            // listener sees the final text.
            if (mListener != null) {
                mListener.onTextChange();
            }
        }
    }

    public interface OnTextChangeListener {
        void onTextChange();
    }
}
