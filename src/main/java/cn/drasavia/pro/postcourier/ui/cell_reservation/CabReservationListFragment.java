/*
 * Shows a paged list of cabinets for one of two tab indexes and lets the user open a cabinet's
 * reservation screen or toggle its mark. A pull-to-refresh resets the page to 1 and asks the
 * shared location service for one fix. The location callback stores the coordinates and only then
 * requests the list, while load-more reuses the stored coordinates. The presenter reports back
 * through onSuccess and onFailure, with a request id that separates list responses from mark
 * responses. Marking a cabinet posts an EventBus event for the other tab; the event clears that
 * tab's isLoaded flag, so its next onResume triggers a refresh.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCellInfoAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseListFragment;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.event.CabReservationEvent;
import cn.drasavia.pro.postcourier.presenter.CellReservationPresenter;
import cn.drasavia.pro.postcourier.utils.AbViewUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LocationService;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CabReservationListFragment extends BaseListFragment implements CellReservationContract.View {

    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private CellReservationPresenter mPresenter = null;
    /**
     * Page index sent to the server; page 1 replaces the adapter data and later pages append to
     * it.
     */
    private int page = 1;
    /**
     * Coordinates from the last accepted location fix, stored as strings; they stay empty until
     * the first fix arrives.
     */
    private String lon = "", lat = "";
    private CabCellInfoAdapter mAdapter = null;
    /**
     * Request ids passed to the presenter and returned to onSuccess and onFailure, which use them
     * to tell the list response from the mark response.
     */
    private final int CAB_INFO_LIST = 1, CAB_MARK = 2;
    private int currentIndex;
    /**
     * A matching CabReservationEvent sets this back to false, so the next onResume refreshes
     * again.
     */
    private boolean isLoaded = false;//防止tab重复加载
    private Bundle mBundle;
    private int requestCode;
    private long startMills = 0L;
    private LocationService locationService;
    private CommonDialog commonDialog;

    /**
     * Stores the tab index and request code in the arguments; initData reads them back, and both
     * stay 0 if the arguments are missing.
     */
    public static CabReservationListFragment getInstance(int index, int requestCode) {
        CabReservationListFragment fragment = new CabReservationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentIndex", index);
        bundle.putInt("requestCode", requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        super.initUI();
        EventBus.getDefault().register(this);

        // The location service is created once on the application object and shared, so both tab
        // instances use the same service and each registers its own listener on it.
        if (JlbApp.mApp.locationService == null) {
            JlbApp.mApp.locationService = new LocationService(mActivity.getApplicationContext());
        }
        locationService = JlbApp.mApp.locationService;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_reservation_cab_list;
    }

    @Override
    protected void initData() {
        mPresenter = new CellReservationPresenter(mActivity);
        mPresenter.attachView(this);

        Bundle extras = getArguments();
        if (extras != null) {
            currentIndex = extras.getInt("currentIndex");
            requestCode = extras.getInt("requestCode");
        }
        // The adapter takes the tab index when it is built, so the arguments have to be read
        // before this line.
        mAdapter = new CabCellInfoAdapter(currentIndex);
        recyclerView.setAdapter(mAdapter);
        bt_define.setText("我的预约");
        AbViewUtil.setViewGone(ll_bottom, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            // The first load is deferred to onResume and guarded by isLoaded, so returning to a
            // tab does not fetch again unless an event has asked for it.
            smartRefresh.autoRefresh();
            isLoaded = true;
        }
    }

    @Override
    protected void addListener() {

        bt_define.setOnClickListener(v -> {
            // A false result means the tap came too soon after the previous one, and it is
            // ignored.
            if (!SystemUtils.getInstance().isNotFastClick()) return;

            IntentUtil.getInstance().startActivity(mActivity, MyCabReservationActivity.class);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) return;

            if (view.getId() == R.id.tv_reservation) {
                mBundle = new Bundle();
                mBundle.putString("cabinetId", String.valueOf(mAdapter.getData().get(position).id));
                IntentUtil.getInstance().startActivity(mActivity, CellReservationActivity.class, mBundle);
            } else if (view.getId() == R.id.ll_mark) {// 标记，取消标记
                // Sends the opposite of the current state: a cabinet with isCollect 1 gets
                // operType 2, and any other value gets operType 1.
                CabReservationBean.CabDetailInfo cabInfo = mAdapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("cabinetId", cabInfo.id);
                map.put("operType", cabInfo.isCollect == 1 ? "2" : "1");//操作类型（1标注，2取消标注）
                // The row position goes along with the request, and the CAB_MARK branch of
                // onSuccess casts the returned data back to this position to update the same row.
                mPresenter.cabinetReservationFollow(CAB_MARK, position, map);
            }
        });
    }

    private void startLocation() {
        if (locationService != null) {
            locationService.registerListener(mListener);
            locationService.start();
            // The start time is recorded only so that the time taken by the fix can be logged.
            startMills = System.currentTimeMillis();
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The listener stops the service and unregisters itself on the first callback, so each
            // refresh uses exactly one fix.
            locationService.stop();
            locationService.unregisterListener(mListener);
            LogUtil.d("locationTime end", "millis = " + (System.currentTimeMillis() - startMills));

            // A null result or a server-error location type counts as a failure; any other type is
            // accepted, and its coordinates then drive requestData.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                lon = String.valueOf(bdLocation.getLongitude());
                lat = String.valueOf(bdLocation.getLatitude());
                LogUtil.d("CabReservationListFragment", currentIndex + "\t经纬度 = " + lon + "\t" + lat);
                requestData();
            } else {
                // On failure the refresh spinner is closed and the list is not requested; one
                // dialog is created on first use and reused after that, and it is shown only if it
                // is not already showing.
                finishLoadRefresh(smartRefresh);
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(mActivity);
                    commonDialog.setDialogMessage(getString(R.string.no_location_info_tips));
                    commonDialog.setLeftVisiable(false);
                }
                if (!commonDialog.isShowing())
                    commonDialog.show();
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always fetches a new location before page 1 is loaded.
        page = 1;
        startLocation();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more skips the location step and reuses the last coordinates; if the request fails,
        // onFailure rolls the page back.
        page++;
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("circle", currentIndex == 0 ? 3000 : 0);//搜索范围（米）
        map.put("keySearch", "");//关键词
        map.put("queryType", currentIndex == 0 ? "2" : "1");//1全部 2仅看附近
        map.put("pageIndex", page);
        map.put("pageSize", Constants.PAGE_SIZE);

        mPresenter.getCabinetInfoList(CAB_INFO_LIST, map);
    }

    @Override
    public void onSuccess(int id, String msg, Object data) {
        switch (id) {
            case CAB_INFO_LIST:
                AbViewUtil.setViewGone(ll_bottom, false);
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                List<CabReservationBean.CabDetailInfo> list = ((CabReservationBean) data).list;
                // A non-empty page 1 replaces the data and a later page appends. An empty page 1
                // clears the list and shows the empty view, while an empty later page changes
                // nothing and leaves page advanced.
                if (list != null && list.size() > 0) {
                    if (page == 1)
                        mAdapter.setNewData(list);
                    else
                        mAdapter.addData(list);
                } else {
                    if (page == 1) {
                        mAdapter.setNewData(null);
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case CAB_MARK:
                int position = (int) data;
                CabReservationBean.CabDetailInfo cabInfo = mAdapter.getData().get(position);
                // Flips the mark state: a value of 1 becomes 2, and any other value becomes 1. For
                // example, 0 becomes 1 and 1 becomes 2.
                int isCollect = cabInfo.isCollect == 1 ? 1 : 0;
                isCollect = isCollect == 0 ? 1 : 2;
                cabInfo.isCollect = isCollect;
                mAdapter.notifyDataSetChanged();
                // On tab 1 the row is removed, and the empty view appears only when page is 1 and
                // nothing remains. The posted event then tells the other tab to reload on its next
                // resume.
                if (currentIndex == 1) {
                    mAdapter.removeAt(position);
                    if (page == 1 && mAdapter.getData().size() == 0) {
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new CabReservationEvent(0));//附近柜体 下拉刷新
                } else
                    EventBus.getDefault().post(new CabReservationEvent(1));//我的收藏 下拉刷新
                break;
        }
    }

    @Override
    public void onFailure(int id, String msg) {
        finishLoadRefresh(smartRefresh);
        // A failed first page shows the empty view. A failed later page undoes the increment from
        // onLoadMore, so the next load-more asks for the same page again.
        if (id == CAB_INFO_LIST && page == 1) {
            vsEmpty.setVisibility(View.VISIBLE);
        } else if (id == CAB_INFO_LIST) {
            page--;
        }
    }

    @Subscribe
    public void onCabReservationEvent(CabReservationEvent event) {
        // An event index of -1 resets every tab, not only the one that matches.
        if (event.getPageIndex() == currentIndex || event.getPageIndex() == -1) {
            isLoaded = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here also covers a location fix that is still pending when the view is
        // destroyed.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }

        if (mPresenter != null) mPresenter.detachView();
        if (mAdapter != null) mAdapter.cancelAllTimers();
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        // This pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
