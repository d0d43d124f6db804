/*
 * Reads and writes the warehouse notice settings. getNoticeConf fetches the current configuration
 * as a WareHouseNoticeBean. setNoticeConf sends every setting in one request. Both compose io2Main
 * with the stored context and report to the caller's observer.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.WareHouseSetContract;
import cn.drasavia.pro.postcourier.entity.WareHouseNoticeBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

public class WareHouseSetModel implements WareHouseSetContract.Model {
    private Context mContext = null;

    public WareHouseSetModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void getNoticeConf(MyObserver<WareHouseNoticeBean> subscriber) {
        RetrofitUtils.getApiUrl().getNoticeConf()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }

    @Override
    public void setNoticeConf(int ntype, int nStay, int isRing, int rTimeType, int isForward, String forwardType, String Number, int inSwitch, MyObserver<Object> subscriber) {
        // All eight values are passed positionally, and most of them are adjacent ints, so a
        // swapped argument compiles but changes the wrong setting. forwardType and Number are
        // Strings.
        RetrofitUtils.getApiUrl().setNoticeConf(ntype, nStay, isRing, rTimeType, isForward, forwardType, Number, inSwitch)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(subscriber);
    }
}
