/*
 * Fetches account, courier and ID card data for the information screen and uploads ID card images.
 * Each call hands its result to the caller's observer after composing with io2Main built from the
 * stored context. Unlike the others, uploadIdCard uses the API service for NetType.OCR_SUBMIT and
 * sends the session id of the login user read when the model was built.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.entity.IDCardBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.enums.NetType;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.utils.SPUtil;

import java.util.List;

import okhttp3.MultipartBody;

public class InformationModel implements InformationContract.Model {

    private Context mContext = null;
    /**
     * Read once in the constructor from SPUtil under the key mLoginUserBean and never refreshed.
     * If getBean yields null, uploadIdCard fails with a NullPointerException when it reads
     * sessionId.
     */
    LoginUserBean loginUserBean = null;

    public InformationModel(Context context) {
        mContext = context;
        loginUserBean = (LoginUserBean) SPUtil.getInstance().getBean("mLoginUserBean");
    }

    @Override
    public void getAccountInfo(MyObserver<InformationBean> observer) {
        RetrofitUtils.getApiUrl()
                .getAccountInfo()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCourierInfo(MyObserver<InformationBean> observer) {
        RetrofitUtils.getApiUrl()
                .getCourierInfo()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void uploadIdCard(List<MultipartBody.Part> partList, MyObserver<Object> observer) {
        // The session id is the first argument and the multipart parts follow unchanged; the
        // observer is typed for an Object result.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .uploadIdCard(loginUserBean.sessionId, partList)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getIdCard(MyObserver<IDCardBean> observer) {
        // No arguments are sent; the observer is typed for an IDCardBean result.
        RetrofitUtils.getApiUrl()
                .getIdCard()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }
}
