/*
 * Shows the courier's stations in a pull-to-refresh list and sends taps on a row, its call button
 * or the bottom button to the detail, call and add actions. initData creates and attaches the
 * StationPresenter and then starts an automatic refresh. That refresh reaches onRefresh, which
 * asks the presenter for the list. The result comes back through onSuccess or onFailure, which
 * switch between the list and the empty view. Returning from the detail screen with RESULT_OK
 * under request code 1 reloads the list.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.StationAdapter;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @desc: 我的驿站页面
 **/
public class StationListActivity extends BaseListActivity implements StationContract.View, StationAdapter.StationListener {

    @BindView(R.id.bt_define)
    CommonButton bt_define;

    private List<StationBean> mStationBeans = null;
    private StationPresenter mPresenter = null;
    private StationAdapter mAdapter = new StationAdapter(this,this);
    private Bundle mBundle;

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        bt_define.setText(getString(R.string.add_station));

    }



    @Override
    protected int getLayoutID() {
        return R.layout.activity_station_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must be created and attached before autoRefresh, because the refresh
        // callback calls mPresenter.getStationList and would otherwise hit a null presenter.
        mPresenter = new StationPresenter(this);
        mPresenter.attachView(this);
        smartRefresh.autoRefresh();
    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_define:
                IntentUtil.getInstance().startActivity(this, StationAddActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // The tapped station is passed as a Parcelable under the key stationBean, and request code
        // 1 is the code that onActivityResult checks to decide whether to reload.
        mBundle = new Bundle();
        StationBean stationBean = mAdapter.get(position);
        mBundle.putParcelable("stationBean",stationBean);
        IntentUtil.getInstance().startActivityResult(this, StationDetailsActivity.class, mBundle, 1);
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.getStationList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // There is no paging here, so load-more requests nothing beyond the base behaviour.
        super.onLoadMore(refreshLayout);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSuccess(int method, String msg, Object data) {
        finishLoadRefresh(smartRefresh);
        // The whole list is replaced on each success rather than appended, since only refresh ever
        // requests data.
        mStationBeans = (List<StationBean>) data;
        vsEmpty.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);
        mAdapter.setData(mStationBeans);
    }

    @Override
    public void onFailure(int method, String msg) {
        // On failure the adapter keeps its previous rows, but they are hidden behind the empty
        // view.
        finishLoadRefresh(smartRefresh);
        vsEmpty.setVisibility(View.VISIBLE);
        smartRefresh.setVisibility(View.GONE);


    }

    @Override
    public void clickCall(int position) {
        // Rapid repeated taps are ignored, so a double tap opens only one call dialog.
        if (!SystemUtils.getInstance().isNotFastClick()) {
            return;
        }

        mPresenter.showCallDialog(mAdapter.get(position).phone);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Any open call dialog is closed before the presenter detaches and the activity is
            // torn down.
            mPresenter.hideCallDialog();
        }
        mPresenter.detachView();
        super.onDestroy();
    }
}
