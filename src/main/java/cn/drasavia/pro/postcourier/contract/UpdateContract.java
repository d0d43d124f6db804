/*
 * Declares the View, Presenter and Model for checking for an app update by build number, with the
 * result delivered as a CheckUpgradeBean.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

public interface UpdateContract {

    interface View extends BaseView {

    }

    interface Presenter {

        /**
         * The Model form takes a platform int beside build, which this method does not receive.
         */
        void checkVersion(int build);
    }

    interface Model {

        void checkVersion(int build, int platform, MyObserver<CheckUpgradeBean> myObserver);
    }
}
