/*
 * Handles login, verification codes, registration and password changes. Each request first checks
 * input with StringUtils; on the first failed check it shows a toast and returns without calling
 * the model. After a successful login or registration it stores the phone in the login history and
 * saves the phone and returned user bean under fixed SPUtil keys before notifying the view. The
 * view codes are 0 for a sent code, 1 for registration and password change, and 2 for login. It
 * also builds the tappable agreement line.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.LoginContract;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.model.LoginModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.login.PrivacyActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.PhoneLoginHistory;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private Context mContext = null;
    private LoginContract.Model mModel = null;

    private Bundle mBundle;

    public LoginPresenter(Context context) {
        this.mContext = context;
        this.mModel = new LoginModel(context);
    }

    /**
     * Makes the two bracketed titles clickable links. Each link opens PrivacyActivity with the
     * extra "mode", 1 for the first title and 2 for the second. mContext is cast to Activity here.
     */
    public void showAgreementTips(TextView tvXieyi) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets depend on this exact string: 《隐私政策》 fills indices 4 to 9 and 《服务协议》
        // fills 10 to 15. Any change to the text needs new offsets.
        String text = "我已同意《隐私政策》《服务协议》";
        builder.append(text);
        // 设置高亮样式一
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mBundle = new Bundle();
                mBundle.putInt("mode", 1);
                IntentUtil.getInstance().startActivity(((Activity) mContext), PrivacyActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links use the same accent color with no underline, instead of the default
                // link style.
                ds.setColor(mContext.getResources().getColor(R.color.color_feae32));
                ds.setUnderlineText(false);

            }
        }, 4, 10, 0);
        //开始寻找第二个关键字的位置
        int index = text.indexOf("《", 5);
        //设置高亮样式二
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mBundle = new Bundle();
                mBundle.putInt("mode", 2);
                IntentUtil.getInstance().startActivity(((Activity) mContext), PrivacyActivity.class, mBundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_feae32));
                ds.setUnderlineText(false);

            }
        }, index, index + 6, 0);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * 登录
     */
    @Override
    public void requestLogin(String phone, String password) {
        // Only the phone format is checked locally. The password goes to the server unchecked.
        if (!StringUtils.getInstance().isPhone(phone)) {
            JlbApp.getApp().toast(mContext.getString(R.string.please_input_11_phone));
            return;
        }
        mModel.requestLogin(phone, password, new MyObserver<LoginUserBean>(mContext, false) {
            @Override
            protected void onSuccess(LoginUserBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    JlbApp.mApp.toast(mContext.getString(R.string.login_failed));
                    return;
                }
                //保存手机号的历史数据
                PhoneLoginHistory.getInstance().addPhoneHistory(phone);
                //保存当前的phone信息
                SPUtil.getInstance().putString("nowLoginPhone", phone);
                //保存当前的登录账户信息
                SPUtil.getInstance().putBean("mLoginUserBean", result);

                // Code 2 marks a completed login. It is sent only after the persistence steps
                // above.
                mView.onSuccess(2, "", result);
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void requestVerifyCode(String phone, int type) {
        if (!StringUtils.getInstance().isPhone(phone)) {
            JlbApp.getApp().toast(mContext.getString(R.string.please_input_11_phone));
            return;
        }
        // type is passed through unchanged and selects the code's purpose on the model side.
        mModel.requestVerifyCode(phone, type, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(0, "", result);
            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void requestRegister(String phone, String yzm, String pw, String name, int id) {

        //判断密码
        if (!StringUtils.getInstance().isPassword(pw)) {
            JlbApp.getApp().toast(mContext.getString(R.string.password_rlue_erro));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", yzm);
        map.put("password", pw);
        map.put("name", name);
        // The numeric id is sent as expressId.
        map.put("expressId", id);

        mModel.requestRegister(map, new MyObserver<LoginUserBean>(mContext, false) {
            @Override
            protected void onSuccess(LoginUserBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    // A null body becomes failure code 1. A registration therefore never stores a
                    // null user bean.
                    mView.onFailure(1, "result == null");
                } else {
                    // Persists the same data as a login does, so after registering the user is
                    // treated as logged in.
                    PhoneLoginHistory.getInstance().addPhoneHistory(phone);
                    //保存当前的phone信息
                    SPUtil.getInstance().putString("nowLoginPhone", phone);
                    SPUtil.getInstance().putBean("mLoginUserBean", result);
                    mView.onSuccess(1, "", result);
                }
            }
        });
    }

    /**
     * 修改密码
     */
    @Override
    public void requestUpdatePassWord(String phone, String pw, String pw2, String yzm) {
        // The checks run in this order: phone format, password format, then a match with the
        // repeat. Only the first failure is toasted.
        if (!StringUtils.getInstance().isPhone(phone)) {
            JlbApp.getApp().toast(mContext.getString(R.string.please_input_11_phone));
            return;
        }

        //判断密码
        if (!StringUtils.getInstance().isPassword(pw)) {
            JlbApp.getApp().toast(mContext.getString(R.string.password_rlue_erro));
            return;
        }

        // TextUtils.equals treats two nulls as equal, but isPassword has already run on pw by this
        // point.
        if (!TextUtils.equals(pw, pw2)) {
            JlbApp.getApp().toast(mContext.getString(R.string.password_no_same));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", yzm);
        map.put("password", pw);

        mModel.requestUpdatePassWord(map, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                // Success reports code 1, the same code as registration.
                mView.onSuccess(1, "", result);
            }
        });
    }
}
