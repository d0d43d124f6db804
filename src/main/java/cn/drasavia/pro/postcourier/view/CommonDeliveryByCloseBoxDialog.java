/*
 * Shows a non-cancelable delivery prompt with the waybill number, the recipient's phone and a
 * colored customer label, and tells the courier which cabinet to put the parcel in and close. An
 * optional row opens a drop-down that lists cells from a CabOpenCellResult. Callers build the
 * dialog, chain the setters (each returns this) and then call show. show starts a looping alarm
 * sound when the preference allows it. dismiss, or picking a box through setSelectBoxDesc, stops
 * that sound. The cell list lives in one adapter, which the drop-down shares.
 */
package cn.drasavia.pro.postcourier.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.SelectCellCodeAdapter;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.DeliveryInfoBean;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;

public class CommonDeliveryByCloseBoxDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.iv_cancle)
    ImageView iv_cancle;
    @BindView(R.id.dialog_cancel)
    CommonButton dialog_cancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialog_ok;
    @BindView(R.id.view_middle)
    View viewMiddle;
    @BindView(R.id.dialog_waybill_info)
    TextView waybill_info;
    @BindView(R.id.ll_dialog_phone)
    LinearLayout ll_dialog_phone;
    @BindView(R.id.dialog_phone_info)
    TextView tv_phone_info;
    @BindView(R.id.tv_dialog_customer_label)
    BorderLabelTextView tv_dialog_customer_label;
    @BindView(R.id.tv_dialog_tips)
    TextView tv_dialog_tips;
    @BindView(R.id.ll_select_box)
    LinearLayout ll_select_box;
    @BindView(R.id.tv_box_name)
    TextView tv_box_name;
    @BindView(R.id.iv_down_up)
    ImageView iv_down_up;

    /**
     * Kept for reading color resources and for building the drop-down popup.
     */
    private Context mContext = null;
    /**
     * Stays null until the select row is first tapped in onClick, then is reused for every later
     * tap.
     */
    private SelectPopupWindow dropDownPop;
    /**
     * Created in the constructor, so cell data and the item listener can be set before the popup
     * exists; the popup later shows this same adapter.
     */
    private SelectCellCodeAdapter mSelectCellCodeAdapter;
    /**
     * Holds the id returned by playLoop in show, so dismiss and setSelectBoxDesc stop that same
     * loop; it stays 0 while no sound has started.
     */
    private int soundId = 0;

    public CommonDeliveryByCloseBoxDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        setContentView(R.layout.dialog_commonn_delivery_by_closebox);
        // Must follow setContentView, because binding looks up the views in the content just set;
        // every field below is null until this runs.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_8_white);
        }
        // With both flags off, neither an outside touch nor the back key closes the dialog, so
        // only the buttons and listeners can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mSelectCellCodeAdapter = new SelectCellCodeAdapter(mContext);
    }

    public CommonDeliveryByCloseBoxDialog setDialogTitle(String title) {
        // A null or empty title hides the title view; setText still runs, so the view's text
        // always matches the last call.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
        }

        dialog_title.setText(title);
        return this;

    }

    public CommonDeliveryByCloseBoxDialog setDialogContent(DeliveryInfoBean cellInfoBean) {
        // An empty expCode shows as "--" and an empty expName as nothing; expCode "A100" with
        // expName "Box" gives "运单号：A100", two tabs, then "Box".
        waybill_info.setText(String.format("运单号：%s\t\t%s",
                TextUtils.isEmpty(cellInfoBean.expCode) ? "--" : cellInfoBean.expCode,
                TextUtils.isEmpty(cellInfoBean.expName) ? "" : cellInfoBean.expName));

        // The phone row is only changed when a phone is present; otherwise it keeps whatever
        // visibility it last had.
        if (!TextUtils.isEmpty(cellInfoBean.phone)) {
            ll_dialog_phone.setVisibility(View.VISIBLE);
            tv_phone_info.setText(String.format("手机号：%s", cellInfoBean.phone));
            // The string concatenation shows a null label content as the text "null".
            tv_dialog_customer_label.setText("" + cellInfoBean.userLableContent);
            int userLableType = cellInfoBean.userLableType;
            // Types 1, 2 and 3 each pick a color; any other value leaves the label's current color
            // unchanged.
            switch (userLableType) {
                case 1:
                    tv_dialog_customer_label.setTextColor(mContext.getResources().getColor(R.color.color_ffb31d));
                    break;
                case 2:
                    tv_dialog_customer_label.setTextColor(mContext.getResources().getColor(R.color.green));
                    break;
                case 3:
                    tv_dialog_customer_label.setTextColor(mContext.getResources().getColor(R.color.red));
                    break;
            }
        }

        // cabDeputyCode goes into the instruction text as it is, so a null code prints as "null".
        tv_dialog_tips.setText(String.format("请将包裹放入【%s柜体】下的格口并关闭箱门！", cellInfoBean.cabDeputyCode));

        return this;
    }

    public CommonDeliveryByCloseBoxDialog setLeftText(String str) {
        dialog_cancel.setText(str);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setLeftTextCol(int color) {
        dialog_cancel.setTextColor(color);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setRightText(String str) {
        dialog_ok.setText(str);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setRightTextCol(int color) {
        dialog_ok.setTextColor(color);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setPhoneBtnClick(View.OnClickListener mListener) {
        tv_phone_info.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setIvCancleClick(View.OnClickListener mListener) {
        iv_cancle.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setLeftBtnClick(View.OnClickListener mListener) {
        // A view holds one click listener, so this replaces the one the binding attached; after
        // that, tapping this button no longer reaches onClick or dismiss unless the given listener
        // does so.
        dialog_cancel.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setRightBtnClick(View.OnClickListener mListener) {
        dialog_ok.setOnClickListener(mListener);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setIvCancleVisiable(boolean visibility) {
        // INVISIBLE keeps the icon's space in the layout, whereas GONE would let the other views
        // shift.
        iv_cancle.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setLeftVisiable(boolean visiable) {
        // viewMiddle is shared with setRightVisiable, so the later call wins:
        // setLeftVisiable(false) followed by setRightVisiable(true) leaves the divider visible.
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);
        dialog_cancel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setRightVisiable(boolean visiable) {
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);
        dialog_ok.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置选择门内箱是否可见
     */
    public CommonDeliveryByCloseBoxDialog setSelectBoxVisiable(boolean visiable) {
        ll_select_box.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置选择弹窗的描述
     */
    public CommonDeliveryByCloseBoxDialog setSelectBoxDesc(String desc) {
        // Shows the chosen description, closes the drop-down and stops the looping sound started
        // in show.
        tv_box_name.setText("" + desc);
        dropDownPop.dismiss();
        AlarmSoundUtil.getInstance().stopPlay(soundId);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setCellData(CabOpenCellResult result) {
        // The popup reads from this adapter, so new data shows the next time it opens.
        mSelectCellCodeAdapter.setData(result.cellList);
        return this;
    }

    public CommonDeliveryByCloseBoxDialog setSelectItemClickListener(
            BaseAdapter.OnItemClickListener listener) {
        mSelectCellCodeAdapter.setOnItemClickListener(listener);
        return this;
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_ok, R.id.ll_select_box})
    public void onClick(View v) {
        // Both buttons only dismiss here; if a caller has replaced a button's listener, that
        // button does not come through this method.
        switch (v.getId()) {
            case R.id.dialog_cancel:
            case R.id.dialog_ok:
                dismiss();
                break;
            case R.id.ll_select_box:
                // The popup is built once, at the tapped row's width; its dismiss listener turns
                // the arrow back down however the popup closes.
                if (dropDownPop == null) {
                    dropDownPop = new SelectPopupWindow(mContext, mSelectCellCodeAdapter, v.getWidth(), 0, 0, 0, false);
                    dropDownPop.setOnDismissListener(() -> iv_down_up.setImageResource(R.drawable.ic_down_gray_arrow));
                }
                dropDownPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // The arrow points up while the popup is open and is reset by the dismiss listener
                // set above.
                iv_down_up.setImageResource(R.drawable.ic_up_gray_arrow);
                break;
        }
    }

    @Override
    public void dismiss() {
        // The same preference key, with the same default of true, is checked in show, so a sound
        // is stopped only when one would have been started.
        if (SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true)) {
            AlarmSoundUtil.getInstance().stopPlay(soundId);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true)) {
            // The returned id is kept in soundId; show runs before super.show so the loop starts
            // as the dialog appears.
            soundId = AlarmSoundUtil.getInstance().playLoop(106);
        }
        super.show();
    }

}
