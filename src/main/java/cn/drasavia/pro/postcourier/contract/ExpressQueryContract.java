/*
 * Declares the View, Presenter and Model for acting on one express order: loading its detail,
 * retrieval charge and open, resending SMS, return opening, cancelling, confirming, redelivering,
 * cabinet lookups, remote opening, changing the phone, courier pickup and OCR error reports. Most
 * Presenter methods have a same-named Model method that takes the same values plus a MyObserver.
 * returnOpen and requestParcelList instead reach the Model as a map, and uploadOcrError
 * corresponds to a Model method named requestOcrError.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.Map;

public interface ExpressQueryContract {

    interface View extends BaseView {
    }

    interface Presenter {

        void getOrderInfoData(String ns_order_id);

        void reDelivery(String ns_order_id);

        void retrieveCharge(String ns_order_id);

        void retrieveOpen(String ns_order_id);

        void repeatSms(String ns_order_id);

        /**
         * code and name travel to the Model inside one Map<String, Object> rather than as separate
         * arguments.
         */
        void returnOpen(String ns_order_id, int code, String name);

        void cancleDelivery(String ns_order_id, int type);

        void confirmDelivery(String ns_order_id, int is_mark);

        void getCabinetInfo(String device_id);

        void getSlaveList(String device_id);

        void remoteOpen(String device_id);

        /**
         * Unlike the other order methods here, this one takes the order id as an int.
         */
        void updataPhone(String user_mobile, String sendPhone, int ns_order_id);

        void requestCourierPickup(String ns_order_id, int type);

        /**
         * Takes one order id, but the Model form takes a map and answers with a ParcelManageBean,
         * the same list type ParcelManageContract uses.
         */
        void requestParcelList(String ns_order_id);

        /**
         * Corresponds to the Model's requestOcrError, which takes the same three values plus an
         * observer.
         */
        void uploadOcrError(String orderId, int errorType, int step);
    }

    interface Model {
        /**
         * Order detail arrives as an OrderDetailBean.
         */
        void getOrderInfoData(String ns_order_id, MyObserver<OrderDetailBean> myObserver);

        void reDelivery(String ns_order_id, MyObserver<Object> myObserver);

        /**
         * Answers with a ChargeBean, the same result type as retrieveCharge in
         * ParcelManageContract and PhoneCheckContract.
         */
        void retrieveCharge(String ns_order_id, MyObserver<ChargeBean> myObserver);

        void retrieveOpen(String ns_order_id, MyObserver<Object> myObserver);

        void repeatSms(String ns_order_id, MyObserver<Object> myObserver);

        void returnOpen(Map<String, Object> map, MyObserver<Object> myObserver);

        void cancleDelivery(String check_result, int ns_order_id, MyObserver<Object> myObserver);

        void confirmDelivery(String ns_order_id, int is_mark, MyObserver<DeliveryOrderInfo> myObserver);

        void getCabinetInfo(String device_id, MyObserver<CabinetInfoBean> myObserver);

        void getSlaveList(String device_id, MyObserver<CabinetInfoBean> myObserver);

        void remoteOpen(String device_id, MyObserver<Object> myObserver);

        void updataPhone(String user_mobile, String sendPhone, int ns_order_id, MyObserver<Object> myObserver);

        void requestCourierPickup(String orderId, int pickupType, MyObserver<Object> observer);

        void requestParcelList(Map<String, Object> map, MyObserver<ParcelManageBean> observer);

        void requestOcrError(String orderId, int errorType, int step, MyObserver<Object> observer);
    }
}
