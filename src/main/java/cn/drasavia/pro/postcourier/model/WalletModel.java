/*
 * Wallet backend calls behind WalletContract.Model. Each method builds its Retrofit request,
 * composes io2Main with the stored context and subscribes the caller's MyObserver. Most methods
 * take their identifiers or a parameter map from the caller. requestWallet instead uses the
 * session of the login user that was read from SPUtil when the model was built, so that value is
 * fixed for the model's lifetime.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.WalletContract;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.entity.WalletBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.entity.WithdrawFeeBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.utils.SPUtil;

import java.util.Map;

public class WalletModel implements WalletContract.Model {
    private Context mContext = null;
    /**
     * Captured only in the constructor, so a later login or logout is not reflected until a new
     * WalletModel is created.
     */
    private final LoginUserBean loginUserInfo;

    public WalletModel(Context context) {
        this.mContext = context;
        // requestWallet later reads sessionId from this value, so a login user must already be
        // stored in SPUtil when the model is built.
        loginUserInfo = SPUtil.getInstance().getLoginUserInfo();
    }

    @Override
    public void requestWallet(MyObserver<WalletBean> subscriber) {
        // The only call whose identity comes from the cached login user rather than from the
        // caller; String.valueOf turns the sessionId into the text the API expects.
        RetrofitUtils.getApiUrl().getWallet(String.valueOf(loginUserInfo.sessionId))
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestPay(String fee, String id, MyObserver<WeixinPayBean> subscriber) {
        // fee and id are both Strings here, while requestVerifyCode takes fee as an int, so
        // callers format the amount differently for each call.
        RetrofitUtils.getApiUrl().pay(fee, id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestPayResult(int id, MyObserver<PayResultBean> subscriber) {
        RetrofitUtils.getApiUrl().payResult(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestVerifyCode(String id, int fee, MyObserver<Object> subscriber) {
        // The argument order is id then fee, the reverse of requestPay's fee then id.
        RetrofitUtils.getApiUrl().sendVerifyCode(id, fee)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestCapitalDetails(Map<String, Object> map, MyObserver<CapitalDetailsListBean> subscriber) {
        // The map is forwarded unchanged; the caller supplies every filter or paging field the API
        // expects.
        RetrofitUtils.getApiUrl().getCapital(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestWithdraw(Map<String, Object> map, MyObserver<Object> subscriber) {
        // A withdrawal sends the caller's map as-is, and the result is Object, so success carries
        // no data.
        RetrofitUtils.getApiUrl().requestWithdraw(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestWithdrawFee(int id, MyObserver<WithdrawFeeBean> subscriber) {
        RetrofitUtils.getApiUrl().requestWithdrawFee(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void requestNotice(int id, MyObserver<CommonNoticeBean> subscriber) {
        RetrofitUtils.getApiUrl().requestNotice(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }
}
