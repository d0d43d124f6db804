/*
 * Keeps the field at no more than 11 digits, shown with a blank after the third and seventh digit.
 * A TextWatcher calls format after every change; format extracts the digits, rebuilds the grouped
 * string, writes it back only when it differs, and moves the cursor so the same number of digits
 * stays before it. The isFormatting flag is set around the write-back, which would otherwise
 * re-enter format through the watcher. Text already set from the layout is formatted once at the
 * end of init.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile number input that shows the number in 3-4-4 groups, e.g. "138 0013 8000", while it is
 * typed or set. Only digits are kept, at most 11. getRealNumber gives the digits without blanks.
 */
public class NumberFormatEditText extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;
    /**
     * 11 digits plus the two group blanks.
     */
    private static final int MAX_LENGTH = 13;

    /**
     * Stops the watcher from reacting to its own rewrite of the text.
     */
    private boolean isFormatting;

    public NumberFormatEditText(Context context) {
        super(context);
        init();
    }

    public NumberFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Replaces any filters set earlier, such as a maxLength from the layout; 13 characters is
        // the grouped length of 11 digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
        // The watcher is added after the super constructor has set any layout text, so that text
        // is formatted here.
        Editable text = getText();
        if (text != null) {
            format(text);
        }
    }

    /**
     * 输入框中的手机号（去掉空格）
     */
    public String getRealNumber() {
        Editable text = getText();
        // E.g. "138 0013 8000" gives "13800138000"; null text gives an empty string.
        return text == null ? "" : text.toString().replace(" ", "");
    }

    private void format(Editable s) {
        // True only while format writes its own result back.
        if (isFormatting) {
            return;
        }
        String old = s.toString();
        StringBuilder digits = new StringBuilder();
        // Non-digits are dropped and reading stops at the 11th digit, so "138-0013 80009" keeps
        // "13800138000".
        for (int i = 0; i < old.length() && digits.length() < MAX_DIGITS; i++) {
            char c = old.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A blank goes before digit index 3 and 7, so "13800" becomes "138 00"; a trailing
            // blank is never added.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        String result = formatted.toString();
        // Already formatted text is left alone, keeping the cursor where the user put it.
        if (result.equals(old)) {
            return;
        }

        // The cursor stays behind the same number of digits as before the rewrite.
        int cursor = Math.max(0, Math.min(getSelectionEnd(), old.length()));
        int digitsBeforeCursor = 0;
        for (int i = 0; i < cursor; i++) {
            char c = old.charAt(i);
            if (c >= '0' && c <= '9') {
                digitsBeforeCursor++;
            }
        }
        // Walks the new text until that many digits are passed; e.g. typing a fourth digit after
        // "138" gives old "1380" with 4 digits before the cursor, and the walk over "138 0" stops
        // at 5, after both the blank and the digit.
        int newCursor = 0;
        int counted = 0;
        while (newCursor < result.length() && counted < digitsBeforeCursor) {
            if (result.charAt(newCursor) != ' ') {
                counted++;
            }
            newCursor++;
        }

        isFormatting = true;
        s.replace(0, s.length(), result);
        isFormatting = false;
        // The cursor is moved only when s is this field's current text, and min with length()
        // keeps it in range.
        if (s == getText()) {
            setSelection(Math.min(newCursor, length()));
        }
    }
}
