/*
 * Makes payment-related requests: starting a payment, checking a result, a withdraw call and an
 * auto-transfer setting. Each one calls one endpoint on the service from
 * RetrofitUtils.getApiUrl(), composes with io2Main built from the stored context, and subscribes
 * the caller's observer.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.PayContract;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

public class PayModel implements PayContract.Model {

    private Context mContext = null;

    public PayModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestPay(String orderNo, String openId, MyObserver<WeixinPayBean> myObserver) {
        // orderNo and openId are sent in that order to the pay endpoint, and the observer receives
        // a WeixinPayBean.
        RetrofitUtils.getApiUrl()
                .pay(orderNo, openId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestPayResult(int type, MyObserver<PayResultBean> myObserver) {
        // Only the type is sent; the PayResultBean result type is imported from the enums package.
        RetrofitUtils.getApiUrl().payResult(type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void withdrawTransferConsume(String consume, MyObserver<Object> myObserver) {
        // The consume amount travels as a String, so no number parsing or rounding happens here.
        RetrofitUtils.getApiUrl().withdrawTransferConsume(consume)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void updateAutoTransfer(int autoTransfer, int type, MyObserver<Object> myObserver) {
        // autoTransfer is the first argument and type the second; neither is range-checked here.
        RetrofitUtils.getApiUrl().updateAutoTransfer(autoTransfer, type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
