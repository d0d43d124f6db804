/*
 * Cell reservation network model: each method sends a caller-built Object-valued map to one
 * reservation endpoint. The call is composed with the context-bound io2Main transformer and the
 * given MyObserver is subscribed. The model keeps no state other than the context, so calls are
 * independent and may happen in any order.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.Map;

/**
 * 格口预约Model
 */
public class CellReservationModel implements CellReservationContract.Model {
    /**
     * Used only to build the io2Main transformer for each request.
     */
    private Context mContext = null;
    public CellReservationModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void getCabinetInfoList(Map<String, Object> map, MyObserver<CabReservationBean> observer) {
        // Fetches the cabinet reservation list; paging or filter keys come entirely from the
        // caller's map.
        RetrofitUtils.getApiUrl()
                .getCabinetReservationList(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void cabinetReservationFollow(Map<String, Object> map, MyObserver<Object> observer) {
        // Follows a cabinet for reservation; the observer gets no typed payload.
        RetrofitUtils.getApiUrl()
                .cabinetReservationFollow(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }


    @Override
    public void cellReservationDetail(Map<String, Object> map, MyObserver<CabReservationBean.CabDetailInfo> observer) {
        // Fetches one cabinet's detail as the nested CabDetailInfo type.
        RetrofitUtils.getApiUrl()
                .cellReservationDetail(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void confirmReservation(Map<String, Object> map, MyObserver<Object> observer) {
        // Submits the reservation built by the caller.
        RetrofitUtils.getApiUrl()
                .confirmReservation(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getMyReservationList(Map<String, Object> map, MyObserver<CabReservationBean> observer) {

        // The user's own reservations share CabReservationBean with the general list.
        RetrofitUtils.getApiUrl()
                .getMyReservationCabList(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getMyReservationDetail(Map<String, Object> map, MyObserver<CabReservationBean.CabDetailInfo> observer) {

        // Detail of one of the user's reservations, using the same CabDetailInfo type as
        // cellReservationDetail.
        RetrofitUtils.getApiUrl()
                .getMyReservationDetail(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }
}
