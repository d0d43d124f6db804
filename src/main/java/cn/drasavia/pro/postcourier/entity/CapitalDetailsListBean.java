/*
 * Holds capital detail data: a count, per-type totals in stat, and the detail rows in list. Unlike
 * the surrounding beans, it keeps private fields behind getters and setters and is not Parcelable,
 * so it cannot be put in an Intent or Bundle as it stands. Amounts and fees are ints throughout,
 * matching the whole numbers in the sample.
 */
package cn.drasavia.pro.postcourier.entity;

import java.util.List;

public class CapitalDetailsListBean {

    /**
     * count : 21
     * stat : [{"type":10,"amount":338}]
     * list : [{"type":11,"amount":6,"orderNum":"J202001141816200468enod","createTime":"2020-01-14 18:16:20","fee":1,"withdrawAccount":"ss","id":1}]
     */

    private int count;
    /**
     * stat holds ExpendBean pairs of type and amount, kept separate from the detail rows in list.
     */
    private List<ExpendBean> stat;
    private List<ListBean> list;

    /**
     * The setters store references as given, and the lists are neither copied nor checked for
     * null.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setStat(List<ExpendBean> stat) {
        this.stat = stat;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public List<ExpendBean> getStat() {
        return stat;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ExpendBean pairs a type code with an amount.
     */
    public static class ExpendBean {
        /**
         * type : 10
         * amount : 338
         */

        private int type;
        private int amount;

        public void setType(int type) {
            this.type = type;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }
    }

    /**
     * ListBean is one detail row: type, amount, fee, order number, creation time, withdraw account
     * and id, plus ext and icon strings.
     */
    public static class ListBean {
        /**
         * type : 11
         * amount : 6
         * orderNum : J202001141816200468enod
         * createTime : 2020-01-14 18:16:20
         * ext 阿里返回的优惠信息
         * fee : 1
         * withdrawAccount : ss
         * id : 1
         * icon : ic
         */

        private int type;
        private int amount;
        private String orderNum;
        private String createTime;
        private int fee;
        private String withdrawAccount;
        private int id;
        /**
         * ext and icon are not in the sample JSON, and they stay null until setExt or setIcon is
         * called.
         */
        private String ext;
        private String icon;

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getExt() {
            return ext;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getWithdrawAccount() {
            return withdrawAccount;
        }

        public void setWithdrawAccount(String withdrawAccount) {
            this.withdrawAccount = withdrawAccount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
