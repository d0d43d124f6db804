/*
 * Loads and saves warehouse notice settings through a WareHouseSetModel built from the
 * constructor's context. Each callback returns early if the view has detached; loading reports
 * code 0 and saving code 1, with a null result sent to onFailure.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.content.Context;

import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.WareHouseSetContract;
import cn.drasavia.pro.postcourier.entity.WareHouseNoticeBean;
import cn.drasavia.pro.postcourier.model.WareHouseSetModel;
import cn.drasavia.pro.postcourier.net.MyObserver;

public class WareHouseSetPresenter extends BasePresenter<WareHouseSetContract.View>
 implements WareHouseSetContract.Presenter {

    //声明context
    private Context mContext = null;

    //声明Contract.Model成员变量
    private WareHouseSetContract.Model mModel = null;

    public WareHouseSetPresenter(Context context) {
        mContext = context;
        mModel = new WareHouseSetModel(mContext);
    }

    @Override
    public void getNoticeConf() {
        // A loaded configuration goes to the view as a WareHouseNoticeBean.
        mModel.getNoticeConf(new MyObserver<WareHouseNoticeBean>(mContext, true) {
            @Override
            protected void onSuccess(WareHouseNoticeBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    mView.onFailure(0, "result == null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }
        });
    }

    @Override
    public void setNoticeConf(int ruleType, int channelId, int day, int messageNum, int modifyTempContent, String templateId, String templateExample, int steup) {
        mModel.setNoticeConf(ruleType, channelId, day, messageNum, modifyTempContent,
                templateId, templateExample, steup, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result  == null) {
                    mView.onFailure(1, "result == null");
                } else {
                    mView.onSuccess(1, "", result);
                }
            }
        });
    }
}
