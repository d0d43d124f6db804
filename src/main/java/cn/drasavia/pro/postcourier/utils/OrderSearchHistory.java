/*
 * Keeps recent order search strings as a JSON array in SPUtil under one key, stored oldest first
 * and handed out newest first. getOrderHistory reloads storage into one held list on every call
 * and returns that same list object, so a list obtained earlier is cleared and refilled by later
 * calls. addOrderHistory reloads, works in oldest-first order, persists, and then reverses the
 * held list back.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理首页订单搜索历史记录缓存
 */
public class OrderSearchHistory {
    private OrderSearchHistory() {
    }

    public static OrderSearchHistory getInstance() {
        return OrderSearchHistoryInstance.mUtil;
    }

    private final String ORDER_SEARCH_HISTORY = "order_search_history_courier";

    private ArrayList<String> list;

    public void addOrderHistory(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Reload from storage and restore oldest-first order before changing the list.
        getOrderHistory();
        Collections.reverse(list);

        //去重。
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals(phone.toString())) {
                list.remove(i);
            }
        }

        // After duplicates are removed, a list holding ten or more drops index 0, its oldest
        // entry.
        if (list.size() >= 10) list.remove(0);

        // The new phone is appended as the newest entry: stored [a, b] plus a gives [b, a].
        list.add(phone);

        Gson gson = new Gson();

        String str = gson.toJson(list);

        SPUtil.getInstance().putString(ORDER_SEARCH_HISTORY, str);

        // The held list goes back to newest first, as getOrderHistory returns it.
        Collections.reverse(list);
    }

    public ArrayList<String> getOrderHistory() {

        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }

        String json = SPUtil.getInstance().getString(ORDER_SEARCH_HISTORY);

        if (!TextUtils.isEmpty(json)) {
            ArrayList<String> strings = (ArrayList<String>) JsonUtil.parseJsonToList(json, new TypeToken<List<String>>() {
            }.getType());
            list.addAll(strings);
        }

        Collections.reverse(list);

        return list;
    }

    public void cleanOrderHistory() {
        // getOrderHistory reads this empty string back as no history.
        SPUtil.getInstance().putString(ORDER_SEARCH_HISTORY, "");
        if (list != null) {
            list.clear();
        }
    }

    private static class OrderSearchHistoryInstance {
        public static OrderSearchHistory mUtil = new OrderSearchHistory();
    }

}
