/*
 * Drives the wallet screens: fetching the balance, starting and checking a recharge payment,
 * sending a verification code, listing fund details, withdrawing, quoting the withdrawal fee and
 * loading notices. Each request goes to a WalletModel built from the constructor's context, with a
 * MyObserver whose onSuccess (and sometimes onFailure) reports to the attached view through
 * onSuccess/onFailure and an integer code. The rest builds screen pieces: clickable spans for the
 * agreement and withdrawal hints, one shared TextWatcher wired by edtChangeListener, fixed filter
 * and amount lists, and flow-layout labels for fund-detail totals.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.WalletContract;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeBean;
import cn.drasavia.pro.postcourier.entity.DenominationBean;
import cn.drasavia.pro.postcourier.entity.ScreenPopBean;
import cn.drasavia.pro.postcourier.entity.WalletBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.entity.WithdrawFeeBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.model.WalletModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.mine.wallet.CapitalDetailsActivity;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.MathUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network callback checks isViewAttached before touching mView, so a response that arrives
 * after the view has detached is dropped.
 */
public class WalletPresenter extends BasePresenter<WalletContract.View>
 implements WalletContract.Presenter{

    //声明context
    private Context mContext = null;

    //声明Contract.Model成员变量
    private WalletContract.Model mModel = null;
    /**
     * Created anew with mode 1 each time the agreement link in showAgreementTips is tapped.
     */
    private Bundle mBundle;
    /**
     * Set by edtChangeListener and called by edtWatcher after every edit; edtWatcher reads this
     * field at each change, so the most recently passed listener is the one called.
     */
    private checkEdtStatus checkEdtStatusListener;

    /**
     * The context is kept for string and colour lookups, toasts and the MyObserver instances, and
     * it is passed to the model.
     */
    public WalletPresenter(Context context) {
        mContext = context;
        mModel = new WalletModel(mContext);
    }

    /**
     * Reports with code 3, the same code requestNotice uses, for both a null and a non-null wallet
     * result.
     */
    @Override
    public void requestWallet() {
        mModel.requestWallet(new MyObserver<WalletBean>(mContext, false) {

            @Override
            protected void onSuccess(WalletBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(3, "result == null");
                } else {
                    mView.onSuccess(3, "", result);
                }
            }
        });
    }

    /**
     * The recharge description sent with the amount comes from the recharge_body_info string
     * resource; a payment result is reported with code 0, and a null result with code 1.
     */
    @Override
    public void requestPay(String money) {
        mModel.requestPay(money, mContext.getString(R.string.recharge_body_info), new MyObserver<WeixinPayBean>(mContext, false) {

            @Override
            protected void onSuccess(WeixinPayBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(1, "result == null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }
        });
    }

    /**
     * poId identifies the payment order to check; both outcomes are reported with code 0.
     */
    @Override
    public void requestPayResult(int poId) {
        mModel.requestPayResult(poId, new MyObserver<PayResultBean>(mContext, true, true) {

            @Override
            protected void onSuccess(PayResultBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "result == null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }
        });
    }

    /**
     * An invalid number is caught here: a toast is shown and no request is made.
     */
    @Override
    public void requestVerifyCode(String mobile) {
        if (!StringUtils.getInstance().isPhone(mobile)){
            JlbApp.getApp().toast(mContext.getString(R.string.please_input_11_phone));
            return;
        }
        // The view gets code 0 with the raw result; no null check is made, since the result type
        // is a plain Object.
        mModel.requestVerifyCode(mobile, 3, new MyObserver<Object>(mContext,true) {

            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }

                mView.onSuccess(0, "", result);
            }
        });
    }

    @Override
    public void requestCapitalDetails(String transType, String orderNum, String startDate, String endDate,int page,int id) {
        // Every filter goes into the map as given, including null or empty strings; page is the
        // page number, and psize always comes from Constants.PAGE_SIZE.
        Map<String, Object> map = new HashMap<>();
        map.put("transType", transType);
        map.put("orderNum", orderNum);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("page",page);
        map.put("psize",Constants.PAGE_SIZE);
        map.put("id",id);
        mModel.requestCapitalDetails(map, new MyObserver<CapitalDetailsListBean>(mContext, false) {

            @Override
            protected void onSuccess(CapitalDetailsListBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(1, "result == null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }
        });
    }

    /**
     * The caller's requestCode is passed back unchanged in onSuccess, so one view can tell several
     * withdrawal calls apart; final lets the anonymous observer capture it.
     */
    @Override
    public void requestWithdraw(int amount, String name, String phone,final String verifyCode,final int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("phone", phone);
        map.put("name", name);
        map.put("verifyCode", verifyCode);
        mModel.requestWithdraw(map, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(requestCode, "", result);
            }
        });
    }

    /**
     * Success and failure both report code 2, so the view can clear a pending fee display
     * whichever way the request ends.
     */
    @Override
    public void requestWithdrawFee(int amount) {
        mModel.requestWithdrawFee(amount, new MyObserver<WithdrawFeeBean>(mContext,true) {

            @Override
            protected void onSuccess(WithdrawFeeBean result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(2, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String code) {
                // The base failure handling runs first; the view notice follows only if the view
                // is still attached.
                super.onFailure(e, code);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(2, "");
            }
        });
    }

    /**
     * Code 3 is used for both the notice and its failure, with an empty message on failure.
     */
    @Override
    public void requestNotice(int type) {
        mModel.requestNotice(type, new MyObserver<CommonNoticeBean>(mContext,true) {
            @Override
            protected void onSuccess(CommonNoticeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                    mView.onSuccess(3, "", bean);
            }

            @Override
            protected void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (!isViewAttached()){return;}
                 mView.onFailure(3,"");
            }
        });
    }

    /**
     * The span runs from index 7 to 19: the first seven characters are the plain lead-in, and the
     * next twelve are the bracketed agreement title, which is coloured and not underlined.
     */
    public void showAgreementTips(TextView mTvRules) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《近邻宝邻管家充值协议》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mBundle = new Bundle();
                mBundle.putInt("mode", 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_efb134));
                ds.setUnderlineText(false);
            }
        }, 7, 19, 0);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvRules.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRules.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * All three fields share one watcher, so an edit in any of them triggers a single
     * checkEdtStatus call on the listener given here.
     */
    public void edtChangeListener(CommonEditText mEdtMobile, CommonEditText mEdtName, CommonEditText mEdtInputCode,checkEdtStatus isCheckEdtStatus) {
        mEdtMobile.addTextChangedListener(edtWatcher);
        mEdtName.addTextChangedListener(edtWatcher);
        mEdtInputCode.addTextChangedListener(edtWatcher);
        this.checkEdtStatusListener = isCheckEdtStatus;
    }

    public interface checkEdtStatus{
        void checkEdtStatus();
    }
    public interface checkBtnStatus{
        void checkBtnStatus();
    }

    /**
     * The phone number is formatted by StringUtils before it is placed in the
     * withdraw_deposit_hint format string, so the hint's length depends on that formatting.
     */
    public void showWithdrawTips(TextView mTvTips, String phone) {
        String infoHint = String.format(mContext.getString(R.string.withdraw_deposit_hint), StringUtils.getInstance().getPhoneFormat(phone));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(infoHint);
        // highlight the trailing 13 characters of the hint
        int spanStart = infoHint.length() - 13;
        ClickableSpan clickableSpan = new ClickableSpan() {@Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.txt_color_blue));
            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
        }

            @Override
            public void onClick(View widget) {

            }};

        // The formatted hint must be at least 13 characters long, or spanStart goes negative and
        // setSpan rejects the range.
        builder.setSpan(clickableSpan, spanStart, spanStart + 13, 0);
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTips.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Only afterTextChanged acts; it relies on edtChangeListener having run first so that the
     * listener field is set.
     */
    TextWatcher edtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkEdtStatusListener.checkEdtStatus();
        }
    };

    /**
     * Fund-detail type filters: the third argument runs 1 to 10 in list order, and the fourth is
     * the type code listed above getTransType. Only the first entry, whose code is 0, is created
     * with true.
     */
    public List<ScreenPopBean> getScreenType() {
        List<ScreenPopBean> lists = new ArrayList<>();
        ScreenPopBean bean1 = new ScreenPopBean("全部", true, 1,0);
        ScreenPopBean bean2 = new ScreenPopBean("派件费支出", false, 2,401);
        ScreenPopBean bean3 = new ScreenPopBean("投递费支出", false, 3,402);
        ScreenPopBean bean4 = new ScreenPopBean("充值成功", false, 4,40000);
        ScreenPopBean bean5 = new ScreenPopBean("取回费支出", false, 5,403);
        ScreenPopBean bean6 = new ScreenPopBean("资金转移", false, 6,404);
        ScreenPopBean bean7 = new ScreenPopBean("揽件费收入", false, 7,405);
        ScreenPopBean bean8 = new ScreenPopBean("提现成功", false, 8,40006);
        ScreenPopBean bean9 = new ScreenPopBean("预约费支出", false, 9,409);
        ScreenPopBean bean10 = new ScreenPopBean("短信费支出", false, 10,101);
        lists.add(bean1);
        lists.add(bean2);
        lists.add(bean3);
        lists.add(bean4);
        lists.add(bean5);
        lists.add(bean6);
        lists.add(bean7);
        lists.add(bean8);
        lists.add(bean9);
        lists.add(bean10);
        return lists;
    }


    /**
     * Date-range filters given as start and end pairs; each start is getDateDaysFromToday with
     * offset -89, 0, -1 or -6, or the month's first day, paired with today, yesterday or the
     * month's last day.
     */
    public List<ScreenPopBean> getScreenDate(){
        List<ScreenPopBean>lists=new ArrayList<>();
        ScreenPopBean bean1 = new ScreenPopBean("全部", true, DateUtils.getDateDaysFromToday(-89),DateUtils.getTodayDate());
        ScreenPopBean bean2 = new ScreenPopBean("今天", false, DateUtils.getTodayDate(),DateUtils.getTodayDate());
        ScreenPopBean bean3 = new ScreenPopBean("昨天", false, DateUtils.getDateDaysFromToday(-1),DateUtils.getDateDaysFromToday(-1));
        ScreenPopBean bean4 = new ScreenPopBean("近7天", false, DateUtils.getDateDaysFromToday(-6),DateUtils.getTodayDate());
        ScreenPopBean bean5 = new ScreenPopBean("本月", false, DateUtils.getNowMonthFirstDay(),DateUtils.getNowMonthLastDay());

        // The custom entry starts with empty start and end dates, which the screen fills in later.
        ScreenPopBean bean6 = new ScreenPopBean("自定义", false, "","");

        lists.add(bean1);
        lists.add(bean2);
        lists.add(bean3);
        lists.add(bean4);
        lists.add(bean5);
        lists.add(bean6);

        return lists;
    }

    /**
     * Draws one label per expense total plus a leading count label. On a null or empty list it
     * returns before removeAllViews, so labels from an earlier call stay on screen.
     */
    public void setFlowLayout(CapitalDetailsActivity context,FlowLayout flowLayout,List<CapitalDetailsListBean.ExpendBean>lists,int sumCount,boolean isSum) {

        if (lists==null || lists.isEmpty()){
            return;
        }
        List<String> showLists=new ArrayList<>();
        flowLayout.removeAllViews();
        for(int i=0;i<lists.size();i++){
            // When isSum is false no totals are added, and only the count label is drawn.
            if(isSum){
                showLists.add(StringUtils.getInstance().getAllCapitalDetailsType(lists.get(i).getType())+MathUtil.getInstance().fenToyuan(String.valueOf(lists.get(i).getAmount()))+mContext.getString(R.string.shelf_cost_edt));
            }
        }
        // The count goes in at index 0, so with two totals the labels read: count, first total,
        // second total.
        showLists.add(0,sumCount+"条");
        for(int i=0;i<showLists.size();i++){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflating with a null parent drops the item root's layout params, so explicit
            // WRAP_CONTENT params are passed to addView.
            View view= LayoutInflater.from(context).inflate(R.layout.item_flow_labels,null);
            TextView tvName=view.findViewById(R.id.tv_flow_name);
            tvName.setText(showLists.get(i));
            flowLayout.addView(view,layoutParams);
        }
    }

    /**
     *   401    派件费支出
     *   402    投递费支出
     *   40000  充值成功
     *   403    取回费支出
     *   404    资金转移
     *   405    揽件费收入
     *   40006  提现成功
     *   409    预约费支出
     *   101    短信费支出
     *   ""     全部
     */
    public String getTransType(String transType) {
        // Turns a screen filter code into the comma list the server query gets; null or empty
        // means all types and yields "".
        if(TextUtils.isEmpty(transType)){
            return "";
        }
        if(transType.equals("40006")){//提现成功加上410类型
            return transType+",410";
        }
        if(transType.equals("404")){//资金转移加上相关的几个type
            return "407,408,412,413";
        }

        // Compound values are matched by substring: "401,404" becomes "401,404,407,408,412,413",
        // and a value holding both 40006 and 404 gets both suffixes, ",410" first.
        if(transType.contains("40006")){
            transType=transType+",410";
        }
        if(transType.contains("404")){
            transType=transType+",407,408,412,413";
        }
        return transType;
    }


    /**
     * Six fixed recharge amounts, always in two-decimal form from "10.00" to "500.00", in
     * ascending order.
     */
    public  List<DenominationBean>getDenominationList(){
        List<DenominationBean>lists=new ArrayList<>();
        DenominationBean bean1 = new DenominationBean();
        bean1.denomination="10.00";
        DenominationBean bean2 = new DenominationBean();
        bean2.denomination="20.00";
        DenominationBean bean3 = new DenominationBean();
        bean3.denomination="50.00";
        DenominationBean bean4 = new DenominationBean();
        bean4.denomination="100.00";
        DenominationBean bean5 = new DenominationBean();
        bean5.denomination="200.00";
        DenominationBean bean6 = new DenominationBean();
        bean6.denomination="500.00";

        lists.add(bean1);
        lists.add(bean2);
        lists.add(bean3);
        lists.add(bean4);
        lists.add(bean5);
        lists.add(bean6);

        return lists;
    }
}
