/*
 * Converts between dp and px and tells whether, and how tall, the system navigation bar is. The dp
 * and px conversions and the bar height are instance methods reached through the lazily built
 * singleton, while isNavBarVisible is static. Visibility is read from the decor view's window
 * insets when they exist, and from the gap between real and usable display height when they do
 * not.
 */
package cn.drasavia.pro.postcourier.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

/**
 * 屏幕尺寸换算工具
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Holder idiom: DensityInstance is loaded, and the single instance built, the first time
     * getInstance runs.
     */
    public static DensityUtil getInstance() {
        return DensityInstance.mUtil;
    }

    private static class DensityInstance {
        static DensityUtil mUtil = new DensityUtil();
    }

    /**
     * dp 转 px，四舍五入
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 is 10.18, which becomes 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 底部导航栏是否显示。Reads the window insets once the decor view is attached; before that,
     * or on old systems, compares the real screen height with the usable height.
     */
    public static boolean isNavBarVisible(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached to a window, which is when
        // the display-metrics fallback is used.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets != null) {
            // On API 30 and later the bar must be both visible and taking space at the bottom; a
            // side bar in landscape has bottom 0 and counts as not visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return insets.isVisible(WindowInsets.Type.navigationBars())
                        && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
            }
            return insets.getStableInsetBottom() > 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // A positive gap means part of the real height is not usable, which is taken as the bar;
        // other system decorations that shrink the usable height also count.
        return real.heightPixels - usable.heightPixels > 0;
    }

    /**
     * 导航栏高度（px），取系统 navigation_bar_height，没有时为 0
     */
    public int getNavigationBarHeight(Activity activity) {
        // Looks up the platform's own dimen; it returns 0 when the resource does not exist. The
        // value is the configured height whether or not the bar is shown.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
