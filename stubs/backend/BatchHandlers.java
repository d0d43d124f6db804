/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): batch delivery, where a
 * whole slave unit of a cabinet opens at once and parcels go into its cells one after another.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the batch delivery screens (CabDeliveryPresenter's batch calls). A batch runs:
 * batchOpenBySlave opens every idle cell of the chosen slave units; batchResetCellExpire keeps
 * them open; each parcel then lands in one of them, and batchReleaseCell closes the ones left
 * unused. A cabinet without close feedback takes the cell the courier names (batchConfirm). A
 * close-feedback cabinet reports the door the courier closed (feedback/getDeliveryCell, once per
 * door; StubBackend.closeDoor stands for the cabinet), then feedback/save stores the parcel, which
 * stays open to feedback/cancel until feedback/confirm, the next save or the cancel time ends it.
 * nextIdleSlave names the next slave unit that still has idle cells. The other calls of these
 * screens (slaveSummary, checkDelivery, the waybill, phone and tag look-ups, ocr/submit) are the
 * single delivery's.
 */
final class BatchHandlers {
    /** Codes only shown as a toast. */
    static final int NO_CABINET = 10001;
    static final int CABINET_CLOSED = 10002;
    static final int PHONE_BLACKLISTED = 10005;
    static final int BALANCE_LOW = 10020;
    static final int ORDER_EXISTS = 7;
    static final int BAD_WAYBILL = 11000;
    static final int PHONE_REQUIRED = 10031;
    static final int NO_SUCH_DELIVERY = 10032;
    static final int NO_SUCH_ORDER = 10033;
    static final int CELL_NOT_OPENED = 10034;

    private final BackendState s;

    BatchHandlers(BackendState s) {
        this.s = s;
        s.loadBatchSeed();
    }

    void addTo(Routes r) {
        r.add("capp/delivery/cabinet/batchOpenBySlave", true, this::openBySlave);
        r.add("capp/delivery/cabinet/batchResetCellExpire", true, this::resetExpire);
        r.add("capp/delivery/cabinet/batchReleaseCell", true, this::release);
        r.add("capp/delivery/cabinet/batchConfirm", true, this::confirm);
        r.add("capp/delivery/cabinet/reopen", true, this::reopen);
        r.add("capp/delivery/cabinet/nextIdleSlave", true, this::nextIdleSlave);
        r.add("capp/delivery/cabinet/feedback/getDeliveryCell", true, this::closedDoor);
        r.add("capp/delivery/cabinet/feedback/save", true, this::save);
        r.add("capp/delivery/cabinet/feedback/cancel", true, this::cancel);
        r.add("capp/delivery/cabinet/feedback/confirm", true, this::endCancel);
    }

    /**
     * Opens every idle cell of the slave units named in slaveCodes (their codes run together, as
     * the app joins them): CabOpenCellResult. No idle cell gives an empty list.
     */
    private Reply openBySlave(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在，请核对柜体编号");
        }
        String slaveCodes = q.str("slaveCodes");
        List<String> chosen = new ArrayList<>();
        for (BackendState.Slave slave : c.slaves) {
            if (slaveCodes.contains(slave.code)) {
                chosen.add(slave.code);
            }
        }
        if (chosen.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请选择副柜");
        }
        long now = System.currentTimeMillis();
        s.releaseExpiredBatchCells(now);
        List<Object> cells = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (BackendState.Cell cell : c.cells) {
            if (chosen.contains(cell.slaveCode) && cell.status == BackendState.CELL_IDLE) {
                s.openBatchCell(q.user, cell, now);
                ids.append(ids.length() == 0 ? "" : ",").append(cell.id);
                cells.add(Reply.obj("id", cell.id, "cabinetId", c.id, "slaveCode", cell.slaveCode,
                        "code", cell.code, "desc", cell.desc, "type", cell.type, "status", cell.status,
                        "position", cells.size() + 1, "valid", 1, "open_status", 1, "occupyUid", q.user.uid,
                        "occupyTime", BackendState.now(), "updateTime", BackendState.now()));
            }
        }
        return Reply.ok(Reply.obj("expire", now + s.batchCellExpire * 1000L, "cellIds", ids.toString(), "cellList", cells));
    }

    /** The courier's cells named in cellCodes stay open for the full time again. */
    private Reply resetExpire(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在，请核对柜体编号");
        }
        long now = System.currentTimeMillis();
        s.releaseExpiredBatchCells(now);
        for (int code : codes(q.str("cellCodes"))) {
            BackendState.BatchCell b = s.batchCellOf(q.user, c, code);
            if (b != null) {
                b.expiresAt = now + s.batchCellExpire * 1000L;
            }
        }
        return Reply.ok();
    }

    /** The courier's cells named in cellCodes close unused; cells holding parcels stay as they are. */
    private Reply release(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在，请核对柜体编号");
        }
        for (int code : codes(q.str("cellCodes"))) {
            BackendState.BatchCell b = s.batchCellOf(q.user, c, code);
            if (b != null) {
                s.releaseBatchCell(b.cell);
            }
        }
        return Reply.ok();
    }

    /**
     * A cabinet without close feedback: the parcel is in the opened cell the courier names
     * (cellCode), stored at once: DeliveryOrderInfo.
     */
    private Reply confirm(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(CABINET_CLOSED, "该柜体未开通投递");
        }
        s.releaseExpiredBatchCells(System.currentTimeMillis());
        BackendState.BatchCell b = s.batchCellOf(q.user, c, q.intOf("cellCode", -1));
        if (b == null) {
            return Reply.fail(CELL_NOT_OPENED, "该格口未打开或已超时，请核对格口号");
        }
        Reply refused = refusal(q, c);
        if (refused != null) {
            return refused;
        }
        BackendState.Parcel p = store(q, b);
        return Reply.ok(orderInfo(String.valueOf(p.id), p.id, c));
    }

    /** Opens the door of a cell that holds a parcel the courier just stored, so it can be fixed. */
    private Reply reopen(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        int code = q.intOf("cellCode", -1);
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (p.cabinet == c && p.cell.code == code && BackendState.inCabinet(p)) {
                return Reply.ok();
            }
        }
        return Reply.fail(NO_SUCH_ORDER, "该格口没有您投递的包裹");
    }

    /**
     * NextIdSlaveBean of the first slave unit after currentSlaveCode (in the cabinet's order, round
     * to the start) that has idle cells; a null body when there is none.
     */
    private Reply nextIdleSlave(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在，请核对柜体编号");
        }
        s.releaseExpiredBatchCells(System.currentTimeMillis());
        int current = -1;
        for (int i = 0; i < c.slaves.size(); i++) {
            if (c.slaves.get(i).code.equals(q.str("currentSlaveCode"))) {
                current = i;
            }
        }
        int n = c.slaves.size();
        for (int k = 1; k <= n; k++) {
            int i = (current + k + n) % n;
            if (i == current) {
                break;
            }
            BackendState.Slave slave = c.slaves.get(i);
            int idle = 0;
            for (BackendState.Cell cell : c.cells) {
                if (cell.slaveCode.equals(slave.code) && cell.status == BackendState.CELL_IDLE) {
                    idle++;
                }
            }
            if (idle > 0) {
                return Reply.ok(Reply.obj("cabId", c.id, "cellNum", idle, "code", slave.code, "id", c.id * 100 + i + 1,
                        "main", i == 0 ? 1 : 0, "name", slave.name, "status", 1));
            }
        }
        return Reply.ok(null);
    }

    /**
     * CellInfoBean of a door of the courier's opened cells in the slave unit (cabinetId, slaveCode)
     * that the cabinet reported closed; each door is reported once. A null body while none is.
     */
    private Reply closedDoor(StubRequest q) {
        BackendState.Cabinet c = s.cabinetById(q.intOf("cabinetId", -1));
        String slaveCode = q.str("slaveCode");
        for (BackendState.Cell cell : s.closedDoors) {
            BackendState.BatchCell b = s.batchCells.get(cell);
            if (cell.cabinet == c && cell.slaveCode.equals(slaveCode) && b != null && b.uid == q.user.uid) {
                s.closedDoors.remove(cell);
                return Reply.ok(Reply.obj("cellId", cell.id, "cellType", cell.type, "cellCode", String.valueOf(cell.code),
                        "cellDesc", cell.desc, "expCode", "", "expName", "", "phone", "", "preDeliId", 0));
            }
        }
        return Reply.ok(null);
    }

    /**
     * A close-feedback cabinet: the parcel is in the closed cell (cellId) and is stored; the
     * delivery named in preOrderId, if any, can no longer be cancelled. DeliveryOrderInfo whose
     * preOrderId names the new delivery for a cancel.
     */
    private Reply save(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(CABINET_CLOSED, "该柜体未开通投递");
        }
        long now = System.currentTimeMillis();
        s.releaseExpiredBatchCells(now);
        s.endCancelWindows(now);
        s.cancellable.remove(q.str("preOrderId"));
        BackendState.BatchCell b = null;
        for (BackendState.BatchCell open : s.batchCells.values()) {
            if (open.uid == q.user.uid && open.cell.cabinet == c && open.cell.id == q.intOf("cellId", -1)) {
                b = open;
            }
        }
        if (b == null) {
            return Reply.fail(CELL_NOT_OPENED, "该格口未打开或已超时，请核对格口号");
        }
        Reply refused = refusal(q, c);
        if (refused != null) {
            return refused;
        }
        int before = q.user.consumeAccount;
        BackendState.Parcel p = store(q, b);
        BackendState.FeedbackDelivery f = new BackendState.FeedbackDelivery();
        f.preOrderId = "F" + p.id;
        f.parcel = p;
        f.charged = before - q.user.consumeAccount;
        f.savedAt = now;
        s.cancellable.put(f.preOrderId, f);
        return Reply.ok(orderInfo(f.preOrderId, p.id, c));
    }

    /** Takes back a close-feedback delivery while it may still be cancelled. */
    private Reply cancel(StubRequest q) {
        s.endCancelWindows(System.currentTimeMillis());
        BackendState.FeedbackDelivery f = s.cancellable.get(q.str("preOrderId"));
        if (f == null || f.parcel.uid != q.user.uid) {
            return Reply.fail(NO_SUCH_DELIVERY, "投递已完成，无法取消");
        }
        s.cancelFeedbackDelivery(q.user, f);
        return Reply.ok();
    }

    /** The courier is done with the delivery named: it can no longer be cancelled. */
    private Reply endCancel(StubRequest q) {
        BackendState.FeedbackDelivery f = s.cancellable.get(q.str("preOrderId"));
        if (f == null || f.parcel.uid != q.user.uid) {
            return Reply.fail(NO_SUCH_DELIVERY, "投递记录不存在或已完成");
        }
        s.cancellable.remove(f.preOrderId);
        return Reply.ok();
    }

    /**
     * What the server refuses before storing: the balance (10020, which the app answers with its
     * recharge dialog), the waybill, a blacklisted phone, a missing phone where the cabinet needs
     * one.
     */
    private Reply refusal(StubRequest q, BackendState.Cabinet c) {
        if (q.user.consumeAccount < s.deliveryFee) {
            return Reply.fail(BALANCE_LOW, "账户余额不足，请充值");
        }
        String expCode = q.str("expCode");
        if (!expCode.matches("[A-Za-z0-9-]{6,32}")) {
            return Reply.fail(BAD_WAYBILL, "运单号格式有误");
        }
        if (s.storedParcel(expCode) != null) {
            return Reply.fail(ORDER_EXISTS, "该运单号已在柜中");
        }
        String phone = q.str("consigneePhone");
        if (s.isBlacklisted(q.user, phone)) {
            return Reply.fail(PHONE_BLACKLISTED, "该手机号已被加入黑名单");
        }
        // the scanning screens send deliveryWay 1 (system confirm) or 7 (close feedback); a photo has no phone
        String way = q.str("deliveryWay");
        if (phone.isEmpty() && c.noPhoneDelivery != 1 && (way.equals("1") || way.equals("7"))) {
            return Reply.fail(PHONE_REQUIRED, "该柜不支持无手机号投递，请输入完整手机号");
        }
        return null;
    }

    private BackendState.Parcel store(StubRequest q, BackendState.BatchCell b) {
        int expressId = q.intOf("expressId", 0);
        BackendState.Company company = s.company(expressId);
        String expressName = company != null ? company.name : q.str("expressName");
        return s.storeInBatchCell(q.user, b, expressId, expressName, q.str("expCode"), q.str("consigneePhone"));
    }

    private Map<String, Object> orderInfo(String preOrderId, long orderId, BackendState.Cabinet c) {
        return Reply.obj("preDeliId", 0, "id", orderId, "cellExpire", s.batchCellExpire,
                "noPhoneDelivery", c.noPhoneDelivery, "preOrderId", preOrderId);
    }

    /** "3,5,9" → 3, 5, 9 (entries that are not numbers are skipped). */
    private static List<Integer> codes(String cellCodes) {
        List<Integer> list = new ArrayList<>();
        for (String part : cellCodes.split(",")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not a cell number
            }
        }
        return list;
    }
}
