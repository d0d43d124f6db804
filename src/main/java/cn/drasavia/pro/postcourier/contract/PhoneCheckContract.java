/*
 * Declares the View, Presenter and Model for checking an order by phone: retrieval charge and
 * open, confirming a check result, loading an unchecked order's details and checking a person
 * against a blacklist; each Model method takes two values of the same types as its Presenter
 * method plus a MyObserver.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.CustomerBean;
import cn.drasavia.pro.postcourier.entity.UnCheckOrderBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

public interface PhoneCheckContract {

    interface View extends BaseView {
    }

    interface Presenter {

        void retrieveCharge(String nsOrderId);

        void retrieveOpen(String nsOrderId);

        /**
         * The check result is a String in both layers, not an int.
         */
        void phoneCheckConfirm(String ns_order_id, String check_result);

        /**
         * Details are looked up by an int id and arrive as an UnCheckOrderBean.
         */
        void getPhoneCheckDetails(int id);

        /**
         * Both values are Strings, and the Model form answers with a CustomerBean.
         */
        void checkUserBlack(String name, String idNumber);
    }

    interface Model {
        void retrieveCharge(String nsOrderId, MyObserver<ChargeBean> myObserver);

        void retrieveOpen(String nsOrderId, MyObserver<Object> myObserver);

        void phoneCheckConfirm(String orderId, String checkResult, MyObserver<Object> myObserver);

        void getPhoneCheckDetails(int id, MyObserver<UnCheckOrderBean> myObserver);

        void checkUserBlack(String phone, String idNumber, MyObserver<CustomerBean> observer);
    }
}
