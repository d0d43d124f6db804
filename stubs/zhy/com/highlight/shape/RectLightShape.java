/*
 * Part of the stand-in for the HighLight guide library (zhy.com.highlight.shape), which is not
 * served. Own code.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Lights the target's own rectangle, with slightly rounded corners.
 */
public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, Paint clearPaint, RectF targetRect) {
        float radius = Math.min(targetRect.width(), targetRect.height()) / 10f;
        canvas.drawRoundRect(targetRect, radius, radius, clearPaint);
    }
}
