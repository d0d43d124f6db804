/*
 * Part of the stand-in for the HighLight guide library (zhy.com.highlight), which is not served.
 * Own code: the overlay view that HighLight adds to the activity's window.
 */
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * A translucent black mask over the whole window with a clear shape around each shown target and
 * that target's tip laid out where its position callback says.
 */
public class HightLightView extends FrameLayout {
    private static final int MASK_COLOR = 0xCC000000;

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HighLight.ViewPosInfo> mInfos = new ArrayList<>();
    private final List<View> mTips = new ArrayList<>();

    public HightLightView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Replaces the shown targets and inflates their tips with the activity's context, so the tips'
     * android:onClick handlers reach the activity.
     */
    public void setViewPosInfos(List<HighLight.ViewPosInfo> infos) {
        removeAllViews();
        mInfos.clear();
        mTips.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (HighLight.ViewPosInfo info : infos) {
            View tip = inflater.inflate(info.layoutId, this, false);
            addView(tip);
            mInfos.add(info);
            mTips.add(tip);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int[] own = new int[2];
        getLocationInWindow(own);
        Point pos = new Point();
        for (int i = 0; i < mInfos.size(); i++) {
            HighLight.ViewPosInfo info = mInfos.get(i);
            View tip = mTips.get(i);
            View target = info.targetView;
            if (target != null && target.getVisibility() == VISIBLE) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                float l = location[0] - own[0];
                float t = location[1] - own[1];
                info.rectF.set(l, t, l + target.getWidth(), t + target.getHeight());
            } else {
                // No target to light: the tip is placed around the middle of the screen.
                info.rectF.set(width / 2f, height / 2f, width / 2f, height / 2f);
            }
            int tipWidth = tip.getMeasuredWidth();
            int tipHeight = tip.getMeasuredHeight();
            pos.set(0, 0);
            if (info.onPosCallback != null) {
                info.onPosCallback.getPos(info.rectF, tip, width, height, pos);
            }
            int tipLeft = Math.max(0, Math.min(pos.x, width - tipWidth));
            int tipTop = Math.max(0, Math.min(pos.y, height - tipHeight));
            tip.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        for (HighLight.ViewPosInfo info : mInfos) {
            if (info.lightShape != null && info.targetView != null && !info.rectF.isEmpty()) {
                info.lightShape.shape(canvas, mClearPaint, info.rectF);
            }
        }
        canvas.restoreToCount(saved);
    }
}
