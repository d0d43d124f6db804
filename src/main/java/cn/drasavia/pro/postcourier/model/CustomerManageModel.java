/*
 * Blacklist network model for customer phone numbers: it can query, add, edit and delete entries.
 * Each method forwards its arguments to one RetrofitUtils endpoint, composes the context-bound
 * io2Main transformer and subscribes the caller's observer, and it holds no other state.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.CustomerManageContract;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.Map;

public class CustomerManageModel implements CustomerManageContract.Model {
    /**
     * Context used to build the io2Main transformer for each call.
     */
    private Context mContext = null;
    public CustomerManageModel(Context context) {
        this.mContext = context;
    }


    @Override
    public void blacklistManage(Map<String, Object> map, MyObserver<CustomerManageBean> observer) {
        // Queries the blacklist with a caller-built map and returns a CustomerManageBean.
        RetrofitUtils.getApiUrl()
                .blackListManage(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    @Override
    public void blacklistDelete(String id, MyObserver<Object> observer) {
        // Deletes one entry by its string id; the observer receives an untyped result.
        RetrofitUtils.getApiUrl()
                .blacklistDelete(id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    @Override
    public void requestAddBlacklist(String mobile, MyObserver<Object> observer) {
        // Adds a mobile number; any format check is left to the server.
        RetrofitUtils.getApiUrl()
                .blacklistAdd(mobile)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    @Override
    public void requestEditBlacklist(String id, String mobile, MyObserver<Object> observer) {
        // Updating needs both the entry id and the new mobile, passed in that order to
        // blacklistUpdate.
        RetrofitUtils.getApiUrl()
                .blacklistUpdate(id ,mobile)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }
}
