/*
 * Plain data holder for the courier's account profile: all ten fields are public, and only five
 * have getters. Money fields are int fen, so 12.50 yuan is stored as 1250.
 */
package cn.drasavia.pro.postcourier.entity;

import java.io.Serializable;

/**
 * 快递员账户信息。Serializable, because SPUtil.putBean stores it under "key_account_info".
 * Amounts are in fen.
 */
public class InformationBean implements Serializable {

    /**
     * uid, expressId and the int flags stay 0 when never assigned, so a 0 status means neither
     * authenticated nor set up.
     */
    public int uid;
    public String name;
    public String phone;
    public int expressId;
    public String expressName;
    /**
     * 消费账户余额（分）
     */
    public int consumeAccount;
    /**
     * 实名认证状态，1 已认证
     */
    public int userAuthStatus;
    /**
     * 自动转入消费账户：1 已设置
     */
    public int autoTransfer;
    /**
     * 消费余额低于该值（分）时自动转入
     */
    public int transferThreshold;
    /**
     * 每次自动转入的金额（分）
     */
    public int transferAmount;

    /**
     * The fields without getters are read directly.
     */
    public String getPhone() {
        return phone;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public int getAutoTransfer() {
        return autoTransfer;
    }

    public int getTransferThreshold() {
        return transferThreshold;
    }

    public int getTransferAmount() {
        return transferAmount;
    }
}
