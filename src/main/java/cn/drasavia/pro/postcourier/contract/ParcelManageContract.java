/*
 * Declares the View, Presenter and Model for parcels already in cabinets: retrieval charge and
 * open, resending SMS, return opening, cancelling, confirming, redelivering, courier pickup, and
 * lists of parcels and of held items. The list queries take many separate filter values on the
 * Presenter side but one Map<String, Object> on the Model side, which answers with a
 * ParcelManageBean.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface ParcelManageContract {

    interface View extends BaseView {
    }

    interface Presenter {

        /**
         * accessType is not a parameter of the Model form, which takes only the order id.
         */
        void retrieveCharge(String ns_order_id, AccessType accessType);

        void retrieveOpen(String ns_order_id);

        void repeatSms(String ns_order_id);

        void returnOpen(String ns_order_id, int code, String name);

        void cancleDelivery(String check_result, int ns_order_id);

        void confirmDelivery(String ns_order_id, int is_mark);

        /**
         * is_refund has no slot in the Model form, which takes only the order id.
         */
        void reDelivery(int is_refund, String ns_order_id);

        /**
         * cabinetId, type, status and page reach the Model in one map.
         */
        void requestDelayList(String cabinetId, String type, String status, int page);

        /**
         * All nine filters, from the time range to the page number, reach the Model as entries of
         * one Map<String, Object>.
         */
        void requestParcelList(String startTime, String endTime, int searchType, int readType, String cabinetId, String phone, String orderId, String status, int page);

        void requestCourierPickup(String ns_order_id, int type);

        /**
         * Takes no arguments; the Model answers with a list of BeDetainedBean.
         */
        void requestDelayCabList();
    }

    interface Model {
        void retrieveCharge(String ns_order_id, MyObserver<ChargeBean> myObserver);

        void retrieveOpen(String ns_order_id, MyObserver<Object> myObserver);

        void repeatSms(String ns_order_id, MyObserver<Object> myObserver);

        void returnOpen(Map<String, Object> map, MyObserver<Object> myObserver);

        void cancleDelivery(String check_result, int ns_order_id, MyObserver<Object> myObserver);

        void confirmDelivery(String ns_order_id, int is_mark, MyObserver<DeliveryOrderInfo> myObserver);

        void reDelivery(String ns_order_id, MyObserver<Object> myObserver);

        void requestDelayList(Map<String, Object> map, MyObserver<ParcelManageBean> observer);

        void requestParcelList(Map<String, Object> map, MyObserver<ParcelManageBean> observer);

        void requestCourierPickup(String orderId, int pickupType, MyObserver<Object> observer);

        void requestDelayCabList(MyObserver<List<BeDetainedBean>> observer);

    }
}
