package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;

/**
 * SharedPreferences 存储单例。
 * Beans (putBean/getBean) are Java-serialised and stored as a Base64 string under their key, so
 * they must implement Serializable. Writing "" under the same key with putString clears a bean:
 * getBean then returns null, which is how JlbApp.logout ends the login.
 */
public class SPUtil {

    private static final String SP_NAME = "jlb_post_courier";

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return SPInstance.mUtil;
    }

    private static class SPInstance {
        static SPUtil mUtil = new SPUtil();
    }

    /**
     * Looked up on every call from the current application, so a new JlbApp (for example in a
     * new test) never reads through a stale context.
     */
    private SharedPreferences getSp() {
        return JlbApp.mApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public String getString(String key) {
        return getSp().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 false
     */
    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * 保存对象。A null bean, or one that is not Serializable, clears the key.
     */
    public void putBean(String key, Object bean) {
        if (!(bean instanceof Serializable)) {
            putString(key, "");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            putString(key, "");
        }
    }

    /**
     * 读取对象，未保存、已清空或无法还原时返回 null
     */
    public Object getBean(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object bean = in.readObject();
            in.close();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 登录用户信息（"mLoginUserBean"），未登录时为 null
     */
    public LoginUserBean getLoginUserInfo() {
        Object bean = getBean("mLoginUserBean");
        return bean instanceof LoginUserBean ? (LoginUserBean) bean : null;
    }
}
