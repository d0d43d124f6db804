/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader interface
 * (com.scwang.smartrefresh.layout.api).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The indicator that a RefreshLayout shows at its top while a refresh runs.
 */
public interface RefreshHeader {

    View getView();
}
