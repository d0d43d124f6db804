/*
 * Runs one screen of batch cabinet delivery: a parcel code comes from a barcode scan or typing,
 * the courier company is looked up from it, and the recipient phone comes from OCR reads, typing
 * or a server match. A delivery click goes through the presenter's delivery check. Result code 0
 * with a value other than 1 opens the close-box dialog and starts a 30-second clock that asks for
 * the closed cell on each progress call, and an accepted close result is submitted as the
 * delivery. Every presenter reply comes back through onSuccess or onFailure keyed by request code,
 * and those callbacks share state kept in fields: company, phone source, pending pre-order id,
 * remaining cells and slave code. After each confirmed delivery the delivered cell is dropped from
 * the batch and a 31-second undo panel appears; when no cells remain the next idle slave is
 * requested. A five-minute clock, restarted after each confirmation, releases the held cells and
 * finishes the screen when it completes.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import cn.drasavia.pro.postcourier.adapter.ExpNameTipsAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryInfoBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.model.UserLabelBean;
import cn.drasavia.pro.postcourier.presenter.CabDeliveryPresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.MorePhoneNumberMatchHelper;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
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
 * 扫描手机号码，输入快递单号和扫描入库
 */

public class CabDeliveryScanPhoneByCloseBoxActivity extends BaseOcrAndBarCodeActivity implements ExpNameTipsAdapter.OnExpNameItemClickListener, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener,
        TextView.OnEditorActionListener, CabDeliveryContract.View, TextWatcher, CommonEditText.onCleanClickListener {


    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.ll_exp_name)
    LinearLayout ll_exp_name;
    @BindView(R.id.iv_exp_logo)
    ImageView iv_exp_logo;
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;
    @BindView(R.id.et_code)
    CommonEditText et_code;
    /**
     * et_phone_front holds the first seven digits and et_phone_last the last four; every 7 + 4
     * length check in this class relies on that split.
     */
    @BindView(R.id.et_phone_front)
    CommonEditText et_phone_front;
    @BindView(R.id.et_phone_last)
    CommonEditText et_phone_last;
    /**
     * Shown only by a GET_USER_CONFIG success, and hidden whenever the phone is cleared, replaced
     * or its label lookup fails.
     */
    @BindView(R.id.tv_customer_label)
    BorderLabelTextView tv_customer_label;
    /**
     * Previews the whole number while a phone field has focus and the keyboard is up.
     */
    @BindView(R.id.tv_user_phone_show)
    TextView tv_user_phone_show;
    /**
     * Code suggestions from the presenter; visible only while et_code has focus with the keyboard
     * shown.
     */
    @BindView(R.id.rv_exp_tips)
    RecyclerView rv_exp_tips;
    /**
     * The delivery button; autoOpenBox clicks it programmatically, so both paths run the same
     * checks in onClick.
     */
    @BindView(R.id.iv_float_button)
    CommonFloatButton iv_float_button;
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;
    @BindView(R.id.linear_scan_view)
    LinearLayout linear_scan_view;
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;
    @BindView(R.id.ll_auto_open_box)
    LinearLayout ll_auto_open_box;
    @BindView(R.id.sw_auto_open)
    Switch sw_auto_open;
    @BindView(R.id.bt_cancle_delivery)
    CommonButton bt_cancle_delivery;
    /**
     * Panel for the last confirmed delivery with its undo button; it stays up for the countdown
     * started by cancleDelivery.
     */
    @BindView(R.id.ll_delivery_info)
    LinearLayout ll_delivery_info;
    @BindView(R.id.tv_waiting_exp_name)
    TextView tv_waiting_exp_name;
    @BindView(R.id.tv_waiting_exp_code)
    TextView tv_waiting_exp_code;
    @BindView(R.id.tv_waiting_user_phone)
    TextView tv_waiting_user_phone;
    @BindView(R.id.tv_waiting_customer_label)
    BorderLabelTextView tv_waiting_customer_label;
    @BindView(R.id.tv_waiting_box_desc)
    TextView tv_waiting_box_desc;

    /**
     * Message code for the delayed phone match posted after GET_USER_PHONE_RESULT.
     */
    private final int GET_PULL_USER_PHONE = 1;
    private CabDeliveryPresenter mPresenter;

    private ExpNameTipsAdapter mExpNmeTipsAdapter;


    /**
     * Local copy of the image behind the last accepted barcode; the old copy is deleted when a new
     * code is scanned, when et_code is cleared, on reset and on destroy.
     */
    private File mScanImgFile = null;
    /**
     * Set by the keyboard listener; dispatchTouchEvent closes the keyboard and swallows a touch
     * only while this is true.
     */
    private boolean iskeyBoardShow = false;

    /**
     * 用户标签
     */
    UserLabelBean userLabelBean = null;

    /**
     * 正在拉取匹配号码时为 true
     */

    boolean isPullAgentPhone = false;

    /**
     * True from the delivery click until a failure, a failed close or a reset; while it is set,
     * OCR phone results are ignored so the fields cannot change under a delivery in progress.
     */
    boolean isDeliveryNow = false;
    /**
     * Rebuilt on every close-result poll.
     */
    private Map<String, String> closeMap;

    /**
     * Pre-order id of the last confirmed delivery, empty when none is pending. It is sent with the
     * next submission or passed to overConfirm (1 on photo mode, 2 on opening the next slave, 3 on
     * cell release) or to the cancel request, then cleared.
     */
    private String mPreOrderId = "";

    /**
     * 收件人手机号
     */
    private String consigneePhone = "";

    /**
     * The server match in use; its type becomes phoneSource when its phone equals the submitted
     * one. Cleared before each new match request.
     */
    private ExpressPhoneInfoBean expressPhoneInfoBean = null;

    /**
     * Numbers pulled from the server for the current code; matchResult below is the subset that
     * matches lastScanPhone.
     */
    private List<ExpressPhoneInfoBean> expressPhoneList = null;
    private List<ExpressPhoneInfoBean> matchResult = null;

    /**
     * Built when the close-box dialog opens, filled with the cell from the accepted close result
     * and read by submitDeliveryInfo. reSetParam leaves it alone, so CONFIRM_DELIVERY can still
     * read it after resetting the form.
     */
    DeliveryInfoBean mDeliveryInfoBean;
    /**
     * Cells opened for this batch. Index 0 supplies the slave code for polling, each confirmed
     * cell is removed by id, and the whole object is replaced when a new slave is opened.
     */
    private CabOpenCellResult cellResults;
    /**
     * Last close result received, kept even when not accepted so checkCloseCabResult can inspect
     * it.
     */
    private CellInfoBean cellInfoBean;
    /**
     * Snapshot of the form taken by checkDeliveryInfo and sent with deliveryCheck.
     */
    private Map<String, String> checkMap;
    /**
     * Code of a cell picked by hand in the close-box dialog; 0 means none, and any other value
     * makes close results be dropped.
     */
    private int cancleSelectCellCode = 0;
    /**
     * Slave code of the batch in progress: first taken from cell 0, later replaced by
     * CHECK_NEXT_SLAVE.
     */
    private String currentSlaveCode = "";
    private Map<String, String> deveryMap;
    private CabinetInfoBean cabinetBean;
    private Bundle mBundle = null;
    /**
     * timeBoxResult is the close-result clock, timeDeliveryCancle the undo window and
     * timeReleaseCell the five-minute release clock.
     */
    private CountDownClock timeBoxResult;
    private CountDownClock timeDeliveryCancle;
    private CountDownClock timeReleaseCell;
    /**
     * Cell id of the last accepted close result. It survives reSetParam across deliveries, so a
     * poll that still reports the previous cell is not taken as a new close.
     */
    private int lastCellId = 0;
    /**
     * Company for the current code; null until a lookup or the picker supplies one, and null again
     * on clear or reset.
     */
    private CourierCompanyBean companyBean;

    /**
     * 无手机号投递配置
     * 0 允许  1 弹窗提示是否允许  2 强制不允许（默认）
     */
    int isCanNoPhoneDelivery = 2;
    /**
     * Posts the delayed phone match; MyHandler is an inner class, so it reads and writes this
     * activity's fields directly.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * On GET_PULL_USER_PHONE it matches lastScanPhone against the pulled list: one hit is applied
     * at once, several open a choice dialog whose callback applies the chosen index of
     * matchResult, and any exception clears isPullAgentPhone so OCR fills can resume.
     */
    private class MyHandler extends Handler {
        /**
         * Only tested for null before handling; the work itself uses the outer instance's fields.
         */
        private WeakReference<CabDeliveryScanPhoneByCloseBoxActivity> mActivity = null;

        public MyHandler(CabDeliveryScanPhoneByCloseBoxActivity activity) {
            mActivity = new WeakReference<CabDeliveryScanPhoneByCloseBoxActivity>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case GET_PULL_USER_PHONE:
                    try {
                        // Matches the last OCR phone against the numbers pulled from the server.
                        // No match leaves the fields untouched and clears isPullAgentPhone and
                        // lastScanPhone, so the next OCR read of the label's phone fills them.
                        matchResult = MorePhoneNumberMatchHelper.getInstance().getServerMorePhoneNumberMatchResult(lastScanPhone, expressPhoneList);
                        if (matchResult == null || matchResult.isEmpty()) {
                            //没有匹配结果
                            isPullAgentPhone = false;
                            lastScanPhone = "";
                            return;
                        }
                        // With a single hit there is nothing to choose, so handleMatchResult runs
                        // straight away.
                        if (matchResult.size() == 1) {
                            //有一个数据直接处理匹配结果
                            expressPhoneInfoBean = matchResult.get(0);
                            handleMatchResult();
                        } else {
                            mPresenter.hideMorePhoneNumberDialog();
                            // Each choice sets expressPhoneInfoBean from matchResult, so
                            // addPhoneSourceParams later reports that entry's type.
                            mPresenter.showMorePhoneNumberDialog(MorePhoneNumberMatchHelper.getInstance().getMatchPhoneStringList(matchResult), (index, string) -> {
                                //选中条目的回调监听
                                expressPhoneInfoBean = matchResult.get(index);
                                handleMatchResult();
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPullAgentPhone = false;
                    }
                    break;
            }
        }
    }

    /**
     * 接口请求到号码匹配结果 进行处理
     */
    private void handleMatchResult() {
        // A null match is ignored and leaves isPullAgentPhone as it was.
        if (expressPhoneInfoBean == null) {
            return;
        }
        //手机号 先清除焦点 再填充值
        et_phone_front.clearFocus();
        // onTextChanged acts only on the focused field, so with both unfocused these setText calls
        // neither move focus nor request the label; getUserConfigInfo is called once below
        // instead.
        et_phone_last.clearFocus();
        // This local consigneePhone shadows the field of the same name, which is left unchanged
        // here.
        String consigneePhone = expressPhoneInfoBean.consigneePhone;
        int length = consigneePhone.length();
        // All but the last four digits go to the front field. Example: 12345678901 gives 1234567
        // and 8901; a four-digit number leaves the front empty, and a shorter one leaves both
        // fields untouched but still requests the label.
        if (length == 4) {
            et_phone_front.setText("");
            et_phone_last.setText(consigneePhone);
        } else if (length > 4) {
            et_phone_front.setText(consigneePhone.substring(0, length - 4));
            et_phone_last.setText(consigneePhone.substring(length - 4));
        }
        // Clearing the flag lets later OCR reads fill the fields again.
        isPullAgentPhone = false;
        getUserConfigInfo(consigneePhone, "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initUI() {
        super.initUI();
        // Sets up the title, status bar, photo-mode link, scan hint and code suggestions, then
        // restores the auto-delivery switch from preferences.
        commonTitle.setText(getTitle());
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
        tv_common_right.setText("拍照模式");
        tv_common_right.setVisibility(View.VISIBLE);
        //设置提示文字字体大小、颜色
        SpannableString spannableString = new SpannableString(getString(R.string.please_scan_phone));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Indexes 2 to 4 of the hint are colored and styled, so the string resource must have at
        // least five characters or setSpan throws.
        spannableString.setSpan(colorSpan, 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        auto_scanner_view.setTextTips(spannableString);
        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exp_tips.setLayoutManager(layoutManager);
        rv_exp_tips.setAdapter(mExpNmeTipsAdapter = new ExpNameTipsAdapter(this));
        mExpNmeTipsAdapter.setOnExpNameItemClickListener(this);

        // Clean-button callbacks exist only on et_code and et_phone_last; see onCleanClick.
        et_code.setOnCleanClickListener(this);
        et_phone_last.setOnCleanClickListener(this);
        //添加键盘高度监听
        SoftKeyBoardUtil.getInstance().setListener(this, this);
        ll_auto_open_box.setVisibility(View.VISIBLE);
        //初始化Switch开关状态
        sw_auto_open.setChecked(SPUtil.getInstance().getBoolean("key_auto_open_delivery_box"));
    }


    @Override
    protected void initData() {
        // Creates the presenter and reads the cabinet and opened cells from the intent. Without a
        // cabinet code or a cell result it toasts and returns before any request is sent or the
        // release clock is built.
        super.initData();
        mPresenter = new CabDeliveryPresenter(this, iv_float_button);
        mPresenter.attachView(this);
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        if (cabinetBean == null || TextUtils.isEmpty(cabinetBean.cabCode)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            return;
        }
        cellResults = getIntent().getParcelableExtra("cellResult");
        if (cellResults == null) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            return;
        }
        // Starts from the cabinet's setting; each confirmed delivery replaces it with the value
        // from the order result.
        isCanNoPhoneDelivery = cabinetBean.noPhoneDelivery;
        // 子板
        currentSlaveCode = cellResults.cellList.get(0).slaveCode;

        mExpNmeTipsAdapter.setData(mPresenter.getExpNameTips());
        if (NetUtils.getInstatce().isConnected(this)) {
            // checkMap must exist before deliveryCheck; the form is empty at this point, so code,
            // phone and company go out as empty strings.
            checkDeliveryInfo();
            // 提前校验服务器状态
            mPresenter.deliveryCheck(1, checkMap);
            //提前发送柜机控制信息
            mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
        } else {
            JlbApp.getApp().toast(getString(R.string.net_erro));
        }

        // 300000 ms is five minutes in 1-second steps. It is not started here: result code 0 with
        // value 1 starts it and each confirmed delivery restarts it. On completion all held cells
        // are released and the screen closes.
        timeReleaseCell = new CountDownClock(CabDeliveryScanPhoneByCloseBoxActivity.this, 300000, 1000) {
            @Override
            protected void onProgress(long processTime, long intervalTme) {
            }

            @Override
            protected void onComplete() {
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                finish();
            }
        };
    }

    /**
     * Cancels and drops any running close clock, then builds a new one of milis length with 100 ms
     * steps and returns it unstarted; the caller starts it.
     */
    private CountDownClock getCountDownClock(long milis) {
        timeBoxResultRelease();
        timeBoxResult = new CountDownClock(CabDeliveryScanPhoneByCloseBoxActivity.this, milis, 100) {
            @Override
            protected void onProgress(long processTime, long intervalTme) {
                if (mPresenter != null && mPresenter.mDeliveryByCloseBoxDialog != null) {
                    // processTime / 100 == 200 holds only for processTime from 20000 to 20099,
                    // which is when the hand-pick cell list is shown.
                    if (processTime / 100 == 200) {
                        //显示可选格口
                        mPresenter.mDeliveryByCloseBoxDialog.setCellData(cellResults);
                        mPresenter.mDeliveryByCloseBoxDialog.setSelectBoxVisiable(true);
                    }
                }
                // Each progress call sends one close-result request, so replies can still arrive
                // after one has been accepted; lastCellId filters those.
                fetchCloseCabResult();
            }

            @Override
            protected void onComplete() {
                // Reached only when no accepted close result cancelled the clock first. The
                // failure path then runs if cellInfoBean lacks a code or description, or is still
                // the cell of lastCellId.
                mPresenter.hideLoading(false);
                checkCloseCabResult();
            }
        };
        return timeBoxResult;
    }

    /**
     * Treats the close as failed when no new cell with both code and description has been
     * recorded. It ends the in-progress delivery, so OCR phone results are taken again.
     */
    private void checkCloseCabResult() {
        // Called from the clock's onComplete after loading is hidden; on failure it plays alarm
        // 102 and shows a toast.
        if (cellInfoBean == null
                || TextUtils.isEmpty(cellInfoBean.cellCode)
                || TextUtils.isEmpty(cellInfoBean.cellDesc)
                || cellInfoBean.cellId == lastCellId
                ) {
            mPresenter.hideDeliveryByCloseBoxDialog();
            isDeliveryNow = false;
            AlarmSoundUtil.getInstance().play(102);
            JlbApp.mApp.toast(getString(R.string.close_cab_failed));
        }
    }

    private void fetchCloseCabResult() {
        // Asks which cell closed on the slave of cell 0, by station, cabinet id and slave code.
        // Any exception while building the request, such as a null or empty cell list, clears the
        // delivery flag, toasts and closes the screen.
        try {
            closeMap = new HashMap<>();
            closeMap.put("stationId", String.valueOf(cabinetBean.stationId));
            closeMap.put("cabinetId", String.valueOf(cabinetBean.cabId));
            closeMap.put("slaveCode", cellResults.cellList.get(0).slaveCode);
            mPresenter.getCloseCabResult(closeMap);
        } catch (Exception e) {
            e.printStackTrace();
            isDeliveryNow = false;
            JlbApp.getApp().toast(getString(R.string.date_erro));
            finish();
        }
    }


    /**
     * 在派件一段时间详情可取消派件
     */
    private void cancleDelivery() {
        // Any earlier window is cancelled first, so only one undo countdown runs at a time.
        ll_delivery_info.setVisibility(View.VISIBLE);
        if (timeDeliveryCancle != null) {
            timeDeliveryCancle.cancel();
            timeDeliveryCancle = null;
        }
        // 30 * 1000 + 1000 = 31000 ms in 1-second steps; each step writes processTime / 1000 into
        // the undo button, e.g. 25000 shows 25.
        timeDeliveryCancle = new CountDownClock(CabDeliveryScanPhoneByCloseBoxActivity.this, 30 * 1000 + 1000, 1000) {
            @Override
            protected void onProgress(long processTime, long intervalTme) {
                bt_cancle_delivery.setText(String.format(getString(R.string.cancel_deliver) + "(%s)", processTime / 1000));
            }

            @Override
            protected void onComplete() {
                ll_delivery_info.setVisibility(View.GONE);
            }
        };
        timeDeliveryCancle.startTime();
    }

    /**
     * 校验派件信息，减少延时
     */
    private void checkDeliveryInfo() {
        // Joins the two phone fields and also keeps the result in consigneePhone. Company id and
        // name are empty strings while no company is set.
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        checkMap = new HashMap<>();
        checkMap.put("stationId", String.valueOf(cabinetBean.stationId));
        //柜机编号
        checkMap.put("cabinetCode", cabinetBean.cabCode);
        checkMap.put("expressId", companyBean == null ? "" : "" + companyBean.id);
        checkMap.put("expCode", TextUtils.isEmpty(et_code.getText().toString()) ? "" : et_code.getText().toString());
        checkMap.put("consigneePhone", TextUtils.isEmpty(consigneePhone) ? "" : consigneePhone + "");
        checkMap.put("expressName", companyBean == null ? "" : companyBean.name + "");
    }

    /**
     * 是否自动派件
     */
    private void autoOpenBox() {
        // Starts delivery without a tap when the stored switch is on and the form holds a code and
        // a full 7 + 4 digit phone. It is tried after every label lookup, success or failure, and
        // when the switch is turned on; performClick still goes through the isNotFastClick check
        // and every check in onClick.
        if (SPUtil.getInstance().getBoolean("key_auto_open_delivery_box")
                && !TextUtils.isEmpty(et_code.getRealText())
                && et_phone_front.getRealText().length() == 7
                && et_phone_last.getRealText().length() == 4) {
            iv_float_button.performClick();
        }
    }

    @Override
    @OnTextChanged({R.id.et_phone_front, R.id.et_phone_last})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by both phone fields: s is the text of the field that changed, and only the
        // focused field's branch runs, so programmatic fills of unfocused fields do nothing here.
        if (et_phone_front.hasFocus()) {//前缀
            tv_user_phone_show.setText(s.toString() + et_phone_last.getRealText());
            // A full front asks for the label if the back is full too, or moves focus and cursor
            // to the back. Example: typing the seventh front digit while the back holds 8901
            // requests the label for the 11-digit number.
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
            // Mirror of the front branch: a full back either requests the label or sends focus to
            // the front.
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
     * 获取用户标签
     */
    private void getUserConfigInfo(String phone, String prefix, String suffix) {
        // Every caller in this class passes empty prefix and suffix; the reply is handled under
        // GET_USER_CONFIG.
        Map<String, String> map = new HashMap<>();
        map.put("stationId", cabinetBean.stationId + "");
        map.put("cabinetCode", cabinetBean.cabCode);
        map.put("phone", phone);
        map.put("prefix", prefix);
        map.put("suffix", suffix);
        mPresenter.getUserConfig(map);
    }


    @Override
    public void onRunModelSuccessed(String phoneNum) {
        // OCR phone callback. It acts only on 11-character numbers that differ from the last one
        // seen and only while the fields are not already full, so a number that stays in view is
        // handled once.
        super.onRunModelSuccessed(phoneNum);
        if (isDeliveryNow) return;

        if (!TextUtils.isEmpty(phoneNum)
                && phoneNum.length() == 11
                && !TextUtils.equals(lastScanPhone, phoneNum)
                && (et_phone_front.getRealText().length() != 7 || et_phone_last.getRealText().length() != 4)) {
            // Always recorded; while a server match is pending, the fields are not filled and the
            // pending match reads this value instead.
            lastScanPhone = phoneNum;
            tv_customer_label.setVisibility(View.GONE);
            try {
                if (!isPullAgentPhone) {
                    et_phone_front.clearFocus();
                    et_phone_last.clearFocus();
                    // Same 7 + 4 split as the fields; focus was cleared first so onTextChanged
                    // stays out of it and the label is requested once, just below.
                    et_phone_front.setText(phoneNum.substring(0, 7));
                    et_phone_last.setText(phoneNum.substring(7, 11));
                    getUserConfigInfo(phoneNum, "", "");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getEtBarCode() {
        // Gives the base class the current code text, trimmed.
        return et_code.getText().toString().trim();
    }

    @Override
    public void onReadBarcode(String barcodeResult) {
        super.onReadBarcode(barcodeResult);
        // Accepts the barcode only when it is not the cabinet's own code and passes isExpCode.
        if (!TextUtils.isEmpty(barcodeResult)
                && !TextUtils.equals(barcodeResult, cabinetBean.cabCode)
                && StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneByCloseBoxActivity.this, barcodeResult)) {
            et_code.setText(barcodeResult + "");
            et_code.clearFocus();
            if (mScanImgFile != null && mScanImgFile.exists()) {
                mScanImgFile.delete();
            }
            // The copy is named from the first three and last four characters of the code, e.g.
            // AB1234567890 gives AB1-7890.jpeg; the code must be at least four characters long for
            // substring to work.
            mScanImgFile = new File(Constants.APP_ROOT_DIR, barcodeResult.substring(0, 3) + "-" + barcodeResult.substring(barcodeResult.length() - 4) + ".jpeg");
            FileUtil.copyfile(mSouceImgFile, mScanImgFile);
            SystemUtils.getInstance().etCursorLast(et_code);
            //发送提示音
            AlarmSoundUtil.getInstance().play(103);
            // The lookup's outcome is handled in onSuccess or onFailure.
            mPresenter.getCourierCompanyInfo(barcodeResult);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the company picker. Either way the phone fields, label and lastScanPhone
        // are cleared at the end, after any match request was sent, so the match uses the next OCR
        // read.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked company replaces any looked-up one, the scan copy is uploaded for it,
                // and a server phone match begins.
                companyBean = data.getParcelableExtra("companyBean");
                Glide.with(this).load(TextUtils.isEmpty(companyBean.logo) ? getDrawable(R.drawable.icon_company_default) : companyBean.logo)
                        .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(TextUtils.isEmpty(companyBean.name) ? getString(R.string.define_company) : companyBean.name + "");
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mPresenter.upLoadImg(et_code.getText().toString(),
                            companyBean == null ? 0 : companyBean.id == 0 ? 0 : companyBean.id,
                            cabinetBean.stationId,
                            mScanImgFile);
                }
                // 选择快递公司后拉取匹配号码
                isPullAgentPhone = true;
                getMatchUserPhoneNumber();
            } else {
                // A cancelled pick drops the code and the company, so the form starts over.
                et_code.setText("");
                companyBean = null;
                Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
            }
            tv_customer_label.setVisibility(View.GONE);
            et_phone_front.setText("");
            et_phone_last.setText("");
            lastScanPhone = "";
        }
    }

    /**
     * 查询匹配号码
     */
    private void getMatchUserPhoneNumber() {
        // Drops the previous match and asks for the numbers tied to this code and company;
        // companyBean must be non-null here. The reply is handled under GET_USER_PHONE_RESULT.
        expressPhoneInfoBean = null;
        mPresenter.getUserPhone(cabinetBean.stationId, cabinetBean.cabId, et_code.getText().toString(), companyBean.id);

    }

    /**
     * 快递码的确认按钮
     *
     * @param v        The view that generated the event.
     * @param actionId The IME action associated with the event.
     * @param event    The event.
     */
    @Override
    @OnEditorAction(R.id.et_code)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action counts: it closes the keyboard and looks up the company when the
        // text passes isExpCode. Returning false keeps default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneByCloseBoxActivity.this, et_code);
            if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneByCloseBoxActivity.this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down inside the suggestions list passes through so items stay clickable. A touch
        // outside the focused input while the keyboard is up only closes the keyboard; returning
        // true consumes it, so the tapped view never receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //判断是否点击条目，非点击条目隐藏键盘
            if (SystemUtils.getInstance().touchEventInView(rv_exp_tips, ev.getX(), ev.getY())) {
                return super.dispatchTouchEvent(ev);
            }
            //判断不是输入框区域动作，则收回面板
            View v = getCurrentFocus();
            if (SystemUtils.getInstance().isShouldHideInput(v, ev) && iskeyBoardShow) {
                SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneByCloseBoxActivity.this, et_code);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 条目点击监听
     */
    @Override
    public void OnExpNameItemClick(int position) {
        // Fills et_code with the tapped suggestion; the company lookup runs later, when the
        // keyboard hides or search is pressed.
        et_code.setText(mExpNmeTipsAdapter.get(position).toString());
        SystemUtils.getInstance().etCursorLast(et_code);
    }

    /**
     * sw_auto_open  监听
     */
    @OnCheckedChanged({R.id.sw_auto_open})
    public void OnCheckedChangeListener(CompoundButton view, boolean ischeck) {
        // isPressed filters out programmatic changes such as the one in initUI, so only a user
        // toggle is saved; turning it on also tries autoOpenBox at once.
        if (!view.isPressed()) return;
        switch (view.getId()) {
            case R.id.sw_auto_open:
                SPUtil.getInstance().putBoolean("key_auto_open_delivery_box", ischeck);
                if (ischeck) {
                    autoOpenBox();
                }
                break;
        }
    }

    /**
     * 清除输入框内容
     */
    @Override
    public void onCleanClick(View v) {
        // Clearing et_code drops the company, phone, label and scan copy so a new code starts from
        // scratch; clearing et_phone_last also empties et_phone_front.
        switch (v.getId()) {
            case R.id.et_code:
                companyBean = null;
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                tv_customer_label.setVisibility(View.GONE);
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mScanImgFile.delete();
                }
                Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(getString(R.string.define_company));
                break;
            case R.id.et_phone_last:
                et_phone_front.setText("");
                break;
        }
    }

    /**
     * 键盘显示监听
     */
    @Override
    public void keyBoardShow(int keyboardHeight) {
        // Suggestions show only for et_code and the phone preview only for the phone fields.
        iskeyBoardShow = true;
        rv_exp_tips.setVisibility(et_code.hasFocus() ? View.VISIBLE : View.GONE);
        tv_user_phone_show.setVisibility((!et_phone_front.hasFocus() && !et_phone_last.hasFocus()) ? View.GONE : View.VISIBLE);
        tv_user_phone_show.setText(et_phone_front.getRealText() + et_phone_last.getRealText());
    }

    /**
     * 键盘隐藏监听
     */
    @Override
    public void keyBoardHide() {
        // Hiding the keyboard on et_code acts as confirming the code: focus is dropped and a valid
        // code triggers the company lookup.
        iskeyBoardShow = false;
        rv_exp_tips.setVisibility(View.GONE);
        tv_user_phone_show.setVisibility(View.GONE);
        if (et_code.hasFocus()) {
            et_code.clearFocus();
            if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneByCloseBoxActivity.this, et_code.getText().toString())) {
                mPresenter.getCourierCompanyInfo(et_code.getText().toString());
            }
        } else if (et_phone_front.hasFocus() || et_phone_last.hasFocus()) {
            et_phone_front.clearFocus();
            et_phone_last.clearFocus();
        }
    }

    /**
     * Empties the form for the next parcel while keeping cellResults, lastCellId, mPreOrderId,
     * mDeliveryInfoBean, userLabelBean and the clocks, so the batch goes on. lastScanPhone becomes
     * null here rather than empty; the TextUtils checks treat both alike.
     */
    private void reSetParam() {

        cancleSelectCellCode = 0;
        isDeliveryNow = false;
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
        if (mScanImgFile != null && mScanImgFile.exists()) {
            mScanImgFile.delete();
        }
        Glide.with(this).load(getDrawable(R.drawable.icon_company_default)).apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
        tv_exp_name.setText(getString(R.string.define_company));
    }

    @Override
    @OnClick({R.id.tv_common_right, R.id.iv_float_button, R.id.common_back, R.id.bt_cancle_delivery})
    public void onClick(View v) {
        // Fast repeated clicks are dropped first, including programmatic ones from autoOpenBox.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        // A fresh bundle for each click; submitDeliveryInfo later reuses it for the company
        // picker.
        mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_common_right:
                if (cellResults == null) {
                    JlbApp.mApp.toast(getString(R.string.cell_info_error));
                    return;
                }
                // Photo mode closes out any pending pre-order with 1, then hands the cabinet and
                // remaining cells to the camera screen.
                if (!TextUtils.isEmpty(mPreOrderId)) {
                    mPresenter.overConfirm(mPreOrderId, 1);
                    mPreOrderId = "";
                }
                mBundle.putParcelable("cabinetBean", cabinetBean);
                mBundle.putParcelable("cellResult", cellResults);
                IntentUtil.getInstance().startActivity(CabDeliveryScanPhoneByCloseBoxActivity.this, CabDeliveryCameraByCloseBoxActivity.class, mBundle);
                finish();
                break;
            case R.id.common_back:
                // Back asks before leaving, with the same dialog as onBackPressed.
                mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
                break;
            case R.id.iv_float_button:
                if (!NetUtils.getInstatce().isConnected(this)) {
                    JlbApp.getApp().toast(getString(R.string.net_erro));
                    return;
                }
                // An invalid code is wiped rather than submitted.
                if (!StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneByCloseBoxActivity.this, et_code.getText().toString())) {
                    et_code.setText("");
                    return;
                }
                //检查公司数据，点击派件的时候判断
                if (!StringUtils.getInstance().isCheckCompanyData(companyBean)) {
                    AlarmSoundUtil.getInstance().play(104);
                    mBundle.putString("expCode", et_code.getRealText());
                    IntentUtil.getInstance().startActivityResult(CabDeliveryScanPhoneByCloseBoxActivity.this,
                            CourierCompanySelectActivity.class, mBundle,
                            100);
                    return;
                }

                /**================  当后台配置需要输入手机号并且手机号没有输入的时候拦截点击，不触发接口 start ================================*/
                if (isCanNoPhoneDelivery == 2 && (et_phone_front.getRealText().length() != 7 || et_phone_last.getRealText().length() != 4)) {
                    JlbApp.getApp().toast(getString(R.string.please_input_11_phone));
                    //发送提示音
                    AlarmSoundUtil.getInstance().play(104);
                    return;
                }
                // With setting 1 the courier is asked first, and NO_PHONE_DELIVERY in onSuccess
                // repeats the steps below; with setting 0 any phone passes.
                if (isCanNoPhoneDelivery == 1 && (et_phone_front.getRealText().length() != 7 || et_phone_last.getRealText().length() != 4)) {
                    mPresenter.showNoPhoneDialog();
                    return;
                }

                /**================ 当后台配置需要输入手机号并且手机号没有输入的时候拦截点击，不触发接口 end ================================*/

                if (timeDeliveryCancle != null) {
                    timeDeliveryCancle.cancel();
                    timeDeliveryCancle = null;
                }
                ll_delivery_info.setVisibility(View.GONE);
                // From here OCR results are ignored until the delivery ends, and the type 2 check
                // uses a fresh snapshot of the form.
                isDeliveryNow = true;
                mPresenter.showLoading();
                checkDeliveryInfo();
                mPresenter.deliveryCheck(2, checkMap);
                break;
            case R.id.bt_cancle_delivery:
                // Undoes the last confirmed delivery by its pre-order id; success is handled under
                // CANCEL_DELIVERY.
                mPresenter.cancleCabDeliveryByCloseBox(mPreOrderId);
                break;
        }
        // The base class also receives every click that gets this far.
        super.onClick(v);
    }

    /**
     * 提交操作派件信息
     */
    private void submitDeliveryInfo() {
        // Without a company the delivery stops, loading hides, and the picker reopens with the
        // current code.
        if (companyBean == null) {
            isDeliveryNow = false;
            JlbApp.getApp().toast("快递公司数据丢失");
            mPresenter.hideLoading(false);
            // mBundle is the one made by the last onClick or onFailure.
            mBundle.putString("expCode", et_code.getRealText());
            IntentUtil.getInstance().startActivityResult(CabDeliveryScanPhoneByCloseBoxActivity.this,
                    CourierCompanySelectActivity.class, mBundle,
                    100);
            AlarmSoundUtil.getInstance().play(104);
            return;
        }
        consigneePhone = et_phone_front.getRealText() + et_phone_last.getRealText();
        // Joins the form with the closed cell stored in mDeliveryInfoBean and the pending
        // mPreOrderId, empty when none.
        deveryMap = new HashMap<>();
        deveryMap.put("consigneePhone", consigneePhone + "");
        deveryMap.put("expressName", companyBean.name + "");
        deveryMap.put("cellDesc", mDeliveryInfoBean.cellDesc + "");
        deveryMap.put("stationId", String.valueOf(cabinetBean.stationId));
        //柜机编号
        deveryMap.put("cabinetCode", cabinetBean.cabCode);
        deveryMap.put("cellId", mDeliveryInfoBean.cellId + "");
        deveryMap.put("cellType", mDeliveryInfoBean.cellType + "");
        deveryMap.put("expressId", String.valueOf(companyBean.id));
        deveryMap.put("expCode", et_code.getText().toString());
        deveryMap.put("consigneePhone", consigneePhone);
        // 手机号来源
        addPhoneSourceParams(deveryMap, consigneePhone);
        //配送方式
        deveryMap.put("deliveryWay", "7");
        //派件终端
        deveryMap.put("deliveryTerminal", "3");
        deveryMap.put("preOrderId", TextUtils.isEmpty(mPreOrderId) ? "" : mPreOrderId);
        deveryMap.put("ocrId", "0");
        mPresenter.submitCabDeliveryScanInfoByCloseBox(deveryMap);
    }

    /**
     * 添加手机号来源参数
     */
    private void addPhoneSourceParams(Map<String, String> deveryMap, String userPhone) {
        // Default source is "6". A match's own type is used when the submitted phone equals that
        // match; with no match, "10" is used when the submitted phone equals the last OCR number.
        // A match whose phone was edited away gives "6" even if OCR read the new number.
        String phoneSourceStr = "6";
        if (expressPhoneInfoBean != null) {
            //有匹配结果时使用其来源类型
            if (TextUtils.equals(expressPhoneInfoBean.consigneePhone, userPhone)) {
                phoneSourceStr = String.valueOf(expressPhoneInfoBean.type);
            }
        } else if (!TextUtils.isEmpty(lastScanPhone) && TextUtils.equals(lastScanPhone, userPhone)) {
            phoneSourceStr = "10";
        }
        // phoneSourceStr is never empty at this point, so phoneSource is always added.
        if (!TextUtils.isEmpty(phoneSourceStr)) {
            deveryMap.put("phoneSource", phoneSourceStr);
        }
        LogUtil.d("phoneSource = " + phoneSourceStr + "\t" + "lastScanPhone =" + lastScanPhone + "\t" + "userPhone = " + userPhone);
    }

    @Override
    public void onSuccess(int requestCode, String message, Object result) {
        // Dispatches presenter successes by request code; result is cast to the type each code
        // carries.
        switch (requestCode) {
            case CabDeliveryPresenter.GET_EXPRESS:
                //通过扫码条码拉取快递公司信息
                companyBean = (CourierCompanyBean) result;
                Glide.with(this).load(TextUtils.isEmpty(companyBean.logo) ? getDrawable(R.drawable.icon_company_default) : companyBean.logo)
                        .apply(new RequestOptions().override(200, 200)).into(iv_exp_logo);
                tv_exp_name.setText(TextUtils.isEmpty(companyBean.name) ? getString(R.string.define_company) : companyBean.name + "");
                // Uploads the scan copy under this code and company, then clears the phone and
                // starts a server match; OCR reads during the match only set lastScanPhone.
                if (mScanImgFile != null && mScanImgFile.exists()) {
                    mPresenter.upLoadImg(et_code.getText().toString(),
                            companyBean == null ? 0 : companyBean.id == 0 ? 0 : companyBean.id,
                            cabinetBean.stationId,
                            mScanImgFile);
                }
                et_phone_front.setText("");
                et_phone_last.setText("");
                lastScanPhone = "";
                isPullAgentPhone = true;
                getMatchUserPhoneNumber();
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT:
                expressPhoneList = (List<ExpressPhoneInfoBean>) result;
                // An empty list ends the pull so OCR fills resume; otherwise the match runs after
                // one second, during which OCR reads can still set lastScanPhone.
                if (expressPhoneList == null || expressPhoneList.isEmpty()) {
                    isPullAgentPhone = false;
                } else {
                    //延时处理匹配号码
                    mHandler.sendEmptyMessageDelayed(GET_PULL_USER_PHONE, 1 * 1000);
                }
                break;
            case CabDeliveryPresenter.NO_PHONE_DELIVERY:
                //继续派件校验
                if (timeDeliveryCancle != null) {
                    timeDeliveryCancle.cancel();
                    timeDeliveryCancle = null;
                }
                ll_delivery_info.setVisibility(View.GONE);
                isDeliveryNow = true;
                mPresenter.showLoading();
                checkDeliveryInfo();
                mPresenter.deliveryCheck(2, checkMap);
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
                // A confirmed delivery resets the form, drops the delivered cell from the batch
                // and restarts the release clock.
                try {
                    mPresenter.hideLoading(false);
                    mPresenter.hideDeliveryByCloseBoxDialog();
                    reSetParam();
                    // Removes only the first cell whose id equals the delivered cell id.
                    for (int x = 0; x < cellResults.cellList.size(); x++) {
                        if (cellResults.cellList.get(x).id == mDeliveryInfoBean.cellId) {
                            cellResults.cellList.remove(x);
                            break;
                        }
                    }
                    if (timeReleaseCell != null) {
                        timeReleaseCell.restartTimeCount();
                    }
                    // With no cells left the next idle slave is requested and the waiting panel is
                    // skipped.
                    if (cellResults == null || cellResults.cellList.size() == 0) {
                        mPresenter.nextIdleSlave(cabinetBean.cabCode, "1", currentSlaveCode);
                        return;
                    }
                    // mDeliveryInfoBean still holds this delivery, since reSetParam does not clear
                    // it.
                    tv_waiting_exp_name.setText(mDeliveryInfoBean.expName + "");
                    tv_waiting_exp_code.setText(mDeliveryInfoBean.expCode + "");
                    tv_waiting_box_desc.setText(String.format(getString(R.string.cell_code), mDeliveryInfoBean.cellDesc));
                    tv_waiting_user_phone.setText(mDeliveryInfoBean.phone + "");
                    tv_waiting_customer_label.setText(mDeliveryInfoBean.userLableContent + "");
                    // Types 1, 2 and 3 pick color_ffb31d, green and red; any other type keeps the
                    // current color.
                    switch (mDeliveryInfoBean.userLableType) {
                        case 1:
                            tv_waiting_customer_label.setTextColor(getResources().getColor(R.color.color_ffb31d));
                            break;
                        case 2:
                            tv_waiting_customer_label.setTextColor(getResources().getColor(R.color.green));
                            break;
                        case 3:
                            tv_waiting_customer_label.setTextColor(getResources().getColor(R.color.red));
                            break;
                    }
                    DeliveryOrderInfo orderInfo = (DeliveryOrderInfo) result;
                    // Kept for the undo button and the next submission.
                    mPreOrderId = orderInfo.preOrderId + "";
                    //该参数判断提交时是否哟弹窗
                    isCanNoPhoneDelivery = orderInfo.noPhoneDelivery;
                    cancleDelivery();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                // Result code 0 carries an int: 1 only starts the release clock, and any other
                // value opens the close-box dialog.
                int code = (int) result;
                if (code == 1) {
                    timeReleaseCell.startTime();
                } else {
                    mPresenter.hideLoading(false);
                    try {
                        mDeliveryInfoBean = null;
                        // A new delivery bean is taken from the form, label and company, with no
                        // cell yet; the cell arrives from an accepted close result.
                        mDeliveryInfoBean = new DeliveryInfoBean();
                        mDeliveryInfoBean.cabDeputyCode = cellResults.cellList.get(0).slaveCode;
                        mDeliveryInfoBean.expCode = et_code.getRealText();
                        // With no label the type is 0 and the content "--".
                        mDeliveryInfoBean.userLableType = userLabelBean == null ? 0 : userLabelBean.type;
                        mDeliveryInfoBean.userLableContent = userLabelBean == null ? "--" : userLabelBean.content;
                        mDeliveryInfoBean.phone = et_phone_front.getRealText() + et_phone_last.getRealText();
                        mDeliveryInfoBean.expName = companyBean == null ? "" : companyBean.name + "";
                        mPresenter.showDeliveryByCloseBoxDialog(mDeliveryInfoBean);
                        // The 30-second close clock starts polling now.
                        getCountDownClock(30 * 1000).startTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isDeliveryNow = false;
                        JlbApp.getApp().toast(getString(R.string.date_erro));
                        finish();
                    }
                }
                break;
            case CabDeliveryPresenter.RELEASE_CELL_CODE:
                // Closes out the pending pre-order with 3, releases all cells of the batch, and
                // finishes the screen only when result is true.
                if (!TextUtils.isEmpty(mPreOrderId)) {
                    mPresenter.overConfirm(mPreOrderId, 3);
                    mPreOrderId = "";
                }
                boolean isFinsh = (boolean) result;
                mPresenter.cabinetBatchReleaseCell(cabinetBean.cabCode, mPresenter.getCellResultCodes(cellResults));
                if (isFinsh) {
                    finish();
                }
                break;
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE:
                // Cells of the newly opened slave replace the batch, and the cabinet is reset for
                // them as in initData.
                cellResults = (CabOpenCellResult) result;
                mPresenter.cabinetBatchReset(cabinetBean.cabCode, cellResults);
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG:
                // Shows the label in the color for its type, closes the keyboard and tries auto
                // delivery.
                userLabelBean = (UserLabelBean) result;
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
                SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneByCloseBoxActivity.this, et_phone_last);
                autoOpenBox();
                break;
            case CabDeliveryPresenter.CANCEL_DELIVERY:
                // Undo done: nothing is pending, the panel hides, and both the close clock and the
                // undo clock stop.
                mPreOrderId = "";
                ll_delivery_info.setVisibility(View.GONE);
                mDeliveryInfoBean = null;
                timeBoxResultCancel();
                if (timeDeliveryCancle != null) {
                    timeDeliveryCancle.cancel();
                    timeDeliveryCancle = null;
                }
                break;
            case CabDeliveryPresenter.CAB_CLOSE_BOX_RESULT:
                CellInfoBean bean = (CellInfoBean) result;
                // A hand-picked cell takes over, so any close result is dropped, not even stored.
                if (cancleSelectCellCode != 0) {
                    return;
                }
                cellInfoBean = bean;
                // Accepted only with a non-zero id, a description, and an id different from
                // lastCellId.
                if (cellInfoBean != null
                        && cellInfoBean.cellId != 0
                        && !TextUtils.isEmpty(cellInfoBean.cellDesc)
                        && lastCellId != cellInfoBean.cellId
                        ) {
                    lastCellId = cellInfoBean.cellId;//保证只执行一次
                    //成功
                    mDeliveryInfoBean.cellId = cellInfoBean.cellId;
                    mDeliveryInfoBean.cellType = cellInfoBean.cellType;
                    mDeliveryInfoBean.cellCode = cellInfoBean.cellCode;
                    mDeliveryInfoBean.cellDesc = cellInfoBean.cellDesc;
                    timeBoxResultCancel();
                    mPresenter.hideDeliveryByCloseBoxDialog();
                    // 提交派件信息
                    submitDeliveryInfo();
                }
                break;
            case CabDeliveryPresenter.REMOTE_OPEN:
                // The form is emptied for the next parcel.
                reSetParam();
                break;
            // Manual cell choice. Its code blocks automatic close results from being taken and is
            // used to reopen that cell on failure CANCLE_DELIVERY_OPEN_BOX. Polling stops.
            case CabDeliveryPresenter.CANCLE_DELIVERY_SELECT_BOX:
                try {
                    int postion = (int) result;

                    mPresenter.mDeliveryByCloseBoxDialog.setSelectBoxDesc(cellResults.cellList.get(postion).desc);

                    cancleSelectCellCode = cellResults.cellList.get(postion).code;

                    mPresenter.mDeliveryByCloseBoxDialog.setIvCancleVisiable(false);
                    mPresenter.mDeliveryByCloseBoxDialog.setRightVisiable(true);

                    timeBoxResultCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    isDeliveryNow = false;
                    JlbApp.getApp().toast(getString(R.string.date_erro));
                    finish();
                }
                break;
            case CabDeliveryPresenter.CHECK_NEXT_SLAVE:
                NextIdSlaveBean idSlaveBean = (NextIdSlaveBean) result;
                // Stored for OPEN_NEXT_SLAVE, which opens cells on this slave.
                currentSlaveCode = idSlaveBean.code;
                mPresenter.showOpenNextSlave();
                break;
            // Confirms the pending pre-order with 2, then opens by slave with currentSlaveCode set
            // in case CHECK_NEXT_SLAVE.
            case CabDeliveryPresenter.OPEN_NEXT_SLAVE:
                mPresenter.overConfirm(mPreOrderId, 2);
                mPresenter.batchOpenBoxBySlave(cabinetBean.cabCode, currentSlaveCode);

                mPreOrderId = "";
                break;
            default:
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, String message) {
        // Every failure first gets a new bundle, clears the delivery flag and hides loading.
        mBundle = new Bundle();
        isDeliveryNow = false;
        mPresenter.hideLoading(false);
        switch (requestCode) {
            case CabDeliveryPresenter.UN_MATCH_EXPRESS:
                AlarmSoundUtil.getInstance().play(104);
                // The failure message is treated as the code: if it passes isExpCode the company
                // picker opens for it.
                if (StringUtils.getInstance().isExpCode(CabDeliveryScanPhoneByCloseBoxActivity.this, message)) {
                    mBundle.putString("expCode", message);
                    IntentUtil.getInstance().startActivityResult(CabDeliveryScanPhoneByCloseBoxActivity.this, CourierCompanySelectActivity.class, mBundle,
                            100);
                }
                break;
            case CabDeliveryPresenter.GET_USER_PHONE_RESULT:
                // Match failed: OCR fills resume, the label hides and the keyboard closes.
                expressPhoneInfoBean = null;
                isPullAgentPhone = false;
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneByCloseBoxActivity.this, et_phone_last);
                break;
            case CabDeliveryPresenter.GET_USER_CONFIG:
                tv_customer_label.setVisibility(View.GONE);
                SoftKeyBoardUtil.getInstance().closeKeybord(CabDeliveryScanPhoneByCloseBoxActivity.this, et_phone_last);
                // A failed label lookup still lets auto delivery go ahead.
                autoOpenBox();
                break;
            case CabDeliveryPresenter.CONFIRM_DELIVERY:
            case CabDeliveryPresenter.DELIVERY_ORDER_EXIST:
            case 11000:
                // These failures discard the form and close the dialog; code 11000 is handled
                // alike.
                reSetParam();
                mPresenter.hideDeliveryByCloseBoxDialog();
                break;
            case CabDeliveryPresenter.CANCLE_DELIVERY_OPEN_BOX:
                // Reopening needs a hand-picked cell; without one it only toasts.
                if (cancleSelectCellCode == 0) {
                    JlbApp.getApp().toast(getString(R.string.please_select_close_cell_code));
                    return;
                }
                mPresenter.hideDeliveryByCloseBoxDialog();
                // Reopens the picked cell by its code, then clears the choice so close results are
                // taken again.
                mPresenter.cabReopen(cabinetBean.cabCode, cancleSelectCellCode + "");
                cancleSelectCellCode = 0;
                break;
            case CabDeliveryPresenter.BATCH_OPEN_BOX_BY_SLAVE:
                // The batch cannot go on without opened cells, so the screen closes.
                JlbApp.mApp.toast(getString(R.string.open_cell_fail));
                finish();
                break;
            case CabDeliveryPresenter.CHECK_NEXT_SLAVE:
                // With no next slave a common dialog of type 3 is shown.
                mPresenter.showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
                break;
            case CabDeliveryPresenter.CAB_CLOSE_BOX_RESULT:
                // Polling failed: the close clock stops and the form is discarded; isDeliveryNow
                // was already cleared above.
                timeBoxResultCancel();
                reSetParam();
                break;

            case CabDeliveryPresenter.OPEN_NEXT_SLAVE:
                finish();
                break;
        }
    }


    @Override
    public void cleanData() {
        // Contract callback; it empties the form the same way as reSetParam.
        reSetParam();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_scan_phone_by_closebox;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it shows the same confirmation dialog as the title back
        // button.
        mPresenter.showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }

    private void timeBoxResultCancel() {
        // Stops the close clock but keeps the object, unlike timeBoxResultRelease, which also
        // drops it.
        if (timeBoxResult != null) {
            timeBoxResult.cancel();
        }
    }

    private void timeBoxResultRelease() {
        if (timeBoxResult != null) {
            timeBoxResult.cancel();
            timeBoxResult = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending match messages go first so handleMessage cannot run after destroy; then dialogs,
        // the presenter link, all three clocks and the scan copy.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.hideAllDialog();
            mPresenter.detachView();
        }
        timeBoxResultRelease();
        if (timeDeliveryCancle != null) {
            timeDeliveryCancle.cancel();
            timeDeliveryCancle = null;
        }

        if (timeReleaseCell != null) {
            timeReleaseCell.cancel();
            timeReleaseCell = null;
        }
        if (mScanImgFile != null && mScanImgFile.exists()) {
            mScanImgFile.delete();
        }
        super.onDestroy();
    }


    @Override
    protected boolean isCanScanQrCode() {
        // This screen answers false to both of the base class's scan hooks.
        return false;
    }

    @Override
    protected boolean isCanScanPhoneNum() {
        return false;
    }
}
