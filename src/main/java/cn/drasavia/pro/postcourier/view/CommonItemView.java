/*
 * Builds the row in code from two TextViews inside a horizontal LinearLayout. The title wraps its
 * content, and the value takes the remaining width after a 15 dp gap, so a long value shrinks and
 * is cut instead of pushing the title out. Default padding and minimum height are applied only
 * when the layout gives none.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * Read-only form row: a title on the left (android:text of the layout tag) and a value on the
 * right, set with setRightText. A long value is cut with an ellipsis at its end.
 */
public class CommonItemView extends LinearLayout {

    /**
     * Only android:text is read, and it becomes the title.
     */
    private static final int[] ATTRS = {android.R.attr.text};

    private final TextView tvLeft;
    private final TextView tvRight;

    public CommonItemView(Context context) {
        // Null attrs mean no title until one is set by other means.
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Counts as unset only when both side paddings are zero; setting either one keeps the
        // layout's values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            // Vertical padding from the layout is kept unchanged.
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(50));
        }

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // getText keeps any styled spans and returns null when the attribute is absent, which
        // leaves the title empty.
        CharSequence title = a.getText(0);
        a.recycle();

        tvLeft = new TextView(context);
        // Sizes are in sp, so they follow the user's font scale.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setTextColor(ContextCompat.getColor(context, R.color.views_text_dark));
        tvLeft.setText(title);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.views_text_gray));
        tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvRight.setSingleLine(true);
        tvRight.setEllipsize(TextUtils.TruncateAt.END);
        // A width of 0 with weight 1 lets the value fill whatever space the title and margin
        // leave.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = dp(15);
        addView(tvRight, rightParams);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    private int dp(float value) {
        // The cast truncates; for example, 15 dp at density 2.75 is 41.25, which becomes 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
