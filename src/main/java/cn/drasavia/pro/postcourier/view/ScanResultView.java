/*
 * Keeps a list of scan-result graphics under a lock and paints each one on every draw pass.
 * Callers fill the list through clear and add, and onDraw walks it while holding the same lock.
 * Each HmsScanGraphic sets its paints once, when it is built, from the overlay's display metrics.
 * At draw time it strokes the scanner's border rectangle and writes the decoded text just above
 * it.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码结果标注层：盖在相机预览上，把每个扫到的码用方框框出来，并在框上方写出码的内容。
 * BaseOcrAndBarCodeActivity 每次得到结果时先 clear 再 add，然后 invalidate；一秒后再 clear。
 * Boxes are drawn at the border rectangles the scanner reports, in this view's pixels.
 */
public class ScanResultView extends View {

    /**
     * Guards graphics. onDraw holds it for the whole loop, so an add or clear from another thread
     * waits until the pass ends.
     */
    private final Object lock = new Object();
    private final List<HmsScanGraphic> graphics = new ArrayList<>();

    public ScanResultView(Context context) {
        super(context);
    }

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes every box and redraws; safe from any thread.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // This uses postInvalidate because clear may run off the UI thread. add never requests a
        // redraw, so callers must invalidate after adding.
        postInvalidate();
    }

    /**
     * Adds one box; it shows at the next invalidate.
     */
    public void add(HmsScanGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (HmsScanGraphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * 一个扫码结果：码的边框和内容，按给定颜色绘制
     */
    public static class HmsScanGraphic {

        private final HmsScan hmsScan;
        private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float textGap;

        public HmsScanGraphic(ScanResultView overlay, HmsScan hmsScan, int color) {
            this.hmsScan = hmsScan;
            float density = overlay.getResources().getDisplayMetrics().density;
            rectPaint.setStyle(Paint.Style.STROKE);
            // Sizes scale with density: at density 3 the stroke is 6 px and the text gap is 12 px.
            rectPaint.setStrokeWidth(2 * density);
            rectPaint.setColor(color);
            textPaint.setColor(color);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    overlay.getResources().getDisplayMetrics()));
            textGap = 4 * density;
        }

        void draw(Canvas canvas) {
            // A null scan or a null border rectangle draws nothing at all.
            if (hmsScan == null) {
                return;
            }
            Rect rect = hmsScan.getBorderRect();
            if (rect == null) {
                return;
            }
            canvas.drawRect(rect, rectPaint);
            String value = hmsScan.getOriginalValue();
            if (!TextUtils.isEmpty(value)) {
                // The text baseline sits textGap above the box's top edge, starting at its left
                // corner. A null or empty value skips the text but still draws the box.
                canvas.drawText(value, rect.left, rect.top - textGap, textPaint);
            }
        }
    }
}
