/*
 * Runs one cabinet delivery in scan mode. The courier enters or scans a tracking number, the
 * presenter resolves the courier company, and a recipient phone is entered by hand, read by OCR,
 * or matched from a list the presenter fetches. These are split into a 7-digit field and a 4-digit
 * field. The presenter then checks the delivery, places the order and opens a cell, and this
 * screen polls for the opened cell until a countdown ends. Results come back through onSuccess and
 * onFailure, keyed by presenter callback codes, and each one starts the next request. The flags
 * isDeliveryNow and isPullAgentPhone, along with lastScanPhone, companyBean and checkCell, decide
 * which scans are accepted, and reSetParam clears them after each finished or failed delivery.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.camera_delivery.CabDeliveryCameraActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.MorePhoneNumberMatchHelper;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.BorderLabelTextView;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;
import cn.drasavia.pro.postcourier.view.CustomSmoothScroller;
import cn.drasavia.pro.postcourier.view.RecyclerViewScrollListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.CircleLightShape;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Implements the presenter's view contract plus keyboard, editor, clear-button and tip-click
 * listeners. This lets one object receive both UI events and server results.
 */
public class CabDeliveryScanPhoneActivity extends BaseOcrAndBarCodeActivity implements ExpNameTipsAdapter.OnExpNameItemClickListener, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, TextView.OnEditorActionListener, CabDeliveryContract.View, TextWatcher, CommonEditText.onCleanClickListener {

    @BindView(R.id.common_title)
    TextView commonTitle;//标题
    @BindView(R.id.tv_user_phone_show)
    TextView tv_user_phone_show;//用户手机号显示
    @BindView(R.id.ry_category_box)
    RecyclerView ryCategoryBox;//仓格列表

    @BindView(R.id.iv_float_button)
    CommonFloatButton iv_float_button;//悬浮按钮
    @BindView(R.id.et_phone_front)
    CommonEditText et_phone_front;//用户手机号 前7位
    @BindView(R.id.et_phone_last)
    CommonEditText et_phone_last;//用户手机号 后4位
    @BindView(R.id.et_code)
    CommonEditText et_code;//扫描单号
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;//打开上一格口
    @BindView(R.id.bt_right)
    CommonButton bt_right;//拍照模式
    @BindView(R.id.iv_exp_logo)
    ImageView iv_exp_logo;//快递公司头像
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;//快递公司名字
    @BindView(R.id.ll_auto_open_box)
    LinearLayout ll_auto_open_box;//自动开仓
    @BindView(R.id.sw_auto_open)
    Switch sw_auto_open;//自动开仓
    @BindView(R.id.rv_exp_tips)
    RecyclerView rv_exp_tips;//快递单号提示
    @BindView(R.id.ll_exp_name)
    LinearLayout ll_exp_name;//快递单号提示布局
    @BindView(R.id.linear_scan_view)
    LinearLayout linear_scan_view;//正常显示布局
    @BindView(R.id.tv_customer_label)
    BorderLabelTextView tv_customer_label;//用户标签
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;//流水列表滚动view

    /**
     * Comes from the intent and is passed on unchanged to the camera-mode screen. It carries the
     * cabinet, the selected cell type and position, and the last successful order id, and every
     * change to those three is also written back here.
     */
    private DeliveryTemporaryInfo temporaryInfo;

    private CabDeliveryPresenter mPresenter;
    private CourierCompanyBean companyBean;
    private CabinetInfoBean cabinetBean;
    private CabinetInfoBean.IdleCellInfoBean checkCell;
    private CellInfoBean cellInfoBean;
    private DeliveryOrderInfo deliveryOrderInfo;
    /**
     * lastSuccOrderId is the order reopened by the "open last cell" button. An empty value hides
     * that button.
     */
    private String cabinetCode, lastSuccOrderId;
    /**
     * Holds the countdown that polls for the open-cell result. getCountDownClock replaces it,
     * timeCancel stops it but keeps the reference, and releaseTime stops it and drops the
     * reference.
     */
    private CountDownClock time;
    /**
     * Message code sent to mHandler after a non-empty phone list arrives. It triggers matching
     * against the last scanned phone.
     */
    private final int GET_PULL_USER_PHONE = 1;
    /**
     * Rebuilt on every click and every failure. submitDeliveryInfo and the unmatched-company case
     * add expCode to it before opening the company picker.
     */
    private Bundle mBundle = null;
    private File mScanImgFile = null;//扫描的图片
    private ExpNameTipsAdapter mExpNmeTipsAdapter;
    /**
     * Tracked from the keyboard callbacks so dispatchTouchEvent only consumes a touch when there
     * is a keyboard to close.
     */
    private boolean iskeyBoardShow = false;
    /**
     * While true, an OCR-read phone is still stored in lastScanPhone but is not written into the
     * phone fields. This lets the fetched phone list be matched first.
     */
    boolean isPullAgentPhone = false;
    /**
     * Set when a delivery check with flag 2 starts. While it is true, barcode and OCR results are
     * ignored, so a new scan cannot change the parcel being delivered.
     */
    boolean isDeliveryNow = false;//正在投递柜
    /**
     * Replaced by the cabinet's noPhoneDelivery value in initData and by each confirmed order's
     * value. It is passed to the presenter's pre-delivery validation.
     */
    int isCanNoPhoneDelivery = 2;//是否允许无手机号投递柜

    private boolean isFirstCountDown = true;//是否第一次进入

    private String consigneePhone = "";


