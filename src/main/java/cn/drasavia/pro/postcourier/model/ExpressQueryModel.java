/*
 * Gives the express-query screen its server calls. Each method gets the API service from
 * RetrofitUtils.getApiUrl(), calls one endpoint with the caller's arguments, composes the stream
 * with the transformer that CommonSchedulers.io2Main builds from the stored context, and
 * subscribes the caller's observer. No method returns a value, so every result and error reaches
 * the caller only through the observer it passes. The methods share no state except the context
 * and do not call one another, so they can be used in any order.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.Map;

public class ExpressQueryModel implements ExpressQueryContract.Model {

    /**
     * Set once by the constructor and passed to io2Main on every request; it is the only state
     * this model holds.
     */
    private Context mContext = null;

    public ExpressQueryModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestParcelList(Map<String, Object> params, MyObserver<ParcelManageBean> observer) {
        // The map is forwarded unchanged, so its keys and values must already be what the
        // getParcelList endpoint expects; ParcelManageModel.requestParcelList makes the same call.
        RetrofitUtils.getApiUrl()
                .getParcelList(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCabinetInfo(String cabinetNo, MyObserver<CabinetInfoBean> observer) {
        // The cabinet number goes to the getCellSummary endpoint; the result has the same
        // CabinetInfoBean type that getSlaveList delivers.
        RetrofitUtils.getApiUrl()
                .getCellSummary(cabinetNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getOrderInfoData(String orderNo, MyObserver<OrderDetailBean> observer) {
        RetrofitUtils.getApiUrl()
                .getOrderInfo(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    //修改收件人电话
    @Override
    public void updataPhone(String ordreNo, String phone, int type, MyObserver<Object> myObserver) {
        // The order number, phone and type go through in that order with no checks here, so an
        // empty phone or unknown type is left for the server to reject.
        RetrofitUtils.getApiUrl()
                .updataPhone(ordreNo, phone, type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void repeatSms(String ordreNo, MyObserver<Object> myObserver) {
        // Only the order number is sent; ParcelManageModel.repeatSms makes the identical request.
        RetrofitUtils.getApiUrl()
                .repeatSms(ordreNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void returnOpen(Map<String, Object> map, MyObserver<Object> myObserver) {
        // The map is passed as is to returnOpen, so the caller builds every field the endpoint
        // needs.
        RetrofitUtils.getApiUrl()
                .returnOpen(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveOpen(String postNo, MyObserver<Object> myObserver) {
        // The postNo value is the only argument; the same call appears in ParcelManageModel and
        // PhoneCheckModel.
        RetrofitUtils.getApiUrl()
                .retrieveOpen(postNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void remoteOpen(String orderNo, MyObserver<Object> myObserver) {
        RetrofitUtils.getApiUrl()
                .remoteOpen(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void retrieveCharge(String orderNo, MyObserver<ChargeBean> myObserver) {
        // The observer receives a ChargeBean for the given order number; ParcelManageModel and
        // PhoneCheckModel call the same endpoint.
        RetrofitUtils.getApiUrl()
                .retrieveCharge(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestOcrError(String orderNo, int cabNo, int errorCode, MyObserver<Object> myObserver) {
        // The method and endpoint names differ: orderNo, cabNo and errorCode are sent to the
        // reported endpoint in that order.
        RetrofitUtils.getApiUrl()
                .reported(orderNo, cabNo, errorCode)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /*** 请求 从机列表 **/
    @Override
    public void getSlaveList(String cabinetNo, MyObserver<CabinetInfoBean> myObserver) {
        RetrofitUtils.getApiUrl()
                .getSlaveList(cabinetNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * 确认寄件
     **/
    @Override
    public void confirmDelivery(String cabentNo, int slaveNo, MyObserver<DeliveryOrderInfo> myObserver) {
        // The first argument, named cabentNo, and the slave number go to confirmDelivery, and the
        // observer is typed for a DeliveryOrderInfo.
        RetrofitUtils.getApiUrl()
                .confirmDelivery(cabentNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * 取消寄件
     **/
    @Override
    public void cancleDelivery(String orderNo, int slaveNo, MyObserver<Object> myObserver) {
        // Here an order number fills the first argument of cancelDelivery, while
        // ParcelManageModel.cancleDelivery passes a value named cabentNo in that position.
        RetrofitUtils.getApiUrl()
                .cancelDelivery(orderNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /** 通知快递员取件 **/
    @Override
    public void requestCourierPickup(String orderNo, int type, MyObserver<Object> myObserver) {
        // The type value is forwarded untouched alongside the order number.
        RetrofitUtils.getApiUrl()
                .requestCourierPickup(orderNo, type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
    /** 重新通知寄件 **/
    @Override
    public void reDelivery(String orderNo, MyObserver<Object> myObserver) {
        // Only the order number is sent; ParcelManageModel.reDelivery is the same request.
        RetrofitUtils.getApiUrl()
                .reDelivery(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
