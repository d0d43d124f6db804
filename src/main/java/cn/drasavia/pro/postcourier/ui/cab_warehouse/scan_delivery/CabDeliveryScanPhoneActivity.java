/*
 * Drives a cabinet-delivery screen where the courier scans or types a tracking number and a
 * recipient phone number, picks a cell size, and submits a delivery that opens a cabinet cell.
 * Barcode and recognized-phone callbacks from the base class fill the input fields. Each valid
 * tracking number triggers a company lookup, and the presenter may then supply a hosted phone
 * number that is merged with any scanned one. Pressing the deliver button, directly or through the
 * auto-open switch, runs a check, then a multipart submission, then a countdown clock that polls
 * the open-cell result until success or timeout. Presenter results come back through onSuccess and
 * onFailure, which branch on integer request codes. Shared flags such as isDeliveryNow and
 * isPullAgentPhone gate the scan callbacks while a request is in flight.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.scan_delivery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CabCategoryAdapter;
import cn.drasavia.pro.postcourier.adapter.ExpNameTipsAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.DeliveryTemporaryInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.model.UserLabelBean;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery.CabDeliveryCameraActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.DensityUtil;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.BorderLabelTextView;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.ItemDecoration.RecycleGridDivider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.CircleLightShape;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Implements the keyboard, editor-action, text-watcher and clear-button listener interfaces
 * itself, so one instance receives events from all the input fields; the view contract callbacks
 * onSuccess, onFailure, continueDelivery and cleanData are how the presenter reports back.
 */
