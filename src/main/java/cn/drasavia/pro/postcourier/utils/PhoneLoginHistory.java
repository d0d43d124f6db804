/*
 * Keeps login phone numbers as a JSON array in SPUtil, oldest first, with ten at most after each
 * add. The list is read from storage only on the first getPhoneHistory call and is kept in memory
 * after that; addPhoneHistory edits the held list and writes it back.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理手机号登录的输入历史记录
 */

public class PhoneLoginHistory {
    private PhoneLoginHistory() {
    }

    public static PhoneLoginHistory getInstance() {
        return PhoneLoginHistoryInstance.mUtil;
    }

    private final String PHONE_LOGIN_HISTORY = "phone_login_history";

    private ArrayList<String> list;

    public void addPhoneHistory(String phone) {

        // getPhoneHistory loads the stored list as a side effect, so a new empty list is created
        // only when nothing is stored.
        if (list == null && getPhoneHistory() == null) {
            list = new ArrayList<>();
        }

        //去重。
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals(phone.toString())) {
                list.remove(i);
            }
        }

        if (list.size() >= 10) list.remove(0);

        list.add(phone);

        Gson gson = new Gson();

        String str = gson.toJson(list);

        SPUtil.getInstance().putString(PHONE_LOGIN_HISTORY, str);
    }

    public ArrayList<String> getPhoneHistory() {

        if (list == null) {

            String json = SPUtil.getInstance().getString(PHONE_LOGIN_HISTORY);

            if (TextUtils.isEmpty(json) == false) {
                list = (ArrayList<String>) JsonUtil.parseJsonToList(json, new TypeToken<List<String>>() {
                }.getType());
            }

        }

        // Returns null when nothing is stored and nothing has been added yet.
        return list;
    }

    private static class PhoneLoginHistoryInstance {
        public static PhoneLoginHistory mUtil = new PhoneLoginHistory();
    }

}
