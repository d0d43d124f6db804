/*
 * Draws a faint full ring with an arc on top whose start turns and whose length pulses. One
 * repeating ValueAnimator drives both by writing phase and invalidating. startAnim builds the
 * animator unless one is already running, stopAnim cancels it and resets phase to 0, and
 * onDetachedFromWindow calls stopAnim so the animator stops when the view leaves the window.
 * onMeasure asks for a 36 dp square plus padding, and onDraw fits the largest centred square into
 * the padded area.
 */
package cn.drasavia.pro.postcourier.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * Round loading indicator: an arc turns around a faint ring and grows and shrinks while it turns.
 * It moves only between startAnim and stopAnim; detaching from the window stops it too.
 */
public class CircleProgress extends View {

    /**
     * One full turn of the arc, in ms.
     */
    private static final long TURN_DURATION = 1200L;
    /**
     * Bounds of the arc's sweep in degrees. onDraw moves between them as phase changes.
     */
    private static final float MIN_SWEEP = 30f;
    private static final float MAX_SWEEP = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int defaultSize;
    private ValueAnimator animator;
    /**
     * Position in the current turn, 0 to 1.
     */
    private float phase;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(3);
        defaultSize = (int) dp(36);
        int color = ContextCompat.getColor(context, R.color.views_primary);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(color);
        // The track uses the arc's colour at alpha 0x33 of 0xFF, about a fifth opaque, so it reads
        // as a faint ring.
        trackPaint.setAlpha(0x33);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(color);
    }

    public void startAnim() {
        // A second start while the animator is running is ignored. After stopAnim the field is
        // null, so the next call builds a new animator.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the turning speed even; the cosine in onDraw eases only the sweep
        // length.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentW, contentH);
        float left = getPaddingLeft() + (contentW - size) / 2;
        float top = getPaddingTop() + (contentH - size) / 2;
        // The oval is inset by half the stroke so the stroke stays inside the square. For example,
        // a 36 px square with a 3 px stroke gives an oval from 1.5 to 34.5 px.
        arcRect.set(left + half, top + half, left + size - half, top + size - half);

        canvas.drawOval(arcRect, trackPaint);
        // The arc grows during the first half of a turn and shrinks during the second.
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * (float) (0.5 - 0.5 * Math.cos(phase * 2 * Math.PI));
        // Start begins at -90, twelve o'clock, and advances 720 degrees per animator cycle. At
        // phase 0.5, start is 270 and sweep reaches its 270 maximum; at phase 0 and 1, sweep is
        // 30.
        float start = -90f + phase * 360f * 2;
        // With useCenter false only the curved stroke is drawn, with no wedge to the centre.
        canvas.drawArc(arcRect, start, sweep, false, arcPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
