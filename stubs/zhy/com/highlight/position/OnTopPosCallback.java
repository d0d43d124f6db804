/*
 * Part of the stand-in for the HighLight guide library (zhy.com.highlight.position), which is not
 * served. Own code.
 */
package zhy.com.highlight.position;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

/**
 * Puts the tip above the target, offset dp away from it.
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPos(RectF targetRect, View tipView, int parentWidth, int parentHeight, Point out) {
        out.set(alignedLeft(targetRect, tipView, parentWidth),
                (int) (targetRect.top - offsetPx(tipView) - tipView.getMeasuredHeight()));
    }
}
