/*
 * Declares the View, Presenter and Model for a customer blacklist: searching a paged list, adding
 * a phone, editing its note and deleting by id, with every result delivered through MyObserver.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.Map;

public interface CustomerManageContract {

    interface View extends BaseView {
    }

    interface Presenter {


        void blacklistDelete(String id);

        /**
         * keyword, type and page are separate values here but go to the Model as one Map<String,
         * Object>, which answers with a CustomerManageBean.
         */
        void blacklistManage(String keyword, String type, int page);

        void requestAddBlacklist(String phone);

        /**
         * Edits are keyed by phone, while deletion takes an id String.
         */
        void requestEditBlacklist(String phone, String note);
    }

    interface Model {
        void blacklistDelete(String id, MyObserver<Object> myObserver);

        void blacklistManage(Map<String, Object> map, MyObserver<CustomerManageBean> myObserver);

        void requestAddBlacklist(String phone, MyObserver<Object> myObserver);

        void requestEditBlacklist(String phone, String note, MyObserver<Object> myObserver);
    }
}
