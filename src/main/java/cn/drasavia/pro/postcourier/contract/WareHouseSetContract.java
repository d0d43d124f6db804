/*
 * Declares the model, presenter and view roles for reading and saving warehouse notice settings:
 * three staged reminder times, an overdue reminder, channel and channel name, tip text and an
 * enable flag. The setter arguments are the same in Model and Presenter, except that the Model
 * version adds the observer.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.WareHouseNoticeBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

public interface WareHouseSetContract {

    interface Model {

        void getNoticeConf(MyObserver<WareHouseNoticeBean> myObserver);

        void setNoticeConf(int firstRemindTime, int secondRemindTime, int thirdRemindTime, int overRemindTime,
                           int noticeChannel, String channelName, String tips, int enableNotice, MyObserver<Object> myObserver);
    }

    interface Presenter {

        void getNoticeConf();

        void setNoticeConf(int firstRemindTime, int secondRemindTime, int thirdRemindTime, int overRemindTime,
                           int noticeChannel, String channelName, String tips, int enableNotice);

    }

    interface View extends BaseView {

    }
}
