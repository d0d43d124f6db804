/*
 * Shows the courier's own cabinet reservations as a paged, pull-to-refresh list, and each request
 * carries the device's latest coordinates. A refresh resets the page to 1 and starts a location
 * fix. The location callback stores longitude and latitude and then calls requestData, while
 * load-more reuses the stored coordinates with the next page. The presenter answers through
 * onSuccess and onFailure, tagged MY_REVA_LIST for list pages or CAB_MARK for a follow toggle. The
 * shared page counter decides whether results replace or extend the adapter's data.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.os.Bundle;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCellInfoAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.event.CabReservationEvent;
import cn.drasavia.pro.postcourier.presenter.CellReservationPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LocationService;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的快递柜预约列表
 */
public class MyCabReservationActivity extends BaseQuickListActivity implements CellReservationContract.View {

    private CellReservationPresenter mPresenter = null;
    /**
     * A 1-based page index. onRefresh resets it, onLoadMore raises it before the request, and
     * onFailure steps it back when a later page fails.
     */
    private int page = 1;
    /**
     * Coordinates from the last location fix, sent as strings. Load-more requests reuse them
     * without locating again.
     */
    private String lon = "", lat = "";
    private LocationService locationService;
    private CabCellInfoAdapter mAdapter = null;
    /**
     * Request-type tags given to the presenter and returned in onSuccess and onFailure, so list
     * pages can be told apart from follow toggles. CAB_MARK is also passed to the adapter's
     * constructor.
     */
    private final int MY_REVA_LIST = 1;// 我的快递柜预约列表
    private final int CAB_MARK = 2;
    /**
     * Created on the first failed fix and then reused, so repeated failures never stack more than
     * one dialog.
     */
    private CommonDialog commonDialog;

    private boolean isLoaded = false;


    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        // The LocationService lives on the application object and is created only if no screen has
        // made it yet, so all screens share one instance.
        if (JlbApp.mApp.locationService == null) {
            JlbApp.mApp.locationService = new LocationService(getApplicationContext());
        }
        locationService = JlbApp.mApp.locationService;
    }

    @Override
    protected void initData() {
        mPresenter = new CellReservationPresenter(this);
        mPresenter.attachView(this);
        mAdapter = new CabCellInfoAdapter(CAB_MARK);
        recyclerView.setAdapter(mAdapter);
        addListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the refresh layout's refresh each time the screen comes back, so the list is
        // reloaded from page 1 instead of staying stale.
        smartRefresh.autoRefresh();
    }

    /**
     * 点赞等事件
     */
    private void addListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores taps that come too soon after the previous one, so a single tap cannot send
            // two follow requests.
            if (!SystemUtils.getInstance().isNotFastClick())
                return;
            switch (view.getId()) {
                case R.id.ll_mark://点赞
                    CabReservationBean.CabDetailInfo cabDetailInfo = mAdapter.getData().get(position);
                    Map<String, Object> map = new HashMap<>();
                    map.put("cabinetId", cabDetailInfo.id);
                    // operType is derived from the current isCollect so the request flips the
                    // state. The row itself changes only when the CAB_MARK request succeeds.
                    map.put("operType", cabDetailInfo.isCollect == 1 ? "2" : "1");//1关注2取消关注
                    // onSuccess reads the result of a CAB_MARK request as this row position.
                    mPresenter.cabinetReservationFollow(CAB_MARK, position, map);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CabReservationBean.CabDetailInfo cabDetailInfo = mAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            // reservationId goes out as a string under the "reservationId" key, which is how
            // MyRevaDetailActivity reads it back.
            bundle.putString("reservationId", String.valueOf(cabDetailInfo.reservationId));
            IntentUtil.getInstance().startActivity(this, MyRevaDetailActivity.class, bundle);
        });


    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The fix is one-shot: the service is stopped and this listener removed before the
            // result is handled, so each refresh registers again.
            locationService.stop();
            locationService.unregisterListener(mListener);
            // A null location or a server-error type counts as a failure. The spinner is then
            // stopped and a dialog shown instead of loading the list.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                lon = String.valueOf(location.getLongitude());
                lat = String.valueOf(location.getLatitude());
                LogUtil.d("CabReservation", "\t经纬度 = " + lon + "\t" + lat);
                requestData();
            } else {
                finishLoadRefresh(smartRefresh);
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(MyCabReservationActivity.this);
                    commonDialog.setDialogMessage(getString(R.string.no_location_info_tips));
                    commonDialog.setLeftVisiable(false);
                }
                if (!commonDialog.isShowing()) {
                    commonDialog.show();
                }
            }
        }

    };

    /*
    * 开始定位
     */
    private void startLocation() {
        if (locationService != null) {
            locationService.registerListener(mListener);
            locationService.start();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and takes a fresh fix before loading, so the list
        // follows the current position.
        page = 1;
        startLocation();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more skips locating and reuses lon and lat. If this page fails, onFailure undoes
        // the increment.
        page++;
        requestData();
    }

    private void requestData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("longitude", lon);
        maps.put("latitude", lat);
        maps.put("circle", 0);
        maps.put("pageIndex", page);
        // For example, the third load-more after a refresh sends pageIndex 4, with
        // Constants.PAGE_SIZE rows per page.
        maps.put("pageSize", Constants.PAGE_SIZE);
        mPresenter.getMyReservationList(MY_REVA_LIST, maps);
    }

    @Override
    public void onSuccess(int requestType, String msg, Object object) {
        switch (requestType) {
            case MY_REVA_LIST:
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                CabReservationBean cabReservationBean = (CabReservationBean) object;
                List<CabReservationBean.CabDetailInfo> list = cabReservationBean.list;
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the adapter's data, and later pages are appended to it.
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                } else {
                    // An empty page 1 clears the list and shows the empty view. An empty later
                    // page leaves the current rows as they are.
                    if (page == 1) {
                        mAdapter.setNewData(null);
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case CAB_MARK:
                //点赞、取消点赞
                Integer position = (Integer) object;
                // The cabinet id at the tapped row is used, and the loop flips every row that
                // shares that id, not just the tapped one.
                int id = mAdapter.getData().get(position).id;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    CabReservationBean.CabDetailInfo cabDetailInfo1 = mAdapter.getData().get(i);
                    if (cabDetailInfo1.id == id)
                        cabDetailInfo1.isCollect = cabDetailInfo1.isCollect == 1 ? 2 : 1;
                }
                mAdapter.notifyDataSetChanged();

                // Posts a CabReservationEvent built with -1 so EventBus subscribers elsewhere
                // learn of the follow change.
                EventBus.getDefault().post(new CabReservationEvent(-1));
                break;
        }
    }

    @Override
    public void onFailure(int requestType, String failture) {
        finishLoadRefresh(smartRefresh);
        switch (requestType) {
            case MY_REVA_LIST:
                // A failed page 1 shows the empty view. A failed later page is stepped back, for
                // example from 3 to 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    vsEmpty.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishLoadRefresh(smartRefresh);
        // The shared service outlives this activity, so the listener must be removed or the
        // service would keep calling back into a destroyed screen.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mAdapter != null) {
            // Stops the timers held by the adapter so none keep running after the screen closes.
            mAdapter.cancelAllTimers();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.acitivity_my_cab_reservation;
    }
}
