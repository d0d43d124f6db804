package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line input (remarks) whose left icon (android:drawableLeft / drawableStart) stays beside
 * the first line of text instead of sitting in the middle of the box as it grows. Without an icon
 * it is a plain input box.
 */
public class ImgEditText extends AppCompatEditText {

    private Drawable mImg;
    private int mImgPadding;

    public ImgEditText(Context context) {
        super(context);
        init();
    }

    public ImgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] == null) {
            drawables = getCompoundDrawablesRelative();
        }
        if (drawables[0] == null) {
            return;
        }
        mImg = drawables[0];
        mImgPadding = getCompoundDrawablePadding();
        if (mImg.getBounds().isEmpty()) {
            mImg.setBounds(0, 0, mImg.getIntrinsicWidth(), mImg.getIntrinsicHeight());
        }
        // The icon is drawn by onDraw; its room moves into the left padding.
        setCompoundDrawables(null, drawables[1], drawables[2], drawables[3]);
        setPadding(getPaddingLeft() + mImg.getBounds().width() + mImgPadding,
                getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImg == null) {
            return;
        }
        Layout layout = getLayout();
        int lineTop = 0;
        int lineHeight = getLineHeight();
        if (layout != null && layout.getLineCount() > 0) {
            lineTop = layout.getLineTop(0);
            lineHeight = layout.getLineBottom(0) - lineTop;
        }
        int left = getScrollX() + getPaddingLeft() - mImgPadding - mImg.getBounds().width();
        // The canvas already follows the text's scrolling, so the icon moves with the first line.
        int top = getTotalPaddingTop() + lineTop + (lineHeight - mImg.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(left, top);
        mImg.draw(canvas);
        canvas.restore();
    }
}
