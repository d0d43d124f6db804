package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * The app's plain action button. Unless the layout gives its own background and text colour it
 * is a rounded theme-colour button with white text that turns grey while disabled, so
 * setEnabled(false) is visible. Text keeps its case and the button casts no shadow.
 */
public class CommonButton extends AppCompatButton {

    /**
     * Looked up only to learn whether the layout set them; ordered by attribute id as
     * obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.background};

    public CommonButton(Context context) {
        super(context);
        init(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        boolean hasTextColor = a.hasValue(0);
        boolean hasBackground = a.hasValue(1);
        a.recycle();

        if (!hasBackground) {
            setBackgroundResource(R.drawable.views_button_bg);
        }
        if (!hasTextColor) {
            setTextColor(ContextCompat.getColor(context, R.color.views_white));
        }
        setAllCaps(false);
        setStateListAnimator(null);
    }
}
