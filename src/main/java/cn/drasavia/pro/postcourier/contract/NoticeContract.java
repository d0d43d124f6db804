/*
 * Declares the View, Presenter and Model for notices and home data: notice lists and details,
 * overview counts, account info, adverts, settlement and collection details, and cooperation
 * responses. Only getNotice gathers its arguments into a map for the Model; every other Presenter
 * method has a same-named Model method taking the same values plus a MyObserver typed with its
 * result bean.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.AdvertInfoBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface NoticeContract {

    interface View extends BaseView {
    }

    interface Presenter {

        /**
         * page, pageSize and type reach the Model inside one Map<String, Object>, answered with a
         * NoticeBean.
         */
        void getNotice(int page, int pageSize, String type);

        void getNoticeDetails(int id);

        /**
         * getCheckCount and getOrderOverview both answer with HomeOverviewBean, so one bean type
         * serves two requests.
         */
        void getCheckCount();

        void getOrderOverview();

        void getAccountInfo();

        void getAdvertInfo(int is_new);

        /**
         * Answers with a list of NoticeBean.ListBean, the type nested in the NoticeBean that
         * getNotice delivers.
         */
        void getNewestNotices(int page, int size);

        /**
         * Shares the NoticeCollectDetailsBean result type with getNoticeCollectDetails.
         */
        void getSendSettlementDetail(int page, int pageSize);

        void getNoticeCollectDetails(int page, int pageSize);

        void setAgreeCooper(int coopId, int status);

        /**
         * The second int is named i here and type in the Model form.
         */
        void setCollectAgreeCooper(int coopId, int i);

        /**
         * Answers with Object, so this contract gives the reply no typed content.
         */
        void getAdvertWhiteByPhone(String phone);

        /**
         * The id is named coopId in the Model form, and the result is a NoticeDetailsBean, a
         * different type from the CommonNoticeDetailBean of getNoticeDetails.
         */
        void getCoopDeliveryDetail(int id);
    }

    interface Model {

        void getNotice(Map<String, Object> map, MyObserver<NoticeBean> myObserver);

        void getNoticeDetails(int id, MyObserver<CommonNoticeDetailBean> myObserver);

        void getCheckCount(MyObserver<HomeOverviewBean> myObserver);

        void getOrderOverview(MyObserver<HomeOverviewBean> myObserver);

        void getAccountInfo(MyObserver<InformationBean> myObserver);

        void getAdvertInfo(int is_new, MyObserver<List<AdvertInfoBean>> myObserver);

        void getNewestNotices(int page, int size, MyObserver<List<NoticeBean.ListBean>> myObserver);

        void getSendSettlementDetail(int page, int pageSize, MyObserver<NoticeCollectDetailsBean> myObserver);

        void getNoticeCollectDetails(int page, int pageSize, MyObserver<NoticeCollectDetailsBean> myObserver);

        void setAgreeCooper(int coopId, int status, MyObserver<Object> myObserver);

        void setCollectAgreeCooper(int coopId, int type, MyObserver<Object> myObserver);

        void getAdvertWhiteByPhone(String phone, MyObserver<Object> myObserver);

        void getCoopDeliveryDetail(int coopId, MyObserver<NoticeDetailsBean> myObserver);
    }
}
