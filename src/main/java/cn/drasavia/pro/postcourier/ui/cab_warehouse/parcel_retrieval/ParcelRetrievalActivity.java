/*
 * Lists parcels in a cabinet in one of two modes chosen by the isDelayWay intent extra: delay
 * parcels, or parcels in the cabinet. Results can be filtered by a code that is typed, scanned
 * with the camera screen, or read from a hardware barcode reader on one device type. Refresh
 * resets page to 1, load-more increments it, and a failed list request rolls it back. Row buttons
 * pass the row's ids to presenter dialogs or actions. Their results return to onSuccess keyed by
 * method code, where they reload the list, reload it after a delay, remove a row, or mark a row as
 * re-deliverable. In delay mode each page is merged with the rows already shown and re-sorted, so
 * the whole list is replaced each time.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ParcelRetrievalAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.barcode.BarcodeManager;
import cn.drasavia.pro.postcourier.barcode.interfaces.IBarCodeAndImageListener;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.presenter.ParcelManagePresenter;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.SimpleTextWatch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 包裹认领/退回
 */
public class ParcelRetrievalActivity extends BaseQuickListActivity implements ParcelManageContract.View, TextView.OnEditorActionListener,
        EasyPermissions.PermissionCallbacks, IBarCodeAndImageListener {

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.btn_search)
    CommonButton btnSearch;
    @BindView(R.id.et_code)
    CommonEditText etCode;

    private ParcelRetrievalAdapter mAdapter = null;
    private ParcelManagePresenter mPresenter = null;

    /**
     * One-based page index. onRefresh sets it to 1, onLoadMore increments it, and onFailure rolls
     * it back.
     */
    private int page = 1;

    private final int SCAN_REQUEST_CODE = 2;

    private String orderId;

    /**
     * Read from the intent in initData. It is passed to the adapter and selects which list request
     * requestData sends.
     */
    private boolean isDelayWay = false;  //默认是暂存包裹
    private String cabinetCode;
    private ParcelManageBean parcelManageBean;
    /**
     * Optional filter used only in delay mode; null or empty is sent as "".
     */
    private String expressIds;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_parcel_retrieval;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        super.initUI();
    }

    @Override
    protected void initData() {
        // The presenter must be attached before autoRefresh below starts the first request.
        mPresenter = new ParcelManagePresenter(this);
        mPresenter.attachView(this);
        cabinetCode = getIntent().getStringExtra("cabinetCode");
        isDelayWay = getIntent().getBooleanExtra("isDelayWay", false);
        expressIds = getIntent().getStringExtra("expressIds");
        // The adapter must exist before addListener, which registers the row child-click listener
        // on it.
        mAdapter = new ParcelRetrievalAdapter(isDelayWay);
        recyclerView.setAdapter(mAdapter);
        smartRefresh.autoRefresh();
        addListener();
        commonTitle.setText(getString(isDelayWay ? R.string.delay_parcel : R.string.in_cab_parcel));

    }

    /**
     * Also ends the refresh animation when the field is empty, because the search and editor paths
     * call this after a refresh may have started.
     */
    private boolean searchConditionEmpty() {

        if (TextUtils.isEmpty(etCode.getRealText())) {
            JlbApp.mApp.toast("请输入您要搜索的内容");
            finishLoadRefresh(smartRefresh);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On that device type the hardware reader is started on resume and stopped in onPause, so
        // scans only arrive while this screen is in front.
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().init(ParcelRetrievalActivity.this);
            BarcodeManager.getInstance().startListen(ParcelRetrievalActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SystemUtils.getInstance().isIwristPhone()) {
            BarcodeManager.getInstance().stopListen();
        }
    }

    @Override
    @OnClick({R.id.btn_search, R.id.iv_scan})
    public void onClick(View v) {
        // Rapid repeated clicks are ignored.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan:
                checkPermission();
                break;
            case R.id.btn_search:
                if (searchConditionEmpty()) {
                    return;
                }
                // autoRefresh leads to onRefresh, which resets page to 1 before requesting.
                smartRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    @OnEditorAction({R.id.et_code})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyBoardUtil.getInstance().showSoftInput();
            if (!searchConditionEmpty()) {
                smartRefresh.autoRefresh();
            }
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    private void addListener() {
        //点击清除时刷新数据
        etCode.addTextChangedListener(new SimpleTextWatch(editable -> {
            if (TextUtils.isEmpty(editable.toString())) {
                SoftKeyBoardUtil.getInstance().closeKeybord(ParcelRetrievalActivity.this, etCode);
                smartRefresh.autoRefresh();
            }
        }));
        // Every case reads the row at position from the adapter's current data and is debounced
        // like onClick.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) return;
            switch (view.getId()) {
                case R.id.tv_return://退回
                    mPresenter.showReturnDialog(mAdapter.getData().get(position).id);
                    break;
                case R.id.tv_ex_warehouse://出柜
                    mPresenter.showExWareHouseDialog(this, mAdapter.getData().get(position).cabinetCode, mAdapter.getData().get(position).id);
                    break;
                case R.id.tv_fetch_out://取出
                    orderId = mAdapter.getData().get(position).id;
                    mPresenter.retrieveOpenDialog(this, orderId, mAdapter.getData().get(position).isSelf);
                    break;
                case R.id.tv_copy://复制
                case R.id.tv_exp_code:
                    SystemUtils.getInstance().copyText(this, mAdapter.getData().get(position).expCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_pickup_code://复制开柜码
                    SystemUtils.getInstance().copyText(this, mAdapter.getData().get(position).openCode);
                    JlbApp.mApp.toast(getString(R.string.copy_success));
                    break;
                case R.id.tv_cancel_deliver:
                    mPresenter.cancleDeliveryDialog(this,mAdapter.getData().get(position).id,mAdapter.getData().get(position).storageId);
                    break;
                case R.id.tv_confirm_deliver:
                    mPresenter.confirmDelivery(mAdapter.getData().get(position).id,mAdapter.getData().get(position).storageId);
                    break;
                case R.id.iv_call://拨打收件人号码
                    String userPhone = mAdapter.getData().get(position).userPhone;
                    if (TextUtils.isEmpty(userPhone)) {
                        JlbApp.mApp.toast("手机号为空");
                        return;
                    } else {
                        mPresenter.callDialog(this, userPhone);
                    }
                    break;
                case R.id.tv_reDeliver:
                    // The position is passed along so the success result (method 7) can update
                    // that row.
                    orderId = mAdapter.getData().get(position).id;
                    mPresenter.reDelivery(position,orderId);
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        requestData();
    }

    /**
     * The delay list is filtered by cabinet, search text and expressIds. The in-cabinet list sends
     * a fixed status string and a date window from 90 days ago to today.
     */
    public void requestData() {
        SoftKeyBoardUtil.getInstance().closeKeybord(ParcelRetrievalActivity.this, etCode);
        if (isDelayWay) {
            mPresenter.requestDelayList(cabinetCode, etCode.getRealText(), !TextUtils.isEmpty(expressIds) ? expressIds : "", page);
        } else {
            mPresenter.requestParcelList(etCode.getRealText(), cabinetCode, "6,2,1,-1", 0, 0, "", DateUtils.getDateDaysFromToday(-90), DateUtils.getTodayDate(), page);
        }
    }


    //按照时间对滞留包裹进行倒叙排列
    private void sortListByDate() {
        // Runs only in delay mode with a non-empty page. Example: page 2 returns A(delayTime 200)
        // and the adapter holds B(300) and C(100); the merged list A, B, C sorts to B, A, C, and
        // onSuccess then replaces all adapter data with it.
        if (parcelManageBean != null && parcelManageBean.list.size() > 0 && isDelayWay) {
            if (page != 1) {
                //不是第一页的时候将前几页的数据首先加入集合,未满一页暂存的数据也在其中
                parcelManageBean.list.addAll(mAdapter.getData());
            }
            // Sorts newest delayTime first. Example: delayTime 300 against 100 gives a negative
            // result, so the 300 entry comes first.
            Collections.sort(parcelManageBean.list, (o1, o2) -> {
                long time1 = o1.delayTime;
                long time2 = o2.delayTime;
                //这里用time1-time2 即为按照时间的正序排列
                return Long.compare(time2, time1);
            });
        }
    }

    private static final int CODE_DELAY_REFRESH = 1;


    /**
     * Delays the list reload after presenter results 10 and 12.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly and drops messages once the activity has been collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<ParcelRetrievalActivity> mActivity = null;

        public MyHandler(ParcelRetrievalActivity activity) {
            mActivity = new WeakReference<ParcelRetrievalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) return;
            switch (msg.what) {
                case CODE_DELAY_REFRESH:
                    // Reloads the list, plays the alarm sound and shows the success toast.
                    smartRefresh.autoRefresh();
                    AlarmSoundUtil.getInstance().play(101);
                    JlbApp.mApp.toast(getString(R.string.define_success));
                    break;
            }
        }
    }

    /**
     * method identifies which presenter request finished: 0 is the list, 11 and 7 carry a row
     * position, and the Constants cases reload at once.
     */
    @Override
    public void onSuccess(int method, String content, Object obj) {
        switch (method) {
            case 0://包裹列表
                finishLoadRefresh(smartRefresh);
                vsEmpty.setVisibility(View.GONE);
                parcelManageBean = (ParcelManageBean) obj;
                // An empty page shows the empty view only on page 1. Later empty pages leave the
                // shown rows as they are.
                if (parcelManageBean.list == null || parcelManageBean.list.isEmpty()) {
                    if (page == 1) {
                        vsEmpty.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                sortListByDate();
                //滞留包裹排序时已合并前几页的数据
                if (page == 1 || isDelayWay) {
                    mAdapter.setNewData(parcelManageBean.list);
                } else {
                    mAdapter.addData(parcelManageBean.list);
                }
                break;
            case Constants.COURIER_PICKUP:
            case Constants.CABCLE_PRE_DELIVERY:
            case Constants.CONFIRM_DELIVERY:
                smartRefresh.autoRefresh();
                break;
            // The reload waits one second through mHandler.
            case 10:
            case 12:
                //延迟刷新列表
                mHandler.sendEmptyMessageDelayed(CODE_DELAY_REFRESH, 1000);
                break;
            case 11://移除指定item
                // obj is the row position; only that row is removed, with no reload.
                int position = (int) obj;
                mAdapter.removeAt(position);
                AlarmSoundUtil.getInstance().play(101);
                JlbApp.mApp.toast(getString(R.string.define_success));
                break;
            case 7:
                // obj is the row index passed to reDelivery. Setting isCanReDelivery to 1 redraws
                // just that row.
                Integer pos = (Integer) obj;
                mAdapter.getData().get(pos).isCanReDelivery = 1;
                mAdapter.notifyItemChanged(pos);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int method, String errMsg) {
        // Undoes the onLoadMore increment so the next load-more asks for the same page again.
        if (method == 0 && page > 1) {
            page--;
        }
        finishLoadRefresh(smartRefresh);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * EasyPermissions calls this method again once all permissions for request 101 are granted,
     * which then opens the scanner.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            handleGrantIntent();
        } else {
            String rationale = getString(R.string.home_fragment_scan_permissions);
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 101, perms)
                            .setRationale(rationale)
                            .setPositiveButtonText("确定")
                            .setNegativeButtonText("取消")
                            .build());
        }
    }

    /**
     * The scanner's result returns to onActivityResult under SCAN_REQUEST_CODE.
     */
    private void handleGrantIntent() {
        FileUtil.initRootDir();
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, null, SCAN_REQUEST_CODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the system-settings dialog; other denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what drives the callbacks and the annotated method
        // above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SCAN_REQUEST_CODE:
                    // The scanned code arrives in the expCode extra. An empty value is ignored,
                    // which keeps the current filter.
                    String code = data.getStringExtra("expCode");
                    if (TextUtils.isEmpty(code)) return;
                    etCode.setText(code);
                    SystemUtils.getInstance().etCursorLast(etCode);
                    smartRefresh.autoRefresh();
                    break;
                case Constants.PARCEL_WAREHOUS_SCAN_CODE: //接收拍照返回值
                    if (data != null) {
                        String id = data.getStringExtra("orderId");
                        // position defaults to -1 when the photo screen did not return one.
                        int position = data.getIntExtra("position",-1);
                        mPresenter.requestCourierPickup(id,position);
                    }
                    break;
            }
        }
    }

    @Override
    public void onReadBarImage(byte[] barImageData, String codeStr) {

    }

    /**
     * A hardware scan fills the field, hides the keyboard and reloads from page 1.
     */
    @Override
    public void onReadBarcode(String codeStr) {
        etCode.setText("" + codeStr);
        SystemUtils.getInstance().etCursorLast(etCode);
        SoftKeyBoardUtil.getInstance().closeKeybord(ParcelRetrievalActivity.this, etCode);
        smartRefresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftKeyBoardUtil.getInstance().closeKeybord(ParcelRetrievalActivity.this, etCode);
        // Closes every dialog the presenter may hold before detaching it, then drops the
        // reference.
        if (mPresenter != null) {
            mPresenter.hidePayDialog();
            mPresenter.hideCallDialog();
            mPresenter.hideRetrieveOpenDialog();
            mPresenter.hidecancleDeliveryDialog();
            mPresenter.detachView();
            mPresenter=null;
        }
    }
}
