/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter interface
 * (com.scwang.smartrefresh.layout.api).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The indicator that a RefreshLayout shows at its bottom while a load-more runs.
 */
public interface RefreshFooter {

    View getView();
}
