/*
 * Declares the View, Presenter and Model for verification codes, registration, password reset and
 * login; registration and login answer with LoginUserBean, the other two with Object.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.Map;

public interface LoginContract {

    interface View extends BaseView {
    }

    interface Presenter {

        /**
         * The Model form takes the same phone and int type plus an observer.
         */
        void requestVerifyCode(String phone, int type);

        /**
         * These five values, like the four of requestUpdatePassWord, reach the Model as one
         * Map<String, Object>.
         */
        void requestRegister(String phone, String password, String verifyCode, String inviteCode, int registerType);

        void requestUpdatePassWord(String phoneNumber, String password, String againPassword, String VerifyCode);

        /**
         * Login is the only call here whose Model form keeps its values as separate Strings.
         */
        void requestLogin(String phoneNumber, String password);

    }

    interface Model {
        void requestVerifyCode(String phone, int type, MyObserver<Object> myObserver);

        void requestUpdatePassWord(Map<String, Object> map, MyObserver<Object> myObserver);

        void requestRegister(Map<String, Object> map, MyObserver<LoginUserBean> myObserver);

        void requestLogin(String phoneNumber, String password, MyObserver<LoginUserBean> myObserver);
    }
}
