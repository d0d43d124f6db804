/*
 * Holds payment request parameters and a rechargeId, and is Java-serializable with a fixed
 * serialVersionUID so that saved forms stay compatible while the fields are unchanged.
 */
package cn.drasavia.pro.postcourier.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeixinPayBean implements Serializable {
    private static final long serialVersionUID = -3647253972704186701L;

    public String appid;
    public String noncestr;
    /**
     * package is a Java keyword, so Gson maps that JSON key onto packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public Long timestamp;
    public String sign;
    public int rechargeId;

    @Override
    public String toString() {
        return "WeixinPayBean [wxPackage=" + packageValue + ", timestamp=" + timestamp + ", sign=" + sign + ", partnerid=" + partnerid + ", appid=" + appid + ", prepayid="
                + prepayid + ", noncestr=" + noncestr + ", rechargeId=" + rechargeId + "]";

    }
}
