/*
 * Backs the customer blacklist screen: it builds requests to list, delete, add and edit blacklist
 * entries, passes them to the model, and reports results to the attached view through onSuccess
 * and onFailure with integer codes. The login session is read once in the constructor and reused
 * by the list request. Every callback returns early when the view is no longer attached, so a late
 * network reply never touches a detached view. It also maps a tab type to its option index.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.CustomerManageContract;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.enums.TabSwitchType;
import cn.drasavia.pro.postcourier.model.CustomerManageModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomerManagePresenter extends BasePresenter<CustomerManageContract.View> implements CustomerManageContract.Presenter {
    /**
     * Captured once at construction. blacklistManage reads its sessionId, so a login must already
     * be stored before this presenter is built.
     */
    LoginUserBean loginUserInfo;
    private Context mContext = null;
    private CustomerManageContract.Model mModel = null;

    public CustomerManagePresenter(Context context) {
        this.mContext = context;
        this.mModel = new CustomerManageModel(context);
        loginUserInfo = SPUtil.getInstance().getLoginUserInfo();
    }

    @Override
    public void blacklistManage(String phone, String s, int p) {
        // Request parameters for one page of the list. The second argument s is not used.
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("page", p);
        map.put("psize", Constants.PAGE_SIZE);
        // Appending "" turns sessionId into a String, whatever its declared type.
        map.put("sessionId", loginUserInfo.sessionId + "");

        mModel.blacklistManage(map, new MyObserver<CustomerManageBean>(mContext, false) {
            @Override
            protected void onSuccess(CustomerManageBean result) {
                if (!isViewAttached()) {
                    return;
                }
                // A null body still counts as a failure (code 1). A transport or server error
                // instead arrives in onFailure as code 0.
                if (result == null) {
                    mView.onFailure(1, "result == null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // The base class handles the error first. The view only gets code 0 and an empty
                // message, never errorMsg.
                mView.onFailure(0, "");
            }
        });
    }

    @Override
    public void blacklistDelete(String userId) {
        // There is no onFailure override, so a failed delete gets only MyObserver's default
        // handling and the view is not told.
        mModel.blacklistDelete(userId, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                JlbApp.getApp().toast(mContext.getString(R.string.define_success));
                // 101: delete sound
                AlarmSoundUtil.getInstance().play(101);
                // Code 1 marks a delete, which keeps it apart from a loaded page (code 0) on the
                // same view.
                mView.onSuccess(1, "", result);
            }
        });
    }


    @Override
    public void requestAddBlacklist(String phone) {

        mModel.requestAddBlacklist(phone, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                JlbApp.getApp().toast(mContext.getString(R.string.define_success));
                // Reports code 0, the same code blacklistManage uses for a loaded page.
                mView.onSuccess(0, "", result);
            }
        });
    }


    @Override
    public void requestEditBlacklist(String userId, String desc) {
        mModel.requestEditBlacklist(userId, desc, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                JlbApp.getApp().toast(mContext.getString(R.string.define_success));
                // The edit also reports code 0 and sends a success toast, just like add.
                mView.onSuccess(0, "", result);
            }
        });
    }


    /**
     * 获取tabSwitchItem 和 option 的位置关系
     */
    public int getPosition(TabSwitchType type) {
        // ALL gives 0 and COMMON gives 1. Any other value, including null, falls to the else
        // branch and gives 2.
        int position = 0;
        if (type == TabSwitchType.ALL) {
            position = 0;
        } else if (type == TabSwitchType.COMMON) {
            position = 1;
        } else {
            position = 2;
        }
        return position;
    }
}
