/*
 * Declares the View, Presenter and Model for cabinet cell reservations. Each Presenter method
 * takes an id or page number plus a parameter map, while each Model method takes only a map and a
 * MyObserver, so the id or page is not a separate Model argument.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.Map;

public interface CellReservationContract {

    interface View extends BaseView {

    }

    interface Presenter  {

        /**
         * Both ids sit beside the map here; the Model form receives one map and answers with
         * Object.
         */
        void cabinetReservationFollow(int reservationId, int courierId, Map<String, Object> params);

        /**
         * Detail calls answer with the nested CabReservationBean.CabDetailInfo, list calls with
         * CabReservationBean itself.
         */
        void cellReservationDetail(int id, Map<String, Object> params);

        void confirmReservation(int id, Map<String, Object> params);

        void getCabinetInfoList(int page, Map<String, Object> params);  //获取智能快递柜列表

        void getMyReservationDetail(int id, Map<String, Object> params); //我得预约的详情信息获取

        void getMyReservationList(int page, Map<String, Object> params);
    }


    interface Model {

        void cabinetReservationFollow(Map<String, Object> map, MyObserver<Object> myObserver);

        void cellReservationDetail(Map<String, Object> map, MyObserver<CabReservationBean.CabDetailInfo> myObserver);

        void confirmReservation(Map<String, Object> map, MyObserver<Object> myObserver);

        void getCabinetInfoList(Map<String, Object> params, MyObserver<CabReservationBean> myObserver);

        void getMyReservationDetail(Map<String, Object> params, MyObserver<CabReservationBean.CabDetailInfo> myObserver);

        void getMyReservationList(Map<String, Object> params, MyObserver<CabReservationBean> myObserver);
    }

}
