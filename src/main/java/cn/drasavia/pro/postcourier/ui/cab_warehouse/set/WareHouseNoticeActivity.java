/*
 * Notification settings screen for cabinets, backed by WareHouseSetPresenter. initData requests
 * the stored configuration, and onSuccess copies it into the radio buttons, the switch and the
 * delay row, and into the fields noticeMethod, noticeType, delayTime, today and morrow. Each later
 * user choice updates those fields and sends the whole set back through updateNoticeConf.
 * isPressed checks filter out changes made in code, so filling the form does not send it again.
 * The delay row is shown only for notice type 3.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.WareHouseSetContract;
import cn.drasavia.pro.postcourier.entity.WareHouseNoticeBean;
import cn.drasavia.pro.postcourier.presenter.WareHouseSetPresenter;
import cn.drasavia.pro.postcourier.utils.DatePickerUtil;
import cn.drasavia.pro.postcourier.view.ImgItemView;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Description:货柜通知设置
 */

public class WareHouseNoticeActivity extends BaseActivity implements WareHouseSetContract.View,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_notice_method_wx)
    RadioButton rb_notice_method_wx;
    @BindView(R.id.rb_notice_method_dx)
    RadioButton rb_notice_method_dx;
    @BindView(R.id.rb_notice_method_all)
    RadioButton rb_notice_method_all;
    @BindView(R.id.rb_check1)
    RadioButton rb_check1;
    @BindView(R.id.rb_check2)
    RadioButton rb_check2;
    @BindView(R.id.rb_check3)
    RadioButton rb_check3;
    @BindView(R.id.ll_later_notice)
    LinearLayout ll_later_notice;
    @BindView(R.id.iiv_later_time)
    ImgItemView iiv_later_time;
    @BindView(R.id.sw_later_status)
    Switch sw_later_status;
    /**
     * Created in initData; every handler that calls updateNoticeConf relies on it already being
     * set.
     */
    private WareHouseSetPresenter mPresenter = null;
    /**
     * Stays null until onSuccess reads the loaded configuration; until then updateNoticeConf sends
     * id 0.
     */
    private WareHouseNoticeBean mWareHouseNoticeBean = null;
    private OptionsPickerView mPickerView;
    /**
     * Values sent when nothing has been loaded or chosen. 30 is also the delay restored whenever a
     * fixed time or type 1 or 2 replaces it.
     */
    private int noticeMethod = 1, noticeType = 1, delayTime = 30;
    /**
     * Hour:minute:00 text for a same-day or next-day time. After a picker choice at most one is
     * non-empty, and an empty value means that option is not used.
     */
    private String today = "", morrow = "";


    @Override
    protected void initUI() {
        initTitleBar();
        iiv_later_time.setRightTextColor(getResources().getColor(R.color.text_color_gray));
    }

    @Override
    protected void initData() {
        mPresenter = new WareHouseSetPresenter(this);
        // The view is attached before getNoticeConf is called; the loaded configuration is read in
        // onSuccess when what is 0.
        mPresenter.attachView(this);
        mPresenter.getNoticeConf();
    }


    @OnCheckedChanged({R.id.rb_check1, R.id.rb_check2, R.id.rb_check3,
            R.id.rb_notice_method_dx, R.id.rb_notice_method_all, R.id.rb_notice_method_wx})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked in onSuccess fires this listener too. Skipping changes not pressed by the
        // user stops loading from triggering a save. It also skips the radio button that is
        // unchecked as a side effect of another being chosen.
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {

            case R.id.rb_check1:
                // Types 1 and 2 hide the delay row and reset the delay to 30 minutes and both
                // times to empty, so an earlier picker choice is not sent with them.
                noticeType = 1;
                ll_later_notice.setVisibility(View.GONE);
                delayTime = 30;
                today = "";
                morrow = "";
                updateNoticeConf();
                break;
            case R.id.rb_check2:
                noticeType = 2;
                delayTime = 30;
                today = "";
                morrow = "";
                ll_later_notice.setVisibility(View.GONE);
                updateNoticeConf();
                break;
            case R.id.rb_check3:
                // Type 3 shows the delay row but keeps the current delay and time values, which
                // are sent unchanged until the picker or the switch is used.
                noticeType = 3;
                ll_later_notice.setVisibility(View.VISIBLE);
                updateNoticeConf();
                break;
            case R.id.rb_notice_method_wx:
                // 微信通知
                noticeMethod = 1;
                updateNoticeConf();
                break;
            case R.id.rb_notice_method_dx:
                // 短信通知
                noticeMethod = 2;
                updateNoticeConf();
                break;
            case R.id.rb_notice_method_all:
                noticeMethod = 3;
                updateNoticeConf();
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.sw_later_status})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        // The new switch state is not stored here; updateNoticeConf reads it from sw_later_status.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_later_status:
                updateNoticeConf();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warehouse_notice;
    }

    @Override
    @OnClick({R.id.iiv_later_time})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iiv_later_time:
                // The picker's first column chooses between a delay and a fixed time. Each branch
                // clears the other settings back to empty or 30, so only the chosen kind of value
                // is carried into updateNoticeConf.
                mPickerView = DatePickerUtil.getInstance().showLaterPicker(this, (options1, option2, options3, options4) -> {
                    if (TextUtils.equals(DatePickerUtil.getInstance().item1.get(options1), "延迟发送")) {
                        today = "";
                        morrow = "";
                        // The delay in minutes comes from item2_1_1 at the same index whose label
                        // in item2_1 is shown on the row.
                        delayTime = DatePickerUtil.getInstance().item2_1_1.get(option2);
                        iiv_later_time.setRightText(DatePickerUtil.getInstance().item1.get(options1) + " " + DatePickerUtil.getInstance().item2_1.get(option2));
                    } else if (TextUtils.equals(DatePickerUtil.getInstance().item1.get(options1), "当天")) {
                        delayTime = 30;
                        morrow = "";
                        // Hour and minute entries are joined with the seconds fixed at 00, so
                        // entries 08 and 30 give "08:30:00" while the row shows "当天 08:30".
                        today = DatePickerUtil.getInstance().item2_2.get(option2) + ":" + DatePickerUtil.getInstance().item3_1.get(options3) + ":00";
                        iiv_later_time.setRightText(DatePickerUtil.getInstance().item1.get(options1) + " " + DatePickerUtil.getInstance().item2_2.get(option2) + ":" + DatePickerUtil.getInstance().item3_1.get(options3));
                    } else {
                        delayTime = 30;
                        today = "";
                        morrow = DatePickerUtil.getInstance().item2_2.get(option2) + ":" + DatePickerUtil.getInstance().item3_1.get(options3) + ":00";
                        iiv_later_time.setRightText(DatePickerUtil.getInstance().item1.get(options1) + " " + DatePickerUtil.getInstance().item2_2.get(option2) + ":" + DatePickerUtil.getInstance().item3_1.get(options3));
                    }
                    updateNoticeConf();
                });
                mPickerView.show();
                break;
            default:
                break;
        }
    }

    private void updateNoticeConf() {
        // The switch is sent as 1 when on and 2 when off.
        mPresenter.setNoticeConf(mWareHouseNoticeBean == null ? 0 : mWareHouseNoticeBean.id, 0, noticeMethod, noticeType,
                delayTime, today, morrow, sw_later_status.isChecked() ? 1 : 2);
    }

    @Override
    public void onSuccess(int what, String info, Object data) {
        if (what == 0) {
            mWareHouseNoticeBean = (WareHouseNoticeBean) data;
            // A noticeMethod outside 1 to 3 leaves the field at its current value and no method
            // button is checked here.
            if (mWareHouseNoticeBean.noticeMethod == 1) {
                noticeMethod = 1;
                rb_notice_method_wx.setChecked(true);
            } else
                if (mWareHouseNoticeBean.noticeMethod == 2) {
                noticeMethod = 2;
                rb_notice_method_dx.setChecked(true);
            } else
                    if (mWareHouseNoticeBean.noticeMethod == 3) {
                noticeMethod = 3;
                rb_notice_method_all.setChecked(true);
            }

            // A stored type of 0 is shown and kept as type 1.
            if (mWareHouseNoticeBean.noticeType == 0 || mWareHouseNoticeBean.noticeType == 1) {
                rb_check1.setChecked(true);
                noticeType = 1;
            } else if (mWareHouseNoticeBean.noticeType == 2) {
                rb_check2.setChecked(true);
                noticeType = 2;
            } else if (mWareHouseNoticeBean.noticeType == 3) {
                noticeType = 3;
                rb_check3.setChecked(true);
                ll_later_notice.setVisibility(View.VISIBLE);
                // A same-day time wins over a next-day time, and either wins over a stored delay;
                // a delay of 0 is treated like 30 minutes.
                if (!TextUtils.isEmpty(mWareHouseNoticeBean.today)) {
                    today = mWareHouseNoticeBean.today;
                    iiv_later_time.setRightText("当天 " + mWareHouseNoticeBean.today);
                } else
                        if (!TextUtils.isEmpty(mWareHouseNoticeBean.morrow)) {
                    morrow = mWareHouseNoticeBean.morrow;
                    iiv_later_time.setRightText("次日 " + mWareHouseNoticeBean.morrow);
                } else
                            if (mWareHouseNoticeBean.delayTime == 0 || mWareHouseNoticeBean.delayTime == 30) {
                    iiv_later_time.setRightText("延迟发送 30分钟");
                    delayTime = 30;
                } else {
                    // Any other delay is shown in whole hours (integer division by 60) and kept
                    // in minutes as delayTime. For example, 120 shows "2小时" and keeps 120,
                    // while 90 shows 1.
                    iiv_later_time.setRightText("延迟发送 " + mWareHouseNoticeBean.delayTime / 60 + "小时");
                    delayTime = mWareHouseNoticeBean.delayTime;
                }
                // The switch is set only for type 3; other types leave it as it was.
                sw_later_status.setChecked(mWareHouseNoticeBean.delayLogisticSwitch == 1 ? true : false);
            }
        }
    }

    @Override
    public void onFailure(int what, String info) {

    }

}
