/*
 * Gathers the filter values used to refresh a delivery record list: tab index, code, order status,
 * notification and day filters, company ids, a start and end time and a cabinet code. It is a
 * plain mutable holder with a getter and setter for each field, plus toString for logging. It is
 * not Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import cn.drasavia.pro.postcourier.utils.DateUtils;

public class DeliveryRecordRefreshParams {

    /**
     * Starts as an empty string, not null, so callers that append or compare it need no null check
     * until setEtCode passes a null.
     */
    private String etCode = "";
    /**
     * The only String field with no initial value, so it stays null until setOrderStatus is
     * called; toString prints it as 'null'.
     */
    private String orderStatus;
    /**
     * Starts at 0, like daysStatus; what 0 selects is decided by the code that reads these params.
     */
    private int  notificationStatus = 0;
    private int currentTabIndex; // 当前 Tab 索引
    private int daysStatus = 0;
    private String expressCompanyIds = "";
    /**
     * Whatever DateUtils.getDateDaysFromToday(-15) returns when this object is created; a long-lived
     * instance keeps that value until setStartTime is called.
     */
    private String startTime = DateUtils.getDateDaysFromToday(-15);
    /**
     * Like startTime, this is computed once when the object is built from
     * DateUtils.getTodayDate(), and it does not move forward on its own. A long-lived instance
     * needs setEndTime to follow the current day.
     */
    private String endTime = DateUtils.getTodayDate();
    private String cabCode = "";


    public String getEtCode() {
        return etCode;
    }

    public void setEtCode(String etCode) {
        this.etCode = etCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getDaysStatus() {
        return daysStatus;
    }

    public void setDaysStatus(int daysStatus) {
        this.daysStatus = daysStatus;
    }

    public String getExpressCompanyIds() {
        return expressCompanyIds;
    }

    public void setExpressCompanyIds(String expressCompanyIds) {
        this.expressCompanyIds = expressCompanyIds;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public String getCabCode() {
        return cabCode;
    }

    public void setCabCode(String cabCode) {
        this.cabCode = cabCode;
    }

    @Override
    public String toString() {
        // Lists all nine fields, with currentTabIndex first. Strings are quoted, so an empty
        // etCode shows as etCode='' and a null one as etCode='null'.
        return "DeliveryRecordRefreshParams{" +
                "currentTabIndex=" + currentTabIndex +
                ", etCode='" + etCode + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", notificationStatus=" + notificationStatus +
                ", daysStatus=" + daysStatus +
                ", expressCompanyIds='" + expressCompanyIds + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", cabCode='" + cabCode + '\'' +
                '}';
    }
}
