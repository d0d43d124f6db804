/*
 * Stand-in for the HighLight guide library (zhy.com.highlight.HighLight), which is not served. Own
 * code written from this app's callers: a translucent overlay over the activity that cuts a light
 * shape around each target view and shows a tip layout next to it.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.view.HightLightView;

/**
 * Usage: addHighLight for each target (usually from the layout callback, once the targets have a
 * size), then show(). With enableNext the targets are shown one at a time and next() moves on,
 * removing the overlay after the last. A click on the overlay outside the tips removes it (or moves
 * to the next target) unless autoRemove(false) was set; the tips' own buttons act through their
 * android:onClick handlers in the activity.
 */
public class HighLight {

    /**
     * Called once, after the next layout of the activity's content.
     */
    public interface OnLayoutCallback {
        void onLayouted();
    }

    /**
     * Places a tip: sets out to the tip's left and top, in overlay pixels, from the target's
     * rectangle in the same coordinates. The tip is already measured.
     */
    public interface OnPosCallback {
        void getPos(RectF targetRect, View tipView, int parentWidth, int parentHeight, Point out);
    }

    /**
     * Cuts the light around a target: draws the shape for targetRect with the given paint, which
     * clears what it covers.
     */
    public interface LightShape {
        void shape(Canvas canvas, Paint clearPaint, RectF targetRect);
    }

    /**
     * One target with its tip.
     */
    public static class ViewPosInfo {
        public final View targetView;
        public final int layoutId;
        public final OnPosCallback onPosCallback;
        public final LightShape lightShape;
        /**
         * The target's rectangle in overlay coordinates, set at each layout of the overlay.
         */
        public final RectF rectF = new RectF();

        ViewPosInfo(View targetView, int layoutId, OnPosCallback onPosCallback, LightShape lightShape) {
            this.targetView = targetView;
            this.layoutId = layoutId;
            this.onPosCallback = onPosCallback;
            this.lightShape = lightShape;
        }
    }

    private final Activity mActivity;
    private final List<ViewPosInfo> mViewPosInfos = new ArrayList<>();
    private boolean mAutoRemove = true;
    private boolean mNext;
    private int mShowIndex;
    private OnLayoutCallback mOnLayoutCallback;
    private HightLightView mHightLightView;

    public HighLight(Context context) {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            throw new IllegalArgumentException("HighLight needs an activity context");
        }
        mActivity = (Activity) base;
    }

    /**
     * Whether a click on the overlay (outside the tips' own buttons) removes it; true by default.
     */
    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /**
     * Shows the targets one at a time; next() moves on.
     */
    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public HighLight setOnLayoutCallback(OnLayoutCallback callback) {
        mOnLayoutCallback = callback;
        final View content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mDone;

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = content.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (mDone) {
                    return;
                }
                mDone = true;
                if (mOnLayoutCallback != null) {
                    mOnLayoutCallback.onLayouted();
                }
            }
        });
        content.requestLayout();
        return this;
    }

    /**
     * Adds a target, found by id in the activity, with the tip layout placed by onPosCallback and
     * the light cut by lightShape.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        View target = mActivity.findViewById(viewId);
        mViewPosInfos.add(new ViewPosInfo(target, decorLayoutId, onPosCallback, lightShape));
        if (mHightLightView != null) {
            mHightLightView.setViewPosInfos(shownInfos());
        }
        return this;
    }

    /**
     * Adds the overlay to the activity's window; it does nothing while the overlay shows.
     */
    public HighLight show() {
        if (mHightLightView != null) {
            return this;
        }
        mShowIndex = 0;
        mHightLightView = new HightLightView(mActivity);
        mHightLightView.setOnClickListener(v -> {
            if (!mAutoRemove) {
                return;
            }
            if (mNext) {
                next();
            } else {
                remove();
            }
        });
        mHightLightView.setViewPosInfos(shownInfos());
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(mHightLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * With enableNext, shows the next target, or removes the overlay after the last one. Without
     * it, removes the overlay.
     */
    public HighLight next() {
        if (mHightLightView == null) {
            return this;
        }
        mShowIndex++;
        if (!mNext || mShowIndex >= mViewPosInfos.size()) {
            remove();
        } else {
            mHightLightView.setViewPosInfos(shownInfos());
        }
        return this;
    }

    /**
     * Takes the overlay off the window; safe to call when it is not showing.
     */
    public void remove() {
        if (mHightLightView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mHightLightView.getParent();
        if (parent != null) {
            parent.removeView(mHightLightView);
        }
        mHightLightView = null;
    }

    public boolean isShowing() {
        return mHightLightView != null;
    }

    private List<ViewPosInfo> shownInfos() {
        List<ViewPosInfo> shown = new ArrayList<>();
        if (!mNext) {
            shown.addAll(mViewPosInfos);
        } else if (mShowIndex < mViewPosInfos.size()) {
            shown.add(mViewPosInfos.get(mShowIndex));
        }
        return shown;
    }
}
