package cn.drasavia.pro.postcourier.base;

import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Desc: RecyclerView列表基类，配合 BaseAdapter 使用
 * initUI installs a vertical list with the adapter from getAdapter, makes this activity the
 * adapter's item-click listener, and wires the refresh layout to onRefresh and onLoadMore.
 */
public class BaseListActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    /**
     * Hook: the returned adapter is installed. It is read once in initUI; null leaves the list
     * without an adapter, so the subclass sets one itself.
     */
    protected BaseAdapter getAdapter() {
        return null;
    }

    /**
     * Same pattern as getAdapter: null adds no decoration.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        BaseAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.color_ffb31d));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * No-op hooks. Subclasses load and page data here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }
}
