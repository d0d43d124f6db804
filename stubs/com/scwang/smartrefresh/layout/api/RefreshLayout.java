/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface
 * (com.scwang.smartrefresh.layout.api), which is not served under this package. Written from this
 * app's callers: only the members they use.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container: pulling down starts a refresh, pulling up at the end of the content
 * starts a load-more. Each runs until the matching finish call.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Load-more is on by default; false stops pull-up from starting one.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * Starts a refresh as if the user had pulled: the refresh listener runs at once. Returns false
     * (and does nothing) while a refresh or load-more is running or no refresh listener is set.
     */
    boolean autoRefresh();

    /**
     * Ends a running refresh now.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running refresh after the given delay in milliseconds (0 means now).
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends a running load-more now.
     */
    RefreshLayout finishLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
