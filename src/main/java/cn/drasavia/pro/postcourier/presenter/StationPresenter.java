/*
 * Presenter for the station information screens. Each request method hands the StationModel a
 * MyObserver callback, and that callback passes the model's result to the attached view through
 * onSuccess or onFailure. The first argument is an integer code, so one view can tell the replies
 * apart. Every callback first checks isViewAttached and drops the result if the view is gone.
 * Helper methods turn company and cooperation lists into comma-joined id strings or filter
 * entries, build date-range filter options as unpadded year-month-day strings, and sum pickup
 * fees. Call, delete and relieve-cooperation dialogs are kept in fields so their hide methods can
 * dismiss them, and confirming a delete or relieve starts the matching request.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.ExportRecordBean;
import cn.drasavia.pro.postcourier.entity.ScreenBean;
import cn.drasavia.pro.postcourier.entity.SendRecordBean;
import cn.drasavia.pro.postcourier.entity.SendRecordStatisticsBean;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordBean;
import cn.drasavia.pro.postcourier.entity.WarehouseRecordStatisticsBean;
import cn.drasavia.pro.postcourier.model.StationModel;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.TimeUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网点资料
 */
public class StationPresenter extends BasePresenter<StationContract.View> implements StationContract.Presenter {

    /**
     * Used to build the model, observers and dialogs, to look up strings, and by showCallDialog to
     * start the dialer.
     */
    private Context mContext = null;
    /**
     * Created once in the constructor, and every request goes through it.
     */
    private StationContract.Model mModel = null;
    /**
     * These three fields hold the last built confirmation dialogs so the matching hide method can
     * dismiss them. Each show call replaces its field with a new dialog, and hide resets the field
     * to null only if the dialog was showing at that moment.
     */
    private CommonDialog callDialog = null;
    private CommonDialog deleteExpressDialog = null;
    private CommonDialog relieveCooperationDialog = null;

    public StationPresenter(Context context) {
        this.mContext = context;
        mModel = new StationModel(mContext);
    }

    @Override
    public void getStationList() {
        // Both paths use code 0. An empty or null list is reported as a failure with message
        // "null", while a request error gives an empty message, so the view can tell "no stations"
        // from "request failed" by the message alone.
        mModel.getStationList(new MyObserver<List<StationBean>>(mContext, false) {

            @Override
            protected void onSuccess(List<StationBean> result) {
                if (!isViewAttached()) return;
                if (result == null || result.size() == 0) {
                    mView.onFailure(0, "null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The superclass handler runs first so MyObserver's own failure handling is kept,
                // and only then is the view told.
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(0, "");
            }
        });
    }

    @Override
    public void getStationDetailsData(int expressId, int page) {

        // There is no onFailure override here, so on error only MyObserver's default handling runs
        // and the view gets no callback. A null body is reported as a code 0 failure.
        mModel.getStationDetailsData(expressId, page, new MyObserver<StationDetailsBean>(mContext, true) {

            @Override
            protected void onSuccess(StationDetailsBean result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(0, "null");
                } else {
                    mView.onSuccess(0, "", result);
                }
            }
        });
    }

    @Override
    public void deleteExpress(int messageId, final String expressName) {
        // On success this shows a toast with the company name in 【】 brackets and reports code 1,
        // the same code the warehouse record requests use, so a view issuing both must tell them
        // apart by the result. Errors never reach the view because there is no failure override.
        mModel.deleteExpress(messageId, new MyObserver<Object>(mContext, false) {

            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                JlbApp.getApp().toast("【" + expressName + "】" + "解除合作成功");
                mView.onSuccess(1, "", result);
            }
        });
    }