    /**
     * Rebuilt by checkDeliveryInfo just before each deliveryCheck call, so it reflects the fields
     * at that moment.
     */
    private Map<String, String> checkMap;//投递检测参数
    private Map<String, String> deveryMap;//投递下单参数

    private HighLight mHightLight;
    /**
     * Set only by the phone-list match. addPhoneSourceParams uses its type as the phone source,
     * but only while its number still equals the number being delivered.
     */
    private ExpressPhoneInfoBean expressPhoneInfoBean = null;//选中的手机号对象

    /**
     * expressPhoneList is the list the presenter returns for the current tracking number and
     * company. The handler reads it one second after it arrives.
     */
    private List<ExpressPhoneInfoBean> expressPhoneList = null;//快递公司获取的手机号列表
    private List<ExpressPhoneInfoBean> matchResult = null;//匹配的手机号集合

    private CustomSmoothScroller smoothScroller = null;
    /**
     * Records the cell list's horizontal scroll distance. The camera-mode button hands this
     * distance on to the next screen.
     */
    RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_scan_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();

        commonTitle.setText(getTitle());
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
        tv_common_right.setText("打开上一格口");
        bt_right.setText("拍照模式");
        bt_right.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(getString(R.string.please_scan_phone));
        // Colors characters at index 2 to 4 of the scan prompt red and makes them bold italic. The
        // end index 5 is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体颜色
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        auto_scanner_view.setTextTips(spannableString);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exp_tips.setLayoutManager(manager);
        mExpNmeTipsAdapter = new ExpNameTipsAdapter(this);
        rv_exp_tips.setAdapter(mExpNmeTipsAdapter);
        mExpNmeTipsAdapter.setOnExpNameItemClickListener(this);
        et_code.setOnCleanClickListener(this);
        et_phone_last.setOnCleanClickListener(this);
        SoftKeyBoardUtil.getInstance().setListener(this, this);

