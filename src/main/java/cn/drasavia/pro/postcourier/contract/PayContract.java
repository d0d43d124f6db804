/*
 * Declares the View, Presenter and Model for recharging by payment, querying a payment result and
 * switching automatic transfer; requestPay answers with a WeixinPayBean, requestPayResult with a
 * PayResultBean from the enums package, and the transfer calls with Object.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

public interface PayContract {

    interface View extends BaseView {
    }

    interface Presenter {

        /**
         * Takes only the amount, while the Model form takes two Strings, type and recharge.
         */
        void requestPay(String amount);

        /**
         * papyId is an int in both layers.
         */
        void requestPayResult(int papyId);

        void withdrawTransferConsume(String isAutoTransfer);

        void updateAutoTransfer(int status, int type);
    }

    interface Model {
        void requestPay(String type, String recharge, MyObserver<WeixinPayBean> myObserver);

        void requestPayResult(int papyId, MyObserver<PayResultBean> myObserver);

        void withdrawTransferConsume(String isAutoTransfer, MyObserver<Object> myObserver);

        void updateAutoTransfer(int status, int type, MyObserver<Object> myObserver);

    }
}
