package cn.drasavia.pro.postcourier.utils;

import android.view.View;

/**
 * View 显示隐藏工具
 */
public class AbViewUtil {

    private AbViewUtil() {
    }

    /**
     * gone 为 true 时隐藏（GONE），否则显示。A null view is ignored.
     */
    public static void setViewGone(View view, boolean gone) {
        if (view == null) {
            return;
        }
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
