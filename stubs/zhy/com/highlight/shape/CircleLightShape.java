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
 * Lights a circle around the target, centred on it and wide enough to hold its longer side.
 */
public class CircleLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, Paint clearPaint, RectF targetRect) {
        float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
        canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, clearPaint);
    }
}
