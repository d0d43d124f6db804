/*
 * Backs the phone-check screen. It fetches details of an unchecked order, looks up a customer by
 * phone and openid, confirms a phone, and fetches a charge or opens a cell. Each method calls one
 * endpoint on the service from RetrofitUtils.getApiUrl(), composes with io2Main built from the
 * stored context, and subscribes the caller's observer.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.PhoneCheckContract;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.CustomerBean;
import cn.drasavia.pro.postcourier.entity.UnCheckOrderBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

public class PhoneCheckModel implements PhoneCheckContract.Model {

    private Context mContext = null;

    public PhoneCheckModel(Context context) {
        mContext = context;
    }

    @Override
    public void getPhoneCheckDetails(int id, MyObserver<UnCheckOrderBean> myObserver) {
        // The int id is the only argument, and the result is an UnCheckOrderBean.
        RetrofitUtils.getApiUrl()
                .getPhoneCheckDetails(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void checkUserBlack(String phone, String openid, MyObserver<CustomerBean> myObserver) {
        // The method name differs from the endpoint: phone and openid go to getDeliveryConf in
        // that order, and the observer receives a CustomerBean.
        RetrofitUtils.getApiUrl()
                .getDeliveryConf(phone, openid)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void phoneCheckConfirm(String postNo, String phone, MyObserver<Object> myObserver) {
        // The postNo and phone values are sent in that order, and the observer is typed for an
        // Object result.
        RetrofitUtils.getApiUrl()
                .phoneCheckConfirm(postNo, phone)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveCharge(String postNo, MyObserver<ChargeBean> myObserver) {
        // A postNo value fills the argument that the other models pass as an order number.
        RetrofitUtils.getApiUrl()
                .retrieveCharge(postNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveOpen(String postNo, MyObserver<Object> myObserver) {
        // Same request as in ExpressQueryModel and ParcelManageModel.
        RetrofitUtils.getApiUrl()
                .retrieveOpen(postNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
