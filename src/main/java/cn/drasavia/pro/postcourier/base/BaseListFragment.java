package cn.drasavia.pro.postcourier.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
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
 * Desc: 列表Fragment基类
 * A subclass's init calls initUI, which installs the list and wires the refresh layout. Once the
 * view exists, initData runs and then addListener, so listeners can use anything that init or
 * initData created.
 */
public abstract class BaseListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    /**
     * Hook for a BaseAdapter list. Checked first; null falls through to getBaseQuickAdapter.
     */
    protected BaseAdapter getAdapter() {
        return null;
    }

    /**
     * Hook for a BaseQuickAdapter list. When both hooks give null the list has no adapter until
     * the subclass sets one.
     */
    protected BaseQuickAdapter getBaseQuickAdapter() {
        return null;
    }

    /**
     * Null adds no decoration.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (getAdapter() != null) {
            recyclerView.setAdapter(getAdapter());
        } else if (getBaseQuickAdapter() != null) {
            recyclerView.setAdapter(getBaseQuickAdapter());
        }

        smartRefresh.setRefreshHeader(new MaterialHeader(mActivity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.color_ffb31d));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        addListener();
    }

    /**
     * 初始化数据，在init之后调用
     */
    protected abstract void initData();

    /**
     * 设置监听，在initData之后调用
     */
    protected abstract void addListener();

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
