/*
 * Declares the three roles for delivering parcels into a cabinet: a View that extends BaseView and
 * adds only cleanData, a Presenter whose methods take plain ids, maps, images or beans, and a
 * Model whose methods take request data plus a MyObserver typed with the bean the reply carries.
 * Every method returns void, so results reach the caller through that observer rather than as
 * return values. Several Presenter methods differ in arguments from their Model counterparts, so
 * the two layers have to be matched method by method rather than by signature alone.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetCheckDeliveryBean;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CabinetUploadImageBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.model.UserLabelBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CabDeliveryContract {

    interface View extends BaseView {
        /**
         * The only View method this contract adds beyond BaseView; it takes no arguments and
         * returns nothing.
         */
        void cleanData();
    }


    interface Presenter {

        void getUserConfig(Map<String, String> map);

        /**
         * cellIds is a single String, not a list, in both this and the Model form, which answers
         * with a CabOpenCellResult.
         */
        void batchOpenBoxBySlave(String slaveId, String cellIds);

        void cabinetBatchReleaseCell(String caninetId, String cellIds);

        void remoteOpen(String caninetId);

        /**
         * Takes a CabOpenCellResult, the same type the Model's batchOpenBoxBySlave answers with,
         * while the Model form of this call takes the cell ids as a String instead.
         */
        void cabinetBatchReset(String caninetId, CabOpenCellResult batchBoxStatusResult);

        /**
         * All three ids are Strings in both layers, and the Model form answers with a
         * NextIdSlaveBean.
         */
        void nextIdleSlave(String caninetId, String slaveId, String cellIds);

        void cabReopen(String nsOrderId, String cellId);

        void cancleCabDeliveryByCloseBox(String orderId);

        void getCloseCabResult(Map<String, String> map);

        void getOpenCabResult(Map<String, String> map);

        /**
         * The boolean has no counterpart in the Model form, which takes only a String and an int.
         */
        void cancelDelivery(String orderId, int checkResult, boolean allowCabinetOrderCancel);

        /**
         * Takes a whole CellInfoBean, the type getOpenCabResult and getCloseCabResult deliver,
         * while the Model form takes an order id String and an int is_mark and answers with a
         * DeliveryOrderInfo.
         */
        void confirmDelivery(CellInfoBean cellInfoBean);

        /**
         * type is not a parameter of the Model form, which takes only the map and answers with a
         * CabinetCheckDeliveryBean.
         */
        void deliveryCheck(int type, Map<String, String> map);

        void getCabinetInfo(String cabinetId);

        void getCourierCompanyInfo(String express_no);

        /**
         * Answers through the same CabinetInfoBean type as getCabinetInfo, keyed by a device id
         * String.
         */
        void getSlaveList(String deviceId);

        void submitCabDeliveryCameraInfoBySystem(Map<String, String> map);

        void submitCabDeliveryScanInfoByCloseBox(Map<String, String> map);

        void submitCabDeliveryCameraInfoByCloseBox(Map<String, String> map);

        void submitCabDeliveryScanInfoBySystem(Map<String, String> map);

        /**
         * Images go as multipart parts, and the Model form answers with a CabinetUploadImageBean.
         */
        void cabDeliveryLoadImg(List<MultipartBody.Part> images);

        void submitCabDeliveryInfo(Map<String, String> map);

        void uploadCellFail(String caninetId, int openType);

        /**
         * The Model form takes one Map<String, Object> in place of these four values and answers
         * with a list of ExpressPhoneInfoBean.
         */
        void getUserPhone(int page, int size, String phone, int platform_type);

        void ocrSubmit(List<MultipartBody.Part> imgList);

        /**
         * confirmType has no slot in the Model form, which takes only one String id.
         */
        void overConfirm(String caninetId, int confirmType);
    }


    interface Model {

        void getUserConfig(Map<String, String> map, MyObserver<UserLabelBean> MyObserver);

        void batchOpenBoxBySlave(String slaveId, String cellIds, MyObserver<CabOpenCellResult> myObserver);

        void cabinetBatchReleaseCell(String caninetId, String cellIds, MyObserver<Object> myObserver);

        void remoteOpen(String caninetId, MyObserver<Object> myObserver);

        void cabinetBatchReset(String caninetId, String cellIds, MyObserver<Object> myObserver);

        void cabReopen(String orderId, String cellId, MyObserver<Object> myObserver);

        /**
         * Shares its result type with getCloseCabResult, so open and close results both arrive as
         * a CellInfoBean.
         */
        void getOpenCabResult(Map<String, String> map, MyObserver<CellInfoBean> myObserver);

        void cancelDelivery(String checkResult, int orderId, MyObserver<Object> myObserver);

        void confirmDelivery(String orderId, int is_mark, MyObserver<DeliveryOrderInfo> myObserver);

        void deliveryCheck(Map<String, String> map, MyObserver<CabinetCheckDeliveryBean> myObserver);

        void submitCabDeliveryInfo(Map<String, String> map, MyObserver<DeliveryOrderInfo> myObserver);

        void getSlaveList(String device_id, MyObserver<CabinetInfoBean> myObserver);

        void getCloseCabResult(Map<String, String> map, MyObserver<CellInfoBean> observer);

        /**
         * The only submit method here whose observer is typed Object; the other three submit
         * variants and submitCabDeliveryInfo answer with DeliveryOrderInfo.
         */
        void submitCabDeliveryCameraInfoBySystem(Map<String, String> map, MyObserver<Object> observer);

        void submitCabDeliveryScanInfoByCloseBox(Map<String, String> map, MyObserver<DeliveryOrderInfo> observer);

        void cabDeliveryLoadImg(List<MultipartBody.Part> img, MyObserver<CabinetUploadImageBean> myObserver);

        void submitCabDeliveryCameraInfoByCloseBox(Map<String, String> map, MyObserver<DeliveryOrderInfo> observer);

        void submitCabDeliveryScanInfoBySystem(Map<String, String> map, MyObserver<DeliveryOrderInfo> observer);

        void getCabinetInfo(String device_id, MyObserver<CabinetInfoBean> myObserver);

        void getCourierCompanyInfo(String express_no, MyObserver<CourierCompanyBean> myObserver);

        void cancleCabDeliveryByCloseBox(String orderId, MyObserver<Object> observer);

        void nextIdleSlave(String deviceId, String slaveId, String cellId, MyObserver<NextIdSlaveBean> myObserver);

        void uploadCellFail(String orderId, int type, MyObserver<Object> observer);

        void getUserPhone(Map<String, Object> params, MyObserver<List<ExpressPhoneInfoBean>> myObserver);

        void ocrSubmit(List<MultipartBody.Part> imgList, MyObserver<UploadResult> observer);

        void overConfirm(String orderId, MyObserver<Object> observer);

    }
}
