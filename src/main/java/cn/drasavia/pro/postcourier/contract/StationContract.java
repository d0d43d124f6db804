/*
 * Declares the View, Presenter and Model for a courier's stations and records: the station list
 * and details, warehouse records with statistics, export and export download, send records with
 * the same three operations, deleting an express entry and managing cooperating courier companies.
 * Warehouse record queries take separate time, site and type values on the Presenter side and one
 * Map<String, Object> on the Model side, while send record queries take a map in both layers.
 * Export calls answer with Object and download calls with a list of ExportRecordBean.
 */
package cn.drasavia.pro.postcourier.contract;

import cn.drasavia.pro.postcourier.base.BaseView;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface StationContract {

    interface View extends BaseView {
    }

    interface Presenter {

        void getStationList();

        /**
         * The four values reach the Model as one map.
         */
        void WarehouseRecordExport(String startTime, String endTime, String inOutSiteCd, String phone);

        /**
         * delete_remark has no slot in the Model form, which takes only the int expressId.
         */
        void deleteExpress(int expressId, String delete_remark);

        void getWarehouseRecordExportDownload();

        /**
         * Three ints here, but the Model form takes two, named cabinetId and type.
         */
        void getCooperationCourierCompany(int siteCd, int searchType, int status);

        /**
         * Statistics and the paged data call share the time, site and type filters; the data call
         * adds keyword and pageNum.
         */
        void getWarehouseRecordStatistics(String start_time, String end_time, String in_out_site_cd, String type);

        void getWarehouseRecordData(String start_time, String end_time, String in_out_site_cd, String type, String keyword, int pageNum);

        /**
         * Takes the cooperation id as an int and answers with Object.
         */
        void relieveCooperation(int cooperId);

        /**
         * id and type are ints in both layers and the result is a StationDetailsBean.
         */
        void getStationDetailsData(int id, int type);

        /*寄件记录*/
        void getSendRecordData(Map<String, Object> maps);

        void getSendRecordStatistics(Map<String, Object> maps);

        void sendRecordExport(Map<String, Object> maps);

        /**
         * type is the only argument, and the result list has the same ExportRecordBean type as the
         * warehouse download.
         */
        void getSendRecordExportDownload(int type);

        /**
         * status has no slot in the Model form, which takes only cabinetId.
         */
        void getCooperationSendCourierCompany(int cabinetId, int status);
    }

    interface Model {

        /**
         * Answers with a list of StationBean.
         */
        void getStationList(MyObserver<List<StationBean>> myObserver);

        void WarehouseRecordExport(Map<String, Object> map, MyObserver<Object> myObserver);

        void deleteExpress(int expressId, MyObserver<Object> myObserver);

        void getWarehouseRecordExportDownload(MyObserver<List<ExportRecordBean>> myObserver);

        void getCooperationCourierCompany(int cabinetId, int type, MyObserver<List<CourierCompanyBean>> myObserver);

        void getCooperationSendCourierCompany(int cabinetId, MyObserver<List<CourierCompanyBean>> myObserver);

        void getWarehouseRecordStatistics(Map<String, Object> map, MyObserver<WarehouseRecordStatisticsBean> myObserver);

        void getWarehouseRecordData(Map<String, Object> map, MyObserver<WarehouseRecordBean> myObserver);

        void relieveCooperation(int cooperId, MyObserver<Object> myObserver);

        void getStationDetailsData(int id, int type, MyObserver<StationDetailsBean> myObserver);

        void getSendRecordData(Map<String, Object> params, MyObserver<SendRecordBean> myObserver);

        void getSendRecordStatistics(Map<String, Object> params, MyObserver<SendRecordStatisticsBean> myObserver);

        void getSendRecordExportDownload(int type, MyObserver<List<ExportRecordBean>> myObserver);

        void sendRecordExport(Map<String, Object> params, MyObserver<Object> myObserver);
    }

}
