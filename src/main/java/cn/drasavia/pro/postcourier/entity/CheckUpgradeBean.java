/*
 * Holds the result of an upgrade check: an id, a version name and code, an app type, a download
 * url, a force flag and a description, each reached through its own getter and setter. It is not
 * Parcelable, so it cannot be put into a parcel or Bundle without first being converted.
 */
package cn.drasavia.pro.postcourier.entity;

public class CheckUpgradeBean {

    private int id;
    private String versionName;
    /**
     * An int, so versions can be compared numerically, unlike the free-form versionName string.
     */
    private int versionCode;
    private int appType;
    private String url;
    /**
     * Stored as an int, not a boolean; nothing here gives meaning to its values, so callers decide
     * how to read it.
     */
    private int isForce;
    private String desc;

    public void setId(int id) {
        this.id = id;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getAppType() {
        return appType;
    }

    public String getUrl() {
        return url;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getDesc() {
        return desc;
    }
}
