/*
 * Shows an order's push records in a timeline list whose setup is handled by BaseListFragment.
 * initData reads the order id from the fragment arguments and attaches a presenter. A successful
 * result, cast to a List, replaces the adapter's data. A null or empty list is ignored and the
 * rows already shown stay in place.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.fragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpressQueryPushAdapter;
import cn.drasavia.pro.postcourier.base.BaseListFragment;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.presenter.ExpressQueryPresenter;
import cn.drasavia.pro.postcourier.view.TimeLineDividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 推送记录
 */
public class ExpressQueryPushFragment extends BaseListFragment implements ExpressQueryContract.View {

    private ExpressQueryPresenter mPresenter = null;
    private String orderId;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_express_query_details_tab;
    }

    /**
     * Created with the instance so getBaseQuickAdapter can return it as soon as the base class
     * asks.
     */
    ExpressQueryPushAdapter pushAdapter = new ExpressQueryPushAdapter();

    @Override
    protected void init() {
        super.initUI();
    }

    protected boolean isLoadData = false;

    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle; getArguments returns null without
        // one.
        orderId = getArguments().getString("orderId");
        mPresenter = new ExpressQueryPresenter(mActivity);
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoadData) {
            isLoadData = true;
        }
    }

    @Override
    public void onSuccess(int method, String content, Object obj) {
        // The presenter result is expected to be a List of the adapter's item type.
        List list = (List) obj;
        if (list == null || list.isEmpty()) return;
        pushAdapter.setNewData(list);
    }

    @Override
    public void onFailure(int method, String errMsg) {

    }

    public void byValue(boolean byValue) {

    }

    @Override
    protected BaseQuickAdapter getBaseQuickAdapter() {
        return pushAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new TimeLineDividerItemDecoration(mActivity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    protected void addListener() {

    }
}
