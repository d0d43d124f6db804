/*
 * Serves the parcel-management screen. It lists parcels and delayed items, resends notices, opens
 * cells, fetches charges and confirms or cancels deliveries. Each method calls one endpoint on the
 * service from RetrofitUtils.getApiUrl(), composes with io2Main built from the stored context, and
 * subscribes the caller's observer. Several calls are identical to ones in ExpressQueryModel, so a
 * change to an endpoint's arguments affects both models.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class ParcelManageModel implements ParcelManageContract.Model {

    /**
     * Set once in the constructor and passed to io2Main on every request; it is the model's only
     * state.
     */
    private Context mContext = null;

    public ParcelManageModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestParcelList(Map<String, Object> params, MyObserver<ParcelManageBean> myObserver) {
        // The params map is forwarded unchanged; ExpressQueryModel.requestParcelList issues the
        // same request.
        RetrofitUtils.getApiUrl()
                .getParcelList(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void repeatSms(String orderNo, MyObserver<Object> myObserver) {
        // Only the order number is sent.
        RetrofitUtils.getApiUrl()
                .repeatSms(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveOpen(String postNo, MyObserver<Object> myObserver) {
        // The postNo value is the only argument.
        RetrofitUtils.getApiUrl()
                .retrieveOpen(postNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveCharge(String orderNo, MyObserver<ChargeBean> myObserver) {
        // The observer receives a ChargeBean for the order number.
        RetrofitUtils.getApiUrl()
                .retrieveCharge(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void reDelivery(String orderNo, MyObserver<Object> myObserver) {
        // Only the order number is sent.
        RetrofitUtils.getApiUrl()
                .reDelivery(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestDelayList(Map<String, Object> params, MyObserver<ParcelManageBean> myObserver) {
        // The delayed list has the same ParcelManageBean result type as requestParcelList, so both
        // can fill the same kind of list.
        RetrofitUtils.getApiUrl()
                .requestDelayList(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void cancleDelivery(String cabentNo, int slaveNo, MyObserver<Object> myObserver) {
        // The value named cabentNo fills the first argument of cancelDelivery, the position where
        // ExpressQueryModel passes an order number.
        RetrofitUtils.getApiUrl()
                .cancelDelivery(cabentNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void confirmDelivery(String cabentNo, int slaveNo, MyObserver<DeliveryOrderInfo> myObserver) {
        // The cabentNo and slaveNo values are sent in that order, and the observer receives a
        // DeliveryOrderInfo.
        RetrofitUtils.getApiUrl()
                .confirmDelivery(cabentNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestDelayCabList(MyObserver<List<BeDetainedBean>> myObserver) {
        // No arguments are sent; the observer receives a list of BeDetainedBean.
        RetrofitUtils.getApiUrl()
                .requestDelayCabList()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestCourierPickup(String orderNo, int type, MyObserver<Object> myObserver) {
        // The type value is forwarded untouched with the order number.
        RetrofitUtils.getApiUrl()
                .requestCourierPickup(orderNo, type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void returnOpen(Map<String, Object> map, MyObserver<Object> myObserver) {
        // The caller builds every field of the map the returnOpen endpoint needs.
        RetrofitUtils.getApiUrl()
                .returnOpen(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
