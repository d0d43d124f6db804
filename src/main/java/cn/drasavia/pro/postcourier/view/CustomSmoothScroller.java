package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target item to the start of the list (left edge of a
 * horizontal list, top of a vertical one), at half the default speed so the move can be followed.
 */
public class CustomSmoothScroller extends LinearSmoothScroller {

    /**
     * Time to scroll one inch; the library default is 25 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public CustomSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }
}
