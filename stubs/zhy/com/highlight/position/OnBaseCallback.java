/*
 * Part of the stand-in for the HighLight guide library (zhy.com.highlight.position), which is not
 * served. Own code: the shared part of the tip position callbacks.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.View;

import zhy.com.highlight.HighLight;

/**
 * Holds the distance between target and tip, in dp, and lines the tip up with the target's left
 * edge, moved left where it would run off the right of the screen.
 */
public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    protected final float offset;

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    protected float offsetPx(View tipView) {
        return offset * tipView.getResources().getDisplayMetrics().density;
    }

    protected int alignedLeft(RectF targetRect, View tipView, int parentWidth) {
        return (int) Math.min(targetRect.left, parentWidth - tipView.getMeasuredWidth());
    }
}
