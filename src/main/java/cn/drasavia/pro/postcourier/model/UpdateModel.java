/*
 * Asks the server whether an app upgrade exists. checkVersion passes platform and appType straight
 * to getCheckUpgrade, composes io2Main with the stored context and subscribes the caller's
 * observer, which receives a CheckUpgradeBean.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.UpdateContract;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

public class UpdateModel implements UpdateContract.Model {
    private Context mContext = null;

    public UpdateModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void checkVersion(int platform, int appType, MyObserver<CheckUpgradeBean> subscriber) {
        // Both ints are forwarded without any range check.
        RetrofitUtils.getApiUrl().getCheckUpgrade(platform, appType)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }
}
