/*
 * Searches cabinets by a typed or scanned keyword and lists them page by page near the courier's
 * current position. A refresh resets the page to 1 and starts a one-shot location fix. The
 * location listener stops the service, stores longitude and latitude, then calls requestData,
 * while load-more calls requestData directly with the stored coordinates. Presenter replies come
 * back through onSuccess or onFailure, tagged with a request type constant. Depending on the tag,
 * rows are replaced, rows are appended, or one row's follow flag is flipped and an event is
 * posted.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCellInfoAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.barcode.BarcodeManager;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.event.CabReservationEvent;
import cn.drasavia.pro.postcourier.presenter.CellReservationPresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LocationService;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.SimpleTextWatch;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CabinetSearchActivity extends BaseQuickListActivity implements CellReservationContract.View, TextView.OnEditorActionListener, IBarCodeAndImageListener {

    @BindView(R.id.et_search)
    CommonEditText et_search;
    @BindView(R.id.btn_search)
    CommonButton btn_search;

    private LocationService locationService = null;
    private CellReservationPresenter mPresenter = null;

    private CabCellInfoAdapter mAdapter = new CabCellInfoAdapter(3);

    /**
     * Both stay empty until the first successful fix and then hold the last fix, which load-more
     * pages reuse.
     */
    private String lon = "", lat = "";
    /**
     * One-based page sent as pageIndex; the reply handlers compare it with 1 to choose between
     * replacing and appending rows.
     */
    private int page = 1;
    /**
     * Caller-supplied tab index; -1 means none was given, which leaves queryType out of requests.
     */
    private int index = -1;
    private Bundle mBundle;
    /**
     * Request tags handed to the presenter and echoed back in onSuccess and onFailure to tell the
     * replies apart.
     */
    private final int CAB_SEARCH_INFO_LIST = 1, CAB_MARK = 2;
    private CommonDialog commonDialog;

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        // Created once and kept on the application object, so later screens reuse the same
        // service.
        if (JlbApp.mApp.locationService == null) {
            JlbApp.mApp.locationService = new LocationService(getApplicationContext());
        }
        locationService = JlbApp.mApp.locationService;
        // 注册监听
        locationService.registerListener(mListener);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new CellReservationPresenter(this);
        mPresenter.attachView(this);

        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", -1);
            LogUtil.d("CabinetSearchActivity", "" + index);
        }

        addListener();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.acitivity_reservation_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化扫码模块
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().init(this);
            BarcodeManager.getInstance().startListen(this);
        }

        // On returning with a keyword still entered, the list is refreshed, which fetches a new
        // location and then the first page.
        if (!searchContentIsEmpty()) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SystemUtils.getInstance().isIwristPhone())
            BarcodeManager.getInstance().stopListen();
    }

    protected void addListener() {
        // An empty keyword only shows a toast; otherwise autoRefresh starts a refresh, which leads
        // into onRefresh, the location fix and the first page.
        btn_search.setOnClickListener(v -> {
            if (searchContentIsEmpty()) {
                JlbApp.mApp.toast(getString(R.string.please_input_cab_info));
                return;
            }
            smartRefresh.autoRefresh();
        });

        et_search.setOnCleanClickListener(v -> clearSearchData());

        // Clearing the text by any means empties the list and hides the empty view, so no results
        // remain for an empty keyword.
        et_search.addTextChangedListener(new SimpleTextWatch(editable -> {
            if (TextUtils.isEmpty(editable)) {
                clearSearchData();
            }
        }));

        et_search.setOnEditorActionListener(this);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //防重复点击
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }
            if (view.getId() == R.id.tv_reservation) {
                mBundle = new Bundle();
                // Only the cabinet id is passed; CellReservationActivity reads the "cabinetId"
                // extra and loads the details itself.
                mBundle.putString("cabinetId", String.valueOf(mAdapter.getData().get(position).id));
                IntentUtil.getInstance().startActivity(CabinetSearchActivity.this, CellReservationActivity.class, mBundle);

            } else if (view.getId() == R.id.ll_mark) {
                CabReservationBean.CabDetailInfo cabDetailInfo = mAdapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("cabinetId", cabDetailInfo.id);
                // isCollect 1 sends operType "2" and any other value sends "1". The row position
                // goes along so the CAB_MARK success can toggle that same row.
                map.put("operType", cabDetailInfo.isCollect == 1 ? "2" : "1");
                mPresenter.cabinetReservationFollow(CAB_MARK, position, map);
            }
        });
    }

    private void clearSearchData() {
        // Hiding the empty view as well means neither rows nor the empty hint show after a clear.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.setList(null);
        }
        vsEmpty.setVisibility(View.GONE);
    }

    private boolean searchContentIsEmpty() {
        return TextUtils.isEmpty(et_search.getRealText());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchContentIsEmpty()) {
                JlbApp.mApp.toast(getString(R.string.please_input_cab_info));
            } else {
                smartRefresh.autoRefresh();
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_search);
            }
        }
        return false;
    }

    /****
     * Start location service
     */
    private void startLocation() {
        if (locationService != null) {
            locationService.registerListener(mListener);
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page is reset before the location fix, so the reply replaces the list rather than
        // appending to it.
        page = 1;
        startLocation();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onFailure decrements it when a later page fails, so the
        // next load-more asks for the same page again.
        page++;
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("circle", 0);
        map.put("keySearch", et_search.getRealText());
        // queryType is sent only when an index was passed. Index 0 sends "2", 1 sends "1", 3 sends
        // "3", and any other index, such as 2, sends "".
        if (index != -1) {
            map.put("queryType", getQueryType());
        }
        map.put("pageIndex", page);
        map.put("pageSize", Constants.PAGE_SIZE);
        mPresenter.getCabinetInfoList(CAB_SEARCH_INFO_LIST, map);
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping and unregistering on the first callback makes each refresh yield one fix
            // and at most one list request.
            locationService.stop();
            locationService.unregisterListener(mListener);
            // Any result except the server-error type is accepted. Otherwise the spinner stops and
            // no request is sent, so the list keeps its previous rows.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                lon = String.valueOf(location.getLongitude());
                lat = String.valueOf(location.getLatitude());
                LogUtil.d("CabReservationListFragment", "\t经纬度 = " + lon + "\t" + lat);
                requestData();
            } else {
                finishLoadRefresh(smartRefresh);
                // The dialog is built once with its left button hidden; the isShowing check keeps
                // repeated failures from showing it again while open.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(CabinetSearchActivity.this);
                    commonDialog.setDialogMessage(getString(R.string.no_location_info_tips));
                    commonDialog.setLeftVisiable(false);
                }
                if (!commonDialog.isShowing()) {
                    commonDialog.show();
                }
            }
        }
    };

    private String getQueryType() {
        if (index == 0) return "2";
        if (index == 1) return "1";
        if (index == 3) return "3";
        return "";
    }

    @Override
    public void onSuccess(int requestType, String requestDesc, Object data) {
        if (requestType == CAB_SEARCH_INFO_LIST) {
            finishLoadRefresh(smartRefresh);
            vsEmpty.setVisibility(View.GONE);

            // The cast relies on the presenter delivering a CabReservationBean for this request
            // type.
            CabReservationBean cabReservationBean = (CabReservationBean) data;
            List<CabReservationBean.CabDetailInfo> cabDetailInfoList = cabReservationBean.list;
            // An empty reply on page 1 clears the rows and shows the empty view. On later pages it
            // just returns, leaving existing rows and the incremented page.
            if (cabDetailInfoList == null || cabDetailInfoList.size() <= 0) {
                if (page == 1) {
                    mAdapter.setNewData(null);
                    vsEmpty.setVisibility(View.VISIBLE);
                }
                return;
            }

            if (page == 1) {
                mAdapter.setNewData(cabDetailInfoList);
            } else {
                mAdapter.addData(cabDetailInfoList);
            }
        } else if (requestType == CAB_MARK) {
            // The data is the row position that addListener passed to cabinetReservationFollow.
            Integer position = (Integer) data;
            CabReservationBean.CabDetailInfo cabDetailInfo = mAdapter.getData().get(position);
            boolean isMark = cabDetailInfo.isCollect == 1;
            // Flips 1 to 2 and any other value to 1, matching the operType chosen at click time.
            // The event with -1 then goes to any EventBus subscribers.
            cabDetailInfo.isCollect = isMark ? 2 : 1;
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CabReservationEvent(-1));
        }
    }

    @Override
    public void onFailure(int requestType, String requestDesc) {
        // The spinner always stops. The empty view appears only on a first-page list failure with
        // an empty description, and a failed later page rolls the page counter back.
        finishLoadRefresh(smartRefresh);
        if (requestType == CAB_SEARCH_INFO_LIST && TextUtils.isEmpty(requestDesc) && page == 1) {
            mAdapter.setList(null);
            vsEmpty.setVisibility(View.VISIBLE);
        }
        if (requestType == CAB_SEARCH_INFO_LIST && page > 1) {
            page--;
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service outlives this activity on the application object, so the listener is removed
        // and the service stopped here.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    /***
     * 扫码结果
     * @param barCode
     */
    @Override
    public void onReadBarcode(String barCode) {
        // The scanned code replaces the keyword and goes through the same refresh as a manual
        // search, without the empty-keyword check.
        et_search.setText("" + barCode);
        SystemUtils.getInstance().etCursorLast(et_search);
        smartRefresh.autoRefresh();
        SoftKeyBoardUtil.getInstance().closeKeybord(this, et_search);
    }

    @Override
    public void onReadBarImage(byte[] imgByte, String barType) {

    }
}
