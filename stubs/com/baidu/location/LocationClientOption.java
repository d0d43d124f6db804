/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption), which is not served
 * here. Only the members this app calls; the stand-in client keeps but does not act on them.
 */
package com.baidu.location;

/**
 * Location request options.
 */
public class LocationClientOption {

    private String coorType = "gcj02";
    private int scanSpan = 0;
    private boolean openGps = false;

    /** 坐标系，例如 "bd09ll" */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 定位间隔（毫秒），0 表示只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
