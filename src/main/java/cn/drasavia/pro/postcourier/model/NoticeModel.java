/*
 * Loads notices, notice details, home overview counts, account info and adverts, and sends agree
 * or decline answers. Every method calls one endpoint on the service from
 * RetrofitUtils.getApiUrl(), composes with io2Main built from the stored context, and subscribes
 * the caller's observer. Nothing is cached or returned, so each call makes a fresh request and
 * callers read results only from their observers.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.AdvertInfoBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class NoticeModel implements NoticeContract.Model {

    private Context mContext = null;

    public NoticeModel(Context context) {
        mContext = context;
    }

    @Override
    public void getNewestNotices(int pageIndex, int pageSize, MyObserver<List<NoticeBean.ListBean>> myObserver) {
        // pageIndex and pageSize go straight to the server; the observer receives the bare list of
        // NoticeBean.ListBean, not a NoticeBean wrapper as getNotice does.
        RetrofitUtils.getApiUrl()
                .getNewestNotices(pageIndex, pageSize)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getNotice(Map<String, Object> params, MyObserver<NoticeBean> myObserver) {
        // The params map is forwarded unchanged, so the caller chooses the query fields.
        RetrofitUtils.getApiUrl()
                .getNotice(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getNoticeDetails(int limit, MyObserver<CommonNoticeDetailBean> myObserver) {
        // The single int is sent as limit, and the result is a CommonNoticeDetailBean.
        RetrofitUtils.getApiUrl()
                .getNoticeDetails(limit)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /** 云柜合作寄件通知详情 **/
    @Override
    public void getCoopDeliveryDetail(int limit, MyObserver<NoticeDetailsBean> myObserver) {
        // The limit is forwarded unchanged, and the result is a NoticeDetailsBean.
        RetrofitUtils.getApiUrl()
                .getCoopDeliveryDetail(limit)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getNoticeCollectDetails(int cabNo, int slaveNo, MyObserver<NoticeCollectDetailsBean> myObserver) {
        // cabNo and slaveNo are sent in that order; getSendSettlementDetail takes the same pair
        // and delivers the same NoticeCollectDetailsBean type.
        RetrofitUtils.getApiUrl()
                .getNoticeCollectDetails(cabNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * 寄件清算通知详情
     **/
    @Override
    public void getSendSettlementDetail(int cabNo, int slaveNo, MyObserver<NoticeCollectDetailsBean> myObserver) {
        // The cabinet and slave numbers are passed in the same order as in
        // getNoticeCollectDetails.
        RetrofitUtils.getApiUrl()
                .getSendSettlementDetail(cabNo, slaveNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }


    @Override
    public void setAgreeCooper(int id, int flag, MyObserver<Object> myObserver) {
        // The id and flag go through unchanged; this method does not check which flag values are
        // allowed.
        RetrofitUtils.getApiUrl()
                .setAgreeCooper(id, flag)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void setCollectAgreeCooper(int id, int flag, MyObserver<Object> myObserver) {
        // The arguments match setAgreeCooper, and the request differs only in calling the
        // setCollectAgreeCooper endpoint.
        RetrofitUtils.getApiUrl()
                .setCollectAgreeCooper(id, flag)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getCheckCount(MyObserver<HomeOverviewBean> myObserver) {
        // getCheckCount and getOrderOverview both deliver a HomeOverviewBean from different
        // endpoints, so callers must tell the results apart by which observer receives them.
        RetrofitUtils.getApiUrl()
                .getCheckCount()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getOrderOverview(MyObserver<HomeOverviewBean> myObserver) {
        // The method name differs from the endpoint, which is getOverview.
        RetrofitUtils.getApiUrl()
                .getOverview()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getAccountInfo(MyObserver<InformationBean> myObserver) {
        // Same request as InformationModel.getAccountInfo.
        RetrofitUtils.getApiUrl()
                .getAccountInfo()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getAdvertWhiteByPhone(String phone, MyObserver<Object> myObserver) {
        // The phone is sent as given, and the observer is typed for an Object result.
        RetrofitUtils.getApiUrl()
                .getAdvertWhiteByPhone(phone)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getAdvertInfo(int advertUseScene, MyObserver<List<AdvertInfoBean>> myObserver) {
        // The advertUseScene value is forwarded unchanged, and the observer receives a list of
        // AdvertInfoBean.
        RetrofitUtils.getApiUrl()
                .getAdvertInfo(advertUseScene)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
