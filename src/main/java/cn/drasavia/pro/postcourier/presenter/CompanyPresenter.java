/*
 * Connects the courier-company screens to CompanyModel. Each call passes a MyObserver to the model
 * and sends the result to the view after checking isViewAttached. The list calls report the list
 * on success; they report a failure with the text "null" on error or when the list is null.
 * requestUpdateExpressId reports only success, under code 1.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.content.Context;

import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.CompanyContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.model.CompanyModel;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;

public class CompanyPresenter extends BasePresenter<CompanyContract.View> implements CompanyContract.Presenter {
    private Context mContext = null;
    private CompanyContract.Model mModel = null;

    public CompanyPresenter(Context context) {
        this.mContext = context;
        this.mModel = new CompanyModel(mContext);
    }

    @Override
    public void requestGetCompany(boolean isShow) {
        // isShow is passed straight to the observer as its second argument.
        mModel.requestGetCompany(new MyObserver<List<CourierCompanyBean>>(mContext, isShow) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> courierCompanyBeanList) {
                if (!isViewAttached()) {
                    return;
                }
                // A null list is reported as a failure under the same code 0 as a failed request.
                if (courierCompanyBeanList == null) {
                    mView.onFailure(0, "null");
                    return;
                }
                mView.onSuccess(0, "", courierCompanyBeanList);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The base failure handling runs before the attach check, so it runs even when the
                // view is gone.
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(0, "null");
            }
        });
    }

    @Override
    public void requestUpdateExpressId(int id) {
        // Only onSuccess is overridden, so a failure gets just MyObserver's default handling and
        // the view is not told.
        mModel.requestUpdateExpressId(id, new MyObserver<Object>(mContext,true) {
            @Override
            protected void onSuccess(Object object) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(1, "", object);
            }
        });
    }

    @Override
    public void getCompany(boolean isShow) {
        // Reports under code 0 like requestGetCompany, so a view using both cannot tell the two
        // results apart by code.
        mModel.getCompany(new MyObserver<List<CourierCompanyBean>>(mContext, isShow) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> courierCompanyBeanList) {
                if (!isViewAttached()) {
                    return;
                }
                if (courierCompanyBeanList == null) {
                    mView.onFailure(0, "null");
                    return;
                }
                mView.onSuccess(0, "", courierCompanyBeanList);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(0, "null");
            }
        });
    }

    @Override
    public void getCooperationCompany(final int code) {
        // Uses the caller's code for both outcomes and passes false to the observer.
        mModel.getCooperationCompany(new MyObserver<List<CourierCompanyBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> courierCompanyBeanList) {
                if (!isViewAttached()) {
                    return;
                }
                if (courierCompanyBeanList == null) {
                    mView.onFailure(code, "null");
                    return;
                }
                mView.onSuccess(code, "", courierCompanyBeanList);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(code, "null");
            }
        });
    }
}
