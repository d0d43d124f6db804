/*
 * Runs a batch delivery screen for one cabinet. It walks a list of cells from the intent one at a
 * time, and for each cell takes an express code (barcode scan or typing) and an 11-digit phone
 * number (OCR, a pre-known number list or typing). A valid code starts a presenter lookup of the
 * courier company and then a fetch of pre-known phone numbers, which a delayed handler message
 * matches against the last OCR phone. A complete phone number triggers a user-label lookup and, if
 * enabled, an automatic delivery click. Delivery runs deliveryCheck(2); a flag-0 success submits,
 * and a confirmed delivery releases the cell, advances and resets the parcel fields, while a
 * 300-second timer releases the remaining cells on expiry.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpNameTipsAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.model.UserLabelBean;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.MorePhoneNumberMatchHelper;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.utils.TransInformation;
import cn.drasavia.pro.postcourier.utils.timer.CountDownClock;
import cn.drasavia.pro.postcourier.view.BorderLabelTextView;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.CommonFloatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view. Every asynchronous result comes back through onSuccess or
 * onFailure, keyed by the presenter's flag constants. The activity also handles keyboard
 * visibility, phone-field edits, editor actions, company-tip clicks and clear-button clicks.
 */
public class CabDeliveryScanPhoneBySystemActivity extends BaseOcrAndBarCodeActivity implements SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, CabDeliveryContract.View
        , TextWatcher, TextView.OnEditorActionListener, ExpNameTipsAdapter.OnExpNameItemClickListener, CommonEditText.onCleanClickListener {
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.et_pick_up_code)
    EditText et_pick_up_code;
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;
    @BindView(R.id.btn_next)
    CommonButton btn_next;
    @BindView(R.id.bt_right)
    CommonButton bt_right;
    @BindView(R.id.et_code)
    CommonEditText et_code;
    @BindView(R.id.iv_exp_logo)
    ImageView iv_exp_logo;
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;
    @BindView(R.id.rv_exp_tips)
    RecyclerView rv_exp_tips;
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;
    @BindView(R.id.et_phone_front)
    CommonEditText et_phone_front;
    @BindView(R.id.et_phone_last)
    CommonEditText et_phone_last;
    @BindView(R.id.tv_user_phone_show)
    TextView tv_user_phone_show;
    @BindView(R.id.iv_float_button)
    CommonFloatButton iv_float_button;
    @BindView(R.id.tv_box_code)
    TextView tv_box_code;
    @BindView(R.id.tv_customer_label)
    BorderLabelTextView tv_customer_label;
    @BindView(R.id.sw_auto_open)
    Switch sw_auto_open;

    /**
     * Holds the express code tips from mPresenter.getExpNameTips(). The list is laid out
     * horizontally and shown only while et_code has focus and the keyboard is up.
     */
    private ExpNameTipsAdapter mExpNmeTipsAdapter;
    /**
     * Recreated on every click, and reused by submitDeliveryInfo when it reopens company
     * selection. onFailure builds a fresh one before it opens selection.
     */
    private Bundle mBundle = null;
    private CabDeliveryPresenter mPresenter = null;
    /**
     * Read from the intent extra "cabinetBean". Its cabCode, stationId, cabId and noPhoneDelivery
     * feed every request this screen makes.
     */
    private CabinetInfoBean cabinetBean;
    /**
     * Ordered list of cells still held for this batch. It shrinks as cells are released, so after
     * each advance the current cell sits at position 0.
     */
    private CabOpenCellResult cellResults;
    //仓口信息
    private int nowCellIndex; //当前格口下标
    private String nowCellCode;//当前格口code
    private String nowCellDesc;//当前格口desc
    /**
     * Records the cell code of the last confirmed delivery, which the "reopen previous cell"
     * action sends to cabReopen.
     */
    private String lastSuccCellCode;
    /**
     * Created in initData but not started there. It starts on a flag-0 success whose data is 1,
     * and restarts after each confirmed delivery.
     */
    private CountDownClock time;
    /**
     * Stays null until a lookup or a manual choice sets it. isCheckCompanyData gates delivery on
     * it, and reSetParam clears it after every parcel.
     */
    private CourierCompanyBean companyBean;//快递公司数据
    /**
     * Holds a copy of the scan image, named after the express code. It is deleted whenever the
     * code is cleared or replaced, the parcel is reset, or the screen is destroyed.
     */
    private File mScanImgFile;

    private boolean iskeyBoardShow = false;//键盘是否显示
    /**
     * Set to 2 when the company comes from the system lookup and 1 when the user picked it. It is
     * sent unchanged as "isSelectExp".
     */
    private int isSelectExp = 2;
    //正常投件快递单信息
    boolean isDeliveryNow = false;
    /**
     * checkMap is rebuilt for every deliveryCheck call, and deveryMap for every submit. reSetParam
     * nulls both.
     */
    private Map<String, String> checkMap, deveryMap;
    private String consigneePhone = "";
    /**
     * Starts from the cabinet's noPhoneDelivery and is refreshed from each confirmed order. 2
     * demands a full phone number, and 1 lets a missing phone open the no-phone dialog.
     */
    int isCanNoPhoneDelivery = 2;//判断是否可以无需手机号投件

    /**
     * Message "what" for the delayed match between the pre-known phone list and the last OCR
     * phone.
     */
    final private int GET_PULL_USER_PHONE = 1;
    /**
     * Set true while pre-known phone numbers are being fetched or matched. While it is true, OCR
     * results are recorded in lastScanPhone but not written into the phone fields.
     */
    boolean isPullAgentPhone = false;
    // 手机识别相关数据
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the pre-known entry chosen by the matcher or the multi-number dialog. Its type becomes
     * phoneSource when its number is still the one shown.
     */
    private ExpressPhoneInfoBean phoneInfoBean = null;
    /**
     * phoneInfoBeanList comes from GET_USER_PHONE_RESULT. matchResult is the subset that matches
     * lastScanPhone and is indexed by the dialog's callback.
     */
    private List<ExpressPhoneInfoBean> phoneInfoBeanList = null, matchResult = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_scan_phone_by_system;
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
        // On devices for which isIwristPhone is true, the cell and box-code text turn orange and
        // the cell field gets an orange right-hand icon.
        if (SystemUtils.getInstance().isIwristPhone()) {
            tv_box_code.setTextColor(getResources().getColor(R.color.color_ffb31d));
            et_pick_up_code.setTextColor(getResources().getColor(R.color.color_ffb31d));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_update_orange);
            if (drawable != null) {
                //如果不设置drawable的bounds，则不会显示drawable
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                et_pick_up_code.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
        tv_common_right.setText("打开上一格口");
        tv_common_right.setVisibility(View.GONE);
        // Colours characters 2 up to 5 of the scan hint (three characters) red and bold italic.
        SpannableString spannableString = new SpannableString(getString(R.string.please_scan_phone));
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        auto_scanner_view.setTextTips(spannableString);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exp_tips.setLayoutManager(lm);
        rv_exp_tips.setAdapter(mExpNmeTipsAdapter = new ExpNameTipsAdapter(this));
        mExpNmeTipsAdapter.setOnExpNameItemClickListener(this);
        et_code.setOnCleanClickListener(this);
        et_phone_last.setOnCleanClickListener(this);
        // Registers this activity for keyBoardShow and keyBoardHide. Those callbacks drive the
        // tips list, the phone preview and the commit of typed fields.
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        // Restores the auto-open switch from the same preference key that OnCheckedChangeListener
        // writes and autoOpenBox reads.
        sw_auto_open.setChecked(SPUtil.getInstance().getBoolean("key_auto_open_delivery_box"));
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter also receives bt_right, the camera-delivery button.
        mPresenter = new CabDeliveryPresenter(this, bt_right);
        mPresenter.attachView(this);
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        // Without a cabinet code or a cell result, only a toast is shown. The current cell, the
        // presenter calls and the timer below are then never set up.
        if (cabinetBean == null || TextUtils.isEmpty(cabinetBean.cabCode)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            return;
        }
        cellResults = getIntent().getParcelableExtra("cellResult");
        if (cellResults == null) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            return;
        }
        isCanNoPhoneDelivery = cabinetBean.noPhoneDelivery;
        // The first cell of the batch becomes the current cell and is shown in the editable cell
        // field.
        nowCellDesc = cellResults.cellList.get(0).desc;
        nowCellCode = cellResults.cellList.get(0).code + "";
        et_pick_up_code.setText(nowCellDesc);
        et_pick_up_code.setTransformationMethod(new TransInformation());
        SystemUtils.getInstance().etCursorLast(et_pick_up_code);
        mExpNmeTipsAdapter.setData(mPresenter.getExpNameTips());
        // Online, checkMap is built from the still-empty fields and sent as check type 1, and the
        // batch's cells are reset through cabinetBatchReset.
        if (NetUtils.getInstatce().isConnected(this)) {
            checkDeliveryInfo();
            mPresenter.deliveryCheck(1, checkMap);
            mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
        } else {
            JlbApp.getApp().toast(getString(R.string.net_erro));
        }
        //开启计时器
        time = new CountDownClock(this, 300 * 1000L, 1000L) {
            @Override
            protected void onProgress(long millisUntilFinished, long totalTimes) {

            }

            @Override
            protected void onComplete() {
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                finish();
            }
        };
    }

    @OnClick({R.id.iv_float_button, R.id.common_back, R.id.btn_next, R.id.tv_common_right, R.id.bt_right})
    @Override
    public void onClick(View v) {
        // Debounces every bound click. A rejected fast click returns before the switch and before
        // super.onClick.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        mBundle = new Bundle();
        switch (v.getId()) {
            // Runs the delivery checks in order: network, non-empty cell, cell present in
            // cellResults, valid express code (an invalid one is cleared), company known
            // (otherwise selection opens with request 100), then the phone rule.
            case R.id.iv_float_button:
                if (!NetUtils.getInstatce().isConnected(this)) {
                    JlbApp.getApp().toast(getString(R.string.net_erro));
                    return;
                }
                if (TextUtils.isEmpty(et_pick_up_code.getText().toString())) {
                    AlarmSoundUtil.getInstance().play(104);
                    JlbApp.mApp.toast(getString(R.string.cell_code_null));
                    return;
                }
                if (!mPresenter.isCellNumExistWay(et_pick_up_code.getText().toString(), cellResults)) {
                    AlarmSoundUtil.getInstance().play(104);
                    JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
                    return;
                }
                if (!StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                    et_code.setText("");
                    return;
                }
                if (!StringUtils.getInstance().isCheckCompanyData(companyBean)) {
                    AlarmSoundUtil.getInstance().play(104);
                    mBundle.putString("expCode", et_code.getRealText());//快递单号
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                    return;
                }
                // With mode 2, the phone must be exactly 7 + 4 characters. For example, front
                // "1234567" and last "890" (3 characters) is rejected with a sound. With mode 1,
                // an incomplete phone opens the no-phone dialog instead.
                if (isCanNoPhoneDelivery == 2) {
                    if (et_phone_front.getRealText().length() != 7 || et_phone_last.getRealText().length() != 4) {
                        JlbApp.getApp().toast(getString(R.string.please_input_11_phone));
                        AlarmSoundUtil.getInstance().play(104);
                        return;
                    }
                } else if (isCanNoPhoneDelivery == 1 && (et_phone_front.getRealText().length() != 7 || et_phone_last.getRealText().length() != 4)) {
                    mPresenter.showNoPhoneDialog();
                    return;
                }
                // The busy flag is set before the check. A later flag-0 success whose data is not
                // 1 continues into submitDeliveryInfo.
                isDeliveryNow = true;
                mPresenter.showLoading();
                checkDeliveryInfo();
                mPresenter.deliveryCheck(2, checkMap);
                break;
            case R.id.btn_next:
                //点击下一格口逻辑
                nextCellEvent();
                break;
            case R.id.common_back:
                mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
                break;
            case R.id.tv_common_right:
                //重新打开上一格口
                mPresenter.cabReopen(cabinetBean.cabCode, lastSuccCellCode);
                break;
            case R.id.bt_right:
                //点击拍照投递
                if (cellResults == null) {
                    JlbApp.mApp.toast(getString(R.string.cell_info_error));
                    return;
                }
                mBundle.putParcelable("cabinetBean", cabinetBean);
                mBundle.putParcelable("cellResult", cellResults);
                IntentUtil.getInstance().startActivity(this, CabDeliveryCameraBySystemActivity.class, mBundle);
                finish();
                break;
        }
        // Reached only by the branches that do not return early.
        super.onClick(v);
    }

    @Override
    public void onCleanClick(View v) {
        switch (v.getId()) {
            // Clearing the express code also drops everything derived from it: company, phone
            // fields, last OCR phone, customer label and scan image.
            case R.id.et_code:
                //清空快递数据
                companyBean = null;
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                tv_customer_label.setVisibility(View.GONE);
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mScanImgFile.delete();
                }
                Glide.with(this).load(getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200))
                        .into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
                break;
            // Clearing the last four digits also clears the first seven, so the phone is always
            // re-entered as a whole.
            case R.id.et_phone_last:
                et_phone_front.setText("");
                break;
        }
    }

    /**
     * 点击下一格口逻辑
     */
    private void nextCellEvent() {
        // Advances to the next cell and releases the one just finished. Example with cells [A,B,C]
        // and A shown: index 0, so no pre-removal; nowCellIndex becomes 1, B is shown, A is
        // released and removed, leaving [B,C] with nowCellIndex back at 0.
        final String cellId = et_pick_up_code.getText().toString().trim();
        if (TextUtils.isEmpty(cellId)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }
        // With only one cell left there is nothing to advance to, so the common dialog with type 3
        // is shown and the cell stays.
        if (cellResults.cellList.size() == 1) {
            mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }
        if (!mPresenter.isCellNumExistWay(cellId, cellResults)) {
            JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
            return;
        }
        // If a later cell was typed, the cells before it are released first. For example, typing B
        // in [A,B,C] leaves [B,C], and the advance then moves to C.
        int index = mPresenter.cellNumIndex(cellId, cellResults);
        //如果输入的是后面的格口编码，将前面的所有格口数据清空
        if (index > 0) {
            removeBeforeCellData();
        }
        // Repeated because removeBeforeCellData may have shrunk the list to a single cell.
        if (cellResults.cellList.size() == 1) {
            mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }
        nowCellIndex += 1;
        if (cellResults.cellList.get(nowCellIndex) == null) {
            return;
        }
        nowCellDesc = cellResults.cellList.get(nowCellIndex).desc;
        nowCellCode = cellResults.cellList.get(nowCellIndex).code + "";
        et_pick_up_code.setText(nowCellDesc);
        SystemUtils.getInstance().etCursorLast(et_pick_up_code);
        //点击下一格口时需要将已完成的格口释放、删除
        mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, "" + cellResults.cellList.get(nowCellIndex - 1).code);
        // Removal matches on desc and stops at the first match, so only the released cell leaves
        // the list.
        for (int i = 0; i < cellResults.cellList.size(); i++) {
            //将释放完成的格口数据从格口列表中删除
            if (TextUtils.equals(cellResults.cellList.get(i).desc, cellResults.cellList.get(nowCellIndex - 1).desc)) {
                cellResults.cellList.remove(i);
                break;
            }
        }
        // After removal the new current cell is at position 0, which keeps the "current is first"
        // rule for the next advance.
        nowCellIndex = 0;
    }

    /**
     * 删除输入格口id前面的格口数据信息
     */
    private void removeBeforeCellData() {
        // The presenter computes the codes of the cells before the typed one and releases them in
        // one call. The list returned without them replaces cellResults, and its first entry
        // becomes current.
        final String cellId = et_pick_up_code.getText().toString().trim();
        String beforeIds = mPresenter.getCellIdBeforeIds(cellId, cellResults);
        mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, beforeIds);
        cellResults = mPresenter.deleteBeforeIdsData(beforeIds, cellResults);
        nowCellDesc = cellResults.cellList.get(0).desc;
        nowCellCode = cellResults.cellList.get(0).code + "";
    }

    /**
     * 保存投递信息
     */
    private void checkDeliveryInfo() {
        // Collects the fields for deliveryCheck. expressId, expressName and expCode fall back to
        // "" when there is no company or no code.
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        checkMap.put("cabinetCode", cabinetBean.cabCode);
        checkMap.put("consigneePhone", et_phone_front.getRealText() + et_phone_last.getRealText());
        checkMap.put("expressId", companyBean != null ? "" + companyBean.id : "");
        checkMap.put("expCode", !TextUtils.isEmpty(et_code.getText().toString()) ? et_code.getText().toString() : "");
        checkMap.put("expressName", companyBean != null ? "" + companyBean.name : "");
    }

    /**
     * 提交快递投递信息
     */
    private void submitDeliveryInfo() {
        // Re-checks the company just before submitting. If it is gone, the busy flag and the
        // loading state are cleared and company selection reopens with request 100.
        if (!StringUtils.getInstance().isCheckCompanyData(companyBean)) {
            isDeliveryNow = false;
            JlbApp.getApp().toast("快递公司数据丢失");
            mPresenter.hideLoading(false);
            mBundle.putString("expCode", et_code.getRealText());//快递单号
            IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
            AlarmSoundUtil.getInstance().play(104);
            return;
        }
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        // Builds the submit request for the current cell code and desc. storageType, deliveryWay,
        // deliveryTerminal and ocrId are fixed strings, and expressId becomes "0" when the company
        // id is 0.
        deveryMap = new HashMap<>();
        deveryMap.put("consigneePhone", "" + consigneePhone);
        deveryMap.put("expressName", "" + companyBean.name);
        deveryMap.put("cellDesc", "" + nowCellDesc);
        deveryMap.put("stationId", String.valueOf(cabinetBean.stationId));
        deveryMap.put("cabinetCode", cabinetBean.cabCode);
        deveryMap.put("cellCode", nowCellCode);//格口编号
        deveryMap.put("storageType", "3");
        deveryMap.put("consigneePhone", "" + consigneePhone);//手机号码
        deveryMap.put("expCode", et_code.getText().toString());//快递单号
        deveryMap.put("expressName", "" + companyBean.name);//快递名称
        deveryMap.put("expressId", companyBean.id != 0 ? companyBean.id + "" : "0");//快递公司id
        deveryMap.put("deliveryWay", "1");//快递投递方式
        deveryMap.put("deliveryTerminal", "3");//投递终端
        // Adds phoneSource, which depends on whether the shown phone still equals the chosen
        // pre-known number or the last OCR number.
        addPhoneSourceParams(deveryMap, consigneePhone);
        deveryMap.put("isSelectExp", "" + isSelectExp);//是否修改后的快递公司
        deveryMap.put("ocrId", "0");//ocr本次投件id
        mPresenter.submitCabDeliveryScanInfoBySystem(deveryMap);
    }

    private void addPhoneSourceParams(Map<String, String> params, String showPhone) {
        // phoneSource defaults to "6". If a pre-known entry exists and its number equals the shown
        // phone, the entry's type is used. Only when there is no entry and the shown phone equals
        // lastScanPhone does it become "10"; an entry whose number was edited keeps "6".
        String phoneSource = "6";
        if (phoneInfoBean != null) {
            if (TextUtils.equals(phoneInfoBean.consigneePhone, showPhone)) {
                phoneSource = String.valueOf(phoneInfoBean.type);
            }
        } else {
            if (!TextUtils.isEmpty(lastScanPhone)) {
                if (TextUtils.equals(lastScanPhone, showPhone)) {
                    phoneSource = "10";
                }
            }
        }
        if (!TextUtils.isEmpty(phoneSource)) {
            params.put("phoneSource", phoneSource);
        }
    }

    @Override
    public void onRunModelSuccessed(String phone) {
        super.onRunModelSuccessed(phone);
        if (isDeliveryNow) {
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11 && !TextUtils.equals(lastScanPhone, phone)) {
                //手机号已填写完整时不覆盖
                if (et_phone_front.getRealText().length() == 7 && et_phone_last.getRealText().length() == 4) {
                    return;
                }
                // lastScanPhone is recorded before the isPullAgentPhone check, so the delayed
                // pre-known match can compare against it even while the fields stay untouched.
                lastScanPhone = phone;
                tv_customer_label.setVisibility(View.GONE);
                try {
                    if (!isPullAgentPhone) {
                        // Focus is cleared before setText because onTextChanged acts only on a
                        // focused field. The user-config lookup is therefore called explicitly
                        // here. For example, "13800001111" splits into "1380000" and "1111".
                        et_phone_front.clearFocus();
                        et_phone_last.clearFocus();
                        et_phone_front.setText(phone.substring(0, 7));
                        et_phone_last.setText(phone.substring(7, 11));
                        getUserConfigInfo(phone, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRunModelFailed() {
        super.onRunModelFailed();
    }

    @Override
    protected boolean isCanScanQrCode() {
        // QR codes are not accepted by the scanner on this screen.
        return false;
    }

    @Override
    protected String getEtBarCode() {
        // Supplies the current express code, trimmed, to the scanning code.
        return et_code.getText().toString().trim();
    }

    @Override
    public void onReadBarcode(String result) {
        // Receives a barcode result. It is ignored during a delivery, and a scan equal to the
        // cabinet's own code is dropped.
        super.onReadBarcode(result);
        if (isDeliveryNow) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            if (TextUtils.equals(result, cabinetBean.cabCode)) {
                //扫到的是柜子编码则不处理
                return;
            }
        }
        if (!TextUtils.isEmpty(result) && StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneBySystemActivity.this, result)) {
            et_code.setText("" + result);
            et_code.clearFocus();
            // Keeps only one scan image. The old file is deleted, and the new name is the first 3
            // and last 4 characters, so "ABC1234567890" becomes "ABC-7890.jpeg".
            if (mScanImgFile != null && mScanImgFile.exists()) {
                mScanImgFile.delete();
            }
            mScanImgFile = new File(Constants.APP_ROOT_DIR, result.substring(0, 3) + "-" + result.substring(result.length() - 4) + ".jpeg");
            FileUtil.copyfile(mSouceImgFile, mScanImgFile);
            SystemUtils.getInstance().etCursorLast(et_code);
            AlarmSoundUtil.getInstance().play(103);
            // Starts the company lookup, which answers with GET_EXPRESS or UN_MATCH_EXPRESS.
            mPresenter.getCourierCompanyInfo(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the courier company selection screen, opened from the delivery click, the
        // submit guard and UN_MATCH_EXPRESS.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // A chosen company is marked as user-selected and the scan image is uploaded with
                // its id. A pre-known phone fetch starts with isPullAgentPhone set, so OCR cannot
                // fill the fields meanwhile.
                isSelectExp = 1;//用户自选快递公司
                companyBean = data.getParcelableExtra("companyBean");
                Glide.with(this).load(!TextUtils.isEmpty(companyBean.logo) ? (Object) companyBean.logo : (Object) getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200))
                        .into(iv_exp_logo);
                tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? "" + companyBean.name : getString(R.string.define_company));
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mPresenter.upLoadImg(et_code.getText().toString(), (companyBean != null && companyBean.id != 0) ? companyBean.id : 0, cabinetBean.stationId, mScanImgFile);
                }
                isPullAgentPhone = true;
                phoneInfoBean = null;
                mPresenter.getUserPhone(cabinetBean.stationId, cabinetBean.cabId, et_code.getText().toString(), companyBean.id);
            } else {
                // A cancelled selection discards the express code, because delivery cannot proceed
                // without a company.
                et_code.setText("");
                companyBean = null;
                Glide.with(this).load(getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200))
                        .into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
            }
            // Either way, phone data from the earlier code is cleared, including lastScanPhone, so
            // the next OCR read is applied again.
            tv_customer_label.setVisibility(View.GONE);
            et_phone_front.setText("");
            et_phone_last.setText("");
            lastScanPhone = "";
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and the view detached before the timer is cancelled. Pending handler
        // messages are removed so no match runs after destruction, and the scan image is deleted
        // last.
        if (mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        if (time != null) {
            time.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mScanImgFile != null && mScanImgFile.exists()) {
            mScanImgFile.delete();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(int flag, String msg, Object data) {
        switch (flag) {
            // Flag 0 answers deliveryCheck. Data 1 starts the timer; any other value moves on to
            // submitting the parcel.
            case 0:
                if ((int) data == 1) {
                    time.startTime();
                    break;
                }
                submitDeliveryInfo();
                break;
            case CabDeliveryPresenter.GET_EXPRESS:
                //获取快递公司数据
                isSelectExp = 2;//默认是系统识别快递公司
                companyBean = (CourierCompanyBean) data;
                Glide.with(this).load(!TextUtils.isEmpty(companyBean.logo) ? (Object) companyBean.logo : (Object) getDrawable(R.drawable.icon_company_default))
                        .apply(new RequestOptions().override(200, 200))
                        .into(iv_exp_logo);
                tv_exp_name.setText(!TextUtils.isEmpty(companyBean.name) ? "" + companyBean.name : getString(R.string.define_company));
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mPresenter.upLoadImg(et_code.getText().toString(), (companyBean != null && companyBean.id != 0) ? companyBean.id : 0, cabinetBean.stationId, mScanImgFile);
                }
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                isPullAgentPhone = true;
                phoneInfoBean = null;
                mPresenter.getUserPhone(cabinetBean.stationId, cabinetBean.cabId, et_code.getText().toString(), companyBean.id);
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
                //投递成功
                DeliveryOrderInfo orderInfo = (DeliveryOrderInfo) data;
                if (orderInfo != null) {
                    isCanNoPhoneDelivery = orderInfo.noPhoneDelivery;
                }
                mPresenter.hideLoading(false);
                lastSuccCellCode = nowCellCode;
                tv_common_right.setVisibility(View.VISIBLE);
                //投递数据成功后需要自动下一格口
                nextCellEvent();
                reSetParam();
                if (time != null) {
                    time.restartTimeCount();
                }
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG:
                // Once the label for a complete phone is known, pulling is over. Label types 1, 2
                // and 3 set orange, green or red text; any other type keeps the previous colour.
                isPullAgentPhone = false;
                UserLabelBean userLabelBean = (UserLabelBean) data;
                tv_customer_label.setVisibility(View.VISIBLE);
                tv_customer_label.setText(userLabelBean.content + "");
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
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                // May trigger the delivery click automatically when the switch is on and the code
                // and phone are complete.
                autoOpenBox();
                break;
            case CabDeliveryPresenter.REMOTE_OPEN:
                tv_common_right.setVisibility(View.GONE);
                AlarmSoundUtil.getInstance().play(101);
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT:
                //获取预获取到的手机号列表
                phoneInfoBeanList = (List<ExpressPhoneInfoBean>) data;
                if (phoneInfoBeanList != null && !phoneInfoBeanList.isEmpty()) {
                    mHandler.sendEmptyMessageDelayed(GET_PULL_USER_PHONE, 1000);
                } else {
                    isPullAgentPhone = false;
                }
                break;
            case CabDeliveryPresenter.RELEASE_CELL_CODE:
                // Every remaining cell is released. The screen closes only when the data flag is
                // true.
                final boolean hasBackData = (boolean) data;
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                if (hasBackData) {
                    finish();
                }
                break;
            case CabDeliveryPresenter.NO_PHONE_DELIVERY:
                // Confirms delivery without a phone through the same check path as the delivery
                // button, using whatever phone fields hold.
                isDeliveryNow = true;
                mPresenter.showLoading();
                checkDeliveryInfo();
                mPresenter.deliveryCheck(2, checkMap);
                break;
        }
    }

    @Override
    public void onFailure(int flag, String msg) {
        // Every failure ends the in-flight state and hides loading before the flag-specific
        // handling.
        isDeliveryNow = false;
        mPresenter.hideLoading(false);
        switch (flag) {
            case CabDeliveryPresenter.UN_MATCH_EXPRESS:
                //快递公司获取失败提示
                AlarmSoundUtil.getInstance().play(104);
                // For this flag, msg carries the express code. Selection opens only if it is a
                // valid code.
                mBundle = new Bundle();
                if (StringUtils.getInstance().isExpCode(this, msg)) {
                    mBundle.putString("expCode", msg);//快递单号
                    IntentUtil.getInstance().startActivityResult(this, CourierCompanySelectActivity.class, mBundle, 100);
                }
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
            // Delivery failures reset the parcel fields but keep the current cell, so the same
            // cell can be retried.
            case 11000:
            case CabDeliveryPresenter.DELIVERY_ORDER_EXIST:
                reSetParam();
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT:
                //手机号码获取匹配失败
                phoneInfoBean = null;
                isPullAgentPhone = false;
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG:
                //获取用户信息配置,失败
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_phone_last);
                autoOpenBox();
                break;
        }
    }

    @Override
    public void cleanData() {
        // Called by the presenter to clear the parcel fields.
        reSetParam();
    }

    /**
     * Bound to both phone fields, but only the focused field acts, so programmatic setText after
     * clearFocus is ignored here. The preview combines the parts. When one part is complete and
     * the other is not, focus jumps to the other part; when both are complete, the label lookup
     * runs.
     */
    @OnTextChanged(value = {R.id.et_phone_front, R.id.et_phone_last})
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_phone_front.hasFocus()) {
            tv_user_phone_show.setText(s.toString() + et_phone_last.getRealText());
            if (et_phone_front.getRealText().length() == 7) {
                if (et_phone_last.getRealText().length() == 4) {
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                } else {
                    et_phone_last.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_last);
                }
            }
        } else if (et_phone_last.hasFocus()) {
            tv_user_phone_show.setText(et_phone_front.getRealText() + s.toString());
            if (et_phone_last.getRealText().length() == 4) {
                if (et_phone_front.getRealText().length() == 7) {
                    getUserConfigInfo(et_phone_front.getRealText() + et_phone_last.getRealText(), "", "");
                } else {
                    et_phone_front.requestFocus();
                    SystemUtils.getInstance().etCursorLast(et_phone_front);
                }
            }
        }
    }

    /**
     * Clears all per-parcel state and views, but not the cell list, the current cell or the timer.
     * A null lastScanPhone compares like "" in TextUtils checks.
     */
    private void reSetParam() {
        isDeliveryNow = false;
        checkMap = null;
        deveryMap = null;
        companyBean = null;
        lastScanPhone = null;
        phoneInfoBean = null;
        isPullAgentPhone = false;
        isSelectExp = 2;
        et_code.setText("");
        et_phone_front.setText("");
        et_phone_last.setText("");
        tv_customer_label.setVisibility(View.GONE);
        if (mScanImgFile != null && mScanImgFile.exists()) {
            mScanImgFile.delete();
        }
        Glide.with(this).load(getDrawable(R.drawable.icon_company_default))
                .apply(new RequestOptions().override(200, 200))
                .into(iv_exp_logo);
        tv_exp_name.setText(getString(R.string.define_company));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Search on the code field closes the keyboard and looks up the company for a valid code. Done
     * on the cell field only closes the keyboard. Returning false lets the default editor handling
     * continue.
     */
    @OnEditorAction({R.id.et_code, R.id.et_pick_up_code})
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
            if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            SoftKeyBoardUtil.getInstance().closeKeybord(this, et_pick_up_code);
        }
        return false;
    }

    @Override
    public void OnExpNameItemClick(int pos) {
        // Fills the code field from a tip. The company lookup follows later, on keyboard hide or a
        // search action.
        et_code.setText(mExpNmeTipsAdapter.get(pos).toString());
        SystemUtils.getInstance().etCursorLast(et_code);
    }

    /**
     * A touch-down inside the tips list passes straight through so the tap reaches it. A
     * touch-down outside the focused input closes the keyboard and is consumed while the keyboard
     * is shown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean toch = SystemUtils.getInstance().touchEventInView(rv_exp_tips, ev.getX(), ev.getY());
            if (toch) {
                return super.dispatchTouchEvent(ev);
            }
            View v = getCurrentFocus();
            if (SystemUtils.getInstance().isShouldHideInput(v, ev)) {
                if (iskeyBoardShow) {
                    SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void keyBoardShow(int height) {
        iskeyBoardShow = true;
        rv_exp_tips.setVisibility(et_code.hasFocus() ? View.VISIBLE : View.GONE);
        tv_user_phone_show.setVisibility((et_phone_front.hasFocus() || et_phone_last.hasFocus()) ? View.VISIBLE : View.GONE);
        tv_user_phone_show.setText(et_phone_front.getRealText() + et_phone_last.getRealText());
    }

    @Override
    public void keyBoardHide() {
        iskeyBoardShow = false;
        rv_exp_tips.setVisibility(View.GONE);
        tv_user_phone_show.setVisibility(View.GONE);
        if (et_code.hasFocus()) {
            et_code.clearFocus();
            if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        } else if (et_phone_front.hasFocus() || et_phone_last.hasFocus()) {
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
        } else if (et_pick_up_code.hasFocus()) {
            if (TextUtils.isEmpty(et_pick_up_code.getText().toString())) {
                AlarmSoundUtil.getInstance().play(104);
                JlbApp.mApp.toast(getString(R.string.cell_code_null));
                return;
            }
            //判断输入格口是否存在
            if (!mPresenter.isCellNumExistWay(et_pick_up_code.getText().toString().trim(), cellResults)) {
                AlarmSoundUtil.getInstance().play(104);
                JlbApp.mApp.toast(getString(R.string.cell_no_exist_tips));
                return;
            }
            int index = mPresenter.cellNumIndex(et_pick_up_code.getText().toString(), cellResults);
            //如果输入的是后面的格口编码，将前面的所有格口数据清空
            if (index > 0) {
                removeBeforeCellData();
            }
            et_pick_up_code.clearFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly. It shows the same batch-cancel dialog, type 2, as the
        // title back button.
        mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }

    /**
     * The shown callers always pass empty prefix and suffix. The result comes back as
     * GET_USER_CONFIG.
     */
    private void getUserConfigInfo(String phone, String prefix, String suffix) {
        Map<String, String> params = new HashMap<>();
        params.put("stationId", "" + cabinetBean.stationId);
        params.put("cabinetCode", "" + cabinetBean.cabCode);
        params.put("phone", phone);
        params.put("prefix", prefix);
        params.put("suffix", suffix);
        mPresenter.getUserConfig(params);
    }

    /**
     * 处理多号码匹配结果
     */
    private void handleMatchResult() {
        // Splits the chosen number: the last 4 characters go to the last field and the rest to the
        // front field. An 11-digit number gives 7 + 4, exactly 4 leaves the front empty, and fewer
        // than 4 changes neither field. Focus is cleared first so onTextChanged stays quiet.
        if (phoneInfoBean == null) {
            return;
        }
        et_phone_front.clearFocus();
        et_phone_last.clearFocus();
        String showPhone = phoneInfoBean.consigneePhone;
        int phoneLength = showPhone.length();
        if (phoneLength == 4) {
            et_phone_front.setText("");
            et_phone_last.setText(showPhone);
        } else if (phoneLength > 4) {
            et_phone_front.setText(showPhone.substring(0, phoneLength - 4));
            et_phone_last.setText(showPhone.substring(phoneLength - 4));
        }
        // Matching is done, so OCR may write the fields again, and the label lookup runs for the
        // shown number.
        isPullAgentPhone = false;
        getUserConfigInfo(showPhone, "", "");
    }

    @OnCheckedChanged({R.id.sw_auto_open})
    public void OnCheckedChangeListener(CompoundButton view, boolean ischeck) {
        // Only user presses count, so the programmatic setChecked in initUI neither rewrites the
        // preference nor triggers auto-open.
        if (!view.isPressed()) return;
        switch (view.getId()) {
            case R.id.sw_auto_open:
                SPUtil.getInstance().putBoolean("key_auto_open_delivery_box", ischeck);
                if (ischeck) {
                    // Turning the switch on tries to deliver right away if the code and phone are
                    // already complete.
                    autoOpenBox();
                }
                break;
        }
    }


    private void autoOpenBox() {
        // Fires the delivery click only when the preference is on, a code is present and the phone
        // is 7 + 4 characters. performClick still goes through the debounce and every check in
        // onClick.
        if (SPUtil.getInstance().getBoolean("key_auto_open_delivery_box")) {
            if (!TextUtils.isEmpty(et_code.getRealText()) && et_phone_front.getRealText().length() == 7
                    && et_phone_last.getRealText().length() == 4) {
                iv_float_button.performClick();
            }
        }
    }

    /**
     * Reads and writes the activity's fields directly. The weak reference is checked only to drop
     * the message when it has been cleared.
     */
    private class MyHandler extends Handler {
        private WeakReference<CabDeliveryScanPhoneBySystemActivity> mActivity = null;

        public MyHandler(CabDeliveryScanPhoneBySystemActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CabDeliveryScanPhoneBySystemActivity ac = mActivity.get();
            if (ac == null) return;
            if (msg.what == GET_PULL_USER_PHONE) {
                try {
                    // The helper filters the pre-known list against the last OCR phone.
                    matchResult = MorePhoneNumberMatchHelper.getInstance().getServerMorePhoneNumberMatchResult(lastScanPhone, phoneInfoBeanList);
                    if (matchResult == null || matchResult.isEmpty()) {
                        // No match: the next OCR read of the label's phone fills the fields.
                        isPullAgentPhone = false;
                        lastScanPhone = "";
                        return;
                    }
                    // One match fills the fields at once. Several matches replace any open number
                    // dialog with a new one, and the picked index selects the entry from
                    // matchResult.
                    if (matchResult.size() == 1) {
                        phoneInfoBean = matchResult.get(0);
                        handleMatchResult();
                    } else {
                        mPresenter.hideMorePhoneNumberDialog();
                        mPresenter.showMorePhoneNumberDialog(MorePhoneNumberMatchHelper.getInstance().getMatchPhoneStringList(matchResult),
                                (index, phone) -> {
                                    //选中其中一个
                                    phoneInfoBean = matchResult.get(index);
                                    handleMatchResult();
                                });
                    }
                } catch (Exception e) {
                    // On any error, pulling ends so OCR can fill the phone fields again.
                    e.printStackTrace();
                    isPullAgentPhone = false;
                }
            }
        }
    }
}
