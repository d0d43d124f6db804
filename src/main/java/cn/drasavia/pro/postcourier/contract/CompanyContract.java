/*
 * Declares the View, Presenter and Model for loading courier companies and setting the courier's
 * company id; three Model methods answer with a list of CourierCompanyBean and the update answers
 * with Object.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;

public interface CompanyContract {

    interface View extends BaseView {
    }

    interface Presenter {

        void requestUpdateExpressId(int companyId);

        /**
         * showDialog exists only on the Presenter side; neither Model method for company lists
         * takes it.
         */
        void requestGetCompany(boolean showDialog);

        /**
         * cabinetId is not passed to the Model form, which takes only the observer.
         */
        void getCooperationCompany(int cabinetId);

        void getCompany(boolean showDialog);
    }

    interface Model {
        void requestGetCompany(MyObserver<List<CourierCompanyBean>> myObserver);

        void requestUpdateExpressId(int companyId, MyObserver<Object> myObserver);

        void getCompany(MyObserver<List<CourierCompanyBean>> myObserver);

        void getCooperationCompany(MyObserver<List<CourierCompanyBean>> myObserver);
    }
}
