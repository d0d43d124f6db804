/*
 * Network model for cabinet delivery: each method hands its arguments to one API call from
 * RetrofitUtils and subscribes the caller's MyObserver, so results reach the presenter only
 * through that observer. Every call composes the transformer from
 * CommonSchedulers.io2Main(mContext) before subscribing, so the same context-bound scheduling
 * applies to all requests. The login user is read once, in the constructor, and its sessionId is
 * sent as text by four upload and scan calls. Only ocrSubmit and cabDeliveryLoadImg ask
 * RetrofitUtils for the OCR_SUBMIT service; all the other calls use the default one.
 */
package cn.drasavia.pro.postcourier.model;

import android.content.Context;

import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetCheckDeliveryBean;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CabinetUploadImageBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.enums.NetType;
import cn.drasavia.pro.postcourier.net.CommonSchedulers;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.utils.SPUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 柜体投递model
 */
public class CabDeliveryModel implements CabDeliveryContract.Model {

    /**
     * Passed to io2Main on every request.
     */
    private Context mContext = null;
    /**
     * Snapshot taken at construction; a later change to the stored login is not seen by this
     * instance.
     */
    private LoginUserBean loginUserBean ;
    /**
     * Must be created after login info is saved, because the session id is read here and not
     * again.
     */
    public CabDeliveryModel(Context context) {
        this.mContext = context;
        loginUserBean = SPUtil.getInstance().getLoginUserInfo();
    }

