/*
 * Declares the View, Presenter and Model for the courier's account, courier profile and ID card
 * data; getAccountInfo and getCourierInfo both answer with InformationBean, getIdCard with
 * IDCardBean, and the upload with Object.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.IDCardBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;

import okhttp3.MultipartBody;

public interface InformationContract {

    interface View extends BaseView {
    }

    interface Presenter {
        void getAccountInfo();

        void getCourierInfo();

        void getIdCard();

        /**
         * Takes the name, ID number and two card values as Strings, while the Model form takes
         * only a list of MultipartBody.Part.
         */
        void uploadIdCard(String name, String idc, String id_card_front, String id_card_back);
    }

    interface Model {

        void getAccountInfo(MyObserver<InformationBean> myObserver);

        void getCourierInfo(MyObserver<InformationBean> myObserver);

        void getIdCard(MyObserver<IDCardBean> observer);

        void uploadIdCard(List<MultipartBody.Part> params, MyObserver<Object> myObserver);
    }
}