public class CabDeliveryScanPhoneActivity extends BaseOcrAndBarCodeActivity implements ExpNameTipsAdapter.OnExpNameItemClickListener,
        SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, TextView.OnEditorActionListener, CabDeliveryContract.View, TextWatcher, CommonEditText.onCleanClickListener {

    @BindView(R.id.common_title)
    TextView commonTitle;//标题
    @BindView(R.id.et_code)
    CommonEditText et_code;//手动输入运单号
    @BindView(R.id.iv_exp_logo)
    ImageView iv_exp_logo;//快递公司logo
    @BindView(R.id.et_phone_front)
    CommonEditText et_phone_front;//手机号前7位
    @BindView(R.id.et_phone_last)
    CommonEditText et_phone_last;//手机号后4位
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;//快递公司名称
    @BindView(R.id.tv_customer_label)
    BorderLabelTextView tv_customer_label;//客户标签
    @BindView(R.id.rv_exp_tips)
    RecyclerView rv_exp_tips;
    @BindView(R.id.linear_scan_view)
    LinearLayout linear_scan_view;
    @BindView(R.id.bt_define)
    CommonButton bt_define;//投递
    @BindView(R.id.sw_auto_open)
    Switch sw_auto_open;//自动开柜门
    @BindView(R.id.ll_auto_open_box)
    LinearLayout ll_auto_open_box;//自动开柜门
    @BindView(R.id.ry_category_box)
    RecyclerView ryCategoryBox;//格口大小分类 下单
    @BindView(R.id.bt_right)
    CommonButton bt_right;//切换
    @BindView(R.id.tv_open_retrieve)
    TextView tv_open_retrieve;//远程取出
    @BindView(R.id.ll_exp_name)
    LinearLayout ll_exp_name;
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;

    /**
     * Message code posted to mHandler with a one-second delay after an 11-character hosted phone
     * number arrives; handleMessage then fills the phone fields.
     */
    private final int GET_PULL_USER_PHONE = 1;
    private CabCategoryAdapter cabCategoryAdapter;

    private HighLight mHightLight;//新手引导
    private Bundle mBundle = null;

    private ExpNameTipsAdapter mExpNmeTipsAdapter;
    private CabDeliveryPresenter mPresenter;

    private CabinetInfoBean cabinetBean;//柜子详情
    private String cabinetCode;//柜子安装码
    /**
     * Comes in through the intent and is handed on to the camera-mode screen, so the selected
     * cell, selection position and last successful order id are written back into it whenever they
     * change here.
     */
    private DeliveryTemporaryInfo temporaryInfo;//临时数据
    private CabinetInfoBean.IdleCellInfoBean checkCell = null;//当前选中的格口信息
    private DeliveryOrderInfo deliveryOrderInfo;//初始化订单
    /**
     * Latest open-cell poll result; checkOpenCabResult inspects it when the countdown ends.
     */
    private CellInfoBean cellInfoBean;//开门结果 判断是否开柜成功
    /**
     * Copy of the scan image for the current parcel, named after its barcode; it is deleted
     * whenever the parcel is cleared, replaced or the screen is destroyed.
     */
    private File mScanImgFile = null;//存放图片

    private boolean iskeyBoardShow = false;//键盘显示或隐藏
    /**
     * Set when a company is resolved and a hosted phone lookup starts; while true,
     * onRunModelSuccessed records a recognized phone in lastScanPhone but does not fill the
     * fields, leaving the merge to MyHandler.
     */
    boolean isPullAgentPhone = false;//是否是拉起托管手机号
    /**
     * True from the deliver click until the open-cell flow ends through failure, a missing order,
     * timeout or a result-dialog outcome; while true, barcode and phone callbacks are ignored so
     * scanning cannot change the parcel being delivered.
     */
    boolean isDeliveryNow = false;//是否投递中
    /**
     * Countdown that polls the open-cell result; getCountDownClock replaces it for each new order.
     */
    private CountDownClock time;
    private boolean isFirstCountDown = true;//第一次使用倒计时

    private CourierCompanyBean companyBean;
    List<MultipartBody.Part> parts = null;//投递图片
    /**
     * Parameters for the delivery check, rebuilt by checkDeliveryInfo from the current field
     * values just before each deliveryCheck call and cleared by reSetParam.
     */
    private Map<String, String> checkMap; //判断接口参数
    /**
     * Request code for the check run at start-up or after the guide is dismissed; an onSuccess
     * with this code whose value equals DELIVERY_CHECK starts submitDeliveryInfo.
     */
    private final int NORMAL_CHECK = 0;//普通场景
    /**
     * Request code for the check run when the deliver button is pressed; an onSuccess with this
     * code carries an ExpressPhoneInfoBean, and an onFailure with it cancels the countdown and
     * drops the hosted phone state.
     */
    private final int DELIVERY_CHECK = 102;//临时投递场景
    private Map<String, String> deveryMap;
    private MultipartBody.Builder builder = null;
    /**
     * Hosted phone result kept for MyHandler, which reads it after the one-second delay.
     */
    private ExpressPhoneInfoBean expressPhoneInfoBean = null;//拉起手机号
    /**
     * Order id used by the remote-retrieve button; when it is empty the button is hidden.
     */
    private String lastSuccOrderId;//最新一次开柜成功小ID

    /**
     * Created during construction on the main thread, so the delayed GET_PULL_USER_PHONE message
     * is handled on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initUI() {
        super.initUI();
        commonTitle.setText(getTitle());
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
        bt_right.setText("拍照模式");
        bt_right.setVisibility(View.VISIBLE);
        bt_define.setText("投递");
        SpannableString spanText = new SpannableString(getString(R.string.please_scan_phone));
        // Characters at indices 2, 3 and 4 of the scan prompt are shown red and bold-italic; the
        // end index 5 is exclusive, so the prompt string must be at least five characters long or
        // setSpan throws.
        spanText.setSpan(new ForegroundColorSpan(Color.RED), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_scan_tips.setText(spanText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exp_tips.setLayoutManager(linearLayoutManager);
        mExpNmeTipsAdapter = new ExpNameTipsAdapter(this);
        rv_exp_tips.setAdapter(mExpNmeTipsAdapter);
        mExpNmeTipsAdapter.setOnExpNameItemClickListener(this);
        et_code.setOnCleanClickListener(this);
        et_phone_last.setOnCleanClickListener(this);
        // Registers for keyboard show and hide events, which swap the cell grid and the
        // company-tip row and trigger a company lookup when the tracking-number field loses the
        // keyboard.
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        ryCategoryBox.setVisibility(View.VISIBLE);
        ll_auto_open_box.setVisibility(View.VISIBLE);
        // The switch starts from the stored preference; this setChecked does not write the
        // preference back, because OnCheckedChangeListener ignores changes that are not pressed.
        sw_auto_open.setChecked(SPUtil.getInstance().getBoolean("key_auto_open_delivery_box"));
    }

    @Override
    protected String getEtBarCode() {
        return et_code.getText().toString().trim();
    }

    @Override
    protected boolean isCanScanQrCode() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        mHightLight = new HighLight(this);
        mPresenter = new CabDeliveryPresenter(this, bt_right);
        mPresenter.attachView(this);
        // Without cabinet data the method stops after the toast, leaving the cell grid adapter
        // unset and skipping the initial delivery check.
        temporaryInfo = getIntent().getParcelableExtra("temporaryInfo");
        if (temporaryInfo == null || temporaryInfo.cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            return;
        }
        cabinetBean = temporaryInfo.cabinetBean;
        cabinetCode = temporaryInfo.cabinetCode;
        checkCell = temporaryInfo.checkCell;
        lastSuccOrderId = temporaryInfo.lastSuccOrderId;
        // The remote-retrieve button is shown only when an earlier successful order id was carried
        // over.
        tv_open_retrieve.setVisibility(TextUtils.isEmpty(temporaryInfo.lastSuccOrderId) ? View.GONE : View.VISIBLE);
        cabCategoryAdapter = new CabCategoryAdapter(cabinetBean.idleCellList, temporaryInfo.selectPosition);
        // Cell sizes are laid out five per row with a 6dp divider.
        ryCategoryBox.setLayoutManager(new GridLayoutManager(this, 5));
        ryCategoryBox.addItemDecoration(new RecycleGridDivider(DensityUtil.getInstance().dip2px(this, 6)));
        ryCategoryBox.setAdapter(cabCategoryAdapter);
        // Selecting a cell size records it in temporaryInfo so the camera-mode screen sees the
        // same choice, then tries an automatic delivery in case every other input is already
        // complete.
        cabCategoryAdapter.setCabCheckListener((selectPosition, itemBean) -> {
            temporaryInfo.checkCell = itemBean;
            temporaryInfo.selectPosition = selectPosition;
            checkCell = itemBean;
            autoOpenBox();
        });
        mExpNmeTipsAdapter.setData(mPresenter.getExpNameTips());
        // On the first visit the highlight guide is shown and the initial NORMAL_CHECK is deferred
        // until onKonwnDoneClick; on later visits the check runs straight away with the current
        // field values.
        if (SPUtil.getInstance().getBoolean("key_show_delivery_tips", true)) {
            showKnownTipView();
        } else {
            checkDeliveryInfo();
            mPresenter.deliveryCheck(NORMAL_CHECK, checkMap);
        }
    }

    public void showKnownTipView() {
        // The guide stays up because autoRemove is off and advances only through onKnownNextClick;
        // highlights are added in the layout callback so the target views already have positions.
        mHightLight
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(() -> {
                    // The first step frames the scan area with a rectangle and its tip below; the
                    // second circles the auto-open switch with its tip above.
                    mHightLight.addHighLight(R.id.linear_scan_view, R.layout.hight_light_info1, new OnBottomPosCallback(10),
                            new RectLightShape());
                    mHightLight.addHighLight(R.id.sw_auto_open, R.layout.hight_light_info2, new OnTopPosCallback(30),
                            new CircleLightShape());
                    mHightLight.show();
                });
    }

    public void onKnownNextClick(View view) {
        // Advances the guide from the scan-area highlight to the auto-open switch highlight.
        mHightLight.next();
    }

    public void onKonwnDoneClick(View view) {
        // Ends the guide, stores that it has been seen so later visits skip it, and runs the
        // deferred NORMAL_CHECK.
        mHightLight.remove();
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", false);
        checkDeliveryInfo();
        mPresenter.deliveryCheck(NORMAL_CHECK, checkMap);
    }

    private CountDownClock getCountDownClock(long timeShow) {
        // Cancels and drops any earlier clock first, so only one countdown polls the open-cell
        // result at a time; the caller must still call startTime.
        releaseTime();
        time = new CountDownClock(this, timeShow) {


            @Override
            protected void onProgress(long progress, long millis) {
                // Each tick asks the server for the open-cell result; a complete result handled in
                // onSuccess case 5 cancels this clock.
                fetchOpenCabResult();
            }

            @Override
            protected void onComplete() {
                // Reached when the clock was not cancelled by a complete result;
                // checkOpenCabResult then reports failure if the last result is still incomplete.
                mPresenter.hideLoading();
                checkOpenCabResult();
            }
        };
        return time;
    }


    private void checkOpenCabResult() {
        // A result counts as a success only when both cellCode and cellDesc are non-empty, the
        // same test onSuccess case 5 uses; otherwise the delivery ends with a failure sound and a
        // toast.
        if (cellInfoBean == null || TextUtils.isEmpty(cellInfoBean.cellCode)
                || TextUtils.isEmpty(cellInfoBean.cellDesc)) {
            isDeliveryNow = false;
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.mApp.toast(getString(R.string.open_cab_failed));
        }
    }

    private void fetchOpenCabResult() {
        // Polls by cabinet code, company id (an empty string when no company is set) and the
        // untrimmed tracking number.
        Map<String, String> map = new HashMap<>();
        map.put("cabinetCode", cabinetCode);
        map.put("expressId", companyBean != null ? companyBean.id + "" : "");
        map.put("expCode", et_code.getText().toString());
        mPresenter.getOpenCabResult(map);
    }

    private void autoOpenBox() {
        // Triggers delivery through the button's click path, so the fast-click guard and the
        // presenter's isCanScanDelivery validation still apply. It needs the stored auto-open
        // preference, a selected cell size with count above zero, a resolved company, and exactly
        // 7 plus 4 phone digits; with a full number but no company yet, nothing happens.
        if (SPUtil.getInstance().getBoolean("key_auto_open_delivery_box")) {
            if (checkCell != null && checkCell.count > 0 && companyBean != null && et_phone_front.getRealText().length() == 7 && et_phone_last.getRealText().length() == 4) {
                bt_define.performClick();
            }
        }
    }

    private void checkDeliveryInfo() {
        // Snapshots the current inputs for deliveryCheck. A missing cell or company becomes an
        // empty string rather than null, and consigneePhone joins the two phone fields, for
        // example 1234567 plus 8901 gives 12345678901.
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetCode);
        checkMap.put("cellType", checkCell != null ? String.valueOf(checkCell.type) : "");
        checkMap.put("consigneePhone", et_phone_front.getRealText() + et_phone_last.getRealText());
        checkMap.put("expressId", companyBean != null ? companyBean.id + "" : "");
        checkMap.put("expCode", !TextUtils.isEmpty(et_code.getText().toString()) ? et_code.getText().toString() : "");
        checkMap.put("expressName", companyBean != null ? companyBean.name + "" : "");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Moves focus between the two phone fields as they fill, and requests the customer config once
     * both are complete. Only a focused field acts, so text set after clearFocus, as scans and
     * MyHandler do, does not send a second request. Example: typing the 7th digit into the front
     * field while the back field is empty moves the cursor to the end of the back field; typing
     * its 4th digit then sends the joined 11 digits.
     */
    @OnTextChanged({R.id.et_phone_front, R.id.et_phone_last})
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_phone_front.hasFocus()) {//手机号前7位
            if (et_phone_front.getRealText().length() == 7) {//输入完成
                if (et_phone_last.getRealText().length() == 4) {//后4位输入完成
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                } else {
                    et_phone_last.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_last);
                }
            }
        } else if (et_phone_last.hasFocus()) {

            if (et_phone_last.getRealText().length() == 4) {//输入完成
                if (et_phone_front.getRealText().length() == 7) {//前7位输入完成
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                } else {
                    et_phone_front.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_front);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    //通过收货手机号等获取卡片信息
    private void getUserConfigInfo(String phone, String prefix, String suffix) {
        // Sends the station, cabinet and phone to the presenter; prefix and suffix are passed as
        // empty strings by every call in this activity.
        Map<String, String> meMap = new HashMap<>();
        meMap.put("stationId", cabinetBean.stationId + "");
        meMap.put("cabinetCode", cabinetCode);
        meMap.put("phone", phone);
        meMap.put("prefix", prefix);
        meMap.put("suffix", suffix);
        mPresenter.getUserConfig(meMap);
    }

    @Override
    public void onRunModelSuccessed(String phone) {
        super.onRunModelSuccessed(phone);
        if (mHightLight.isShowing()) return;
        if (isDeliveryNow) return;//投件情况下
        if (TextUtils.isEmpty(phone) || phone.length() != 11) return;
        if (TextUtils.equals(lastScanPhone, phone)) return;//同一个手机号不处理
        if (et_phone_front.getRealText().length() == 7 && et_phone_last.getRealText().length() == 4) {
            return;//手机号完整
        }
        // lastScanPhone is recorded before the isPullAgentPhone test, so a number seen while a
        // hosted lookup is pending is still available to getPhoneNum in MyHandler.
        lastScanPhone = phone;
        tv_customer_label.setVisibility(View.GONE);
        try {
            if (isPullAgentPhone) return;//拉取托管情况下 不执行
            // Focus is cleared first so the text watcher skips these setText calls and the config
            // request is sent exactly once, below. Example: 12345678901 splits into 1234567 and
            // 8901.
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
            et_phone_front.setText(phone.substring(0, 7));
            et_phone_last.setText(phone.substring(7, 11));
            getUserConfigInfo(phone, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*** 判断拉起的手机号 和扫码手机号是否一致
     *       一致用扫码手机号
     *       不一致用拉起手机号
     * @param scanPhone
     * @param agentPhone
     * @return
     */
    private String getPhoneNum(String scanPhone, String agentPhone) {
        // If either number is empty, the other is returned. Otherwise only the last four digits,
        // indices 7 to 10, are compared, so both must be at least 11 characters. Example: scanned
        // 12345675678 and hosted 19876545678 share 5678, giving the scanned number; with hosted
        // 19876544321 the hosted number wins.
        if (TextUtils.isEmpty(scanPhone)) {
            return agentPhone;
        } else if (TextUtils.isEmpty(agentPhone)) {
            return scanPhone;
        }
        if (TextUtils.equals(
                scanPhone.substring(7, 11),
                agentPhone.substring(7, 11)))
            return scanPhone;
        else return agentPhone;
    }


    @Override
    public void onReadBarcode(String barCode) {
        // Accepts a scanned barcode as the tracking number unless the guide is showing, a delivery
        // is running, the barcode equals the cabinet's own install code, or StringUtils rejects it
        // as an express code.
        super.onReadBarcode(barCode);
        if (mHightLight.isShowing()) return;
        if (isDeliveryNow) return;//投件情况下
        if (TextUtils.isEmpty(barCode)) return;
        if (TextUtils.equals(barCode, cabinetCode)) return;//扫描是柜子安装码
        if (!StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneActivity.this, barCode))
            return;
        et_code.setText(barCode + "");
        et_code.clearFocus();
        // The previous parcel image is deleted, and the base class's source image is copied to a
        // file named after the barcode under the app root, such as ABC123.jpeg; submitDeliveryInfo
        // uploads this file if it still exists.
        if (mScanImgFile != null && mScanImgFile.exists()) mScanImgFile.delete();
        mScanImgFile = new File(Constants.APP_ROOT_DIR, barCode + ".jpeg");
        FileUtil.copyfile(mSouceImgFile, mScanImgFile);
        SystemUtils.getInstance().etCursorLast(et_code);
        AlarmSoundUtil.getInstance().play(103);
        mPresenter.getCourierCompanyInfo(barCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the company picker opened from submitDeliveryInfo or onFailure case
        // 2. Choosing a company displays it and starts the hosted phone lookup; cancelling clears
        // the tracking number and company. Either way the phone fields, label and lastScanPhone
        // are reset.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                companyBean = data.getParcelableExtra("companyBean");
                Glide.with(CabDeliveryScanPhoneActivity.this)
                        .load(!TextUtils.isEmpty(companyBean.logo) ? companyBean.logo : getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? companyBean.name + "" : getString(R.string.define_company));
                isPullAgentPhone = true;
                mPresenter.getUserPhone(et_code.getText().toString(), companyBean.id);
            } else {
                et_code.setText("");
                companyBean = null;
                Glide.with(CabDeliveryScanPhoneActivity.this)
                        .load(getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
            }
            tv_customer_label.setVisibility(View.GONE);
            et_phone_front.setText("");
            et_phone_last.setText("");
            lastScanPhone = "";
        }
    }

    @OnEditorAction({R.id.et_code})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled: it closes the keyboard and looks up the
        // company when the text is a valid express code. Returning false lets the default
        // editor-action handling continue.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: //搜索
                SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneActivity.this, et_code); //关闭键盘
                if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneActivity.this, et_code.getText().toString())) {
                    mPresenter.getCourierCompanyInfo(et_code.getText().toString());
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches inside the company-tip row pass straight through, so a tip can be tapped while
        // the keyboard is up. Other touches that land outside the focused input while the keyboard
        // is shown close it and are consumed, so that first tap only dismisses the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (SystemUtils.getInstance().touchEventInView(rv_exp_tips, ev.getX(), ev.getY())) {
                return super.dispatchTouchEvent(ev);
            }
            View cureentView = getCurrentFocus();
            if (SystemUtils.getInstance().isShouldHideInput(cureentView, ev)) {
                if (iskeyBoardShow) {
                    //隐藏keyboard键盘
                    SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneActivity.this, et_code);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void OnExpNameItemClick(int position) {
        // Fills the tracking-number field with the tapped tip and puts the cursor at its end;
        // keyBoardHide looks up the company if the field still has focus when the keyboard closes.
        et_code.setText(mExpNmeTipsAdapter.get(position).toString());
        SystemUtils.getInstance().etCursorLast(et_code);
    }

    @OnCheckedChanged(R.id.sw_auto_open)
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic changes such as the setChecked in initUI, so only a
        // user toggle writes the preference; switching it on immediately tries an automatic
        // delivery.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            case R.id.sw_auto_open:
                SPUtil.getInstance().putBoolean("key_auto_open_delivery_box", isChecked);
                if (isChecked) {
                    autoOpenBox();
                }
                break;
        }
    }

    @Override
    public void onCleanClick(View v) {
        // Clearing the tracking number drops everything tied to that parcel: company, phone
        // fields, scanned phone, label and image file. Clearing the last four phone digits also
        // clears the first seven.
        switch (v.getId()) {
            case R.id.et_code:
                companyBean = null;
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                tv_customer_label.setVisibility(View.GONE);
                if (mScanImgFile != null && mScanImgFile.exists()) mScanImgFile.delete();
                Glide.with(CabDeliveryScanPhoneActivity.this)
                        .load(getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
                break;
            case R.id.et_phone_last:
                et_phone_front.setText("");
                break;
        }
    }


    /*** 键盘弹出来后隐藏底部栏
     * @param keyboardHeight
     */
    @Override
    public void keyBoardShow(int keyboardHeight) {
        // While the tracking-number field is being edited, the company tips replace the cell grid;
        // while a phone field is being edited, the grid stays and the tips are hidden.
        iskeyBoardShow = true;
        ryCategoryBox.setVisibility(et_code.hasFocus() ? View.GONE : View.VISIBLE);
        rv_exp_tips.setVisibility(et_code.hasFocus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void keyBoardHide() {
        // Hiding the keyboard restores the grid. If the tracking number was being edited, a valid
        // code triggers the company lookup, which covers numbers typed without pressing the search
        // key.
        iskeyBoardShow = false;
        ryCategoryBox.setVisibility(View.VISIBLE);
        rv_exp_tips.setVisibility(View.GONE);
        if (et_code.hasFocus()) {
            et_code.clearFocus();
            if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneActivity.this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        } else if (et_phone_front.hasFocus() || et_phone_last.hasFocus()) {
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
        }
    }

    @OnClick({R.id.common_back, R.id.bt_right, R.id.bt_define, R.id.tv_open_retrieve})
    @Override
    public void onClick(View v) {
        // Ignored when isNotFastClick reports a fast repeat. A fresh mBundle is made for every
        // click, and submitDeliveryInfo later reuses whatever mBundle holds when it must reopen
        // the company picker.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.common_back:
                mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
                break;
            case R.id.bt_define://投递
                // Delivery proceeds only when the presenter's validation passes; it then blocks
                // scan callbacks, snapshots the inputs and runs the DELIVERY_CHECK request.
                if (!mPresenter.isCanScanDelivery(cabinetBean, checkCell, companyBean, et_code, et_phone_front, et_phone_last)) {
                    return;
                }
                isDeliveryNow = true;
                checkDeliveryInfo();
                mPresenter.deliveryCheck(DELIVERY_CHECK, checkMap);
                break;
            case R.id.bt_right:
                // Switching to camera mode hands over temporaryInfo and finishes this screen, so
                // the cell choice and last order id carry across.
                mBundle.putParcelable("temporaryInfo", temporaryInfo);
                IntentUtil.getInstance().startActivity(this, CabDeliveryCameraActivity.class, mBundle);
                finish();
                break;

            case R.id.tv_open_retrieve://远程取出最近一次开柜订单
                // Asks the presenter to reopen the cell of the last successful order.
                mPresenter.remoteOpen(lastSuccOrderId);
                break;
        }
        super.onClick(v);
    }

    //重置初始状态
    private void reSetParam() {
        // Returns the screen to a blank parcel: clears flags, request maps, company, scanned
        // phone, inputs, label and the saved image, and shows the default company logo. The
        // cabinet, selected cell and last order id are kept.
        isDeliveryNow = false;
        checkMap = null;
        deveryMap = null;
        companyBean = null;
        lastScanPhone = null;
        et_code.setText("");
        et_phone_front.setText("");
        et_phone_last.setText("");
        tv_customer_label.setVisibility(View.GONE);
        if (mScanImgFile != null && mScanImgFile.exists()) mScanImgFile.delete();
        Glide.with(CabDeliveryScanPhoneActivity.this)
                .load(getDrawable(R.drawable.icon_company_default))
                .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
        tv_exp_name.setText(getString(R.string.define_company));
    }

    private void submitDeliveryInfo() {
        // A missing company aborts the submission, ends the delivery state and reopens the company
        // picker with request code 100 for the current tracking number.
        if (companyBean == null) {//数据丢失了
            isDeliveryNow = false;
            JlbApp.getApp().toast("快递公司数据丢失");
            mPresenter.hideLoading();
            //重新获取
            mBundle.putString("expCode", et_code.getRealText());
            IntentUtil.getInstance().startActivityResult(CabDeliveryScanPhoneActivity.this, CourierCompanySelectActivity.class, mBundle, 100);
            AlarmSoundUtil.getInstance().play(104);
            return;
        }
        String phone = et_phone_front.getRealText() + et_phone_last.getRealText();
        // deveryMap carries the recipient phone and company name separately from the multipart
        // form, which the presenter receives as built parts.
        deveryMap = new HashMap<>();
        deveryMap.put("userPhone", phone + "");//收件人手机号
        deveryMap.put("expressName", companyBean.name + "");//快递名称
        builder = RetrofitUtils.setCommonParams();
        //添加其他参数
        builder.addFormDataPart("stationId", String.valueOf(cabinetBean.stationId));//网点id
        builder.addFormDataPart("cabinetCode", cabinetCode);//柜子安装码
        builder.addFormDataPart("cellType", String.valueOf(checkCell.type));//格口类型
        builder.addFormDataPart("expressId", String.valueOf(companyBean.id));//快递类型id
        builder.addFormDataPart("expCode", et_code.getText().toString());//单号
        builder.addFormDataPart("consigneePhone", phone);//客户手机号
        builder.addFormDataPart("deliveryWay", "1");
        builder.addFormDataPart("deliveryTerminal", "1");
        // With a saved image, the form gets ocrId 0 and the JPEG under the field name image;
        // otherwise image is sent as an empty text field. Either way the builder is finalized as
        // multipart form data and split into parts.
        if (mScanImgFile != null && mScanImgFile.exists()) {//添加图片参数
            builder.addFormDataPart("ocrId", "0");
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), mScanImgFile);
            MultipartBody requestBody = builder.setType(MultipartBody.FORM)
                    .addFormDataPart("image", mScanImgFile.getName(), requestFile)
                    .build();
            parts = requestBody.parts();
        } else {
            MultipartBody requestBody = builder.setType(MultipartBody.FORM)
                    .addFormDataPart("image", "")
                    .build();
            parts = requestBody.parts();
        }
        mPresenter.submitScanCabDeliveryInfo(deveryMap, parts);
    }

    @Override
    public void onSuccess(int requestCode, String msg, Object value) {
        switch (requestCode) {
            case NORMAL_CHECK:
                int code = (int) value;
                // Only a NORMAL_CHECK result whose value equals DELIVERY_CHECK goes on to the
                // multipart submission; other values do nothing here.
                if (code == DELIVERY_CHECK) {//投递判断
                    mPresenter.showloading();
                    submitDeliveryInfo();//提交信息
                }
                break;
            case DELIVERY_CHECK:
                expressPhoneInfoBean = (ExpressPhoneInfoBean) value;
                // A hosted phone of exactly 11 characters is applied by MyHandler one second
                // later; anything else ends the pending hosted lookup, so later scans fill the
                // fields again.
                if (expressPhoneInfoBean.consigneePhone.length() == 11)
                    mHandler.sendEmptyMessageDelayed(GET_PULL_USER_PHONE, 1000);
                else isPullAgentPhone = false;
                break;
            case 10://柜子信息
                // A refreshed cabinet replaces the cached one in temporaryInfo. A null cabinet
                // hides the cell grid, and a cabinet with no idle cells only warns. The selected
                // cell is then rebound to the new list before the grid is refreshed.
                cabinetBean = (CabinetInfoBean) value;
                temporaryInfo.cabinetBean = cabinetBean;
                if (cabinetBean == null) {
                    JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
                    AlarmSoundUtil.getInstance().play(104);
                    ryCategoryBox.setVisibility(View.GONE);
                    return;
                }
                if (!CollectUtils.hasIdleCell(cabinetBean.idleCellList)) {
                    JlbApp.getApp().toast(getString(R.string.cabinet_cell_empty));
                    AlarmSoundUtil.getInstance().play(104);
                }
                refreshCheckCellInfo();
                cabCategoryAdapter.setNewData(cabinetBean.idleCellList);
                break;
            case 4://初始化订单
                deliveryOrderInfo = (DeliveryOrderInfo) value;
                if (deliveryOrderInfo == null) {
                    isDeliveryNow = false;//投递结束
                    mPresenter.hideLoading();
                    JlbApp.mApp.toast(getString(R.string.open_cab_failed));
                    AlarmSoundUtil.getInstance().play(102);
                    return;
                }
                // Polling window in milliseconds: a cellExpire of 0 gives 6000; otherwise it is
                // cellExpire seconds plus one extra second, for example 30 gives 31000.
                long count = deliveryOrderInfo.cellExpire == 0 ? 6000 : (deliveryOrderInfo.cellExpire) * 1000 + 1000;
                getCountDownClock(count).startTime();
                break;
            case 5://开门结果
                cellInfoBean = (CellInfoBean) value;
                // Success needs both cellCode and cellDesc. The parcel details are copied onto the
                // result for the dialog and the countdown is cancelled; an incomplete result is
                // ignored, so the clock keeps polling until it runs out.
                if (cellInfoBean != null && !TextUtils.isEmpty(cellInfoBean.cellCode) && !TextUtils.isEmpty(cellInfoBean.cellDesc)) {//投递成功
                    mPresenter.hideLoading();
                    cellInfoBean.expCode = et_code.getText().toString();
                    cellInfoBean.phone = et_phone_front.getRealText() + et_phone_last.getRealText();
                    cellInfoBean.preDeliId = deliveryOrderInfo.preDeliId;
                    cellInfoBean.expName = companyBean.name;
                    mPresenter.showDeliveryDialog(cellInfoBean);
                    timeCancel();
                }
                break;
            case 11://远程取出开柜成功
                // After a remote reopen the retrieve option is used up: the stored order id is
                // cleared here and in temporaryInfo, and the cabinet data is reloaded.
                JlbApp.mApp.toast(getString(R.string.open_cab_success));
                AlarmSoundUtil.getInstance().play(101);
                lastSuccOrderId = "";
                temporaryInfo.lastSuccOrderId = "";
                tv_open_retrieve.setVisibility(View.GONE);
                mPresenter.getCabinetInfo(cabinetCode);//更新柜子信息
                break;
            case 8://客户标签
                UserLabelBean userLabelBean = (UserLabelBean) value;
                tv_customer_label.setVisibility(View.VISIBLE);
                tv_customer_label.setText(userLabelBean.content + "");
                // Label types 1, 2 and 3 pick the color_ffb31d, green and red colour resources;
                // any other type keeps the current text colour.
                switch (userLabelBean.type) {
                    case 1:
                        tv_customer_label.setTextColor(getResources().getColor(R.color.color_ffb31d));
                        break;
                    case 2:
                        tv_customer_label.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3:
                        tv_customer_label.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
                // Once the label is shown, a complete set of inputs triggers automatic delivery
                // through autoOpenBox.
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                autoOpenBox();
                break;
            case 6:
                DeliveryOrderInfo lastDeliverySuc = (DeliveryOrderInfo) value;
                // A returned order becomes the remote-retrieve target. The screen is then reset
                // for the next parcel, and the cabinet is reloaded so the cell counts update.
                if (lastDeliverySuc != null) {
                    lastSuccOrderId = String.valueOf(lastDeliverySuc.id);
                    temporaryInfo.lastSuccOrderId = String.valueOf(lastDeliverySuc.id);
                    tv_open_retrieve.setVisibility(View.VISIBLE);
                }
                mPresenter.hideLoading();
                reSetParam();
                mPresenter.getCabinetInfo(cabinetCode);//更新柜子信息
                break;
            case 3://获取快递公司请求成功
                // A resolved company resets the phone inputs and starts the hosted phone lookup;
                // isPullAgentPhone stays true until a DELIVERY_CHECK result, a DELIVERY_CHECK
                // failure or MyHandler clears it.
                companyBean = (CourierCompanyBean) value;
                Glide.with(CabDeliveryScanPhoneActivity.this).load(!TextUtils.isEmpty(companyBean.logo) ? companyBean.logo : getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? companyBean.name : getString(R.string.define_company));
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                isPullAgentPhone = true;
                mPresenter.getUserPhone(et_code.getText().toString(), companyBean.id);
                break;
            case 7://用户取物成功 弹窗
                isDeliveryNow = false;
                mPresenter.hideLoading();
                // A true value resets the whole parcel; false clears only the recipient phone and
                // label, keeping the tracking number and company.
                boolean isShowInputPwd = (boolean) value;
                if (isShowInputPwd) {//显示
                    reSetParam();
                } else {//隐藏
                    lastScanPhone = null;
                    et_phone_front.setText("");
                    et_phone_last.setText("");
                    tv_customer_label.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // Every failure ends the delivery state and hides loading; a DELIVERY_CHECK failure also
        // cancels the countdown.
        if (requestCode == DELIVERY_CHECK) {
            timeCancel();
        }
        mBundle = new Bundle();
        isDeliveryNow = false;
        mPresenter.hideLoading();
        switch (requestCode) {
            case 2://请求快递公司请求失败
                AlarmSoundUtil.getInstance().play(104);
                // When the error text is itself a valid express code, it is passed to the company
                // picker with request code 100 so the company can be chosen manually.
                if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneActivity.this, errorMsg)) {//识别为快递公司
                    mBundle.putString("expCode", errorMsg);
                    IntentUtil.getInstance().startActivityResult(CabDeliveryScanPhoneActivity.this, CourierCompanySelectActivity.class, mBundle, 100);
                }
                break;
            case DELIVERY_CHECK://清空托管手机号状态
                // Drops the hosted phone state so scanned phones fill the fields again.
                isPullAgentPhone = false;
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                break;
            case 8://获取卡券失败的情况 就是网络失败的情况
                // Even without a label, the keyboard closes and automatic delivery is still
                // attempted.
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                autoOpenBox();
                break;
            case 7://用户没取物成功
            case 9://用户没取取物失败，
                // Both codes discard the whole parcel through reSetParam.
                reSetParam();
                break;
        }
    }

    private void refreshCheckCellInfo() {
        // Rebinds checkCell to the entry of the same type in the refreshed list, so its count is
        // current. With no match or no selection, checkCell is left unchanged; the result is then
        // stored back in temporaryInfo.
        for (CabinetInfoBean.IdleCellInfoBean bean : cabinetBean.idleCellList) {
            if (checkCell != null && checkCell.type == bean.type) {
                checkCell = bean;
                break;
            }
        }
        temporaryInfo.checkCell = checkCell;
    }

    @Override
    public void continueDelivery(int btId) {
        // Called by the presenter with a button id that is not used here; it shows loading and
        // submits directly, without another deliveryCheck.
        mPresenter.showloading();
        submitDeliveryInfo();//提交信息
    }

    @Override
    public void cleanData() {
        reSetParam();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation through the presenter's dialog instead of closing, the
        // same as the title's back button.
        mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_scan_phone;
    }

    /**
     * Handles only GET_PULL_USER_PHONE. It fills the two phone fields from getPhoneNum, merging
     * the hosted number with lastScanPhone, clears isPullAgentPhone and requests the customer
     * config. Focus is cleared first so the text watcher does not also fire, and any exception
     * from substring is caught and printed.
     */
    private class MyHandler extends Handler {
        private WeakReference<CabDeliveryScanPhoneActivity> mActivity = null;

        public MyHandler(CabDeliveryScanPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing runs once the activity behind the weak reference has been collected.
            CabDeliveryScanPhoneActivity activity = mActivity.get();
            if (activity == null) return;
            switch (msg.what) {
                case GET_PULL_USER_PHONE:
                    try {
                        et_phone_front.clearFocus();
                        et_phone_last.clearFocus();
                        et_phone_front.setText(getPhoneNum(lastScanPhone, expressPhoneInfoBean.consigneePhone).substring(0, 7));
                        et_phone_last.setText(getPhoneNum(lastScanPhone, expressPhoneInfoBean.consigneePhone).substring(7, 11));
                        isPullAgentPhone = false;
                        getUserConfigInfo(getPhoneNum(lastScanPhone, expressPhoneInfoBean.consigneePhone), "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    private void timeCancel() {
        // Stops the clock but keeps the reference; releaseTime also drops it.
        if (time != null)
            time.cancel();
    }

    private void releaseTime() {
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter's dialogs and view binding, stops the countdown and deletes the
        // saved parcel image before the base class finishes destruction.
        if (mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        releaseTime();
        if (mScanImgFile != null && mScanImgFile.exists()) mScanImgFile.delete();
        super.onDestroy();
    }

}
