/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): the courier's parcels
 * once they are in a cabinet — records and search, detail and log, resending the pickup SMS,
 * taking out, returning, changing the recipient's phone, checking phones, detained parcels,
 * taking out of storage and the list of a scanned cabinet.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the parcel screens (ParcelManagePresenter, ExpressQueryPresenter,
 * PhoneCheckPresenter, ReturnReasonActivity). The parcels are those deliveries stored and the
 * seed's "parcelRecords"; every action changes the parcel (status, cell, phone, charges, balance,
 * log) so later lists, counts and details show it. Pre-deliveries (an opened cell not yet
 * confirmed) are listed as status -1; cancelling and confirming them is DeliveryHandlers' work
 * ("capp/delivery/cabinet/cancel" and "confirm" take the listed id as preDeliId). Afterwards a
 * cancelled one is listed as withdrawn (10) and a confirmed one's id leads to the parcel it became
 * (BackendState.settlePreDeliveries).
 */
final class ParcelHandlers {
    /** Codes the presenters act on. */
    static final int ALREADY_REDELIVERED = 7;
    static final int BALANCE_LOW_CHECK = 10003;
    static final int PHONE_BLACKLISTED = 10005;
    static final int BALANCE_LOW_OPEN = 10020;
    /** Codes only shown as a toast. */
    static final int NO_SUCH_ORDER = 10033;
    static final int WRONG_STATE = 10034;
    static final int ALREADY_REPORTED = 10035;

    /** ReturnReasonActivity's reasons, by type 1…14. */
    private static final String[] RETURN_REASONS = {"电话无人接听", "拒收件", "错分件", "改地址", "逾期件", "遗失件",
            "破损件", "非手机号", "快递公司追回", "停机关机", "家属区", "自取", "转寄", "其他"};

    private final BackendState s;

    /** Also adds the seed's parcel records to the fresh state. */
    ParcelHandlers(BackendState s) {
        this.s = s;
        s.loadParcelRecords();
    }

    void addTo(Routes r) {
        add(r, "capp/order/record/list", this::recordList);
        add(r, "capp/order/record/detail", this::detail);
        add(r, "capp/order/resendSms", this::resendSms);
        add(r, "capp/order/retrieveCharge", this::retrieveCharge);
        add(r, "capp/order/retrieveOpen", this::retrieveOpen);
        add(r, "capp/order/returnOpen", this::returnOpen);
        add(r, "capp/order/setToReturn", this::setToReturn);
        add(r, "capp/order/updatePhone", this::updatePhone);
        add(r, "capp/delivery/cabinet/redelivery", this::redelivery);
        add(r, "capp/order/pickup", this::pickup);
        add(r, "capp/ocrIssue/add", this::reportOcrIssue);
        add(r, "capp/order/uncheck/phone/getOne", this::uncheckedOne);
        add(r, "capp/order/uncheck/phone/checkBlacklist", this::checkBlacklist);
        add(r, "capp/order/uncheck/phone/confirm", this::confirmPhone);
        add(r, "capp/order/record/delayQuery", this::detainedCabinets);
        add(r, "capp/order/record/overdueList", this::overdueList);
    }

    /** Every parcel endpoint first catches up with pre-deliveries settled elsewhere. */
    private void add(Routes r, String path, Routes.Endpoint endpoint) {
        r.add(path, true, q -> {
            s.settlePreDeliveries();
            return endpoint.handle(q);
        });
    }

    // ---- lists ----

