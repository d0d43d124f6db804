/*
 * Base list screen. initUI gives the bound RecyclerView a vertical LinearLayoutManager, adds the
 * decoration and adapter that subclasses supply through getItemDecoration and getAdapter, and sets
 * up pull-to-refresh and load-more on the SmartRefreshLayout with this activity as the listener.
 * The refresh, load-more and item-click callbacks are empty, for subclasses to fill.
 */
package cn.drasavia.pro.postcourier.base;

import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Desc:RecyclerView Base One1
 */
public class BaseQuickListActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    /**
     * The default null leaves the list without an adapter.
     */
    protected BaseQuickAdapter getAdapter() {
        return null;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each hook is called twice, once for the check and once for use, so an override has to
        // return the same instance both times for the checked and the applied object to match.
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        if (getAdapter() != null) {
            recyclerView.setAdapter(getAdapter());
        }

        // The header is a material spinner and the footer a ball-pulse animation tinted with
        // color_ffb31d; both listeners are this activity.
        if (smartRefresh != null) {
            smartRefresh.setRefreshHeader(new MaterialHeader(this));
            BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
            ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.color_ffb31d));
            smartRefresh.setRefreshFooter(ballPulseFooter);
            smartRefresh.setOnRefreshListener(this);
            smartRefresh.setOnLoadMoreListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }
}
