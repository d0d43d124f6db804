/*
 * Courier company network model: it loads company lists and updates the user's company. Each
 * method calls one RetrofitUtils endpoint and passes the result through the context-bound io2Main
 * transformer to the caller's observer.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;

import java.util.List;

public class CompanyModel implements CompanyContract.Model {

    /**
     * Context handed to io2Main on every request.
     */
    private Context mContext = null;

    public CompanyModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestGetCompany(MyObserver<List<CourierCompanyBean>> observer) {
        // Loads the full company list with no parameters.
        RetrofitUtils.getApiUrl()
                .getCompanyList()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void requestUpdateExpressId(int expressId, MyObserver<Object> observer) {
        RetrofitUtils.getApiUrl()
                .updateExpressId(expressId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCompany(MyObserver<List<CourierCompanyBean>> observer) {
        // Issues the same getCompanyList request as requestGetCompany, so both deliver the same
        // kind of list.
        RetrofitUtils.getApiUrl()
                .getCompanyList()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCooperationCompany(MyObserver<List<CourierCompanyBean>> observer) {
        // Loads companies from the separate cooperation endpoint, returned as the same
        // CourierCompanyBean list type.
        RetrofitUtils.getApiUrl()
                .getCooperationCompany()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }
}