    /**
     * ParcelManageBean of the courier's parcels and pre-deliveries, newest first. Filters:
     * searchNumber (part of the waybill or phone), cabinetCode, statusList ("1,2,6,-1"; empty for
     * all), reportStatus (notice state), delayTime (-1 detained, N detained N days or more),
     * expressId (ids, comma separated), startTime/endTime (yyyy-MM-dd of storing); page, pSize.
     */
    private Reply recordList(StubRequest q) {
        long now = System.currentTimeMillis();
        Set<Integer> statuses = intSet(q.str("statusList"));
        Set<Integer> expressIds = intSet(q.str("expressId"));
        String cabinetCode = cabinetFilter(q.str("cabinetCode"));
        String search = q.str("searchNumber");
        int reportStatus = q.intOf("reportStatus", 0);
        int delayTime = q.intOf("delayTime", 0);
        String start = q.str("startTime");
        String end = q.str("endTime");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : allRows(q.user, now)) {
            int status = (Integer) row.get("status");
            String day = ((String) row.get("createTime")).substring(0, 10);
            BackendState.Parcel p = s.parcelOf(q.user, (String) row.get("id"));
            if ((statuses.isEmpty() || statuses.contains(status))
                    && (expressIds.isEmpty() || expressIds.contains(Integer.parseInt((String) row.get("expressId"))))
                    && (cabinetCode.isEmpty() || cabinetCode.equals(row.get("cabinetCode")))
                    && matches(row, search)
                    && (reportStatus == 0 || reportStatus == (Integer) row.get("noticeStatus"))
                    && (delayTime == 0 || p != null && s.isOverdue(p, now)
                        && (delayTime < 0 || BackendState.daysHeld(p, now) >= delayTime))
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)) {
                rows.add(row);
            }
        }
        return Reply.ok(page(rows, q));
    }

    /** List of BeDetainedBean: the cabinets holding the courier's detained parcels, with counts. */
    private Reply detainedCabinets(StubRequest q) {
        long now = System.currentTimeMillis();
        Map<BackendState.Cabinet, Integer> counts = new LinkedHashMap<>();
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (s.isOverdue(p, now)) {
                counts.merge(p.cabinet, 1, Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<BackendState.Cabinet, Integer> e : counts.entrySet()) {
            list.add(Reply.obj("storagePid", e.getKey().id, "cabinetName", e.getKey().name,
                    "cabinetCode", e.getKey().code, "count", e.getValue()));
        }
        return Reply.ok(list);
    }

    /** ParcelManageBean of the courier's detained parcels in a cabinet (cabinetCode, searchNumber, expressIds). */
    private Reply overdueList(StubRequest q) {
        long now = System.currentTimeMillis();
        String cabinetCode = cabinetFilter(q.str("cabinetCode"));
        Set<Integer> expressIds = intSet(q.str("expressIds"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (BackendState.Parcel p : newestFirst(s.parcelsOf(q.user))) {
            Map<String, Object> row = row(p, now);
            if (s.isOverdue(p, now) && (cabinetCode.isEmpty() || cabinetCode.equals(p.cabinet.code))
                    && (expressIds.isEmpty() || expressIds.contains(p.expressId)) && matches(row, q.str("searchNumber"))) {
                rows.add(row);
            }
        }
        return Reply.ok(page(rows, q));
    }

    // ---- one parcel ----

    /** OrderDetailBean with its operation log (oldest first). */
    private Reply detail(StubRequest q) {
        long now = System.currentTimeMillis();
        String id = q.str("orderId");
        BackendState.Parcel p = s.parcelOf(q.user, id);
        if (p != null) {
            id = String.valueOf(p.id);
            BackendState.ParcelInfo info = s.info(p);
            int status = s.shownStatus(p, now);
            boolean out = status == BackendState.PARCEL_RETRIEVED || status == BackendState.PARCEL_RETURNED;
            Map<String, Object> d = detailOf(id, p.expCode, p.expressName, status, p.phone, p.pickCode, info,
                    p.cabinet, p.cell, s.isOverdue(p, now), BackendState.daysHeld(p, now));
            d.put("retrievedAmount", String.valueOf(out ? info.retrievedAmount : 0));
            d.put("realRetrievedAmount", String.valueOf(out ? info.retrievedAmount : 0));
            d.put("isBlackUser", s.isBlacklisted(q.user, p.phone) ? 1 : 0);
            return Reply.ok(d);
        }
        BackendState.PreDelivery pre = s.preDeliveryOf(q.user, id);
        if (pre != null) {
            return Reply.ok(detailOf(id, pre.expCode, pre.expressName, BackendState.PARCEL_NO_PHONE, pre.phone, "",
                    s.info(pre), pre.cabinet, pre.cell, false, 0));
        }
        BackendState.ParcelInfo withdrawn = s.withdrawnOf(q.user, id);
        if (withdrawn != null) {
            BackendState.PreDelivery d = withdrawn.pre;
            return Reply.ok(detailOf(id, d.expCode, d.expressName, BackendState.PARCEL_WITHDRAWN, d.phone, "",
                    withdrawn, d.cabinet, d.cell, false, 0));
        }
        return noOrder();
    }

    /** Sends the pickup SMS again for a parcel in its cell; the SMS fee comes off the balance. */
    private Reply resendSms(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (!BackendState.occupiesCell(p) || p.phone.isEmpty()) {
            return Reply.fail(WRONG_STATE, "该包裹无需发送取件短信");
        }
        if (q.user.consumeAccount < s.smsFee) {
            return Reply.fail(BALANCE_LOW_CHECK, "账户余额不足");
        }
        q.user.consumeAccount -= s.smsFee;
        BackendState.ParcelInfo info = s.info(p);
        info.noticeStatus = 1;
        s.addLog(info, System.currentTimeMillis(), "resendSms", "重发取件短信至" + p.phone, q.user);
        return Reply.ok();
    }

    /** ChargeBean: what taking the parcel out (or returning it) costs; 10003 when the balance is short. */
    private Reply retrieveCharge(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (!BackendState.occupiesCell(p)) {
            return notInCell();
        }
        int amount = s.retrievalCharge(p, System.currentTimeMillis());
        if (q.user.consumeAccount < amount) {
            return Reply.fail(BALANCE_LOW_CHECK, "账户余额不足");
        }
        return Reply.ok(Reply.obj("amount", amount));
    }

    /** Opens the cell for the courier to take the parcel back: paid, status 4, cell free. */
    private Reply retrieveOpen(StubRequest q) {
        return takeOut(q, BackendState.PARCEL_RETRIEVED, "retrieve", "快递员开箱取回");
    }

    /** Opens the cell for a courier return: paid, status 9, cell free. */
    private Reply returnOpen(StubRequest q) {
        return takeOut(q, BackendState.PARCEL_RETURNED, "return", "快递员开箱退回");
    }

    private Reply takeOut(StubRequest q, int status, String action, String remark) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (!BackendState.occupiesCell(p)) {
            return notInCell();
        }
        long now = System.currentTimeMillis();
        int amount = s.retrievalCharge(p, now);
        if (q.user.consumeAccount < amount) {
            return Reply.fail(BALANCE_LOW_OPEN, "账户余额不足，请充值");
        }
        q.user.consumeAccount -= amount;
        BackendState.ParcelInfo info = s.info(p);
        info.retrievedAmount = amount;
        String cell = p.cell.desc;
        s.leaveCell(p, status);
        s.addLog(info, now, action, remark + "（" + p.cabinet.name + " " + cell + "格口）"
                + (amount > 0 ? "，支付" + yuan(amount) + "元" : ""), q.user);
        return Reply.ok();
    }

    /** Marks a waiting parcel for return with a reason (type 1…14, note): status 6, still in its cell. */
    private Reply setToReturn(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (p.status != BackendState.PARCEL_WAITING) {
            return Reply.fail(WRONG_STATE, "该包裹当前状态不能退回");
        }
        int type = q.intOf("type", 0);
        String note = q.str("note");
        p.status = BackendState.PARCEL_TO_RETURN;
        s.addLog(s.info(p), System.currentTimeMillis(), "setToReturn", "设为待退回，原因："
                + (type >= 1 && type <= RETURN_REASONS.length ? RETURN_REASONS[type - 1] : "其他")
                + (note.isEmpty() ? "" : "（" + note + "）"), q.user);
        return Reply.ok();
    }

    /**
     * Gives a waiting parcel a new recipient phone (reSetOpenCode 1 also a new pickup code) and
     * sends the pickup SMS there: 10005 for a blacklisted phone, 10003 when the SMS fee is short.
     */
    private Reply updatePhone(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (p.status != BackendState.PARCEL_WAITING) {
            return Reply.fail(WRONG_STATE, "该包裹当前状态不能修改手机号");
        }
        String phone = q.str("phone");
        Reply refused = chargeSmsTo(q, phone);
        if (refused != null) {
            return refused;
        }
        String old = p.phone;
        p.phone = phone;
        boolean newCode = q.intOf("reSetOpenCode", 0) == 1;
        if (newCode) {
            p.pickCode = s.newPickCode();
        }
        BackendState.ParcelInfo info = s.info(p);
        info.noticeStatus = 1;
        s.addLog(info, System.currentTimeMillis(), "updatePhone", "收件人手机号由" + old + "改为" + phone
                + (newCode ? "，已重置取件码" : "") + "，已发送取件短信", q.user);
        return Reply.ok();
    }

    /**
     * Delivers a detained parcel again where it lies: the delivery fee is charged, the holding
     * time starts anew with a new pickup code and SMS. 7 when it is no longer detained.
     */
    private Reply redelivery(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        long now = System.currentTimeMillis();
        if (!s.isOverdue(p, now)) {
            return Reply.fail(ALREADY_REDELIVERED, "订单已重投");
        }
        if (q.user.consumeAccount < s.deliveryFee) {
            return Reply.fail(BALANCE_LOW_CHECK, "账户余额不足");
        }
        q.user.consumeAccount -= s.deliveryFee;
        p.storeTime = now;
        p.pickCode = s.newPickCode();
        BackendState.ParcelInfo info = s.info(p);
        info.noticeStatus = 1;
        s.addLog(info, now, "redeliver", "滞留件重新投递，已发送新取件码", q.user);
        return Reply.ok();
    }

    /** Takes a waiting parcel out of storage for the courier to bring (open 1 opens its cell): status 8. */
    private Reply pickup(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (p.status != BackendState.PARCEL_WAITING) {
            return notInCell();
        }
        boolean open = q.intOf("open", 0) == 1;
        String cell = p.cell.desc;
        s.leaveCell(p, BackendState.PARCEL_COURIER_OUT);
        s.addLog(s.info(p), System.currentTimeMillis(), "pickup",
                (open ? "开箱并出库（" + p.cabinet.name + " " + cell + "格口）" : "仅出库") + " | 出库底单", q.user);
        return Reply.ok();
    }

    /** Reports a misread waybill image (type 1 waybill, 2 phone, 3 both) on a log line. */
    private Reply reportOcrIssue(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        BackendState.ParcelInfo info = s.info(p);
        int logId = q.intOf("logId", -1);
        for (BackendState.LogEntry e : info.log) {
            if (e.id == logId) {
                if (e.issueTag == 1) {
                    return Reply.fail(ALREADY_REPORTED, "该记录已提交过纠错");
                }
                int type = q.intOf("type", 1);
                e.issueTag = 1;
                info.isOcrSuccess = 0;
                info.ocrStatus = type == 1 ? 2 : 1;
                s.addLog(info, System.currentTimeMillis(), "ocrIssue",
                        "OCR纠错：" + (type == 3 ? "单号和手机号识别错误" : type == 2 ? "手机号识别错误" : "单号识别错误"), q.user);
                return Reply.ok();
            }
        }
        return Reply.fail(Reply.BAD_PARAM, "日志不存在");
    }

    // ---- phone checks ----

    /**
     * UnCheckOrderBean: the oldest parcel stored without a phone (deliveryUserType 0 all, 1 the
     * courier's own, 2 a station's), with the counts; a null body when there is none.
     */
    private Reply uncheckedOne(StubRequest q) {
        int type = q.intOf("deliveryUserType", 0);
        List<BackendState.Parcel> all = new ArrayList<>();
        int courierCount = 0;
        int stationCount = 0;
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (p.status == BackendState.PARCEL_NO_PHONE) {
                int source = s.info(p).source;
                if (source == 2) {
                    stationCount++;
                } else {
                    courierCount++;
                }
                if (type == 0 || type == source) {
                    all.add(p);
                }
            }
        }
        if (all.isEmpty()) {
            return Reply.ok();
        }
        BackendState.Parcel p = all.get(0);
        BackendState.ParcelInfo info = s.info(p);
        return Reply.ok(Reply.obj("id", String.valueOf(p.id), "ocrUrl", s.absUrl(info.ocrImage),
                "userPhone", info.ocrPhone, "expCode", p.expCode, "count", all.size(),
                "isBlackUser", s.isBlacklisted(q.user, info.ocrPhone) ? 1 : 0, "openCode", p.pickCode,
                "courierCount", String.valueOf(courierCount), "stationCount", String.valueOf(stationCount)));
    }

    /** CustomerBean of the phone: whether this courier blacklisted it. */
    private Reply checkBlacklist(StubRequest q) {
        String phone = q.str("phone");
        return Reply.ok(Reply.obj("name", "", "phone", phone, "isBlackUser", s.isBlacklisted(q.user, phone) ? 1 : 0));
    }

    /**
     * Charges the pickup SMS to a new recipient phone: a refusal for a malformed or blacklisted
     * phone (10005) or a short balance (10003), else null once the fee is taken.
     */
    private Reply chargeSmsTo(StubRequest q, String phone) {
        if (!BackendState.isPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "手机号格式有误");
        }
        if (s.isBlacklisted(q.user, phone)) {
            return Reply.fail(PHONE_BLACKLISTED, "该手机号已被加入黑名单");
        }
        if (q.user.consumeAccount < s.smsFee) {
            return Reply.fail(BALANCE_LOW_CHECK, "账户余额不足");
        }
        q.user.consumeAccount -= s.smsFee;
        return null;
    }

    /** Gives a parcel stored without a phone its checked phone: waiting (1), SMS sent and paid. */
    private Reply confirmPhone(StubRequest q) {
        BackendState.Parcel p = s.parcelOf(q.user, q.str("orderId"));
        if (p == null) {
            return noOrder();
        }
        if (p.status != BackendState.PARCEL_NO_PHONE) {
            return Reply.fail(WRONG_STATE, "该包裹手机号已核查");
        }
        String phone = q.str("phone");
        Reply refused = chargeSmsTo(q, phone);
        if (refused != null) {
            return refused;
        }
        p.phone = phone;
        p.status = BackendState.PARCEL_WAITING;
        BackendState.ParcelInfo info = s.info(p);
        info.noticeStatus = 1;
        s.addLog(info, System.currentTimeMillis(), "checkPhone", "手机号核查为" + phone + "，已发送取件短信", q.user);
        return Reply.ok();
    }

    // ---- building answers ----

    /** Rows of all the courier's parcels and pre-deliveries, newest first. */
    private List<Map<String, Object>> allRows(BackendState.User u, long now) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (BackendState.PreDelivery d : s.preDeliveries.values()) {
            if (d.uid == u.uid) {
                rows.add(preDeliveryRow(d));
            }
        }
        for (BackendState.ParcelInfo info : s.parcelInfo.values()) {
            if (info.withdrawn && info.pre.uid == u.uid) {
                rows.add(withdrawnRow(info));
            }
        }
        for (BackendState.Parcel p : s.parcelsOf(u)) {
            rows.add(row(p, now));
        }
        rows.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));
        return rows;
    }

    private List<BackendState.Parcel> newestFirst(List<BackendState.Parcel> list) {
        list.sort((a, b) -> Long.compare(b.storeTime, a.storeTime));
        return list;
    }

    /** One ParcelManageBean.ListBean. */
    private Map<String, Object> row(BackendState.Parcel p, long now) {
        BackendState.ParcelInfo info = s.info(p);
        boolean overdue = s.isOverdue(p, now);
        BackendState.User u = s.userByUid(p.uid);
        Map<String, Object> m = baseRow(String.valueOf(p.id), p.expressId, p.expressName, p.expCode, p.phone, info,
                s.shownStatus(p, now), p.pickCode, p.storeTime, p.cabinet, p.cell);
        m.put("userResiduePackage", residue(p));
        m.put("delayTime", BackendState.daysHeld(p, now));
        m.put("isDelay", overdue ? 1 : 0);
        m.put("isBlackUser", u != null && s.isBlacklisted(u, p.phone) ? 1 : 0);
        m.put("isCanReDelivery", 0);
        return m;
    }

    private Map<String, Object> preDeliveryRow(BackendState.PreDelivery d) {
        BackendState.ParcelInfo info = s.info(d);
        Map<String, Object> m = baseRow(String.valueOf(d.id), d.expressId, d.expressName, d.expCode, d.phone, info,
                BackendState.PARCEL_NO_PHONE, "", info.openedAt, d.cabinet, d.cell);
        m.put("userResiduePackage", 0);
        m.put("delayTime", 0);
        m.put("isDelay", 0);
        m.put("isBlackUser", 0);
        m.put("isCanReDelivery", 0);
        return m;
    }

    private Map<String, Object> withdrawnRow(BackendState.ParcelInfo info) {
        BackendState.PreDelivery d = info.pre;
        Map<String, Object> m = baseRow(String.valueOf(d.id), d.expressId, d.expressName, d.expCode, d.phone, info,
                BackendState.PARCEL_WITHDRAWN, "", info.openedAt, d.cabinet, d.cell);
        m.put("userResiduePackage", 0);
        m.put("delayTime", 0);
        m.put("isDelay", 0);
        m.put("isBlackUser", 0);
        m.put("isCanReDelivery", 0);
        return m;
    }

    private Map<String, Object> baseRow(String id, int expressId, String expressName, String expCode, String phone,
                                        BackendState.ParcelInfo info, int status, String pickCode, long time,
                                        BackendState.Cabinet c, BackendState.Cell cell) {
        Map<String, Object> m = Reply.obj("id", id, "expressId", String.valueOf(expressId), "expName", expressName,
                "expCode", expCode, "userPhone", phone, "userName", info.userName, "status", status,
                "statusDesc", statusName(status), "openCode", pickCode, "createTime", time(time));
        m.put("isInventory", 0);
        m.put("isArrivePay", 0);
        m.put("isSmsReport", 0);
        m.put("isBackScan", 0);
        m.put("ocrStatus", info.ocrStatus);
        m.put("storageType", "3");
        m.put("storageTypeDesc", "柜体");
        m.put("isOcrSuccess", info.isOcrSuccess);
        m.put("addr", c.name + " " + cell.desc + "格口");
        m.put("storageId", cell.id);
        m.put("noticeStatus", info.noticeStatus);
        m.put("isSelf", 1);
        m.put("cabinetCode", c.code);
        m.put("courierPickup", info.courierPickup);
        return m;
    }

    private Map<String, Object> detailOf(String id, String expCode, String expressName, int status, String phone,
                                         String pickCode, BackendState.ParcelInfo info, BackendState.Cabinet c,
                                         BackendState.Cell cell, boolean overdue, int days) {
        List<Object> log = new ArrayList<>();
        for (BackendState.LogEntry e : info.log) {
            log.add(Reply.obj("id", e.id, "action", e.action, "userType", 2,
                    "remark", e.image == null ? e.remark : e.remark + s.absUrl(e.image),
                    "createTime", time(e.time), "userName", e.userName, "userPhone", e.userPhone,
                    "terminalModel", "", "issueTag", e.issueTag));
        }
        Map<String, Object> m = Reply.obj("id", id, "orderId", id, "expCode", expCode, "expName", expressName,
                "status", status, "statusDesc", statusName(status), "userName", info.userName, "userPhone", phone,
                "pickupCode", pickCode, "isDelay", overdue ? 1 : 0, "delayTime", String.valueOf(days));
        m.put("isOcrSuccess", info.isOcrSuccess);
        m.put("ocrStatus", info.ocrStatus);
        m.put("isBlackUser", 0);
        m.put("isArrivePay", 0);
        m.put("isInventory", 0);
        m.put("isSmsReport", 0);
        m.put("isFree", 1);
        m.put("isBackScan", 0);
        m.put("noticeStatus", info.noticeStatus);
        m.put("courierPickup", info.courierPickup);
        m.put("cabinetCode", c.code);
        m.put("cellCode", String.valueOf(cell.code));
        m.put("cellCodeDesc", cell.desc);
        m.put("storageId", cell.id);
        m.put("storagePid", c.id);
        m.put("storageType", 3);
        m.put("storageTypeDesc", "柜体");
        m.put("addr", c.name + " " + cell.desc + "格口");
        m.put("arriveAmount", "0");
        m.put("realArriveAmount", "0");
        m.put("pickupAmount", "0");
        m.put("realPickupAmount", "0");
        m.put("retrievedAmount", "0");
        m.put("realRetrievedAmount", "0");
        m.put("operLogInfo", log);
        return m;
    }

    /** ParcelManageBean: counts per status of all rows, and the page asked for. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, StubRequest q) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            counts.merge((Integer) row.get("status"), 1, Integer::sum);
        }
        List<Object> number = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            number.add(Reply.obj("type", e.getKey(), "count", e.getValue()));
        }
        int page = Math.max(1, q.intOf("page", 1));
        int size = Math.max(1, q.intOf("pSize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < rows.size() && list.size() < size; i++) {
            list.add(rows.get(i));
        }
        return Reply.obj("number", number, "list", list);
    }

    /** Other parcels of the same recipient waiting in the same cabinet. */
    private int residue(BackendState.Parcel p) {
        int n = 0;
        for (BackendState.Parcel o : s.parcels) {
            if (o != p && o.cabinet == p.cabinet && BackendState.inCabinet(o) && !p.phone.isEmpty() && p.phone.equals(o.phone)) {
                n++;
            }
        }
        return n;
    }

    private static boolean matches(Map<String, Object> row, String search) {
        if (search.isEmpty()) {
            return true;
        }
        String needle = search.toUpperCase(Locale.ROOT);
        return ((String) row.get("expCode")).toUpperCase(Locale.ROOT).contains(needle)
                || ((String) row.get("userPhone")).contains(search);
    }

    /** "" and "null" (what the app sends for no cabinet) mean any cabinet. */
    private static String cabinetFilter(String code) {
        return "null".equals(code) ? "" : code;
    }

    private static Set<Integer> intSet(String csv) {
        Set<Integer> set = new HashSet<>();
        for (String part : csv.split(",")) {
            try {
                int v = Integer.parseInt(part.trim());
                if (v != 0) {
                    set.add(v);
                }
            } catch (NumberFormatException ignored) {
                // empty or not a number: no filter
            }
        }
        return set;
    }

    private static String statusName(int status) {
        switch (status) {
            case -1: return "预投递";
            case 1: return "待取件";
            case 2: return "滞留件";
            case 3: return "已取件";
            case 4: return "已取回";
            case 6: return "待退回";
            case 8: return "快递员出库";
            case 9: return "签收退回";
            case 10: return "已撤回";
            default: return "";
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String yuan(int fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    private static Reply noOrder() {
        return Reply.fail(NO_SUCH_ORDER, "订单不存在或包裹已取出");
    }

    private static Reply notInCell() {
        return Reply.fail(WRONG_STATE, "包裹已不在柜中");
    }
}
