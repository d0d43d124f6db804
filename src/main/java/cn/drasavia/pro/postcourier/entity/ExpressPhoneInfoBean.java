/*
 * A Gson model of a contact name and phone number with a type code; toString renders all three
 * fields.
 */
package cn.drasavia.pro.postcourier.entity;

import com.google.gson.annotations.SerializedName;

public class ExpressPhoneInfoBean {

    @SerializedName("name")
    public String name;
    /**
     * Gson maps the JSON key "phone" onto consigneePhone; type has no annotation and keeps its own
     * name.
     */
    @SerializedName("phone")
    public String consigneePhone;
    public int type;

    @Override
    public String toString() {
        return "ExpressPhoneInfoBean{" +
                "name='" + name + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", type=" + type +
                '}';
    }
}
