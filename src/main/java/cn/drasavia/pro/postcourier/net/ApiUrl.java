/*
 * Declares the Retrofit service for the courier app's HTTP API. Each abstract method maps one
 * endpoint under the shared /openapi/ prefix to a call, and Retrofit's create builds the
 * implementation at runtime. Most methods are POSTs that emit a BaseResponse<T> through an RxJava
 * Observable, so the caller picks the threads and handles errors on subscription. Form-encoded
 * methods send named @Field values or a whole @FieldMap. Multipart methods take a list of prebuilt
 * parts plus an explicit SessionId header. The only exception is download, which streams a raw
 * ResponseBody through a plain Call from an absolute URL.
 */
package cn.drasavia.pro.postcourier.net;

import cn.drasavia.pro.postcourier.entity.AdvertInfoBean;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.entity.CabinetCheckDeliveryBean;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CabinetUploadImageBean;
import cn.drasavia.pro.postcourier.entity.CapitalDetailsListBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.ChargeBean;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.CustomerBean;
import cn.drasavia.pro.postcourier.entity.CustomerManageBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.IDCardBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.entity.UnCheckOrderBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.entity.WalletBean;
import cn.drasavia.pro.postcourier.entity.WareHouseNoticeBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.WeixinPayBean;
import cn.drasavia.pro.postcourier.entity.WithdrawFeeBean;
import cn.drasavia.pro.postcourier.enums.PayResultBean;
import cn.drasavia.pro.postcourier.model.UserLabelBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiUrl {
    /**
     * Must stay a compile-time constant so it can be concatenated inside annotation values. The
     * leading slash makes Retrofit resolve every path against the host of the base URL and drop
     * any path the base URL has. A base URL ending in /api/ still yields /openapi/capp/auth/login
     * for login, not /api/openapi/capp/auth/login.
     */
    String REQUEST_PATH = "/openapi/";

    /**
     * Posts the filter map as form fields, and Retrofit turns each value into text with toString,
     * so an Integer 3 is sent as "3". A null map, key or value makes Retrofit throw
     * IllegalArgumentException when the request is built, before anything is sent. The response
     * body carries no typed result. The export file list for this record type comes back through
     * getWarehouseRecordExportDownload, which takes no parameters.
     */
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/order_record/order/export_delivery_record")
    Observable<BaseResponse<Object>> WarehouseRecordExport(
            @FieldMap Map<String, Object> request
    );

    // 批量打开多个子仓格口
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/batchOpenBySlave")
    Observable<BaseResponse<CabOpenCellResult>> batchOpenBoxBySlave(@Field("cabinetCode") String cabinetCode, @Field("slaveCodes") String slaveCodes);

    // 批量重置取件码
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/batchReleaseCell")
    Observable<BaseResponse<Object>> batch_releaseCell(@Field("cabinetCode") String cabinetCode, @Field("cellCodes") String cellCodes);

    // edit black list manager init
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/blacklist/list")
    Observable<BaseResponse<CustomerManageBean>> blackListManage(@FieldMap Map<String, Object> request);

    // edit black list add
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/blacklist/add")
    Observable<BaseResponse<Object>> blacklistAdd(@Field("phone") String phone);

    // edit black list update
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/blacklist/update")
    Observable<BaseResponse<Object>> blacklistUpdate(@Field("id") String id, @Field("phone") String phone);

    // edit black list delete
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/blacklist/del")
    Observable<BaseResponse<Object>> blacklistDelete(@Field("id") String id);

    // delivery order info
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/checkDelivery")
    Observable<BaseResponse<CabinetCheckDeliveryBean>> cabDeliveryCheck(@FieldMap Map<String, String> request);

    // upload images
    @Multipart
    @POST(REQUEST_PATH + "capp/delivery/cabinet/uploadImg")
    Observable<BaseResponse<CabinetUploadImageBean>> cabDeliveryLoadImg(
            @Header("SessionId") String sessionId,
            @Part List<MultipartBody.Part> request);


    // 批量重置取件码超时时间
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/batchResetCellExpire")
    Observable<BaseResponse<Object>> cab_batch_reset(@Field("cabinetCode") String cabinetCode, @Field("cellCodes") String cellCodes);

    // 重新打开故障格口
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/reopen")
    Observable<BaseResponse<Object>> cab_reopen(@Field("cabinetCode") String cabinetCode, @Field("cellCode") String cellCode);

    // 预约柜预约、预约修改柜子
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/follow")
    Observable<BaseResponse<Object>> cabinetReservationFollow(@FieldMap Map<String, Object> request);

    // 取消代投
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/cancel")
    Observable<BaseResponse<Object>> cancelDelivery(@Field("preDeliId") String id, @Field("cellId") int cellId);

    // wheeljack cancle delivery
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/feedback/cancel")
    Observable<BaseResponse<Object>> cancleCabDeliveryByCloseBox(@Field("preOrderId") String orderId);

    // 预约柜详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/cellReservationDetail")
    Observable<BaseResponse<CabReservationBean.CabDetailInfo>> cellReservationDetail(@FieldMap Map<String, Object> request);

    // confirm delivery done
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/confirm")
    Observable<BaseResponse<DeliveryOrderInfo>> confirmDelivery(@Field("preDeliId") String id, @Field("cellId") int cellId);

    // 确认预约预约硬件柜
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/save")
    Observable<BaseResponse<Object>> confirmReservation(@FieldMap Map<String, Object> request);

    // 删除站点
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/cooper_stations/stations/remove_express")
    Observable<BaseResponse<Object>> deleteExpress(@Field("bindId") int bindId);

    // 下载文件
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String fileUrl);

    // get user account
    @POST(REQUEST_PATH + "capp/account/info")
    Observable<BaseResponse<InformationBean>> getAccountInfo();

    // 获取广告列表
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/appAdvert/query")
    Observable<BaseResponse<List<AdvertInfoBean>>> getAdvertInfo(@Field("position") int position);

    // 根据电话判断是否在广告名单中
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/appAdWhiteList/existsByPhone")
    Observable<BaseResponse<Object>> getAdvertWhiteByPhone(@Field("phone") String phone);

    // 预约柜
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/nearby")
    Observable<BaseResponse<CabReservationBean>> getCabinetReservationList(@FieldMap Map<String, Object> request);

    // 获取资金流水和提现流水
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/transaction")
    Observable<BaseResponse<CapitalDetailsListBean>> getCapital(@FieldMap Map<String, Object> request);

    // get cabinet info
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/cellSummary")
    Observable<BaseResponse<CabinetInfoBean>> getCellSummary(@Field("cabinetCode") String cabinetCode);

    // 获取待确认信息
    @POST(REQUEST_PATH + "capp/order/uncheck/phone/count")
    Observable<BaseResponse<HomeOverviewBean>> getCheckCount();

    // check upgrade
    @FormUrlEncoded
    @POST(REQUEST_PATH + "sapp/checkUpgrade")
    Observable<BaseResponse<CheckUpgradeBean>> getCheckUpgrade(@Field("versionCode") int code, @Field("appType") int type);

    //  wheeljack update after close box
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/feedback/getDeliveryCell")
    Observable<BaseResponse<CellInfoBean>> getCloseCabResult(@FieldMap Map<String, String> request);

    @POST(REQUEST_PATH + "brawn/express/clist")
    Observable<BaseResponse<List<CourierCompanyBean>>> getCompanyList();

    // 获取代投柜详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/cooper_stations/stations/new_detail")
    Observable<BaseResponse<NoticeDetailsBean>> getCoopDeliveryDetail(@Field("id") int id);

    // wheeljack get delivery company list
    @POST(REQUEST_PATH + "capp/order/record/getHistoryExpressList")
    Observable<BaseResponse<List<CourierCompanyBean>>> getCooperationCompany();

    // 获取快递公司列表
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/getCourierExpressList")
    Observable<BaseResponse<List<CourierCompanyBean>>> getCooperationCourierCompany(@Field("id") int id, @Field("stationId") int stationId);

    // 获取代理商可寄件快递公司列表
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/sendExpressList")
    Observable<BaseResponse<List<CourierCompanyBean>>> getCooperationSendCourierCompany(
            @Field("stationId") int stationId);

    // 获取单个公司信息
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/express/byExpCode")
    Observable<BaseResponse<CourierCompanyBean>> getCourierCompanyInfo(@Field("expCode") String code);

    // 获取当前登陆信息
    @POST(REQUEST_PATH + "capp/user/getByUid")
    Observable<BaseResponse<InformationBean>> getCourierInfo();

    // if the order was disturbed
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/uncheck/phone/checkBlacklist")
    Observable<BaseResponse<CustomerBean>> getDeliveryConf(@Field("orderId") String orderId, @Field("phone") String phone);

    // 获取用户身份信息
    @POST(REQUEST_PATH + "capp/auth/authByUid")
    Observable<BaseResponse<IDCardBean>> getIdCard();


    // 我的预约柜
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/query")
    Observable<BaseResponse<CabReservationBean>> getMyReservationCabList(@FieldMap Map<String, Object> request);

    // 我的预约柜详情和修改柜子
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cabinetReservation/myReservationDetail")
    Observable<BaseResponse<CabReservationBean.CabDetailInfo>> getMyReservationDetail(@FieldMap Map<String, Object> request);

    // 获取最新的几条消息
    // platform:0:上门揽件；1:寄件
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/msg/last/list")
    Observable<BaseResponse<List<NoticeBean.ListBean>>> getNewestNotices(
            @Field("platform") int platform, @Field("num") int num);

    // 获取消息列表
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/msg/notice/list")
    Observable<BaseResponse<NoticeBean>> getNotice(@FieldMap Map<String, Object> request);

    //	 废弃   获取代理商寄件信息
    @Deprecated
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/newSendDetail")
    Observable<BaseResponse<NoticeCollectDetailsBean>> getNoticeCollectDetails(
            @Field("sendCooperationId") int noticeId, @Field("stationId") int stationId);

    // wheeljack operator in first login get notice config
    @POST(REQUEST_PATH + "capp/waitNoticeConf/getNoticeConf")
    Observable<BaseResponse<WareHouseNoticeBean>> getNoticeConf();

    // 获取消息详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/msg/info")
    Observable<BaseResponse<CommonNoticeDetailBean>> getNoticeDetails(@Field("id") int id);

    //wheeljack  update since  open box result
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/openResult")
    Observable<BaseResponse<CellInfoBean>> getOpenCabResult(@FieldMap Map<String, String> request);

    // 获取包裹详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/record/detail")
    Observable<BaseResponse<OrderDetailBean>> getOrderInfo(@Field("orderId") String id);

    // 获取首页概览信息
    @POST(REQUEST_PATH + "capp/index/overview")
    Observable<BaseResponse<HomeOverviewBean>> getOverview();

    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/record/list")
    Observable<BaseResponse<ParcelManageBean>> getParcelList(@FieldMap Map<String, Object> request);

    // phone axb number
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/consigneePhone/mateRes")
    Observable<BaseResponse<List<ExpressPhoneInfoBean>>> getPhoneByExpCode(@FieldMap Map<String, Object> request);

    // 获取待确认信息详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/uncheck/phone/getOne")
    Observable<BaseResponse<UnCheckOrderBean>> getPhoneCheckDetails(@Field("deliveryUserType") int type);


    // 代理商端 寄件记录
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/sendRecord")
    Observable<BaseResponse<SendRecordBean>> getSendRecordData(@FieldMap Map<String, Object> request);

    //  代理商端 寄件记录 导出
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/getSendDownloadUrl")
    Observable<BaseResponse<List<ExportRecordBean>>> getSendRecordExportDownload(@Field("stationId") int stationId);

    // 代理商端 寄件记录 统计
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/sendStat")
    Observable<BaseResponse<SendRecordStatisticsBean>> getSendRecordStatistics(@FieldMap Map<String, Object> request);

    // 获取寄件详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/sendSettlement")
    Observable<BaseResponse<NoticeCollectDetailsBean>> getSendSettlementDetail(
            @Field("sendCooperationId") int sendNoticeId, @Field("stationId") int stationId);

    // get slave
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/slaveSummary")
    Observable<BaseResponse<CabinetInfoBean>> getSlaveList(@Field("cabinetCode") String cabinetCode);

    // 获取站点详情
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/detail")
    Observable<BaseResponse<StationDetailsBean>> getStationDetails(
            @Field("id") int operatorId, @Field("stationId") int noticeId);

    // get station list
    @POST(REQUEST_PATH + "capp/cooperStations/stations/list")
    Observable<BaseResponse<List<StationBean>>> getStationList();

    /**
     * wheeljack get user config
     */
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/getUserTag")
    Observable<BaseResponse<UserLabelBean>> getUserConfig(@FieldMap Map<String, String> request);

    // 钱包
    @GET(REQUEST_PATH + "capp/account/info")
    Observable<BaseResponse<WalletBean>> getWallet(@Query("sessionId") String sessionId);

    // 获取入库记录
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/order_record/order/query_delivery_record")
    Observable<BaseResponse<WarehouseRecordBean>> getWarehouseRecordData(@FieldMap Map<String, Object> request);

    // 通知柜入库记录导出
    @POST(REQUEST_PATH + "wheeljack/order_record/order/get_download_url")
    Observable<BaseResponse<List<ExportRecordBean>>> getWarehouseRecordExportDownload();

    // 通知柜入库记录统计
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/order_record/order/stat_delivery_record")
    Observable<BaseResponse<WarehouseRecordStatisticsBean>> getWarehouseRecordStatisticsData(@FieldMap Map<String, Object> request);

    /**
     * login
     */
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/auth/login")
    Observable<BaseResponse<LoginUserBean>> login(@Field("phone") String phone, @Field("password") String password);

    // get next idle slave
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/nextIdleSlave")
    Observable<BaseResponse<NextIdSlaveBean>> nextIdleSlave(
            @Field("cabinetCode") String cabinetCode,
            @Field("checkCellConfirm") String checkCellConfirm,
            @Field("currentSlaveCode") String currentSlaveCode);

    // 识别上传结果
    @Multipart
    @POST(REQUEST_PATH + "capp/delivery/ocr/submit")
    Observable<BaseResponse<UploadResult>> ocrSubmit(
            @Header("SessionId") String sessionId, @Part List<MultipartBody.Part> request);

    // wheeljack overConfirm after close box
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/feedback/confirm")
    Observable<BaseResponse<Object>> overConfirmByCloseBox(@Field("preOrderId") String orderId);

    // wechat pay
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/rechargeByWechat")
    Observable<BaseResponse<WeixinPayBean>> pay(@Field("amount") String amount, @Field("body") String body);

    // wechat pay result
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/rechargeResult")
    Observable<BaseResponse<PayResultBean>> payResult(@Field("rechargeId") int rechargeId);

    // axb 待确认信息
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/uncheck/phone/confirm")
    Observable<BaseResponse<Object>> phoneCheckConfirm(@Field("orderId") String orderId, @Field("phone") String phone);

    // 重新代投
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/redelivery")
    Observable<BaseResponse<Object>> reDelivery(@Field("orderId") String orderId);

    //  register
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/auth/register")
    Observable<BaseResponse<LoginUserBean>> register(@FieldMap Map<String, Object> request);

    // 解除站点关联
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/cooper_stations/stations/remove_all")
    Observable<BaseResponse<Object>> relieveCooperation(
            @Field("id") int id);

    // 远程开箱
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/remoteOpen")
    Observable<BaseResponse<Object>> remoteOpen(@Field("orderId") String orderId);

    // repeat sms
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/resendSms")
    Observable<BaseResponse<Object>> repeatSms(@Field("orderId") String orderId);

    // report result
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/ocrIssue/add")
    Observable<BaseResponse<Object>> reported(
            @Field("orderId") String orderId,
            @Field("logId") int logId,
            @Field("type") int type);

    // 预约取件
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/pickup")
    Observable<BaseResponse<Object>> requestCourierPickup(
            @Field("orderId") String orderId,
            @Field("open") int open);

    // 滞留柜
    @POST(REQUEST_PATH + "capp/order/record/delayQuery")
    Observable<BaseResponse<List<BeDetainedBean>>> requestDelayCabList();

    // 滞留订单
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/record/overdueList")
    Observable<BaseResponse<ParcelManageBean>> requestDelayList(@FieldMap Map<String, Object> request);

    //  获取公告列表
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/msg/commonNotice")
    Observable<BaseResponse<CommonNoticeBean>> requestNotice(@Field("type") int type);

    // 提现
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/withdraw")
    Observable<BaseResponse<Object>> requestWithdraw(@FieldMap Map<String, Object> request);

    // 获取提现手续费
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/withdrawFee")
    Observable<BaseResponse<WithdrawFeeBean>> requestWithdrawFee(@Field("amount") int amount);

    // 直接修改密码
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/auth/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@FieldMap Map<String, Object> request);

    // wheeljack get retrieve price
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/retrieveCharge")
    Observable<BaseResponse<ChargeBean>> retrieveCharge(@Field("orderId") String orderId);

    // wheeljack retrieve open
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/retrieveOpen")
    Observable<BaseResponse<Object>> retrieveOpen(@Field("orderId") String orderId);

    // 退件
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/returnOpen")
    Observable<BaseResponse<Object>> returnOpen(@FieldMap Map<String, Object> request);

    //  代理商端 寄件记录 导出
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/exportSendRecord")
    Observable<BaseResponse<Object>> sendRecordExport(@FieldMap Map<String, Object> request);

    // get sms code
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/auth/sendVerifyCode")
    Observable<BaseResponse<Object>> sendVerifyCode(
            @Field("phone") String cellphone, @Field("type") int type);


    // 同意合作  代投
    @FormUrlEncoded
    @POST(REQUEST_PATH + "wheeljack/cooper_stations/stations/agree_cooper")
    Observable<BaseResponse<Object>> setAgreeCooper(
            @Field("id") int cabinetId,
            @Field("bindId") int bindId);

    // 同意合作  代收
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/cooperStations/stations/agreeSendCooper")
    Observable<BaseResponse<Object>> setCollectAgreeCooper(
            @Field("sendCooperationId") int sendCooperationId,
            @Field("stationId") int stationId);

    //  wheeljack  设置提醒配置
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/waitNoticeConf/noticeConf")
    Observable<BaseResponse<Object>> setNoticeConf(
            @Field("id") int id,
            @Field("stationId") int stationId,
            @Field("noticeMethod") int noticeMethod,
            @Field("noticeType") int noticeType,
            @Field("delayTime") int delayTime,
            @Field("today") String today,
            @Field("morrow") String morrow,
            @Field("delayLogisticSwitch") int delayLogisticSwitch);

    // 设置修改到退货库
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/setToReturn")
    Observable<BaseResponse<Object>> setToReturn(@FieldMap Map<String, Object> request);

    // save camera
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/feedback/save")
    Observable<BaseResponse<DeliveryOrderInfo>> submitCabDeliveryCameraInfoByCloseBox(
            @FieldMap Map<String, String> request);

    // confirm order delivery
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/batchConfirm")
    Observable<BaseResponse<Object>> submitCabDeliveryCameraInfoBySystem(
            @FieldMap Map<String, String> request);

    // wheeljack open close box after confirm
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/open")
    Observable<BaseResponse<DeliveryOrderInfo>> submitCabDeliveryInfo(@FieldMap Map<String, String> request);

    // save scan image  feedback
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/feedback/save")
    Observable<BaseResponse<DeliveryOrderInfo>> submitCabDeliveryScanInfoByCloseBox(
            @Header("SessionId") String sessionId, @FieldMap Map<String, String> request);

    // wheeljack confirm order with mark scan
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/batchConfirm")
    Observable<BaseResponse<DeliveryOrderInfo>> submitCabDeliveryScanInfoBySystem(
            @Header("SessionId") String sessionId, @FieldMap Map<String, String> request);

    @Multipart
    @POST(REQUEST_PATH + "capp/delivery/cabinet/open")
    Observable<BaseResponse<DeliveryOrderInfo>> submitScanCabDeliveryInfo(
            @Header("SessionId") String sessionId, @Part List<MultipartBody.Part> request);

    // 修改订单手机号
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/order/updatePhone")
    Observable<BaseResponse<Object>> updataPhone(
            @Field("orderId") String orderId,
            @Field("phone") String phone,
            @Field("reSetOpenCode") int reSetOpenCode);

    // 修改自动提现设置
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/updateAutoTransfer")
    Observable<BaseResponse<Object>> updateAutoTransfer(
            @Field("transferThreshold") int threshold,
            @Field("transferAmount") int amount);

    // update express id
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/user/updateExpressId")
    Observable<BaseResponse<Object>> updateExpressId(@Field("expressId") int expressId);

    // wheeljack report cabinet cell problem
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/delivery/cabinet/reportCellGlitch")
    Observable<BaseResponse<Object>> uploadCellFail(@Field("preDeliId") String orderId, @Field("cellId") int cellId);

    // add identification
    @Multipart
    @POST(REQUEST_PATH + "capp/auth/idCardAuth")
    Observable<BaseResponse<Object>> uploadIdCard(
            @Header("SessionId") String sessionId, @Part List<MultipartBody.Part> request);

    // 提现转移到话费
    @FormUrlEncoded
    @POST(REQUEST_PATH + "capp/account/rechargeByMoving")
    Observable<BaseResponse<Object>> withdrawTransferConsume(@Field("amount") String value);

}
