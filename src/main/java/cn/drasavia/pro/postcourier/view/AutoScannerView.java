/*
 * Draws the scanner overlay from a frame rectangle computed in onSizeChanged and cached for every
 * onDraw. Each draw paints the mask and corner marks around that frame and places the scan line
 * from the uptime clock rather than stored state. It builds the tips layout lazily and posts its
 * own next redraw while visible, so no separate animator is needed.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.postcourier.R;

/**
 * 扫描框：盖在相机预览上的取景框。框外是半透明遮罩，框的四角描出主题色的角标，框内一条扫描线从上到下
 * 循环移动，框下方居中显示提示文字（setTextTips，可以是带颜色的 Spannable，传空串不显示）。
 * <p>
 * The frame spans the width less 30 dp at each side, the same left edge that OcrService adds to
 * this view's left when it crops the phone-number band, and is centred on that band's middle
 * (0.458 of the height), so a number framed here falls into the crop.
 */
public class AutoScannerView extends View {

    /**
     * Time for the scan line to run from the top of the frame to the bottom.
     */
    private static final long SCAN_PERIOD = 2000L;
    /**
     * Delay between animation frames, about 60 redraws per second.
     */
    private static final long FRAME_DELAY = 16L;
    /**
     * Middle of the OCR band: its top is at 1/2.4 of the height and it is 1/12 high.
     */
    private static final float FRAME_CENTER_RATIO = 1f / 2.4f + 1f / 24f;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final int sideMargin;
    private final int cornerLength;
    private final int cornerWidth;
    private final int tipsMargin;
    private CharSequence textTips;
    /**
     * Built on first draw after the tips or the size change.
     */
    private StaticLayout tipsLayout;

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted once at construction and truncated to whole pixels: 30 dp at density
        // 2.75 is 82.5, stored as 82.
        sideMargin = dp(30);
        cornerLength = dp(18);
        cornerWidth = dp(3);
        tipsMargin = dp(16);
        int primary = ContextCompat.getColor(context, R.color.views_primary);

        maskPaint.setColor(ContextCompat.getColor(context, R.color.views_scanner_mask));
        cornerPaint.setColor(primary);
        linePaint.setColor(primary);
        linePaint.setStrokeWidth(dp(2));
        tipsPaint.setColor(ContextCompat.getColor(context, R.color.views_white));
        tipsPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textTips = context.getString(R.string.views_scanner_tips);
    }

    /**
     * 设置扫描框下方的提示文字
     */
    public void setTextTips(CharSequence tips) {
        textTips = tips;
        // Dropping the cached layout makes the next onDraw rebuild it for the new text.
        tipsLayout = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int frameWidth = Math.max(0, w - 2 * sideMargin);
        // The frame is twice as wide as it is high. With w 1080, h 1920 and a 90 px margin: width
        // 900, height 450, centre 880, top 655, bottom 1105.
        int frameHeight = frameWidth / 2;
        int centerY = (int) (h * FRAME_CENTER_RATIO);
        // The clamps keep the frame inside the view. On a short view the top stops at 0 and the
        // bottom at h, so the frame can end up shorter than half its width.
        int top = Math.max(0, centerY - frameHeight / 2);
        frame.set(sideMargin, top, sideMargin + frameWidth, Math.min(h, top + frameHeight));
        tipsLayout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change, or when the view is 60 dp wide or less, the frame is
        // empty, nothing is drawn and no next frame is posted.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // 遮罩：框的上、下、左、右四块
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);

        drawCorners(canvas);

        // 扫描线：位置由时间算出，每帧重画框内区域
        float progress = (SystemClock.uptimeMillis() % SCAN_PERIOD) / (float) SCAN_PERIOD;
        // The line moves between the inner edges of the corner marks over one SCAN_PERIOD, then
        // jumps back to the top. At uptime 3500 ms the progress is 0.75; for a 450 px frame with 9
        // px corners, lineY is top + 9 + 432 × 0.75 = top + 333.
        float lineY = frame.top + cornerWidth + (frame.height() - 2 * cornerWidth) * progress;
        canvas.drawLine(frame.left + cornerLength / 2f, lineY, frame.right - cornerLength / 2f, lineY, linePaint);

        if (!TextUtils.isEmpty(textTips)) {
            if (tipsLayout == null) {
                tipsLayout = buildTipsLayout(textTips, frame.width());
            }
            canvas.save();
            // The layout draws from its own origin, so the canvas is moved to the frame's left
            // edge, tipsMargin below the frame. save and restore undo that shift.
            canvas.translate(frame.left, frame.bottom + tipsMargin);
            tipsLayout.draw(canvas);
            canvas.restore();
        }

        // Only the frame's rectangle is invalidated for the next frame, because the mask and tips
        // outside it stay unchanged. The loop stops while the view is not VISIBLE.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private void drawCorners(Canvas canvas) {
        int l = frame.left;
        int t = frame.top;
        int r = frame.right;
        int b = frame.bottom;
        // 左上
        canvas.drawRect(l, t, l + cornerLength, t + cornerWidth, cornerPaint);
        canvas.drawRect(l, t, l + cornerWidth, t + cornerLength, cornerPaint);
        // 右上
        canvas.drawRect(r - cornerLength, t, r, t + cornerWidth, cornerPaint);
        canvas.drawRect(r - cornerWidth, t, r, t + cornerLength, cornerPaint);
        // 左下
        canvas.drawRect(l, b - cornerWidth, l + cornerLength, b, cornerPaint);
        canvas.drawRect(l, b - cornerLength, l + cornerWidth, b, cornerPaint);
        // 右下
        canvas.drawRect(r - cornerLength, b - cornerWidth, r, b, cornerPaint);
        canvas.drawRect(r - cornerWidth, b - cornerLength, r, b, cornerPaint);
    }

    @SuppressWarnings("deprecation")
    private StaticLayout buildTipsLayout(CharSequence text, int width) {
        // The width is at least 1 px. Text wider than the frame wraps onto more lines, and each
        // line is centred.
        return new StaticLayout(text, tipsPaint, Math.max(1, width), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
