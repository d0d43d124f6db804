/*
 * Sends login, verification-code, registration and password-reset requests. Each calls one
 * endpoint on the service from RetrofitUtils.getApiUrl(), composes with the io2Main transformer
 * built from the stored context, and subscribes the caller's observer, which alone receives the
 * outcome.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.LoginContract;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.Map;

public class LoginModel implements LoginContract.Model {

    private Context mContext = null;

    public LoginModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestLogin(String userPhone, String userPw, MyObserver<LoginUserBean> myObserver) {
        // Phone and password are forwarded exactly as given, with no trimming or empty check here.
        RetrofitUtils.getApiUrl()
                .login(userPhone, userPw)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestVerifyCode(String phone, int type, MyObserver<Object> myObserver) {
        // The type argument is passed through unchanged to sendVerifyCode.
        RetrofitUtils.getApiUrl()
                .sendVerifyCode(phone, type)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestRegister(Map<String, Object> params, MyObserver<LoginUserBean> myObserver) {
        // Registration delivers a LoginUserBean, the same result type as requestLogin.
        RetrofitUtils.getApiUrl()
                .register(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void requestUpdatePassWord(Map<String, Object> params, MyObserver<Object> myObserver) {
        // The method name says update but the endpoint is resetPassword; the params map is sent as
        // given.
        RetrofitUtils.getApiUrl()
                .resetPassword(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
