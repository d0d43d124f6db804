package cn.drasavia.pro.postcourier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * Input box with a clear icon at its right end. The icon shows while the box has focus and holds
 * text; tapping it empties the box and then tells the onCleanClickListener. A drawableRight set in
 * the layout is used as the icon instead of the default one.
 */
public class CommonEditText extends AppCompatEditText {

    /**
     * Null until the constructor ends; TextView calls onTextChanged before that.
     */
    private Drawable mClearDrawable;
    private onCleanClickListener mOnCleanClickListener;

    public CommonEditText(Context context) {
        super(context);
        init();
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable right = getCompoundDrawables()[2];
        Drawable clear = right != null ? right : ContextCompat.getDrawable(getContext(), R.drawable.views_ic_edit_clear);
        if (clear != null && clear.getBounds().isEmpty()) {
            clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        }
        mClearDrawable = clear;
        setClearIconVisible(false);
    }

    /**
     * The text as a String with surrounding blanks removed; "" when empty.
     */
    public String getRealText() {
        Editable text = getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Shows or hides the clear icon now. Later focus or text changes decide again.
     */
    public void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        if (drawables[2] == right) {
            return;
        }
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    public void setOnCleanClickListener(onCleanClickListener listener) {
        this.mOnCleanClickListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mClearDrawable != null && hasFocus()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null
                && getCompoundDrawables()[2] == mClearDrawable) {
            // The icon's column: between the text area's right edge and the right padding.
            float x = event.getX();
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
                if (mOnCleanClickListener != null) {
                    mOnCleanClickListener.onCleanClick(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 清除按钮点击回调，在输入框清空之后调用
     */
    public interface onCleanClickListener {
        void onCleanClick(View view);
    }
}