        ryCategoryBox.setVisibility(View.VISIBLE);
        ll_auto_open_box.setVisibility(View.VISIBLE);
        // The auto-open switch shows a stored preference, and the same key is read again in
        // autoOpenBox. The camera-mode button is visible only when the is_open_camera preference
        // is true.
        sw_auto_open.setChecked(SPUtil.getInstance().getBoolean("key_auto_open_delivery_box"));
        bt_right.setVisibility(SPUtil.getInstance().getBoolean("is_open_camera", false) ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        mHightLight = new HighLight(this);
        mPresenter = new CabDeliveryPresenter(this, bt_right);
        mPresenter.attachView(this);
        temporaryInfo = getIntent().getParcelableExtra("temporaryInfo");
        // Without cabinet data there are no cells to choose and no station id for requests, so the
        // screen closes right away.
        if (temporaryInfo == null || temporaryInfo.cabinetBean == null) {
            JlbApp.getApp().toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        cabinetBean = temporaryInfo.cabinetBean;
        cabinetCode = temporaryInfo.cabinetCode;
        checkCell = temporaryInfo.checkCell;
        lastSuccOrderId = temporaryInfo.lastSuccOrderId;
        // The "open last cell" button shows only when an earlier order id was carried over.
        isCanNoPhoneDelivery = temporaryInfo.cabinetBean.noPhoneDelivery;
        tv_common_right.setVisibility(TextUtils.isEmpty(temporaryInfo.lastSuccOrderId) ? View.GONE : View.VISIBLE);
        // The adapter lists the cabinet's idle cell types and preselects the position carried in
        // temporaryInfo.
        cabCategoryAdapter = new CabCategoryAdapter(cabinetBean.idleCellList, temporaryInfo.selectPosition);

        LinearLayoutManager cabmanager = new LinearLayoutManager(this);
        cabmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryCategoryBox.setLayoutManager(cabmanager);
        ryCategoryBox.setAdapter(cabCategoryAdapter);
        ryCategoryBox.addOnScrollListener(scrollListener);

        smoothScroller = new CustomSmoothScroller(this);
        // Scrolls the cell list to the value passed in as "scrollDistance", with 0 as the default.
        smoothScroller.setTargetPosition(getIntent().getIntExtra("scrollDistance", 0));
        ryCategoryBox.getLayoutManager().startSmoothScroll(smoothScroller);

        // Choosing a cell type stores it both here and in temporaryInfo. It then tries an
        // automatic delivery in case the phone and company are already complete.
        cabCategoryAdapter.setCabCheckListener((selectPosition, checkCell) -> {
            temporaryInfo.checkCell = checkCell;
            temporaryInfo.selectPosition = selectPosition;
            this.checkCell = checkCell;
            autoOpenBox();
        });

        mExpNmeTipsAdapter.setData(mPresenter.getExpNameTips());
        // The first time, the highlight guide is shown and the initial check is postponed until
        // the guide's done button. After that, a check with flag 1 runs at once, and onSuccess
        // never submits an order for that flag.
        if (SPUtil.getInstance().getBoolean("key_show_delivery_tips", true)) {
            showKnownTipView();
        } else {
            checkDeliveryInfo();
            mPresenter.deliveryCheck(1, checkMap);
        }
    }

    /**
     * Highlights first the cell list and then the auto-open switch once layout is done.
     * autoRemove(false) keeps the overlay until onKonwnDoneClick removes it, and enableNext lets
     * onKnownNextClick step between the two.
     */
    public void showKnownTipView() {
        mHightLight.autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(() -> {
                    mHightLight.addHighLight(R.id.ry_category_box, R.layout.hight_light_info3, new OnTopPosCallback(10), new RectLightShape());
                    mHightLight.addHighLight(R.id.sw_auto_open, R.layout.hight_light_info2, new OnTopPosCallback(30), new CircleLightShape());
                    mHightLight.show();
                });
    }

    /**
     * 下一个
     */
    public void onKnownNextClick(View view) {
        mHightLight.next();
    }

    /**
     * 知道了
     */
    public void onKonwnDoneClick(View view) {
        // Turns off the guide for later visits, then runs the initial check that initData skipped.
        mHightLight.remove();
        SPUtil.getInstance().putBoolean("key_show_delivery_tips", false);
        checkDeliveryInfo();
        mPresenter.deliveryCheck(1, checkMap);
    }

    /**
     * Any earlier clock is stopped first, so only one poll loop runs. Every 500 ms tick asks the
     * server for the open-cell result.
     */
    private CountDownClock getCountDownClock(long maxTime) {
        releaseTime();
        time = new CountDownClock(this, maxTime, 500) {
            @Override
            protected void onProgress(long time, long time2) {
                fetchOpenCabResult();
                // Integer division makes this true for progress values 5000 to 5499. With a 500 ms
                // interval, that is one tick.
                if ((time / 500) == 10)
                    AlarmSoundUtil.getInstance().play(115);
            }

            @Override
            protected void onComplete() {
                // Reached when the countdown runs out. If no complete cell result came in by then,
                // checkOpenCabResult treats the open as failed.
                mPresenter.hideLoading(false);
                checkOpenCabResult();
            }
        };
        return time;
    }

    private void checkOpenCabResult() {
        // A cell code and description received from OCR polling mean the cell opened, so the
        // timeout does nothing.
        if (cellInfoBean != null && (!TextUtils.isEmpty(cellInfoBean.cellCode)) && (!TextUtils.isEmpty(cellInfoBean.cellDesc))) {
            return;
        }
        isDeliveryNow = false;
        // Cancels the pre-delivery order on the server with the presenter's false flag. In
        // CANCEL_DELIVERY, that flag clears only the phone.
        if (deliveryOrderInfo != null)
            mPresenter.cancelDelivery(String.valueOf(deliveryOrderInfo.preDeliId), 0, false);
        AlarmSoundUtil.getInstance().play(112);
        JlbApp.getApp().toast(getString(R.string.open_cab_failed));
    }

    /**
     * Identifies the pending open by cabinet, company id and tracking number. An unknown company
     * is sent as an empty id.
     */
    private void fetchOpenCabResult() {
        Map<String, String> map = new HashMap<>();
        map.put("cabinetCode", cabinetCode);
        map.put("expressId", companyBean != null ? companyBean.id + "" : "");
        map.put("expCode", et_code.getText().toString());
        mPresenter.getOpenCabResult(map);
    }

    /**
     * Starts a delivery without a tap only when four things hold: auto-open is stored as on, a
     * cell type with a positive count is selected, the company is known, and both phone parts are
     * full. For example, front "1381234" and last "5678" qualify, while a 3-digit last part does
     * not.
     */
    private void autoOpenBox() {
        //1.勾选自动开仓
        if (SPUtil.getInstance().getBoolean("key_auto_open_delivery_box") && checkCell != null && checkCell.count > 0 && companyBean != null && et_phone_front.getRealText().length() == 7 && et_phone_last.getRealText().length() == 4) {
            // Goes through onClick, so it gets the same debounce and validation as a manual tap.
            iv_float_button.performClick();
        }
    }

    private void checkDeliveryInfo() {
        // Joins the two phone parts. If both are empty the parameter is sent as an empty string,
        // which the no-phone-delivery setting can allow.
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetCode);
        checkMap.put("cellType", checkCell != null ? String.valueOf(checkCell.type) : "");
        checkMap.put("expressId", companyBean != null ? companyBean.id + "" : "");
        checkMap.put("expCode", !TextUtils.isEmpty(et_code.getText().toString()) ? et_code.getText().toString() : "");
        checkMap.put("consigneePhone", TextUtils.isEmpty(consigneePhone) ? "" : consigneePhone + "");
        checkMap.put("expressName", companyBean != null ? companyBean.name + "" : "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @OnTextChanged(value = {R.id.et_phone_front, R.id.et_phone_last}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the focused field drives this. Programmatic setText calls clear focus first, so
        // filling fields from OCR or matching does not move focus or repeat the user-config
        // request.
        if (et_phone_front.hasFocus()) {
            tv_user_phone_show.setText(charSequence.toString() + et_phone_last.getRealText());
            // When the front reaches 7 digits and the last part already has 4, the full number is
            // looked up. Otherwise focus moves to the last part. The second branch mirrors this
            // and sends the user back to the front part.
            if (et_phone_front.getRealText().length() == 7) {
                if (et_phone_last.getRealText().length() == 4)
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                else {
                    et_phone_last.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_last);
                }
            }
        } else if (et_phone_last.hasFocus()) {
            tv_user_phone_show.setText(et_phone_front.getRealText() + charSequence.toString());
            if (et_phone_last.getRealText().length() == 4) {
                if (et_phone_front.getRealText().length() == 7)
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                else {
                    et_phone_front.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_front);
                }
            }
        }
    }

    /**
     * 获取用户配置信息
     */
    private void getUserConfigInfo(String mobile, String cellCode, String scePayNo) {
        // Asks the presenter for the recipient's label. Both prefix and suffix are always sent
        // empty from this screen, and the reply arrives as GET_USER_CONFIG.
        Map<String, String> params = new HashMap<>();
        params.put("stationId", cabinetBean.stationId + "");
        params.put("cabinetCode", cabinetCode);
        params.put("phone", mobile);
        params.put("prefix", cellCode);
        params.put("suffix", scePayNo);
        mPresenter.getUserConfig(params);
    }

    @Override
    public void onRunModelSuccessed(String lastScanPhone) {
        super.onRunModelSuccessed(lastScanPhone);
        // Ignores an OCR phone during the guide, during a delivery, when it is not exactly 11
        // characters, when it repeats the last read, or when both fields are already full.
        if (mHightLight.isShowing() || isDeliveryNow || TextUtils.isEmpty(lastScanPhone) || lastScanPhone.length() != 11 || TextUtils.equals(this.lastScanPhone, lastScanPhone) || (et_phone_front.getRealText().length() == 7 && et_phone_last.getRealText().length() == 4))
            return;
        // Recorded before the pulling check, so a phone read while the list request is pending is
        // the one the handler matches.
        this.lastScanPhone = lastScanPhone;
        tv_customer_label.setVisibility(View.GONE);
        try {
            if (isPullAgentPhone)
                return;
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
            // Splits an 11-digit read as 7 and 4, for example "13812345678" becomes "1381234" and
            // "5678".
            et_phone_front.setText(lastScanPhone.substring(0, 7));
            et_phone_last.setText(lastScanPhone.substring(7, 11));
            getUserConfigInfo(lastScanPhone, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the non-empty argument if one of them is empty. Otherwise it compares characters 7
     * to 10, which requires both to have at least 11 characters. "13800001234" and "13900001234"
     * both end in "1234", so the first is returned.
     */
    private String getPhoneNum(String value1, String value2) {
        if (TextUtils.isEmpty(value1)) {
            return value2;
        }

        if (TextUtils.isEmpty(value2)) {
            return value1;
        }

        if (TextUtils.equals(value1.substring(7, 11), value2.substring(7, 11))) {
            return value1;
        } else {
            return value2;
        }
    }


    @Override
    protected String getEtBarCode() {
        return et_code.getText().toString().trim();
    }

    @Override
    public void onReadBarcode(String barCode) {
        super.onReadBarcode(barCode);
        // Ignores barcodes during the guide or a delivery, the cabinet's own code, and anything
        // the app does not accept as a tracking number.
        if (mHightLight.isShowing() || isDeliveryNow || TextUtils.isEmpty(barCode) || TextUtils.equals(barCode, cabinetCode) || !StringUtils.getInstance().isExpCode(this, barCode))
            return;
        et_code.setText(barCode + "");
        et_code.clearFocus();
        // Only one scan image is kept. The previous parcel's file is deleted before the new one is
        // named.
        if (mScanImgFile != null && mScanImgFile.exists())
            mScanImgFile.delete();
        // Names the copy from the first 3 and last 4 characters of the code, so "YT1234567890"
        // becomes "YT1-7890.jpeg" in the app root directory.
        mScanImgFile = new File(Constants.APP_ROOT_DIR, barCode.substring(0, 3) + "-" + barCode.substring(barCode.length() - 4) + ".jpeg");
        //转移到指定目录下面
        FileUtil.copyfile(mSouceImgFile, mScanImgFile);

        SystemUtils.getInstance().etCursorLast(et_code);
        AlarmSoundUtil.getInstance().play(103);
        // The company lookup answers with GET_EXPRESS, or with UN_MATCH_EXPRESS carrying the code,
        // which opens the picker.
        mPresenter.getCourierCompanyInfo(barCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the company picker, opened from the unmatched-company failure and
        // from submitDeliveryInfo.
        if (requestCode != 100)
            return;
        if (resultCode == RESULT_OK) {
            companyBean = data.getParcelableExtra("companyBean");
            // Shows the chosen company's logo, falling back to the default drawable, at 200×200.
            Glide.with(this).load(!TextUtils.isEmpty(companyBean.logo) ? companyBean.logo : getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
            tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? companyBean.name + "" : getString(R.string.define_company));
            // The scan image is uploaded only now that the company id is known. A zero id is sent
            // as 0.
            if (mScanImgFile != null && mScanImgFile.exists())
                mPresenter.upLoadImg(et_code.getText().toString(), (companyBean != null && companyBean.id != 0) ? companyBean.id : 0, cabinetBean.stationId, mScanImgFile);
            // Set before the phone list request. While it is true, scanned phone numbers are
            // recorded but not written into the fields. It is cleared by case 102 with an empty
            // list, by onFailure 102, by a failed match, by reSetParam, or by handleMatchResult.
            isPullAgentPhone = true;
            getMatchUserPhoneNumber();
        } else {
            et_code.setText("");
            companyBean = null;
            Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
            tv_exp_name.setText(getString(R.string.define_company));
        }
        // In both outcomes the old phone and label belong to the previous parcel and are cleared.
        // The matching request sent above fills the fields later.
        tv_customer_label.setVisibility(View.GONE);
        et_phone_front.setText("");
        et_phone_last.setText("");
        lastScanPhone = "";
    }


    private void getMatchUserPhoneNumber() {
        // Drops any earlier match so that phoneSource cannot carry over from another parcel. The
        // reply arrives as GET_USER_PHONE_RESULT.
        expressPhoneInfoBean = null;
        mPresenter.getUserPhone(cabinetBean.stationId, cabinetBean.cabId, et_code.getText().toString(), companyBean.id);
    }


    @OnEditorAction(value = {R.id.et_code})
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        //搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
            if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture can close the keyboard. Touches on the tip list pass
        // through so a tip can be picked while typing.
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return super.dispatchTouchEvent(event);
        if (SystemUtils.getInstance().touchEventInView(rv_exp_tips, event.getX(), event.getY()))
            return super.dispatchTouchEvent(event);
        View view = getCurrentFocus();
        // Consuming the touch means a tap outside the field only closes the keyboard and does not
        // also reach the view underneath.
        if (SystemUtils.getInstance().isShouldHideInput(view, event) && iskeyBoardShow) {
            SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void OnExpNameItemClick(int position) {
        et_code.setText(mExpNmeTipsAdapter.get(position) + "");
        SystemUtils.getInstance().etCursorLast(et_code);
    }

    @OnCheckedChanged(value = {R.id.sw_auto_open})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to a touch by the user. The setChecked call in initUI and other programmatic
        // changes do not overwrite the stored preference.
        if (!buttonView.isPressed())
            return;
        if (buttonView.getId() == R.id.sw_auto_open) {
            SPUtil.getInstance().putBoolean("key_auto_open_delivery_box", isChecked);
            if (isChecked)
                autoOpenBox();
        }
    }

    @Override
    public void onCleanClick(View view) {
        // Clearing the tracking number also discards its company, phone, label and scan image.
        // Clearing the last phone part also clears the front part, so a half number is not left.
        switch (view.getId()) {
            case R.id.et_code:
                companyBean = null;
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                tv_customer_label.setVisibility(View.GONE);
                if (mScanImgFile != null && mScanImgFile.exists())
                    mScanImgFile.delete();
                Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
                break;
            case R.id.et_phone_last:
                et_phone_front.setText("");
                break;
        }
    }

    @Override
    public void keyBoardShow(int keyboardHeight) {
        // On the device type this check detects, the camera view is hidden while the keyboard is
        // up and shown again when it closes.
        if (SystemUtils.getInstance().isIwristPhone()) {
            view_common_camera.setVisibility(View.GONE);
        }

        iskeyBoardShow = true;
        // While the tracking field is focused, the tip list replaces the cell list. The joined
        // phone preview shows only while a phone field is focused.
        ryCategoryBox.setVisibility(et_code.hasFocus() ? View.GONE : View.VISIBLE);
        rv_exp_tips.setVisibility(et_code.hasFocus() ? View.VISIBLE : View.GONE);
        tv_user_phone_show.setVisibility(et_phone_front.hasFocus() || et_phone_last.hasFocus() ? View.VISIBLE : View.GONE);
        tv_user_phone_show.setText(et_phone_front.getRealText() + et_phone_last.getRealText());
    }


    @Override
    public void keyBoardHide() {
        if (SystemUtils.getInstance().isIwristPhone()) {
            view_common_camera.setVisibility(View.VISIBLE);
        }

        iskeyBoardShow = false;
        ryCategoryBox.setVisibility(View.VISIBLE);
        rv_exp_tips.setVisibility(View.GONE);
        tv_user_phone_show.setVisibility(View.GONE);
        // Closing the keyboard on the tracking field counts as finishing the entry, so a valid
        // code triggers the company lookup.
        if (et_code.hasFocus()) {
            et_code.clearFocus();
            if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        } else if (et_phone_front.hasFocus() || et_phone_last.hasFocus()) {
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
        }
    }

    /**
     * 重置投递参数和界面
     */
    private void reSetParam() {
        // Returns the screen to an empty parcel after a confirmed, failed or cancelled delivery.
        // The cabinet, selected cell and last order id are kept so the next parcel can follow
        // directly.
        isDeliveryNow = false;
        cellInfoBean = null;
        checkMap = null;
        deveryMap = null;
        companyBean = null;
        lastScanPhone = null;
        expressPhoneInfoBean = null;
        isPullAgentPhone = false;
        et_code.setText("");
        et_phone_front.setText("");
        et_phone_last.setText("");
        tv_customer_label.setVisibility(View.GONE);
        if (mScanImgFile != null && mScanImgFile.exists())
            mScanImgFile.delete();
        Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
        tv_exp_name.setText(getString(R.string.define_company));
        if (SystemUtils.getInstance().isIwristPhone())
            view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera));
    }


    @OnClick(value = {R.id.iv_float_button, R.id.tv_common_right, R.id.common_back, R.id.bt_right,})
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, which also keeps autoOpenBox's performClick from starting
        // two checks.
        if (!SystemUtils.getInstance().isNotFastClick())
            return;
        mBundle = new Bundle();
        switch (v.getId()) {
            // Camera mode gets the shared delivery state and the current list scroll, and this
            // screen closes.
            case R.id.bt_right:
                mBundle.putParcelable("temporaryInfo", temporaryInfo);
                mBundle.putInt("scrollDistance", scrollListener.getXDistance());
                IntentUtil.getInstance().startActivity(this, CabDeliveryCameraActivity.class, mBundle);
                finish();
                break;
            case R.id.iv_float_button://投递
                // The presenter validates cabinet, cell, company, code and phone parts, using the
                // no-phone setting. If it fails, nothing is sent.
                if (!mPresenter.isCanScanDelivery(cabinetBean, checkCell, companyBean, et_code, et_phone_front, et_phone_last, isCanNoPhoneDelivery))
                    return;
                isDeliveryNow = true;
                checkDeliveryInfo();
                // Flag 2 marks a real delivery check. Its success returns 2 in case 0 of
                // onSuccess, which submits the order.
                mPresenter.deliveryCheck(2, checkMap);
                break;
            case R.id.tv_common_right://打开上一格口
                // Reopens the cell of the last confirmed order. Success arrives as REMOTE_OPEN.
                mPresenter.remoteOpen(lastSuccOrderId);
                break;
            case R.id.common_back:
                mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
                break;
        }
        super.onClick(v);
    }

    private void submitDeliveryInfo() {
        // The company can be cleared between the check and the submit. In that case the delivery
        // stops and the picker opens with the current code instead.
        if (companyBean == null) {
            isDeliveryNow = false;//投递柜中true:表示正在投递中
            JlbApp.getApp().toast("快递公司数据丢失");
            mPresenter.hideLoading(false);
            mBundle.putString("expCode", et_code.getRealText());
            IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
            AlarmSoundUtil.getInstance().play(104);
            return;
        }
        // Phone, cell type, company and code are read again at submit time, not taken from
        // checkMap.
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        deveryMap = new HashMap<>();
        deveryMap.put("expressName", companyBean.name + "");
        deveryMap.put("consigneePhone", consigneePhone + "");
        deveryMap.put("stationId", cabinetBean.stationId + "");
        deveryMap.put("cabinetCode", cabinetCode);
        deveryMap.put("cellType", String.valueOf(checkCell.type));
        deveryMap.put("expressId", String.valueOf(companyBean.id));
        deveryMap.put("expCode", et_code.getText().toString());
        deveryMap.put("consigneePhone", consigneePhone);
        deveryMap.put("deliveryWay", "4");
        deveryMap.put("deliveryTerminal", "3");
        deveryMap.put("ocrId", "0");
        // Adds how the phone was obtained, taken from the matched list entry or the OCR read.
        addPhoneSourceParams(deveryMap, consigneePhone);
        mPresenter.submitCabDeliveryInfo(deveryMap);

    }

    private void addPhoneSourceParams(Map<String, String> deveryMap, String consigneePhone) {
        // Defaults to manual entry. A matched list entry wins only if its number equals the
        // delivered one. If the match was edited to "13800000000" while the entry holds
        // "13811111111", the source stays "6", even if the OCR read equals the new number.
        String phoneSource = "6";//手动输入
        if (expressPhoneInfoBean != null) {
            boolean isSame = TextUtils.equals(expressPhoneInfoBean.consigneePhone, consigneePhone);
            phoneSource = isSame ? expressPhoneInfoBean.type + "" : phoneSource;
        } else if (!TextUtils.isEmpty(lastScanPhone) && TextUtils.equals(lastScanPhone, consigneePhone)) {
            phoneSource = "10"; //扫到的手机号作为投递手机号
        }

        if (!TextUtils.isEmpty(phoneSource)) deveryMap.put("phoneSource", phoneSource);
        LogUtil.d("phoneSource = " + phoneSource + "\tlastScanPhone =" + lastScanPhone + "\tuserPhone = " + consigneePhone);
    }

    @Override
    public void onSuccess(int callbackType, String info, Object o) {
        switch (callbackType) {
            case 0://下单
                // Only a check result of 2, the check started from the float button or case
                // NO_PHONE_DELIVERY, goes on to place the order.
                if ((int) o == 2) {
                    mPresenter.showLoading();
                    submitDeliveryInfo();
                }
                break;
            case CabDeliveryPresenter.NO_PHONE_DELIVERY://投递柜检查
                // When the presenter reports that a phoneless delivery is allowed, this repeats
                // the float-button path: flag the delivery as running and run the check with flag
                // 2.
                isDeliveryNow = true;
                checkDeliveryInfo();
                mPresenter.deliveryCheck(2, checkMap);
                break;
            case CabDeliveryPresenter.DELIVERY_OPEN_CAB:
                // The pre-delivery order returned after the cell was asked to open. Its preDeliId
                // is needed to cancel it or to show it in the result dialog.
                deliveryOrderInfo = (DeliveryOrderInfo) o;
                if (deliveryOrderInfo == null) {
                    isDeliveryNow = false;//投递柜中true:表示正在投递中
                    mPresenter.hideLoading(false);
                    JlbApp.getApp().toast(getString(R.string.open_cab_failed));
                    AlarmSoundUtil.getInstance().play(112);
                    return;
                }
                // With no expiry the poll runs for 6000 ms. Otherwise it runs for the expiry in
                // seconds plus one second, so 20 becomes 21000 ms, polled every 500 ms.
                time = getCountDownClock(deliveryOrderInfo.cellExpire == 0 ? 6000 : deliveryOrderInfo.cellExpire * 1000 + 1000);
                time.startTime();
                break;
            case CabDeliveryPresenter.CELL_SUMMARY://刷新仓格状态
                // The refreshed cabinet is also stored in temporaryInfo so camera mode sees
                // current counts.
                this.cabinetBean = (CabinetInfoBean) o;
                temporaryInfo.cabinetBean = this.cabinetBean;
                // A missing or empty cell list hides the cell chooser. The short-circuit keeps a
                // null cabinet from being dereferenced.
                if (this.cabinetBean == null || this.cabinetBean.idleCellList.size() == 0) {//这种情况只有异常：当前格口没有格口信息
                    JlbApp.getApp().toast(getString(R.string.cabinet_info_null));
                    AlarmSoundUtil.getInstance().play(104);
                    ryCategoryBox.setVisibility(View.GONE);
                    return;
                }
                // Having no idle cells only warns. The list is still refreshed, so every type then
                // shows as unavailable.
                if (!CollectUtils.hasIdleCell(this.cabinetBean.idleCellList)) {
                    JlbApp.getApp().toast(getString(R.string.cabinet_cell_empty));
                    AlarmSoundUtil.getInstance().play(104);
                }
                refreshCheckCellInfo();
                cabCategoryAdapter.setNewInstance(cabinetBean.idleCellList);
                break;
            case CabDeliveryPresenter.REMOTE_OPEN://开箱成功
                JlbApp.getApp().toast(getString(R.string.open_cab_success));
                AlarmSoundUtil.getInstance().play(101);
                // Once the last cell is reopened, the order cannot be reopened again. The button
                // is hidden and the cell counts are reloaded.
                lastSuccOrderId = "";
                temporaryInfo.lastSuccOrderId = "";
                tv_common_right.setVisibility(View.GONE);
                mPresenter.getCabinetInfo(cabinetCode);
                break;
            case CabDeliveryPresenter.OPEN_CAB_RESULT://开箱结果
                cellInfoBean = (CellInfoBean) o;
                // An incomplete result means the cell is not open yet. The countdown keeps
                // polling, and its end decides failure.
                if (cellInfoBean == null || (TextUtils.isEmpty(cellInfoBean.cellCode)) || (TextUtils.isEmpty(cellInfoBean.cellDesc))) {
                    return;
                }
                mPresenter.hideLoading(false);
                cellInfoBean.expCode = et_code.getText().toString();
                cellInfoBean.phone = et_phone_front.getRealText() + et_phone_last.getRealText();
                cellInfoBean.preDeliId = deliveryOrderInfo.preDeliId;
                cellInfoBean.expName = companyBean != null ? companyBean.name + "" : "--";
                mPresenter.showDeliveryDialog(cellInfoBean);
                timeCancel();
                break;
            case CabDeliveryPresenter.CANCEL_DELIVERY://取消投递
                mPresenter.hideLoading(false);
                isDeliveryNow = false;
                // The presenter's flag chooses between a full reset and clearing only the phone,
                // which keeps the code and company for a retry.
                if ((boolean) o) {
                    reSetParam();
                } else {
                    lastScanPhone = null;
                    et_phone_front.setText("");
                    et_phone_last.setText("");
                    tv_customer_label.setVisibility(View.GONE);
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY://投递完成
                DeliveryOrderInfo dataInfo = (DeliveryOrderInfo) o;
                // Keeps the confirmed order as the one the "open last cell" button reopens, and
                // takes the no-phone setting that came with it.
                if (dataInfo != null) {
                    temporaryInfo.lastSuccOrderId = String.valueOf(dataInfo.id);
                    lastSuccOrderId = String.valueOf(dataInfo.id);
                    tv_common_right.setVisibility(View.VISIBLE);
                    isCanNoPhoneDelivery = dataInfo.noPhoneDelivery;
                }
                mPresenter.hideLoading(false);
                reSetParam();
                mPresenter.getCabinetInfo(cabinetCode);
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT://快递公司手机号列表
                expressPhoneList = (List<ExpressPhoneInfoBean>) o;
                // A non-empty list is matched one second later on the handler. An empty list ends
                // pulling at once so OCR reads fill the fields again.
                if (expressPhoneList != null && !expressPhoneList.isEmpty())
                    mHandler.sendEmptyMessageDelayed(GET_PULL_USER_PHONE, 1000);
                else
                    isPullAgentPhone = false;
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG://获取用户配置信息
                UserLabelBean bean = (UserLabelBean) o;
                tv_customer_label.setVisibility(View.VISIBLE);
                tv_customer_label.setText(bean.content + "");
                // Types 1 to 3 set yellow, green or red text. Any other type keeps the label's
                // previous color.
                switch (bean.type) {
                    case 1://黄色
                        tv_customer_label.setTextColor(getResources().getColor(R.color.color_ffb31d));
                        break;
                    case 2://绿色
                        tv_customer_label.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3://红色
                        tv_customer_label.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                // A complete phone with a label can trigger the automatic delivery. The failure
                // path does the same when no label exists.
                autoOpenBox();
                break;
            case CabDeliveryPresenter.GET_EXPRESS://识别成功
                companyBean = (CourierCompanyBean) o;
                Glide.with(this).load(!TextUtils.isEmpty(companyBean.logo) ? companyBean.logo : getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? companyBean.name + "" : getString(R.string.define_company));
                if (mScanImgFile != null && mScanImgFile.exists())
                    mPresenter.upLoadImg(et_code.getText().toString(), (companyBean != null && companyBean.id != 0) ? companyBean.id : 0, cabinetBean.stationId, mScanImgFile);
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                // Clearing lastScanPhone before pulling means only a phone read after this lookup
                // is matched against the new list.
                isPullAgentPhone = true;
                getMatchUserPhoneNumber();
                break;
        }
    }

    @Override
    public void onFailure(int errCode, String errInfo) {
        // Code 103 is an open failure. The poll stops and the pre-delivery order is cancelled
        // before the shared handling below.
        if (errCode == 103) {//开箱失败
            timeCancel();
            if (deliveryOrderInfo != null)
                mPresenter.cancelDelivery(String.valueOf(deliveryOrderInfo.preDeliId), 0, false);
        }
        // Every failure ends any running delivery and hides loading, and only then is the code
        // examined.
        mBundle = new Bundle();
        isDeliveryNow = false;//投递柜中true:表示正在投递中
        mPresenter.hideLoading(false);
        switch (errCode) {
            case CabDeliveryPresenter.UN_MATCH_EXPRESS://未识别
                AlarmSoundUtil.getInstance().play(104);
                // errInfo carries the tracking code here. The picker opens only when that code is
                // valid.
                if (StringUtils.getInstance().isExpCode(this, errInfo)) {
                    mBundle.putString("expCode", errInfo);
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                }
                break;
            case CabDeliveryPresenter.DELIVERY_FAILED:
            case CabDeliveryPresenter.DELIVERY_ORDER_EXIST:
            // These outcomes, including code 11000, end the parcel and reset the whole screen.
            case 11000:
                reSetParam();
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT://匹配用户手机号失败
                // No phone list means no match. Pulling ends so OCR reads fill the fields again.
                expressPhoneInfoBean = null;
                isPullAgentPhone = false;
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG://用户配置信息 没有在系统上配置用户标签
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                autoOpenBox();
                break;
        }
    }

    private void refreshCheckCellInfo() {
        // Looks for the refreshed entry of the selected type. If it still has stock, the fresh
        // entry replaces the old one. If not, the selection and the adapter's highlight are
        // cleared. If the type is missing, the selection is left as it was.
        for (CabinetInfoBean.IdleCellInfoBean bean : cabinetBean.idleCellList) {
            if (checkCell != null && checkCell.type == bean.type) {//如果当前选中仓有货，继续选中，如果没货清空选中仓格
                if (bean.count > 0) {
                    checkCell = bean;
                    temporaryInfo.checkCell = bean;
                } else {
                    checkCell = null;
                    temporaryInfo.checkCell = null;
                    cabCategoryAdapter.reset();
                }
                break;
            }
        }
    }

    /**
     * 重置参数
     */
    @Override
    public void cleanData() {
        // Called by the presenter to reset the screen for the next parcel.
        reSetParam();
    }

    /**
     * 取消投递
     */
    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. The presenter's dialog asks whether to cancel
        // the delivery first.
        mPresenter.showCommonDialog(getString(R.string.cancel_deliver_tips), 0);
    }

    /**
     * Stops polling but keeps the reference, unlike releaseTime.
     */
    private void timeCancel() {
        if (time != null)
            time.cancel();
    }

    /**
     * 释放
     */
    private void releaseTime() {
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending match messages are dropped so the handler does not touch this screen after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        releaseTime();
        // The copied scan image is only needed for upload, so it is deleted with the screen.
        if (mScanImgFile != null && mScanImgFile.exists())
            mScanImgFile.delete();
        super.onDestroy();
    }

    /**
     * Created in initData from the cabinet's idle cells, and given new lists by CELL_SUMMARY.
     */
    private CabCategoryAdapter cabCategoryAdapter;

    @Override
    protected boolean isCanScanQrCode() {
        return false;
    }

    @Override
    protected boolean isCanScanPhoneNum() {
        return false;
    }

    /**
     * Holds the activity through a WeakReference, so a queued match message does not keep a closed
     * screen in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CabDeliveryScanPhoneActivity> mActivity = null;

        public MyHandler(CabDeliveryScanPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            CabDeliveryScanPhoneActivity mainActivity = mActivity.get();
            if (mainActivity != null) {
                if (msg.what == mainActivity.GET_PULL_USER_PHONE) {
                    try {
                        // Matching is against lastScanPhone. Exceptions are swallowed and end
                        // the pulling state.
                        mainActivity.matchResult = MorePhoneNumberMatchHelper.getInstance().getServerMorePhoneNumberMatchResult(mainActivity.lastScanPhone, mainActivity.expressPhoneList);
                        if ((mainActivity.matchResult != null) && (!mainActivity.matchResult.isEmpty())) {
                            // With exactly one match it is applied at once. With several, any open
                            // choice dialog is replaced and the courier's pick is applied.
                            if (mainActivity.matchResult.size() == 1) {
                                //匹配到一个
                                mainActivity.expressPhoneInfoBean = mainActivity.matchResult.get(0);
                                mainActivity.handleMatchResult();//匹配手机号处理
                            } else {//匹配到多个 给出提示选择哪个手机号
                                mainActivity.mPresenter.hideMorePhoneNumberDialog();
                                mainActivity.mPresenter.showMorePhoneNumberDialog(MorePhoneNumberMatchHelper.getInstance().getMatchPhoneStringList(mainActivity.matchResult), ((position, item) -> {
                                    mainActivity.expressPhoneInfoBean = mainActivity.matchResult.get(position);
                                    mainActivity.handleMatchResult();
                                }));
                            }
                        } else {
                            // No match: the next OCR read of the label's phone fills the fields.
                            mainActivity.isPullAgentPhone = false;
                            mainActivity.lastScanPhone = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mainActivity.isPullAgentPhone = false;
                    }

                }
            }
        }
    }

    private void handleMatchResult() {

        // Needs a chosen entry. Without one, the fields and pulling state stay as they are.
        if (expressPhoneInfoBean == null) {
            return;
        }
        et_phone_front.clearFocus();
        et_phone_last.clearFocus();
        String realPhoneStr = expressPhoneInfoBean.consigneePhone;
        int realPhoneLength = realPhoneStr.length();
        // A 4-character entry fills only the last part. A longer one is split before its last four
        // characters, so "13812345678" gives "1381234" and "5678". Entries shorter than four leave
        // the fields untouched.
        if (realPhoneLength == 4) {
            et_phone_front.setText("");
            et_phone_last.setText(realPhoneStr);
        } else if (realPhoneLength > 4) {
            et_phone_front.setText(realPhoneStr.substring(0, realPhoneLength - 4));
            et_phone_last.setText(realPhoneStr.substring(realPhoneLength - 4));
        }
        // Pulling ends here, and the full matched number is looked up for its label, which can
        // lead to an automatic delivery.
        isPullAgentPhone = false;
        getUserConfigInfo(realPhoneStr, "", "");
    }

    /**
     * Created with the activity, before any phone list can arrive.
     */
    private MyHandler mHandler = new MyHandler(this);

}
