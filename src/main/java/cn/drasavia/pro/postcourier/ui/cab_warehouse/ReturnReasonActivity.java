/*
 * Lets the user pick a reason for sending one order back, then submits it. Fourteen fixed reasons
 * are paired by index with type codes 1 to 14 and loaded into SelectReasonAdapter. The adapter
 * keeps one checked row, shows a remarks box only on that row and reports typed text through
 * onTextChangeListener. The activity tracks the chosen type and the remarks, and the confirm
 * button posts orderId, type and note through RetrofitUtils. Both outcomes set
 * EXPRESS_RETURN_SUCCESS_RESULTCODE with a "status" extra: 1 on success, after which the screen
 * closes, and 2 on failure, after which it stays open.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;

import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.base.ViewHolder;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.view.ImgEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReturnReasonActivity extends BaseListActivity {

    private SelectReasonAdapter reasonAdapter = new SelectReasonAdapter(this);
    private String str_reason = "";
    private String str_remarks = "";
    /**
     * Starts at 1 to match row 0, which is checked by default, so confirming without a tap sends
     * type 1.
     */
    private int reason_type = 1;
    /**
     * reasons[i] pairs with types[i], so the two arrays must stay the same length and in the same
     * order.
     */
    String reasons[] = new String[]{
            "电话无人接听",
            "拒收件",
            "错分件",
            "改地址",
            "逾期件",
            "遗失件",
            "破损件",
            "非手机号",
            "快递公司追回",
            "停机关机",
            "家属区",
            "自取",
            "转寄",
            "其他"
    };
    /**
     * Type code for each reason by index; for example, the fourth reason has type 4.
     */
    int types[] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    private String orderId;

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        // Only one remarks string is kept, the text of whichever row was edited last. Choosing
        // another reason clears it, and a row that is not chosen shows an empty box.
        reasonAdapter.setOnTextChangeListener((position, text) -> str_remarks = text);
        // Builds the list from the local arrays; no request is made.
        requestReasonList();
    }

    @Override
    public void onItemClick(int position) {
        // check redraws every row, so the box on the previously checked row is hidden and emptied.
        reasonAdapter.check(position);
        str_reason = reasonAdapter.get(position).reason;
        // Remarks are cleared only when the type changes. Tapping row 3 (type 4) again keeps its
        // text, while tapping row 0 (type 1) clears it.
        if (reasonAdapter.get(position).reason_type != reason_type) {
            str_remarks = "";
        }
        reason_type = reasonAdapter.get(position).reason_type;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return reasonAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_return_reason;
    }

    @Override
    @OnClick({R.id.bt_define})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_define:
                requestOrderSendBack();
                break;
        }
    }

    /**
     * 获取退/撤回理由
     */
    private void requestReasonList() {
        ArrayList<WithdrawReasonBean> list = new ArrayList<>();
        // The loop runs to reasons.length, so types needs at least that many entries.
        for (int i = 0; i < reasons.length; i++) {
            WithdrawReasonBean bean = new WithdrawReasonBean();
            bean.reason = reasons[i];
            bean.reason_type = types[i];
            list.add(bean);
        }
        reasonAdapter.addAll(list);
        // Row 0 starts checked, which matches the initial reason_type of 1.
        reasonAdapter.setDefaultCheckedItemPosition(0);
    }

    private void requestOrderSendBack() {
        // The request sends reason_type and str_remarks; str_reason is not part of it.
        RetrofitUtils.getApiUrl().setToReturn(requestOrderReturnPamams(orderId, reason_type, str_remarks))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        JlbApp.mApp.toast("退回成功");
                        AlarmSoundUtil.getInstance().play(101);
                        Intent intent = new Intent();
                        intent.putExtra("status", 1);
                        // Success and failure use the same result code; the caller tells them
                        // apart by the "status" extra, 1 here.
                        ReturnReasonActivity.this.setResult(Constants.EXPRESS_RETURN_SUCCESS_RESULTCODE, intent);
                        ReturnReasonActivity.this.finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        Intent intent = new Intent();
                        intent.putExtra("status", 2);
                        // The screen stays open after a failure, and a later success replaces this
                        // result.
                        ReturnReasonActivity.this.setResult(Constants.EXPRESS_RETURN_SUCCESS_RESULTCODE, intent);
                    }
                });
    }

    private Map<String, Object> requestOrderReturnPamams(String orderId, int reason_type, String str_remarks) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        // "note" carries the remarks and is an empty string when nothing was typed for the chosen
        // reason.
        paramsMap.put("type", reason_type);
        paramsMap.put("note", str_remarks);
        return paramsMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One row: the label shown and the type code sent to the server.
     */
    public class WithdrawReasonBean implements Serializable {
        public String reason;
        public int reason_type;
    }

    public class SelectReasonAdapter extends BaseAdapter<WithdrawReasonBean> {

        /**
         * Index of the single checked row; every other row is drawn unchecked, with its remarks
         * box hidden and emptied.
         */
        private int currentCheckedItemPosition = 0;
        private onTextChangeListener mTextListener;

        SelectReasonAdapter(Context context) {
            super(context, R.layout.item_return_reason);
        }

        @Override
        protected void convert(final int pos, ViewHolder helper, WithdrawReasonBean bean) {
            // Numbers rows from 1, so position 0 shows "1." followed by the reason.
            helper.setText(R.id.tv_title, pos + 1 + "." + bean.reason);
            if (currentCheckedItemPosition == pos) {
                ((RadioButton) helper.getView(R.id.radioButton)).setChecked(true);
                helper.getView(R.id.et_remarks).setVisibility(View.VISIBLE);
            } else {
                ((RadioButton) helper.getView(R.id.radioButton)).setChecked(false);
                helper.getView(R.id.et_remarks).setVisibility(View.GONE);
                ((ImgEditText) helper.getView(R.id.et_remarks)).setText("");
            }
            // A new watcher is made on each bind. It forwards text only while its box has focus,
            // so setText calls made in code do not overwrite the activity's remarks.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (helper.getView(R.id.et_remarks).hasFocus()) {
                        // mTextListener must already be set; the activity sets it in initData,
                        // before the list is filled.
                        mTextListener.onTextChanged(pos, ((ImgEditText) helper.getView(R.id.et_remarks)).getText().toString());
                    }
                }
            };
            // The watcher is attached when the box gains focus and removed when it loses focus, so
            // only the focused box reports text.
            helper.getView(R.id.et_remarks).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        ((ImgEditText) helper.getView(R.id.et_remarks)).addTextChangedListener(watcher);
                    } else {
                        ((ImgEditText) helper.getView(R.id.et_remarks)).removeTextChangedListener(watcher);
                    }
                }
            });

        }

        /**
         * Sets the checked index without redrawing; check does the same and then redraws all rows.
         */
        public void setDefaultCheckedItemPosition(int position) {
            this.currentCheckedItemPosition = position;
        }

        public void check(int position) {
            setDefaultCheckedItemPosition(position);
            notifyDataSetChanged();
        }

        public void setOnTextChangeListener(onTextChangeListener textChange) {
            mTextListener = textChange;
        }
    }

    /**
     * Called with the row position and the box's full text after each edit.
     */
    public interface onTextChangeListener {
        void onTextChanged(int pos, String text);
    }
}