    @Override
    public void relieveCooperation(int messageId) {
        // Reports code 2 on success, which the send-record replies share. Errors are left to
        // MyObserver's default handling.
        mModel.relieveCooperation(messageId, new MyObserver<Object>(mContext, false) {

            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                JlbApp.getApp().toast(mContext.getString(R.string.relieve_cooperation_succeed));
                mView.onSuccess(2, "", result);
            }
        });
    }

    @Override
    public void getWarehouseRecordData(String stationIds, String courierCompanyIds, String expressCompanyIds, String startTime, String endTime, int page) {

        // Courier company ids go under expCode and express company ids under expressIds. The page
        // size always comes from Constants.PAGE_SIZE, not from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("stationIds", stationIds);
        params.put("expCode", courierCompanyIds);
        params.put("expressIds", expressCompanyIds);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("page", page);
        params.put("psize", Constants.PAGE_SIZE);

        // A null body and a request error both report code 1 with message "null", so the view
        // cannot tell them apart from these arguments.
        mModel.getWarehouseRecordData(params, new MyObserver<WarehouseRecordBean>(mContext, false) {

            @Override
            protected void onSuccess(WarehouseRecordBean result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(1, "null");
                } else {
                    mView.onSuccess(1, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(1, "null");
            }
        });
    }

    @Override
    public void getWarehouseRecordStatistics(String stationIds, String expressCompanyIds, String startTime, String endTime) {

        // Uses the same keys as getWarehouseRecordData but without expCode and the paging fields.
        Map<String, Object> params = new HashMap<>();
        params.put("stationIds", stationIds);
        params.put("expressIds", expressCompanyIds);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        // Also uses code 1, like the record list, so a view requesting both has to tell them apart
        // by the result object's type.
        mModel.getWarehouseRecordStatistics(params, new MyObserver<WarehouseRecordStatisticsBean>(mContext, false) {
            @Override
            protected void onSuccess(WarehouseRecordStatisticsBean result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(1, "null");
                } else {
                    mView.onSuccess(1, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(1, "null");
            }
        });
    }

    @Override
    public void getSendRecordStatistics(Map<String, Object> params) {

        // The caller builds params and it goes to the model as is. Every reply, whether a result,
        // a null body or an error, uses code 2.
        mModel.getSendRecordStatistics(params, new MyObserver<SendRecordStatisticsBean>(mContext, false) {
            @Override
            protected void onSuccess(SendRecordStatisticsBean result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(2, "null");
                } else {
                    mView.onSuccess(2, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(2, "null");
            }
        });
    }


    @Override
    public void WarehouseRecordExport(String stationIds, String expressIds, String startTime, String endTime) {

        Map<String, Object> params = new HashMap<>();
        params.put("stationIds", stationIds);
        params.put("expressIds", expressIds);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        // After a data_generation toast, the success result goes to the view unchanged under code
        // 1. A failure reports code 1 with "null".
        mModel.WarehouseRecordExport(params, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                JlbApp.getApp().toast(mContext.getString(R.string.data_generation));
                mView.onSuccess(1, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(1, "null");
            }
        });
    }

    @Override
    public void sendRecordExport(Map<String, Object> params) {
        // Unlike the warehouse export, this observer is built with true as its second MyObserver
        // argument. Success and failure both use code 2.
        mModel.sendRecordExport(params, new MyObserver<Object>(mContext, true) {

            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                JlbApp.getApp().toast(mContext.getString(R.string.data_generation));
                mView.onSuccess(2, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(2, "null");
            }
        });
    }

    @Override
    public void getWarehouseRecordExportDownload() {
        // Code 3 is used on both paths. An empty list still counts as success here, unlike in
        // getStationList.
        mModel.getWarehouseRecordExportDownload(new MyObserver<List<ExportRecordBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<ExportRecordBean> result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(3, "null");
                } else {
                    mView.onSuccess(3, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(3, "null");
            }
        });
    }

    @Override
    public void getSendRecordExportDownload(int stationId) {
        // Handled the same way as the warehouse download list but limited to one station id, and
        // reported under code 4.
        mModel.getSendRecordExportDownload(stationId, new MyObserver<List<ExportRecordBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<ExportRecordBean> result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(4, "null");
                } else {
                    mView.onSuccess(4, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(4, "null");
            }
        });
    }

    @Override
    public void getSendRecordData(Map<String, Object> params) {

        // Shares code 2 with the send statistics and send export replies.
        mModel.getSendRecordData(params, new MyObserver<SendRecordBean>(mContext, false) {
            @Override
            protected void onSuccess(SendRecordBean result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(2, "null");
                } else {
                    mView.onSuccess(2, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailure(2, "null");
            }
        });
    }

    @Override
    public void getCooperationCourierCompany(int id, int stationId, int msgCode) {

        // The caller picks the reply code through msgCode, so one view can request several company
        // lists and route each result. A null body becomes a failure under that code, and errors
        // produce no view callback.
        mModel.getCooperationCourierCompany(id, stationId, new MyObserver<List<CourierCompanyBean>>(mContext, false) {

            @Override
            protected void onSuccess(List<CourierCompanyBean> result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(msgCode, "null");
                } else {
                    mView.onSuccess(msgCode, "", result);
                }
            }
        });
    }

    @Override
    public void getCooperationSendCourierCompany(int stationId, int msgCode) {

        // Routes by msgCode the same way as getCooperationCourierCompany, but this request is
        // keyed only by station.
        mModel.getCooperationSendCourierCompany(stationId, new MyObserver<List<CourierCompanyBean>>(mContext, false) {

            @Override
            protected void onSuccess(List<CourierCompanyBean> result) {
                if (!isViewAttached()) return;
                if (result == null) {
                    mView.onFailure(msgCode, "null");
                } else {
                    mView.onSuccess(msgCode, "", result);
                }
            }
        });
    }

    /**
     * Joins ids with commas and cuts off the last comma, so ids 3 and 7 give "3,7". The list must
     * be non-empty: with no entries the string is empty and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public String getIds(List<CourierCompanyBean> courierCompanyList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < courierCompanyList.size(); i++) {
            sb.append(courierCompanyList.get(i).id + ",");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public List<ScreenBean> getScreenExpressCompany(List<CourierCompanyBean> courierCompanyList) {
        // Returns null, not an empty list, when there are no companies.
        if (courierCompanyList == null || courierCompanyList.isEmpty()) return null;

        StringBuffer sb = new StringBuffer();
        List<ScreenBean> list = new ArrayList<>();
        // The leading 全部 entry has id 0 and is the only one marked selected. Each company follows
        // with its own id and is unselected.
        list.add(new ScreenBean("全部", 0, true));
        for (int i = 0; i < courierCompanyList.size(); i++) {
            sb.append(courierCompanyList.get(i).id + ",");
            list.add(new ScreenBean(courierCompanyList.get(i).name, courierCompanyList.get(i).id, false));
        }
        return list;
    }

    /**
     * Indexes match getScreenExpressCompany's entries: index 0 is 全部, and index i+1 is company i.
     */
    public List<String> getNames(List<CourierCompanyBean> courierCompanyList) {
        List<String> list = new ArrayList<>();
        list.add("全部");
        for (int i = 0; i < courierCompanyList.size(); i++) {
            list.add(courierCompanyList.get(i).name);
        }
        return list;
    }

    public List<ScreenBean> getScreenDate() {
        List<ScreenBean> list = new ArrayList<>();
        // Each option carries a start and an end date string. 全部 runs from the -89 offset to today
        // and starts selected, 近7天 runs from the -7 offset to today, 本月 takes its bounds from
        // DateUtils, and 自定义 has empty bounds.
        list.add(new ScreenBean("全部", getDateDaysFromToday(-89), getTodayDate(), true));
        list.add(new ScreenBean("今天", getTodayDate(), getTodayDate(), false));
        list.add(new ScreenBean("昨天", getDateDaysFromToday(-1), getDateDaysFromToday(-1), false));
        list.add(new ScreenBean("近7天", getDateDaysFromToday(-7), getTodayDate(), false));
        list.add(new ScreenBean("本月", DateUtils.getNowMonthFirstDay(), DateUtils.getNowMonthLastDay(), false));
        list.add(new ScreenBean("自定义", "", "", false));
        return list;
    }

    /**
     * Callers pass -1 for yesterday, and -7 and -89 for the range starts. The string from
     * TimeUtils.getOldDate is parsed as yyyy-MM-dd and then re-formatted. If parsing fails, the
     * stack trace is printed and the Calendar keeps the current time, so today's date is returned.
     */
    public String getDateDaysFromToday(int day) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c.setTime(formatter.parse(TimeUtils.getOldDate(day)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is zero-based, hence the +1. The fields are joined without zero padding,
        // so the third month and fifth day come out as year-3-5, not year-03-05.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    public String getTodayDate() {
        Calendar c = Calendar.getInstance();
        // Same unpadded year-month-day form as getDateDaysFromToday, read directly from the
        // current time.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    public Integer getMonthNum() {
        Calendar cal = Calendar.getInstance();
        // Month number of the current date, counting from 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public Date getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Returns the current instant, since setTime only sets again what getInstance already
        // holds.
        calendar.setTime(new Date());
        return calendar.getTime();
    }

    public Integer getLastMonthNum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add moves the year back when needed, so in January (index 0) the result is 12,
        // not 0.
        calendar.add(Calendar.MONTH, -1);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public Date getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    public Integer getBeforeLastMonthNum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Goes two months back with the same year rollover, so February gives 12.
        calendar.add(Calendar.MONTH, -2);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the current instant moved two months back, the same shift getBeforeLastMonthNum
     * uses.
     */
    public Date getNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -2);
        return calendar.getTime();
    }

    /**
     * Sums pickupPrice over the list into an int. An empty list gives 0.
     */
    public int getCountFee(List<WarehouseRecordBean.ListBean> incomeList) {

        int countFee = 0;

        for (int i = 0; i < incomeList.size(); i++) {
            countFee += incomeList.get(i).pickupPrice;
        }
        return countFee;
    }

    /**
     * Returns "" for an empty list. Otherwise it joins the expressId values with commas and
     * removes the trailing comma, so ids 2, 5 and 9 give "2,5,9".
     */
    public String getExpressIds(List<StationDetailsBean.CooperExpressBean> cooperExpressList) {
        StringBuffer sb = new StringBuffer();
        if (cooperExpressList.isEmpty()) {
            return "";
        }
        for (StationDetailsBean.CooperExpressBean cooperExpress : cooperExpressList) {
            sb.append(cooperExpress.expressId + ",");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    //显示打电话的Dialog
    public void showCallDialog(String phoneNumber) {
        // Each call builds a new dialog and replaces the field. The confirm button hides the
        // dialog first and then opens the dialer with the number filled in through ACTION_DIAL,
        // which does not place the call by itself.
        callDialog = new CommonDialog(mContext)
                .setDialogMessage(mContext.getString(R.string.skip_tel_title))
                .setRightText(mContext.getString(R.string.call))
                .setRightBtnClick(view -> {
                    hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    mContext.startActivity(intent);
                });
        callDialog.show();
    }

    //隐藏打电话的Dialog
    public void hideCallDialog() {
        // Only a dialog that is still showing is dismissed; otherwise the field keeps its
        // reference.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }


    //显示删除快递公司对话框
    public void showDeleteDialog(String stationName, String expressName, int id) {
        // Html.fromHtml renders any markup in the delete_courier_name string, which is filled with
        // the station and company names. Confirming starts deleteExpress, whose reply arrives
        // later under code 1, and then hides the dialog.
        deleteExpressDialog = new CommonDialog(mContext)
                .setDialogMessage(Html.fromHtml(mContext.getString(R.string.delete_courier_name, stationName, expressName)))
                .setRightText(mContext.getString(R.string.define_ok))
                .setRightBtnClick(view -> {
                    deleteExpress(id, expressName);
                    hideDeleteExpressDialog();
                });
        deleteExpressDialog.show();
    }

    //隐藏删除快递公司对话框
    public void hideDeleteExpressDialog() {
        if (deleteExpressDialog != null && deleteExpressDialog.isShowing()) {
            deleteExpressDialog.dismiss();
            deleteExpressDialog = null;
        }
    }


    //显示解除合作对话框
    public void showRelieveCooperationDialog(String expressName, int id) {
        // Confirming starts relieveCooperation, whose reply arrives later under code 2, and then
        // hides the dialog.
        relieveCooperationDialog = new CommonDialog(mContext)
                .setDialogMessage(Html.fromHtml(mContext.getString(R.string.relieve_courier_name, expressName)))
                .setRightText(mContext.getString(R.string.define_ok))
                .setRightBtnClick(view -> {
                    relieveCooperation(id);
                    hideRelieveCooperationDialog();
                });
        relieveCooperationDialog.show();
    }

    //隐藏解除合作对话框
    public void hideRelieveCooperationDialog() {
        if (relieveCooperationDialog != null && relieveCooperationDialog.isShowing()) {
            relieveCooperationDialog.dismiss();
            relieveCooperationDialog = null;
        }
    }
}
