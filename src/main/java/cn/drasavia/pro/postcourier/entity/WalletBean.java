/*
 * Mutable wallet snapshot with two int balances in fen, each with a getter and a setter. A field
 * that is never set stays 0, so 0 does not tell an empty balance from a missing one.
 */
package cn.drasavia.pro.postcourier.entity;

/**
 * 钱包信息，金额单位为分
 */
public class WalletBean {

    /**
     * 消费账户余额（分）
     */
    private int consumeAccount;
    /**
     * 可提现金额（分）
     */
    private int incomeAccount;

    public int getConsumeAccount() {
        return consumeAccount;
    }

    public void setConsumeAccount(int consumeAccount) {
        this.consumeAccount = consumeAccount;
    }

    public int getIncomeAccount() {
        return incomeAccount;
    }

    public void setIncomeAccount(int incomeAccount) {
        this.incomeAccount = incomeAccount;
    }
}
