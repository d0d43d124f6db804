/*
 * Draws a rounded frame around the whole view on top of the normal text drawing. init sets a 1 dp
 * stroke and 2 dp corners, centres the text and adds default padding. onDraw works out the frame's
 * rectangle and colour again on every frame, so changes in size and colour show up without other
 * bookkeeping.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label text in a thin rounded frame (customer labels). The frame takes the current text colour,
 * so setTextColor recolours text and frame together.
 */
public class BorderLabelTextView extends AppCompatTextView {

    /**
     * Anti-aliasing keeps the rounded corners of a 1 dp line from looking jagged.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final RectF borderRect = new RectF();
    private float cornerRadius;

    public BorderLabelTextView(Context context) {
        super(context);
        init();
    }

    public BorderLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        cornerRadius = dp(2);
        setGravity(Gravity.CENTER);
        // A layout without padding gets a little room between text and frame.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) dp(4), (int) dp(1), (int) dp(4), (int) dp(1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so an inset of half its width keeps the whole line
        // inside the view; with 3 px strokes the inset is 1.5 px.
        float half = borderPaint.getStrokeWidth() / 2;
        borderPaint.setColor(getCurrentTextColor());
        // The canvas is shifted by the scroll offset, so adding getScrollX and getScrollY keeps
        // the frame on the view's edges while the text scrolls.
        borderRect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        invalidate();
    }

    private float dp(float value) {
        // Turns dp into pixels for the current density; for example, 4 dp at density 2.0 gives 8
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
