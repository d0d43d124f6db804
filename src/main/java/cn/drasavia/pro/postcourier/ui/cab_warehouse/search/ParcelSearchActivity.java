/*
 * Searches parcel orders by a typed, scanned or picked code and shows paged results in a
 * pull-to-refresh list. Most search paths (search button, IME search key, history tag, scan
 * result, hardware barcode read, filter callback, clearing the box) end in
 * smartRefresh.autoRefresh(). That leads to onRefresh, which resets page to 1, and requestData,
 * which asks ParcelManagePresenter for the list. The presenter answers through onSuccess or
 * onFailure with a code that decides whether the list is replaced, appended, shortened or
 * reloaded. initData fills screenPopupWindow, which initUI creates, so initUI has to run first.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ParcelManageAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.barcode.BarcodeManager;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.DeliveryRecordRefreshParams;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.presenter.ParcelManagePresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.detail.CabinetBillDetailActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.OrderSearchHistory;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.DeliveryFilterPopupWindow;
import cn.drasavia.pro.postcourier.view.EsNamePopupWindow;
import cn.drasavia.pro.postcourier.view.FlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 运单搜索
 */
public class ParcelSearchActivity extends BaseQuickListActivity implements EasyPermissions.PermissionCallbacks, TextView.OnEditorActionListener,
        SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, EsNamePopupWindow.OnExpNameItemClickListener, ParcelManageContract.View, DeliveryFilterPopupWindow.OnScreenPopListener,
        View.OnFocusChangeListener, ParcelManagePresenter.OnFlowItemClickListener,IBarCodeAndImageListener {
    /**
     * Holds the search-history tags; the presenter rebuilds them through setFlowLayout each time
     * et_code gains focus.
     */
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;
    /**
     * History panel, visible only while et_code has focus and the stored history is non-empty.
     */
    @BindView(R.id.linear_order_history)
    LinearLayout linear_order_history;

    /**
     * getRealText() of this field is both the search term sent to the presenter and the entry
     * added to the history.
     */
    @BindView(R.id.et_code)
    CommonEditText et_code;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.rl_header)
    LinearLayout rl_header;
    /**
     * Suggestion popup anchored to the bottom of rl_header while the soft keyboard is up; picking
     * an item fills et_code without searching.
     */
    private EsNamePopupWindow esNamePopupWindow;
    private ParcelManagePresenter mPresenter;
    /**
     * Keeps the filter's date range for requestData, and is also the object posted on EventBus by
     * notifyRecordFragmentListRefresh.
     */
    private DeliveryRecordRefreshParams refreshParams;
    /**
     * One-based page number: onRefresh sets it to 1 and onLoadMore increments it, and onSuccess
     * uses page == 1 to choose between replacing and appending rows.
     */
    private int page;

    private DeliveryFilterPopupWindow screenPopupWindow;
    @BindView(R.id.header_root)
    FrameLayout header_root;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * While true, emptying the search box does not trigger a reload; any non-empty text resets it
     * to false.
     */
    private boolean search = false;//判断是否是点击搜索跳转过来
    /**
     * Set by keyBoardShow and keyBoardHide, and used to skip redundant hide or show-keyboard
     * calls.
     */
    private boolean isKeyBoardShow = false;
    private Bundle mBundle = null;
    /**
     * Request codes that onActivityResult uses to tell the scanner result from the detail-screen
     * result.
     */
    private final int SCAN_REQUEST_CODE = 291;
    private final int REQUEST_DETAIL_CODE = 292;

    /**
     * Hands the base list activity the adapter created at field declaration, so it is the same
     * instance that addListener and onSuccess work on.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_parcel_search;
    }

    /**
     * Wires the back button, title and keyboard listener, then creates the popups before the row
     * listeners are attached.
     */
    @Override
    protected void initUI() {
        super.initUI();
        iv_back.setOnClickListener(v -> onBackPressed());
        tv_title.setText(getTitle());
        SoftKeyBoardUtil.getInstance().setListener(this, this);

        initPopupWindow();
        addListener();
    }

    /**
     * Reads the "homeSearch" and "expCode" extras; a non-empty expCode is put into the box and
     * searched at once, and homeSearch focuses the box and opens the keyboard.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        search = intent.getBooleanExtra("homeSearch", false);
        String expressCode = getIntent().getStringExtra("expCode");
        if (!TextUtils.isEmpty(expressCode)) {
            et_code.setText(expressCode);
            SystemUtils.getInstance().etCursorLast(et_code);
            smartRefresh.autoRefresh();
        }
        if (search) {
            search = false;
            et_code.requestFocus();
            SoftKeyBoardUtil.getInstance().showSoftInput();
        }
        refreshParams = new DeliveryRecordRefreshParams();
        mPresenter = new ParcelManagePresenter(this);
        mPresenter.attachView(this);

        et_code.setOnEditorActionListener(this);
        et_code.addTextChangedListener(edtWatcher);
        et_code.setOnFocusChangeListener(this);

        // The filter popup gets null for its first list and the presenter's date options for its
        // second.
        screenPopupWindow.addOneData(null);
        screenPopupWindow.addTwoData(mPresenter.getScreenDate());
    }

    ParcelManageBean parcelManageBean;
    ParcelManageAdapter mAdapter = new ParcelManageAdapter();

    /**
     * Row chosen by the most recent click, kept so the presenter calls and the returned detail
     * result can refer to it.
     */
    private int pos = -1;
    private String orderId;

    /**
     * Both listeners drop a click when isNotFastClick() reports a rapid repeat; child clicks are
     * dispatched by the id of the tapped view.
     */
    protected void addListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }
            pos = position;
            // Read before the switch so every action case works on the tapped row's id.
            orderId = mAdapter.getData().get(position).id;
            switch (view.getId()) {
                case R.id.iv_call:
                    String phoneNumber = mAdapter.getData().get(position).userPhone;
                    if (TextUtils.isEmpty(phoneNumber)) {
                        JlbApp.mApp.toast("手机号为空");
                    } else {
                        mPresenter.callDialog(this, phoneNumber);
                    }
                    break;
                case R.id.tv_reDeliver://重新派件
                    orderId = mAdapter.getData().get(position).id;
                    mPresenter.reDelivery(pos, orderId);
                    break;
                case R.id.tv_cancel_deliver://取消派件
                    mPresenter.cancleDeliveryDialog(this, orderId, mAdapter.getData().get(position).storageId);
                    break;
                case R.id.tv_confirm_deliver://确认派件
                    mPresenter.confirmDelivery(orderId, mAdapter.getData().get(position).storageId);
                    break;
                case R.id.tv_copy://复制单号
                case R.id.tv_exp_code://复制单号
                    SystemUtils.getInstance().copyText(this, mAdapter.getData().get(position).expCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_fetch_out://取出物品
                    mPresenter.retrieveOpenDialog(this, orderId, 1);
                    break;
                case R.id.tv_pickup_code://复制取件码
                    SystemUtils.getInstance().copyText(this, mAdapter.getData().get(position).openCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_send_sms://重发短信
                    mPresenter.retryMessageDialog(this, orderId);
                    break;
                case R.id.tv_ex_warehouse:
                    mPresenter.showExWareHouseDialog(this, mAdapter.getData().get(position).cabinetCode, orderId);
                    break;
            }
        });

        // Opens the detail screen with the row's position, id and isBackScan; the returned "pos"
        // is checked against the list in onActivityResult.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) {
                return;
            }
            pos = position;
            mBundle = new Bundle();
            mBundle.putInt("pos", position);
            mBundle.putString("orderId", mAdapter.getData().get(position).id);
            mBundle.putInt("isBackScan", mAdapter.getData().get(position).isBackScan);
            IntentUtil.getInstance().startActivityResult(this, CabinetBillDetailActivity.class, mBundle, REQUEST_DETAIL_CODE);
        });
    }

    /**
     * Filter popup callback: stores the chosen company ids and date range, then reloads from page
     * 1 through autoRefresh.
     */
    @Override
    public void onCallBackDate(String ids, String startDate, String endDate, String dateStr, String cabCode) {
        // requestData sends only the start and end time.
        refreshParams.setExpressCompanyIds(ids);
        refreshParams.setStartTime(startDate);
        refreshParams.setEndTime(endDate);
        smartRefresh.autoRefresh();
    }

    /**
     * Routes the bound buttons; the search button, scan icon and filter area each close the
     * keyboard or popups before acting.
     */
    @Override
    @OnClick({R.id.btn_search, R.id.iv_scan, R.id.tv_history_title, R.id.ll_filter, R.id.et_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search://点击搜索
                // Hiding first clears focus, which hides the history panel and the suggestion
                // popup before the reload starts.
                if (isKeyBoardShow){
                    hidePopKeyboard();
                }
                smartRefresh.autoRefresh();
                break;
            case R.id.ll_filter:
                if (screenPopupWindow != null) {
                    screenPopupWindow.showAsDropDown(header_root);
                }
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
                break;
            case R.id.iv_scan://进入扫描二维码
                checkPermission();
                break;
            // Tapping the history title clears the stored history and hides its panel straight
            // away.
            case R.id.tv_history_title:
                OrderSearchHistory.getInstance().cleanOrderHistory();
                linear_order_history.setVisibility(View.GONE);
                break;
            // Tapping the field while the keyboard is hidden refocuses it and opens the keyboard.
            case R.id.et_code:
                if (!isKeyBoardShow){
                    et_code.requestFocus();
                    SoftKeyBoardUtil.getInstance().showSoftInput();
                }
                break;
        }
    }

    /**
     * A pull or an autoRefresh always restarts at page 1, so onSuccess replaces the adapter data
     * instead of appending.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestData();
    }

    /**
     * The page is advanced before the request; onFailure steps it back when that request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestData();
    }

    /**
     * Every request, load-more pages included, passes the current text to the history store. Only
     * the text, the two filter times and the page vary; the other arguments are fixed blanks and
     * zeros.
     */
    public void requestData() {
        OrderSearchHistory.getInstance().addOrderHistory(et_code.getRealText());
        mPresenter.requestParcelList(et_code.getRealText(), "", 0, 0, "", refreshParams.getStartTime(), refreshParams.getEndTime(), "", page);
    }

    /**
     * Only afterTextChanged acts: clearing the box hides the keyboard and reloads with an empty
     * term, unless the search flag is set.
     */
    TextWatcher edtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                if (search) {
                    return;
                }
                hidePopKeyboard();
                smartRefresh.autoRefresh();
            } else {
                search = false;
            }
        }
    };

    /**
     * The annotation makes EasyPermissions call this method again after request 101 is fully
     * granted, so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            handleGrantIntent();
        } else {
            // Do not have permissions, request them now
            String perRationale = getString(R.string.home_fragment_scan_permissions);
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 101, perms)
                    .setRationale(perRationale).setPositiveButtonText("确定")
                    .setNegativeButtonText("取消").build());
        }
    }

    /**
     * Prepares the app's root directory, then starts CaptureActivity; its result returns under
     * SCAN_REQUEST_CODE.
     */
    private void handleGrantIntent() {
        FileUtil.initRootDir();
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, null, SCAN_REQUEST_CODE);
    }

    /**
     * Nothing to do here, because the annotated checkPermission reruns itself on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a permanent denial leads to the settings dialog; an ordinary denial just leaves the
     * scanner closed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // This will display a dialog directing them to enable the permission in app settings.
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice)).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The first back press closes an open filter popup; only when it is not showing does the
     * screen finish.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Dispatches on the presenter's result code. Code 0 is a list page: an empty page 1 shows the
     * empty view and an empty later page changes nothing. A non-empty page 1 replaces the rows,
     * and for example ten rows returned for page 3 are appended after the existing ones.
     */
    @Override
    public void onSuccess(int code, String message, Object data) {
        switch (code) {
            case 0:
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                parcelManageBean = (ParcelManageBean) data;
                if (parcelManageBean.list == null || parcelManageBean.list.isEmpty()) {
                    if (page == 1) {//没有数据
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page == 1) {
                        mAdapter.setNewData(parcelManageBean.list);
                    } else {
                        mAdapter.addData(parcelManageBean.list);
                    }
                }
                break;
            // Code 10 and COURIER_PICKUP both reload this list and tell the record screens to
            // refresh.
            case 10:
                smartRefresh.autoRefresh();
                notifyRecordFragmentListRefresh();
                break;
            case Constants.COURIER_PICKUP:
                smartRefresh.autoRefresh();
                notifyRecordFragmentListRefresh();
                break;
            // For codes 11 and 7 the data is the adapter position, and that row is removed locally
            // instead of reloading.
            case 11:
            case 7:
                int position = (Integer) data;
                mAdapter.removeAt(position);
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.mApp.toast(getString(R.string.define_success));
                break;
            case Constants.CABCLE_PRE_DELIVERY:
                smartRefresh.autoRefresh();
                break;
            case Constants.CONFIRM_DELIVERY:
                smartRefresh.autoRefresh();
                break;
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // The refresh or load animation is always ended, whatever the error. Only the listed codes
        // trigger a reload. A failed list request undoes its load-more page step.
        if (errorNo == 0 && page > 1) {
            page--;
        }
        finishLoadRefresh(smartRefresh);
        switch (errorNo) {
            case 10000:
            case 10014:
            case 10015:
                smartRefresh.autoRefresh();
                break;
        }
    }

    /**
     * The null checks create each popup only once, even if this runs again.
     */
    private void initPopupWindow() {
        if (esNamePopupWindow == null) {
            esNamePopupWindow = new EsNamePopupWindow(this, this);
        }
        if (screenPopupWindow == null) {
            screenPopupWindow = new DeliveryFilterPopupWindow(this, this, getString(R.string.define_company));
            screenPopupWindow.setIds("");
        }
    }

    /**
     * Shown together with the keyboard so suggestions sit at the bottom of the header.
     */
    public void popupShow() {
        esNamePopupWindow.showAtLocation(rl_header, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returning false leaves the editor's default action handling in place after the search
     * starts.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hidePopKeyboard();
            smartRefresh.autoRefresh();
        }
        return false;
    }

    /**
     * Ties the suggestion popup to the keyboard: shown when it opens, dismissed when it closes.
     */
    @Override
    public void keyBoardShow(int height) {
        popupShow();
        isKeyBoardShow = true;
    }

    @Override
    public void keyBoardHide() {
        hidePopKeyboard();
        isKeyBoardShow = false;
    }

    /**
     * Clearing focus fires onFocusChange with false, which hides the history panel; then the popup
     * is dismissed, the cursor moved to the end and the keyboard closed.
     */
    public void hidePopKeyboard() {
        et_code.clearFocus();
        esNamePopupWindow.dismiss();
        SystemUtils.getInstance().etCursorLast(et_code);
        SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
    }

    /**
     * Acts only on RESULT_OK. A null data Intent in the detail or scan branch throws
     * NullPointerException, which the catch prints instead of crashing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_DETAIL_CODE) {
                    if (null != data.getParcelableExtra("details")) {
                        OrderDetailBean mDetailBean = data.getParcelableExtra("details");
                        // A missing "pos" defaults to 0. If the list shrank, for example to 5 rows
                        // while the returned pos is 7, the list is simply reloaded.
                        int pos = data.getIntExtra("pos", 0);
                        if (pos >= mAdapter.getData().size()) {//下标越界时直接刷新
                            smartRefresh.autoRefresh();
                            return;
                        }
                        if (mDetailBean.status != mAdapter.getData().get(pos).status) {//状态改变时刷新列表并通知记录页
                            smartRefresh.autoRefresh();
                            notifyRecordFragmentListRefresh();
                        }
                    }
                } else if (requestCode == SCAN_REQUEST_CODE) {
                    String expressCode = data.getStringExtra("expCode");
                    if (!TextUtils.isEmpty(expressCode)) {
                        et_code.setText(expressCode);
                        SystemUtils.getInstance().etCursorLast(et_code);
                        smartRefresh.autoRefresh();
                    }
                }else if (requestCode == Constants.PARCEL_WAREHOUS_SCAN_CODE && data != null){
                    String itemId = data.getStringExtra("orderId");
                    int position = data.getIntExtra("position",-1);
                    mPresenter.requestCourierPickup(itemId,position);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tab index -1 is written into the shared refreshParams before posting, so subscribers also
     * receive the current filter times.
     */
    private void notifyRecordFragmentListRefresh() {
        refreshParams.setCurrentTabIndex(-1);
        EventBus.getDefault().post(refreshParams);
    }

    /**
     * Fills the box from a suggestion and moves the cursor to the end, but does not start a
     * search.
     */
    @Override
    public void OnExpNameItemClick(String offenExpressName) {
        et_code.setText(offenExpressName);
        SystemUtils.getInstance().etCursorLast(et_code);
    }

    /**
     * History is shown only while et_code has focus and the history is non-empty, and its tags are
     * rebuilt on each focus gain.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_code:
                if (hasFocus) {
                    linear_order_history.setVisibility(OrderSearchHistory.getInstance().getOrderHistory().size() == 0 ? View.GONE : View.VISIBLE);
                    mPresenter.setFlowLayout(this, mFlowLayout, OrderSearchHistory.getInstance().getOrderHistory(), this);
                } else {
                    linear_order_history.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A history tag replaces the box text and searches at once, closing the keyboard first if it
     * is open.
     */
    @Override
    public void onFlowItemClick(String text) {
        et_code.setText("" + text);
        SystemUtils.getInstance().etCursorLast(et_code);
        if (isKeyBoardShow){
            hidePopKeyboard();
        }
        smartRefresh.autoRefresh();
    }


    /**
     * On devices where isIwristPhone() is true, the hardware barcode listener is registered here
     * and stopped in onPause, so reads arrive only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().init(this);
            BarcodeManager.getInstance().startListen(this);
        }
    }

    /**
     * A hardware scan behaves like a history-tag tap: it replaces the text, closes the keyboard if
     * open and reloads.
     */
    @Override
    public void onReadBarcode(String barcode) {
        et_code.setText("" + barcode);
        SystemUtils.getInstance().etCursorLast(et_code);
        if (isKeyBoardShow){
            hidePopKeyboard();
        }
        smartRefresh.autoRefresh();
    }

    /**
     * Image reads from the barcode manager are ignored here.
     */
    @Override
    public void onReadBarImage(byte[] bytes, String s) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().stopListen();
        }

    }
}
