package cn.drasavia.pro.postcourier.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * Round radio mark. Checking it grows a filled dot out of the centre of the ring and turns the
 * ring to the theme colour; unchecking shrinks the dot away. A tap switches between the two
 * states, the same as a check box; callers that manage the state themselves set it unclickable.
 * android:checked in the layout gives the first state.
 */
public class SmoothRadioButton extends View implements Checkable {

    private static final long ANIM_DURATION = 200L;
    private static final int[] ATTRS = {android.R.attr.checked};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int checkedColor;
    private final int uncheckedColor;
    private boolean checked;
    /**
     * Diameter of the ring in px.
     */
    private int buttonHeight;
    /**
     * Size of the dot against its full size, 0 to 1.
     */
    private float dotScale;
    private ValueAnimator animator;

    public SmoothRadioButton(Context context) {
        this(context, null);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = ContextCompat.getColor(context, R.color.views_primary);
        uncheckedColor = ContextCompat.getColor(context, R.color.views_disabled);
        buttonHeight = (int) dp(20);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.5f));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(checkedColor);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        checked = a.getBoolean(0, false);
        a.recycle();
        dotScale = checked ? 1f : 0f;
        setClickable(true);
    }

    /**
     * Sets the diameter of the ring in px and lays the view out again.
     */
    public void setButtonHeight(int buttonHeight) {
        if (this.buttonHeight == buttonHeight) {
            return;
        }
        this.buttonHeight = buttonHeight;
        requestLayout();
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateDot(checked ? 1f : 0f);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    private void animateDot(float target) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Off screen (for example while a list row is being bound) the new state shows at once.
        if (!isAttachedToWindow() || getWidth() == 0) {
            dotScale = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(dotScale, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            dotScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dotScale = checked ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(buttonHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(buttonHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentW / 2;
        float cy = getPaddingTop() + contentH / 2;
        float radius = Math.min(buttonHeight, Math.min(contentW, contentH)) / 2f - ringPaint.getStrokeWidth() / 2;
        if (radius <= 0) {
            return;
        }
        ringPaint.setColor(checked ? checkedColor : uncheckedColor);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (dotScale > 0f) {
            canvas.drawCircle(cx, cy, radius * 0.55f * dotScale, dotPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
