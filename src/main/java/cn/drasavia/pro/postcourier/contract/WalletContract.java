/*
 * Declares the model, presenter and view roles for the wallet screen: balance, verification code,
 * withdrawal and its fee, capital detail listing, payment with its result, and notices. Each Model
 * method takes a MyObserver typed to the bean that request yields. The matching Presenter methods
 * take only plain arguments, which leaves the observer to the presenter implementation.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeBean;
import cn.drasavia.pro.postcourier.entity.WalletBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.entity.WithdrawFeeBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.Map;

public interface WalletContract {

    interface Model {

        void requestWallet(MyObserver<WalletBean> myObserver);

        void requestVerifyCode(String phone, int codeType, MyObserver<Object> myObserver);

        /**
         * Withdrawal and capital-detail requests take an untyped map, so the compiler does not
         * check key names or value types. Presenter.requestWithdraw and requestCapitalDetails
         * spell those fields out as typed arguments.
         */
        void requestWithdraw(Map<String, Object> map, MyObserver<Object> myObserver);

        void requestWithdrawFee(int money, MyObserver<WithdrawFeeBean> myObserver);

        void requestCapitalDetails(Map<String,Object> map,MyObserver<CapitalDetailsListBean> myObserver);

        /**
         * Payment is requested here by order id and pay type, while Presenter.requestPay takes
         * only a money string.
         */
        void requestPay(String orderId,String payType, MyObserver<WeixinPayBean> myObserver);

        void requestPayResult(int payId, MyObserver<PayResultBean> myObserver);

        void requestNotice(int noticeType, MyObserver<CommonNoticeBean> myObserver);

    }

    interface Presenter {

        void requestWallet();

        void requestVerifyCode(String phone);

        void requestWithdraw(int payType, String account, String verifyCode, String name, int amount);

        void requestWithdrawFee(int money);

        void requestCapitalDetails(String startTime,String endTime,String orderNumber,String orginalOrderNumber ,int type,int page);

        void requestPay(String money);

        void requestPayResult(int payId);

        void requestNotice(int noticeType);
    }

    interface View extends BaseView {

    }
}
