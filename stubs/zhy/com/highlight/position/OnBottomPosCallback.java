/*
 * Part of the stand-in for the HighLight guide library (zhy.com.highlight.position), which is not
 * served. Own code.
 */
package zhy.com.highlight.position;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

/**
 * Puts the tip below the target, offset dp away from it.
 */
public class OnBottomPosCallback extends OnBaseCallback {

    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPos(RectF targetRect, View tipView, int parentWidth, int parentHeight, Point out) {
        out.set(alignedLeft(targetRect, tipView, parentWidth),
                (int) (targetRect.bottom + offsetPx(tipView)));
    }
}
