/*
 * Wraps each station-related backend call behind StationContract.Model. Every method gets the
 * shared API from RetrofitUtils.getApiUrl(), composes CommonSchedulers.io2Main with the stored
 * context and subscribes the caller's MyObserver. That observer then receives the unwrapped body
 * or the failure. Nothing is cached or returned here: each call starts a new request, and the
 * observer alone decides how loading, success and errors are shown.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class StationModel implements StationContract.Model {
    /**
     * Set once by the constructor and passed to io2Main by every call below; a null context is
     * forwarded without any check.
     */
    private Context mContext = null;

    public StationModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void getStationList(MyObserver<List<StationBean>> subscriber) {
        // All methods follow this chain: build the API observable, compose io2Main, then
        // subscribe. Retrofit observables are cold, so no request is sent until subscribe runs.
        RetrofitUtils.getApiUrl().getStationList()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getStationDetailsData(int id, int page, MyObserver<StationDetailsBean> subscriber) {
        // id and page go to getStationDetails in this order; both are int, so swapping them still
        // compiles but queries the wrong values.
        RetrofitUtils.getApiUrl().getStationDetails(id, page)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void deleteExpress(int id, MyObserver<Object> subscriber) {
        // Typed as Object, so the observer learns only whether the call succeeded, not any
        // returned data.
        RetrofitUtils.getApiUrl().deleteExpress(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void relieveCooperation(int id, MyObserver<Object> subscriber) {
        RetrofitUtils.getApiUrl().relieveCooperation(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getWarehouseRecordData(Map<String, Object> params, MyObserver<WarehouseRecordBean> subscriber) {
        // The params map is forwarded as-is. Which keys it needs is decided by the API interface,
        // and nothing is checked here.
        RetrofitUtils.getApiUrl().getWarehouseRecordData(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getWarehouseRecordStatistics(Map<String, Object> params, MyObserver<WarehouseRecordStatisticsBean> subscriber) {
        RetrofitUtils.getApiUrl().getWarehouseRecordStatisticsData(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getSendRecordStatistics(Map<String, Object> params, MyObserver<SendRecordStatisticsBean> subscriber) {
        RetrofitUtils.getApiUrl().getSendRecordStatistics(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void WarehouseRecordExport(Map<String, Object> params, MyObserver<Object> subscriber) {
        RetrofitUtils.getApiUrl().WarehouseRecordExport(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void sendRecordExport(Map<String, Object> params, MyObserver<Object> subscriber) {
        RetrofitUtils.getApiUrl().sendRecordExport(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getWarehouseRecordExportDownload(MyObserver<List<ExportRecordBean>> subscriber) {
        // Takes no arguments at all, unlike the send-record download below, which needs an id.
        RetrofitUtils.getApiUrl().getWarehouseRecordExportDownload()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getSendRecordExportDownload(int id, MyObserver<List<ExportRecordBean>> subscriber) {
        // Only an id is sent and there is no page argument, so the whole list arrives in a single
        // response.
        RetrofitUtils.getApiUrl().getSendRecordExportDownload(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getSendRecordData(Map<String, Object> params, MyObserver<SendRecordBean> subscriber) {
        RetrofitUtils.getApiUrl().getSendRecordData(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getCooperationCourierCompany(int id, int page, MyObserver<List<CourierCompanyBean>> subscriber) {
        // Paged by page together with id, whereas getCooperationSendCourierCompany below takes
        // only id and has no paging.
        RetrofitUtils.getApiUrl().getCooperationCourierCompany(id, page)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void getCooperationSendCourierCompany(int id, MyObserver<List<CourierCompanyBean>> subscriber) {
        RetrofitUtils.getApiUrl().getCooperationSendCourierCompany(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }
}
