/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener
 * (com.scwang.smartrefresh.layout.listener).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /**
     * Called when a load-more starts, by a pull-up at the end of the content.
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
