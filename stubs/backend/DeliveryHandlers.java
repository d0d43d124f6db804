/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): delivering parcels into
 * cabinet cells.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.TreeSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Endpoints of the cabinet delivery screens (CabDeliveryPresenter, CabDeliveryModel). A delivery
 * runs: checkDelivery, open (takes an idle cell of the chosen type), openResult (the cell that
 * opened), then confirm (the parcel is stored and the fee charged), cancel (the cell is freed) or
 * reportCellGlitch (the cell goes out of use). A photo delivery starts with ocr/submit. The
 * courier's parcel-notice settings (waitNoticeConf) are kept here too.
 */
final class DeliveryHandlers {
    /** Codes the presenter acts on. */
    static final int ORDER_EXISTS = 7;
    static final int EXPRESS_UNKNOWN = 5;
    static final int NO_CABINET = 10001;
    static final int CABINET_CLOSED = 10002;
    static final int BALANCE_LOW_CHECK = 10003;
    static final int PHONE_BLACKLISTED = 10005;
    static final int BALANCE_LOW_OPEN = 10020;
    static final int OVERDUE_PARCELS = 10023;
    static final int UNCHECKED_PHONES = 10024;
    static final int BAD_WAYBILL = 11000;
    static final int NOT_VERIFIED = 62205;
    /** Codes only shown as a toast. */
    static final int NO_IDLE_CELL = 10030;
    static final int PHONE_REQUIRED = 10031;
    static final int NO_SUCH_DELIVERY = 10032;
    static final int NO_SUCH_ORDER = 10033;

    private final BackendState s;

    DeliveryHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("capp/delivery/cabinet/cellSummary", true, this::cellSummary);
        r.add("capp/delivery/cabinet/slaveSummary", true, this::cellSummary);
        r.add("capp/delivery/cabinet/checkDelivery", true, this::checkDelivery);
        r.add("capp/delivery/express/byExpCode", true, this::companyByWaybill);
        r.add("capp/delivery/consigneePhone/mateRes", true, this::phonesOfWaybill);
        r.add("capp/delivery/getUserTag", true, this::userTag);
        r.add("capp/delivery/cabinet/uploadImg", true, this::uploadImage);
        r.add("capp/delivery/cabinet/open", true, this::open);
        r.add("capp/delivery/cabinet/openResult", true, this::openResult);
        r.add("capp/delivery/cabinet/confirm", true, this::confirm);
        r.add("capp/delivery/cabinet/cancel", true, this::cancel);
        r.add("capp/delivery/cabinet/reportCellGlitch", true, this::reportGlitch);
        r.add("capp/order/remoteOpen", true, this::remoteOpen);
        r.add("capp/delivery/ocr/submit", true, this::ocrSubmit);
        r.add("capp/waitNoticeConf/getNoticeConf", true, this::noticeConf);
        r.add("capp/waitNoticeConf/noticeConf", true, this::saveNoticeConf);
    }

    /** CabinetInfoBean: idle cells per type, and per slave as "desc|count" entries. */
    private Reply cellSummary(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在，请核对柜体编号");
        }
        s.releaseEndedReservations(System.currentTimeMillis());
        List<Integer> types = BackendState.typesOf(c);
        List<Object> idle = new ArrayList<>();
        for (int type : types) {
            idle.add(Reply.obj("type", type, "desc", BackendState.typeName(type), "count",
                    BackendState.idleCount(c, null, type)));
        }
        List<Object> slaves = new ArrayList<>();
        for (BackendState.Slave slave : c.slaves) {
            List<String> idleList = new ArrayList<>();
            for (int type : types) {
                idleList.add(BackendState.typeName(type) + "|" + BackendState.idleCount(c, slave.code, type));
            }
            slaves.add(Reply.obj("name", slave.name, "code", slave.code, "idleList", idleList, "select", 0));
        }
        return Reply.ok(Reply.obj("cabId", c.id, "cabName", c.name, "cabCode", c.code, "stationId", c.stationId,
                "closeFeedback", c.closeFeedback, "noPhoneDelivery", c.noPhoneDelivery,
                "idleCellList", idle, "slaveList", slaves));
    }

    /**
     * Whether the courier may deliver into the cabinet (and, once given, this waybill and phone).
     * CabinetCheckDeliveryBean; on 10023 it lists the express ids of the overdue parcels.
     */
    private Reply checkDelivery(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(CABINET_CLOSED, "该柜体未开通投递");
        }
        BackendState.User u = q.user;
        if (u.verified != 1) {
            return Reply.fail(NOT_VERIFIED, "您还未实名认证");
        }
        if (u.consumeAccount < s.deliveryFee) {
            return Reply.fail(BALANCE_LOW_CHECK, "账户余额不足");
        }
        Set<Integer> overdueExpress = new TreeSet<>();
        int unchecked = 0;
        long now = System.currentTimeMillis();
        for (BackendState.Parcel p : s.parcelsOf(u)) {
            if (p.cabinet == c && s.isOverdue(p, now)) {
                overdueExpress.add(p.expressId);
            }
            if (p.status == BackendState.PARCEL_NO_PHONE) {
                unchecked++;
            }
        }
        if (!overdueExpress.isEmpty()) {
            return Reply.fail(OVERDUE_PARCELS, "该柜有您投递的滞留包裹，请先取出",
                    Reply.obj("expressIds", join(overdueExpress)));
        }
        if (s.maxUncheckedPhone > 0 && unchecked >= s.maxUncheckedPhone) {
            return Reply.fail(UNCHECKED_PHONES, "您有" + unchecked + "件包裹待补全手机号，请先处理");
        }
        Reply waybill = checkWaybillAndPhone(u, q.str("expCode"), q.str("consigneePhone"));
        return waybill != null ? waybill : Reply.ok(Reply.obj("expressIds", ""));
    }

    /** CourierCompanyBean matched from the waybill number's prefix; code 5 when none matches. */
    private Reply companyByWaybill(StubRequest q) {
        BackendState.Company c = s.companyForWaybill(q.str("expCode"));
        if (c == null) {
            return Reply.fail(EXPRESS_UNKNOWN, "未识别到快递公司");
        }
        return Reply.ok(MineHandlers.company(c));
    }

    /** List of ExpressPhoneInfoBean ("name", "phone", "type") known for the waybill; may be empty. */
    private Reply phonesOfWaybill(StubRequest q) {
        BackendState.Waybill w = s.waybills.get(q.str("expressCode"));
        List<Object> list = new ArrayList<>();
        if (w != null && w.phones != null) {
            for (BackendState.PhoneHint h : w.phones) {
                list.add(Reply.obj("name", h.name, "phone", h.phone, "type", h.type));
            }
        }
        return Reply.ok(list);
    }

    /** UserLabelBean: 3 (red) blacklisted, 2 (green) a returning customer, 1 (yellow) a new one. */
    private Reply userTag(StubRequest q) {
        String phone = q.str("phone");
        if (s.isBlacklisted(q.user, phone)) {
            return Reply.ok(Reply.obj("type", 3, "content", "黑名单用户"));
        }
        int times = 0;
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (p.phone.equals(phone)) {
                times++;
            }
        }
        if (times > 0) {
            return Reply.ok(Reply.obj("type", 2, "content", "老客户，已投递" + times + "次"));
        }
        return Reply.ok(Reply.obj("type", 1, "content", "新客户"));
    }

    /** Multipart (expCode, expressId, stationId, image file): CabinetUploadImageBean. */
    private Reply uploadImage(StubRequest q) {
        if (!q.files.containsKey("image")) {
            return Reply.fail(Reply.BAD_PARAM, "请上传面单图片");
        }
        return Reply.ok(Reply.obj("imageId", s.nextImageId()));
    }

    /** Takes an idle cell of cellType for the waybill: DeliveryOrderInfo of the pre-delivery. */
    private Reply open(StubRequest q) {
        BackendState.Cabinet c = s.cabinet(q.str("cabinetCode"));
        if (c == null) {
            return Reply.fail(CABINET_CLOSED, "该柜体未开通投递");
        }
        BackendState.User u = q.user;
        if (u.verified != 1) {
            return Reply.fail(NOT_VERIFIED, "您还未实名认证");
        }
        if (u.consumeAccount < s.deliveryFee) {
            return Reply.fail(BALANCE_LOW_OPEN, "账户余额不足，请充值");
        }
        String expCode = q.str("expCode");
        String phone = q.str("consigneePhone");
        if (expCode.isEmpty()) {
            return Reply.fail(BAD_WAYBILL, "请输入运单号");
        }
        Reply waybill = checkWaybillAndPhone(u, expCode, phone);
        if (waybill != null) {
            return waybill;
        }
        if (phone.isEmpty() && c.noPhoneDelivery != 1) {
            return Reply.fail(PHONE_REQUIRED, "该柜不支持无手机号投递，请输入完整手机号");
        }
        int type = q.intOf("cellType", 0);
        // a cell the courier reserved in this cabinet first, else any idle one
        BackendState.Cell cell = s.heldCell(u, c, type);
        if (cell == null) {
            cell = s.idleCell(c, type);
        }
        if (cell == null) {
            return Reply.fail(NO_IDLE_CELL, "该类型格口已满，请选择其他格口");
        }
        int expressId = q.intOf("expressId", 0);
        BackendState.Company company = s.company(expressId);
        String expressName = company != null ? company.name : q.str("expressName");
        BackendState.PreDelivery d = s.openDelivery(u, cell, expressId, expressName, expCode, phone);
        return Reply.ok(orderInfo(d.id, 0, c));
    }

    /**
     * CellInfoBean of the courier's newest open delivery in the cabinet (matching expCode if
     * sent); a null body while there is none.
     */
    private Reply openResult(StubRequest q) {
        String cabinetCode = q.str("cabinetCode");
        String expCode = q.str("expCode");
        BackendState.PreDelivery found = null;
        for (BackendState.PreDelivery d : s.preDeliveries.values()) {
            if (d.uid == q.user.uid && d.cabinet.code.equals(cabinetCode)
                    && (expCode.isEmpty() || d.expCode.equalsIgnoreCase(expCode))) {
                found = d;
            }
        }
        // a jammed cabinet never reports its door open
        if (found != null && s.jammedCabinets.contains(found.cabinet.code)) {
            found = null;
        }
        // no open cell yet: a null body, which the app treats as "keep polling"
        return Reply.ok(found == null ? null : cellInfo(found));
    }

    /** Stores the parcel in its cell: DeliveryOrderInfo whose id is the new order id. */
    private Reply confirm(StubRequest q) {
        BackendState.PreDelivery d = pending(q);
        if (d == null) {
            return Reply.fail(NO_SUCH_DELIVERY, "投递记录不存在或已取消");
        }
        if (s.isBlacklisted(q.user, d.phone)) {
            return Reply.fail(PHONE_BLACKLISTED, "该手机号已被加入黑名单");
        }
        BackendState.Parcel p = s.storeParcel(q.user, d);
        return Reply.ok(orderInfo(d.id, p.id, d.cabinet));
    }

    private Reply cancel(StubRequest q) {
        BackendState.PreDelivery d = pending(q);
        if (d == null) {
            return Reply.fail(NO_SUCH_DELIVERY, "投递记录不存在或已取消");
        }
        s.dropDelivery(d, false);
        return Reply.ok();
    }

    /** The cell would not work: the delivery is dropped and the cell taken out of use. */
    private Reply reportGlitch(StubRequest q) {
        BackendState.PreDelivery d = pending(q);
        if (d == null) {
            return Reply.fail(NO_SUCH_DELIVERY, "投递记录不存在或已取消");
        }
        s.dropDelivery(d, true);
        return Reply.ok();
    }

    /** Opens the cell of a parcel the courier stored that is still in the cabinet. */
    private Reply remoteOpen(StubRequest q) {
        long orderId = q.longOf("orderId", -1);
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (p.id == orderId && BackendState.inCabinet(p)) {
                return Reply.ok();
            }
        }
        return Reply.fail(NO_SUCH_ORDER, "订单不存在或包裹已取出");
    }

    /**
     * The photo of a parcel (multipart "image", with stationId): UploadResult. Nothing reads text
     * here: the waybill number is the bar code read from the photo, its company the one its prefix
     * names (express_id 0 when none does); no phone is read. A photo without a readable bar code
     * gives an empty exp_code.
     */
    private Reply ocrSubmit(StubRequest q) {
        byte[] image = q.fileBytes.get("image");
        if (image == null) {
            return Reply.fail(Reply.BAD_PARAM, "请上传面单图片");
        }
        String expCode = readBarcode(image);
        BackendState.Company c = expCode.isEmpty() ? null : s.companyForWaybill(expCode);
        return Reply.ok(Reply.obj("exp_page_ocr_id", s.nextOcrId(), "exp_code", expCode,
                "express_id", c != null ? c.id : 0, "express_name", c != null ? c.name : ""));
    }

    /** WareHouseNoticeBean: the courier's saved settings, or the defaults (id 0). */
    private Reply noticeConf(StubRequest q) {
        return Reply.ok(noticeJson(s.noticeConfOf(q.user)));
    }

    /** Saves the courier's notice settings and answers them as stored. */
    private Reply saveNoticeConf(StubRequest q) {
        BackendState.NoticeConf c = new BackendState.NoticeConf();
        c.stationId = q.intOf("stationId", 0);
        c.noticeMethod = q.intOf("noticeMethod", 0);
        c.noticeType = q.intOf("noticeType", 0);
        c.delayTime = q.intOf("delayTime", 30);
        c.today = q.str("today");
        c.morrow = q.str("morrow");
        c.delayLogisticSwitch = q.intOf("delayLogisticSwitch", 2);
        if (c.noticeMethod < 1 || c.noticeMethod > 3 || c.noticeType < 1 || c.noticeType > 3) {
            return Reply.fail(Reply.BAD_PARAM, "通知设置有误");
        }
        return Reply.ok(noticeJson(s.saveNoticeConf(q.user, c)));
    }

    private static Map<String, Object> noticeJson(BackendState.NoticeConf c) {
        return Reply.obj("id", c.id, "uid", c.uid, "noticeMethod", c.noticeMethod, "noticeType", c.noticeType,
                "delayTime", c.delayTime, "today", c.today, "morrow", c.morrow,
                "delayLogisticSwitch", c.delayLogisticSwitch);
    }

    /** The first waybill-like bar code in the image, read upright or turned a quarter; "" if none. */
    private static String readBarcode(byte[] imageBytes) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(imageBytes));
        } catch (IOException e) {
            return "";
        }
        if (img == null) {
            return "";
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int[] rgb = img.getRGB(0, 0, w, h, null, 0, w);
        int[] turned = new int[rgb.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                turned[x * h + (h - 1 - y)] = rgb[y * w + x];
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR));
        for (RGBLuminanceSource source : new RGBLuminanceSource[]{
                new RGBLuminanceSource(w, h, rgb), new RGBLuminanceSource(h, w, turned)}) {
            try {
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
                if (text.matches("[A-Za-z0-9-]{6,32}")) {
                    return text;
                }
            } catch (NotFoundException e) {
                // try the other way round
            }
        }
        return "";
    }

    /** Waybill format, the same waybill already in a cabinet (7), a blacklisted phone (10005). */
    private Reply checkWaybillAndPhone(BackendState.User u, String expCode, String phone) {
        if (!expCode.isEmpty()) {
            if (!expCode.matches("[A-Za-z0-9-]{6,32}")) {
                return Reply.fail(BAD_WAYBILL, "运单号格式有误");
            }
            if (s.storedParcel(expCode) != null) {
                return Reply.fail(ORDER_EXISTS, "该运单号已在柜中");
            }
        }
        if (s.isBlacklisted(u, phone)) {
            return Reply.fail(PHONE_BLACKLISTED, "该手机号已被加入黑名单");
        }
        return null;
    }

    /** The caller's open delivery named by preDeliId (the cell id sent may be 0). */
    private BackendState.PreDelivery pending(StubRequest q) {
        BackendState.PreDelivery d = s.preDeliveries.get(q.longOf("preDeliId", -1));
        return d != null && d.uid == q.user.uid ? d : null;
    }

    private Map<String, Object> orderInfo(long preDeliId, long orderId, BackendState.Cabinet c) {
        return Reply.obj("preDeliId", preDeliId, "id", orderId, "cellExpire", s.cellExpire,
                "noPhoneDelivery", c.noPhoneDelivery, "preOrderId", String.valueOf(preDeliId));
    }

    private static Map<String, Object> cellInfo(BackendState.PreDelivery d) {
        return Reply.obj("cellId", d.cell.id, "cellType", d.cell.type, "cellCode", String.valueOf(d.cell.code),
                "cellDesc", d.cell.desc, "expCode", d.expCode, "expName", d.expressName, "phone", d.phone,
                "preDeliId", d.id);
    }

    private static String join(Set<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }
}
