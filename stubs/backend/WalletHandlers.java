/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): the courier's wallet —
 * the list of account movements, recharge by WeChat Pay, moving income into the balance, the
 * auto-transfer setting, withdrawal to Alipay and the withdrawal notice. WeChat Pay is a billing
 * service that cannot be had here: an order stays unpaid unless a test marks it paid
 * (StubBackend.markRechargePaid).
 */
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the wallet screens (WalletPresenter, PayPresenter). The balance itself is
 * capp/account/info (MineHandlers). Money in fen: consumeAccount pays the fees, incomeAccount can
 * be withdrawn or moved into consumeAccount.
 */
final class WalletHandlers {
    static final int NO_SUCH_RECHARGE = 10040;
    static final int AMOUNT_TOO_LOW = 10041;
    static final int INCOME_TOO_LOW = 10042;
    static final int BAD_AUTO_TRANSFER = 10043;

    /** The lowest WeChat recharge (PayActivity's rule: 10 yuan) and withdrawal (1 yuan). */
    static final int MIN_RECHARGE = 1000;
    static final int MIN_WITHDRAW = 100;
    /** PayPresenter caps both auto-transfer amounts at 1000 yuan. */
    static final int MAX_AUTO_TRANSFER = 100000;

    /** Transaction types (CapitalDetailsAdapter, StringUtils.getCapitalDetailsType). */
    static final int RECHARGE = 400;
    static final int DELIVERY_FEE = 402;
    static final int WITHDRAWAL = 406;
    static final int INCOME_OUT = 407;
    static final int BALANCE_IN = 408;
    static final int WITHDRAW_FEE = 410;
    /** Filter codes the app sends for "recharged" and "withdrawn", standing for the types 400 and 406. */
    static final int FILTER_RECHARGED = 40000;
    static final int FILTER_WITHDRAWN = 40006;
    /** Ids of the delivery-fee rows, which are read from the courier's stored parcels. */
    private static final int PARCEL_ROW_ID_BASE = 1_000_000;

    private final BackendState s;

    WalletHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("capp/account/transaction", true, this::transactions);
        r.add("capp/account/rechargeByWechat", true, this::rechargeByWechat);
        r.add("capp/account/rechargeResult", true, this::rechargeResult);
        r.add("capp/account/rechargeByMoving", true, this::rechargeByMoving);
        r.add("capp/account/updateAutoTransfer", true, this::updateAutoTransfer);
        r.add("capp/account/withdrawFee", true, this::withdrawFee);
        r.add("capp/account/withdraw", true, this::withdraw);
        r.add("capp/msg/commonNotice", true, this::commonNotice);
    }

    /**
     * CapitalDetailsListBean: the courier's movements, newest first, filtered by transType (comma
     * list of types; 40000 and 40006 stand for 400 and 406), startDate/endDate ("yyyy-MM-dd",
     * inclusive) and orderNum (part of the order number). count and stat (sum per type) cover
     * every match; list is one page of psize rows: those after the row "id" when it is sent,
     * else page "page".
     */
    private Reply transactions(StubRequest q) {
        Set<Integer> types = new HashSet<>();
        for (String t : q.str("transType").split(",")) {
            try {
                int type = Integer.parseInt(t.trim());
                types.add(type == FILTER_RECHARGED ? RECHARGE : type == FILTER_WITHDRAWN ? WITHDRAWAL : type);
            } catch (NumberFormatException ignored) {
                // empty: every type
            }
        }
        String start = q.str("startDate");
        String end = q.str("endDate");
        String orderNum = q.str("orderNum").toLowerCase();
        List<BackendState.Movement> matching = new ArrayList<>();
        for (BackendState.Movement m : movementsOf(q.user)) {
            String day = m.createTime.substring(0, 10);
            if ((types.isEmpty() || types.contains(m.type))
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)
                    && (orderNum.isEmpty() || (m.orderNum != null && m.orderNum.toLowerCase().contains(orderNum)))) {
                matching.add(m);
            }
        }
        matching.sort((a, b) -> a.createTime.equals(b.createTime) ? Integer.compare(b.id, a.id)
                : b.createTime.compareTo(a.createTime));

        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (BackendState.Movement m : matching) {
            sums.merge(m.type, m.amount, Integer::sum);
        }
        List<Object> stat = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : sums.entrySet()) {
            stat.add(Reply.obj("type", e.getKey(), "amount", e.getValue()));
        }

        int psize = Math.max(1, q.intOf("psize", 10));
        int after = q.intOf("id", 0);
        int from = Math.max(0, (q.intOf("page", 1) - 1) * psize);
        if (after > 0) {
            from = matching.size();
            for (int i = 0; i < matching.size(); i++) {
                if (matching.get(i).id == after) {
                    from = i + 1;
                    break;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i < matching.size() && list.size() < psize; i++) {
            BackendState.Movement m = matching.get(i);
            list.add(Reply.obj("id", m.id, "type", m.type, "amount", m.amount, "fee", m.fee,
                    "orderNum", m.orderNum, "createTime", m.createTime, "withdrawAccount", m.withdrawAccount,
                    "ext", null, "icon", null));
        }
        return Reply.ok(Reply.obj("count", matching.size(), "stat", stat, "list", list));
    }

    /** The recorded movements, plus one delivery fee for each parcel the courier stored. */
    private List<BackendState.Movement> movementsOf(BackendState.User u) {
        List<BackendState.Movement> list = new ArrayList<>();
        for (BackendState.Movement m : s.wallet().movements) {
            if (m.uid == u.uid) {
                list.add(m);
            }
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < s.parcels.size(); i++) {
            BackendState.Parcel p = s.parcels.get(i);
            if (p.uid == u.uid) {
                BackendState.Movement m = new BackendState.Movement();
                m.id = PARCEL_ROW_ID_BASE + i;
                m.uid = u.uid;
                m.type = DELIVERY_FEE;
                m.amount = s.deliveryFee;
                m.orderNum = p.expCode;
                m.createTime = format.format(new java.util.Date(p.storeTime));
                list.add(m);
            }
        }
        return list;
    }

    /** Opens an unpaid WeChat order for "amount" fen: WeixinPayBean with the order's rechargeId. */
    private Reply rechargeByWechat(StubRequest q) {
        int amount = q.intOf("amount", 0);
        if (amount < MIN_RECHARGE) {
            return Reply.fail(AMOUNT_TOO_LOW, "充值金额不能低于10元");
        }
        BackendState.WalletState w = s.wallet();
        BackendState.Recharge r = new BackendState.Recharge();
        r.id = w.nextRechargeId++;
        r.uid = q.user.uid;
        r.amount = amount;
        r.orderNum = s.walletOrderNum('R');
        w.recharges.put(r.id, r);
        String nonce = Integer.toHexString(r.orderNum.hashCode()) + r.id;
        return Reply.ok(Reply.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "wx" + r.orderNum,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", System.currentTimeMillis() / 1000,
                "sign", "stand-in-unsigned", "rechargeId", r.id));
    }

    /** PayResultBean: status 1 once paid, else 0 (still waiting for WeChat). */
    private Reply rechargeResult(StubRequest q) {
        BackendState.Recharge r = s.wallet().recharges.get(q.intOf("rechargeId", 0));
        if (r == null || r.uid != q.user.uid) {
            return Reply.fail(NO_SUCH_RECHARGE, "充值订单不存在");
        }
        return Reply.ok(Reply.obj("status", r.paid ? 1 : 0, "amount", r.amount));
    }

    /** Moves "amount" fen of the income into the balance (types 407 out, 408 in). */
    private Reply rechargeByMoving(StubRequest q) {
        int amount = q.intOf("amount", 0);
        BackendState.User u = q.user;
        if (amount <= 0) {
            return Reply.fail(Reply.BAD_PARAM, "请输入转入金额");
        }
        if (amount > u.incomeAccount) {
            return Reply.fail(INCOME_TOO_LOW, "可提现余额不足");
        }
        u.incomeAccount -= amount;
        u.consumeAccount += amount;
        String orderNum = s.walletOrderNum('T');
        String time = BackendState.now();
        s.addMovement(u.uid, INCOME_OUT, amount, 0, orderNum, null, time);
        s.addMovement(u.uid, BALANCE_IN, amount, 0, orderNum, null, time);
        return Reply.ok();
    }

    /**
     * Saves the auto-transfer setting (fen): when the balance falls below transferThreshold,
     * transferAmount comes over from the income. Both 0 switch it off.
     */
    private Reply updateAutoTransfer(StubRequest q) {
        int threshold = q.intOf("transferThreshold", -1);
        int amount = q.intOf("transferAmount", -1);
        if (threshold < 0 || amount < 0 || threshold > MAX_AUTO_TRANSFER || amount > MAX_AUTO_TRANSFER) {
            return Reply.fail(BAD_AUTO_TRANSFER, "最大可输入金额1000元");
        }
        BackendState.User u = q.user;
        u.transferThreshold = threshold;
        u.transferAmount = amount;
        u.autoTransfer = threshold > 0 && amount > 0 ? 1 : 0;
        return Reply.ok();
    }

    /** WithdrawFeeBean for withdrawing "amount" fen. */
    private Reply withdrawFee(StubRequest q) {
        int amount = q.intOf("amount", 0);
        if (amount < MIN_WITHDRAW) {
            return Reply.fail(AMOUNT_TOO_LOW, "提现金额不能低于1元");
        }
        int fee = fee(amount);
        return Reply.ok(Reply.obj("realAmount", amount - fee, "withdrawFee", fee,
                "withdrawRate", s.wallet().withdrawFeePermille));
    }

    /**
     * Withdraws "amount" fen of the income to the Alipay account "phone" in the name "name",
     * confirmed by the code (type 3) sent to the courier's own phone. Listed as 406 (what reaches
     * Alipay) and 410 (the fee).
     */
    private Reply withdraw(StubRequest q) {
        BackendState.User u = q.user;
        int amount = q.intOf("amount", 0);
        String account = q.str("phone");
        String name = q.str("name");
        if (!BackendState.isPhone(account)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的支付宝账号");
        }
        if (name.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入真实姓名");
        }
        if (!s.takeSmsCodeOfType(u.phone, q.str("verifyCode"), BackendState.SMS_WITHDRAW)) {
            return Reply.fail(AuthHandlers.WRONG_CODE, "验证码错误或已过期");
        }
        if (amount < MIN_WITHDRAW) {
            return Reply.fail(AMOUNT_TOO_LOW, "提现金额不能低于1元");
        }
        if (amount > u.incomeAccount) {
            return Reply.fail(INCOME_TOO_LOW, "可提现余额不足");
        }
        int fee = fee(amount);
        u.incomeAccount -= amount;
        String orderNum = s.walletOrderNum('W');
        String time = BackendState.now();
        s.addMovement(u.uid, WITHDRAWAL, amount - fee, fee, orderNum, account, time);
        if (fee > 0) {
            s.addMovement(u.uid, WITHDRAW_FEE, fee, 0, orderNum, null, time);
        }
        return Reply.ok();
    }

    /** CommonNoticeBean: the notice text of the type (1: withdrawal), or a null content. */
    private Reply commonNotice(StubRequest q) {
        return Reply.ok(Reply.obj("content", s.wallet().commonNotices.get(q.intOf("type", 0))));
    }

    private int fee(int amount) {
        return (amount * s.wallet().withdrawFeePermille + 999) / 1000;
    }
}