    @Override
    public void deliveryCheck(Map<String, String> params, MyObserver<CabinetCheckDeliveryBean> observer) {
        // Sends the parameter map to the delivery-check endpoint; the observer receives a
        // CabinetCheckDeliveryBean.
        RetrofitUtils.getApiUrl()
                .cabDeliveryCheck(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void ocrSubmit(List<MultipartBody.Part> params, MyObserver<UploadResult> observer) {
        // Uses the OCR_SUBMIT service, and string concatenation turns the saved sessionId into the
        // text argument sent with the multipart parts.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .ocrSubmit("" + loginUserBean.sessionId, params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCourierCompanyInfo(String comCode, MyObserver<CourierCompanyBean> observer) {
        // Looks up one courier company by its code.
        RetrofitUtils.getApiUrl()
                .getCourierCompanyInfo(comCode)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *  提交手动输入的运单信息
     *          -- 柜体投递
     *
     * @param map
     * @param observer
     */
    @Override
    public void submitCabDeliveryInfo(Map<String, String> map, MyObserver<DeliveryOrderInfo> observer) {
        // Forwards the map unchanged; which keys it must hold is decided by the endpoint, not
        // here.
        RetrofitUtils.getApiUrl()
                .submitCabDeliveryInfo(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void cancleCabDeliveryByCloseBox(String cellId,MyObserver<Object> observer) {
        // Cancels a close-box delivery for one cell id; the observer gets no typed payload.
        RetrofitUtils.getApiUrl()
                .cancleCabDeliveryByCloseBox(cellId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *  查询柜体开锁结果
     *
     * @param params  参数集合
     * @param observer
     */
    @Override
    public void getOpenCabResult(Map<String, String> params, MyObserver<CellInfoBean> observer) {
        // The parameter map is forwarded as-is; the observer receives a CellInfoBean describing
        // the cell.
        RetrofitUtils.getApiUrl()
                .getOpenCabResult(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *  投递完成
     *
     * @param aliOrderId
     * @param cellId
     * @param observer
     */
    @Override
    public void confirmDelivery(String aliOrderId, int cellId, MyObserver<DeliveryOrderInfo> observer) {
        // Both the order id and the numeric cell id go to the endpoint; the observer receives the
        // updated DeliveryOrderInfo.
        RetrofitUtils.getApiUrl()
                .confirmDelivery(aliOrderId , cellId )
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void cancelDelivery(String aliOrderId, int cellId, MyObserver<Object> observer) {
        // Takes the same two arguments as confirmDelivery but calls the cancel endpoint and
        // returns no typed result.
        RetrofitUtils.getApiUrl()
                .cancelDelivery(aliOrderId , cellId )
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void uploadCellFail(String cellId, int cause,MyObserver<Object> observer) {
        // Reports a failed cell; cause is an int code passed through without checking here.
        RetrofitUtils.getApiUrl()
                .uploadCellFail(cellId , cause )
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getUserConfig(Map<String, String> map, MyObserver<UserLabelBean> observer) {
        // Fetches user configuration from the given query map.
        RetrofitUtils.getApiUrl()
                .getUserConfig(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void getCabinetInfo(String cabinetCode, MyObserver<CabinetInfoBean> observer) {
        // The cabinet code goes to the getCellSummary endpoint, and its result is delivered as
        // CabinetInfoBean.
        RetrofitUtils.getApiUrl()
                .getCellSummary(cabinetCode)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    @Override
    public void remoteOpen(String cellId, MyObserver<Object> observer) {
        // Asks the server to open one cell remotely by its id.
        RetrofitUtils.getApiUrl()
                .remoteOpen(cellId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *  获取快递员号码
     *
     * @param params
     * @param observer
     */
    @Override
    public void getUserPhone(Map<String, Object> params, MyObserver<List<ExpressPhoneInfoBean>> observer) {
        // Takes an Object-valued map, unlike the String maps used elsewhere, and yields a list
        // that may hold several phone entries.
        RetrofitUtils.getApiUrl()
                .getPhoneByExpCode(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *  获取从柜列表
     *
     * @param cabinetId
     * @param observer
     */
    @Override
    public void getSlaveList(String cabinetId, MyObserver<CabinetInfoBean> observer) {
        // Reuses CabinetInfoBean as the result type of the slave-cabinet list.
        RetrofitUtils.getApiUrl()
                .getSlaveList(cabinetId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 批量开箱  --按柜
     *
     * @param cabinetId
     * @param slaveId
     * @param observer
     */
    @Override
    public void batchOpenBoxBySlave(String cabinetId, String slaveId, MyObserver<CabOpenCellResult> observer) {
        // Opens boxes for the given cabinet and slave pair; CabOpenCellResult carries the outcome.
        RetrofitUtils.getApiUrl()
                .batchOpenBoxBySlave( cabinetId ,  slaveId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 释放柜体格口
     *
     * @param cabinetId
     * @param cellId
     * @param observer
     */
    @Override
    public void cabinetBatchReleaseCell(String cabinetId, String cellId,
                                        MyObserver<Object> observer) {
        // Sends the cabinet and cell ids to batch_releaseCell.
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(cabinetId, cellId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 批量重置柜体
     *
     * @param cabinetId
     * @param slaveId
     * @param observer
     */
    @Override
    public void cabinetBatchReset(String cabinetId, String slaveId, MyObserver<Object> observer) {
        // Resets the slave cabinet identified by the two ids.
        RetrofitUtils.getApiUrl()
                .cab_batch_reset(cabinetId, slaveId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 柜体内系统录入
     *      扫码
     * @param map
     * @param observer
     */
    @Override
    public void submitCabDeliveryScanInfoBySystem(Map<String, String> map,
                                                  MyObserver<DeliveryOrderInfo> observer) {
        // Scan-based entry inside the cabinet; sends the session id as text together with the map.
        RetrofitUtils.getApiUrl()
                .submitCabDeliveryScanInfoBySystem("" + loginUserBean.sessionId, map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 柜体内系统录入-- 摄像头
     *  检查当前用户是否可以录入
     * @param map
     */
    @Override
    public void submitCabDeliveryCameraInfoBySystem(Map<String, String> map,
                                                    MyObserver<Object> observer) {
        // Camera-based counterpart that sends no session id and returns only success or failure to
        // the observer.
        RetrofitUtils.getApiUrl()
                .submitCabDeliveryCameraInfoBySystem( map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    /**
     * 关箱后系统录入 -- 扫码
     *
     * @param map
     * @param observer
     */
    @Override
    public void submitCabDeliveryScanInfoByCloseBox(Map<String, String> map,
                                                    MyObserver<DeliveryOrderInfo> observer) {
        // Close-box scan entry; it takes the same session-id-plus-map form as the in-cabinet scan
        // call.
        RetrofitUtils.getApiUrl()
                .submitCabDeliveryScanInfoByCloseBox("" + loginUserBean.sessionId, map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 关箱后系统录入-- 摄像头
     *      检查当前用户是否可以录入
     * @param map
     */
    @Override
    public void submitCabDeliveryCameraInfoByCloseBox(Map<String, String> map,
                                                      MyObserver<DeliveryOrderInfo> observer) {
        // Unlike the in-cabinet camera call, this one returns a DeliveryOrderInfo.
        RetrofitUtils.getApiUrl()
                .submitCabDeliveryCameraInfoByCloseBox(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    /**
     * 关箱后系统录入-- 重开箱子
     */
    @Override
    public void cabReopen(String cabinetId, String cellId,
                          MyObserver<Object> observer) {
        // Reopens a cell after close-box entry, using the cabinet and cell ids.
        RetrofitUtils.getApiUrl()
                .cab_reopen(cabinetId, cellId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 获取关箱后开锁结果
     * @param params
     * @param observer
     */
    @Override
    public void getCloseCabResult(Map<String, String> params, MyObserver<CellInfoBean> observer) {
        // Close-box variant of getOpenCabResult, with the same map-in and CellInfoBean-out form.
        RetrofitUtils.getApiUrl()
                .getCloseCabResult(params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     * 完成
     * @param orderNo
     * @param observer
     */
    @Override
    public void overConfirm(String orderNo, MyObserver<Object> observer) {

        // Finishes a close-box order by its order number.
        RetrofitUtils.getApiUrl()
                .overConfirmByCloseBox(orderNo)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);
    }

    /**
     *      系统录入---  登陆后刷脸投递， 底部按钮上传具体信息
     * @param params
     * @param observer
     */
    @Override
    public void cabDeliveryLoadImg(List<MultipartBody.Part> params, MyObserver<CabinetUploadImageBean> observer) {

        // Second call that targets the OCR_SUBMIT service; it sends the session id with the image
        // parts and returns a CabinetUploadImageBean.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .cabDeliveryLoadImg("" + loginUserBean.sessionId, params)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(observer);

    }

    /**
     *  请求从柜下个空闲格口
     * @param cabinetId
     * @param cellId
     * @param slaveId
     * @param mySubscriber
     */
    @Override
    public void nextIdleSlave(String cabinetId, String cellId, String slaveId,MyObserver<NextIdSlaveBean> mySubscriber) {
        // The current cabinet, cell and slave ids are sent so the server can return the next idle
        // slave cell as a NextIdSlaveBean.
        RetrofitUtils.getApiUrl()
                .nextIdleSlave(cabinetId, cellId, slaveId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(mySubscriber);
    }


}
