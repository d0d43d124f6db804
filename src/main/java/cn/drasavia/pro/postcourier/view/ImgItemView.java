/*
 * Builds a horizontal menu row in code: the constructor reads the icon and title from the layout
 * tag, then adds the optional icon, the title, a value text that takes the remaining width, a
 * badge and an arrow, in that order. Only the value text and the badge are kept in fields, so they
 * are the children the public setters change later. All sizes are given in dp and turned into
 * pixels by dp.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * Menu row: icon (android:src of the layout tag, none if absent), title (android:text), then at
 * the right end a value text, a red badge and an arrow. The badge is hidden until setRightNum
 * gives it text.
 */
public class ImgItemView extends LinearLayout {

    /**
     * Ordered by attribute id as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    /**
     * Kept so the setters can reach them after construction; the icon, title and arrow are not
     * stored.
     */
    private final TextView tvRightText;
    private final TextView tvRightNum;

    /**
     * Passes null attributes, so the row gets no icon or title from a layout tag.
     */
    public ImgItemView(Context context) {
        this(context, null);
    }

    public ImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 15 dp default applies only when neither side was set; a left padding alone is kept
        // as it is, with the right staying 0.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        // 52 dp is used only when the layout gave no minimum height.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(52));
        }

        // Index 0 is android:src and index 1 is android:text, following ATTRS; both values are
        // read out before the array is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();

        // Without src no icon view is added, so the title becomes the first child and sits against
        // the left padding.
        if (icon != null) {
            ImageView ivIcon = new ImageView(context);
            ivIcon.setImageDrawable(icon);
            ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams iconParams = new LayoutParams(dp(22), dp(22));
            iconParams.rightMargin = dp(12);
            addView(ivIcon, iconParams);
        }

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.views_text_dark));
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Width 0 with weight 1 makes this text fill the space between the title and the badge or
        // arrow, so a long value is cut with an ellipsis instead of pushing them off the row.
        tvRightText = new TextView(context);
        tvRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRightText.setTextColor(ContextCompat.getColor(context, R.color.views_text_dark));
        tvRightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvRightText.setSingleLine(true);
        tvRightText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = dp(12);
        addView(tvRightText, textParams);

        tvRightNum = new TextView(context);
        tvRightNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvRightNum.setTextColor(ContextCompat.getColor(context, R.color.views_white));
        tvRightNum.setBackgroundResource(R.drawable.views_badge_bg);
        tvRightNum.setGravity(Gravity.CENTER);
        tvRightNum.setPadding(dp(6), dp(1), dp(6), dp(1));
        // GONE rather than INVISIBLE, so the hidden badge takes no room and the value text grows
        // into it.
        tvRightNum.setVisibility(View.GONE);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numParams.leftMargin = dp(6);
        addView(tvRightNum, numParams);

        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.views_ic_arrow_right);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(6);
        addView(ivArrow, arrowParams);
    }

    public void setRightText(CharSequence text) {
        tvRightText.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRightText.setTextColor(color);
    }

    /**
     * 右侧红色角标（如"新版本"），传空时隐藏
     */
    public void setRightNum(String num) {
        // Null or "" hides the badge, while e.g. "3" shows it with that text.
        tvRightNum.setText(num);
        tvRightNum.setVisibility(TextUtils.isEmpty(num) ? View.GONE : View.VISIBLE);
    }

    /**
     * Multiplies by the screen density and truncates; e.g. 15 dp at density 2 gives 30 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
