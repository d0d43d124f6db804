/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): co-operating stations
 * (驿站), their delivery (代投) and collection (揽件) cooperation requests with settlements, the
 * records of parcels put into or collected from a station, their statistics and exports.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of StationPresenter (station list and details, cooperation, records, statistics,
 * exports) and of NoticePresenter's cooperation calls (new_detail, agree_cooper, sendSettlement,
 * newSendDetail, agreeSendCooper). Everything belongs to the logged-in courier: a station is the
 * courier's link with it (its id is the bindId the app sends back).
 */
final class StationHandlers {
    static final int NO_SUCH_STATION = 10401;
    static final int NO_SUCH_COOPERATION = 10402;
    static final int ALREADY_ACCEPTED = 10403;

    private static final int RECORD_IN = 0;
    private static final int RECORD_SEND = 1;

    private final BackendState s;

    StationHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("capp/cooperStations/stations/list", true, this::stationList);
        r.add("capp/cooperStations/stations/detail", true, this::stationDetail);
        r.add("wheeljack/cooper_stations/stations/remove_all", true, this::removeAll);
        r.add("wheeljack/cooper_stations/stations/remove_express", true, this::removeExpress);
        r.add("wheeljack/cooper_stations/stations/new_detail", true, this::deliveryDetail);
        r.add("wheeljack/cooper_stations/stations/agree_cooper", true, this::agreeDelivery);
        r.add("capp/cooperStations/stations/newSendDetail", true, this::sendDetail);
        r.add("capp/cooperStations/stations/sendSettlement", true, this::sendDetail);
        r.add("capp/cooperStations/stations/agreeSendCooper", true, this::agreeSend);
        r.add("capp/cooperStations/stations/getCourierExpressList", true, this::deliveryCompanies);
        r.add("capp/cooperStations/stations/sendExpressList", true, this::sendCompanies);
        r.add("wheeljack/order_record/order/query_delivery_record", true, this::inRecords);
        r.add("wheeljack/order_record/order/stat_delivery_record", true, this::inStatistics);
        r.add("wheeljack/order_record/order/export_delivery_record", true, this::exportIn);
        r.add("wheeljack/order_record/order/get_download_url", true, this::inExports);
        r.add("capp/cooperStations/stations/sendRecord", true, this::sendRecords);
        r.add("capp/cooperStations/stations/sendStat", true, this::sendStatistics);
        r.add("capp/cooperStations/stations/exportSendRecord", true, this::exportSend);
        r.add("capp/cooperStations/stations/getSendDownloadUrl", true, this::sendExports);
    }

    // ---- stations ----

    /** List of StationBean: the courier's stations, in the order they were linked. */
    private Reply stationList(StubRequest q) {
        List<Object> list = new ArrayList<>();
        for (BackendState.Station st : s.stations) {
            if (st.uid == q.user.uid) {
                list.add(Reply.obj("id", st.id, "name", st.name, "phone", st.phone, "fullName", st.fullName,
                        "stationId", st.stationId, "regionName", st.regionName));
            }
        }
        return Reply.ok(list);
    }

    /**
     * StationDetailsBean: contact, the delivery cooperations (cooperExpress) and the collection
     * cooperations (sendCooperationList); an empty list is answered as null, which the tabs show
     * as empty.
     */
    private Reply stationDetail(StubRequest q) {
        BackendState.Station st = s.stationOf(q.user, q.intOf("id", 0));
        if (st == null) {
            return Reply.fail(NO_SUCH_STATION, "驿站不存在或已解除合作");
        }
        List<Object> delivery = new ArrayList<>();
        for (BackendState.DeliveryCooperation d : s.deliveryCooperations) {
            if (d.bindId == st.id) {
                BackendState.Company c = s.company(d.expressId);
                delivery.add(Reply.obj("id", d.id, "cooperationId", d.id, "expressId", d.expressId,
                        "express", name(c), "expressName", name(c), "expressLogo", logo(c),
                        "custodyFee", d.custodyFee, "status", d.status));
            }
        }
        List<Object> send = new ArrayList<>();
        for (BackendState.SendCooperation c : s.sendCooperations) {
            if (c.bindId == st.id) {
                BackendState.Company co = s.company(c.expressId);
                send.add(Reply.obj("id", c.id, "cooperationId", c.id, "expressId", c.expressId,
                        "express", name(co), "expressName", name(co), "expressLogo", logo(co),
                        "custodyFee", 0, "status", c.status));
            }
        }
        return Reply.ok(Reply.obj("bindId", st.id, "name", st.name, "phone", st.phone, "fullName", st.fullName,
                "cooperExpress", delivery.isEmpty() ? null : delivery,
                "sendCooperationList", send.isEmpty() ? null : send));
    }

    /** Ends every cooperation with the station (id = bindId); it leaves the courier's list. */
    private Reply removeAll(StubRequest q) {
        BackendState.Station st = s.stationOf(q.user, q.intOf("id", 0));
        if (st == null) {
            return Reply.fail(NO_SUCH_STATION, "驿站不存在或已解除合作");
        }
        s.removeStation(st);
        return Reply.ok();
    }

    /** Ends one cooperation, delivery or collection, by its id (sent as "bindId"). */
    private Reply removeExpress(StubRequest q) {
        int id = q.intOf("bindId", 0);
        BackendState.DeliveryCooperation d = s.deliveryCooperation(id);
        if (d != null && own(q, d.bindId)) {
            s.deliveryCooperations.remove(d);
            return Reply.ok();
        }
        BackendState.SendCooperation c = s.sendCooperation(id);
        if (c != null && own(q, c.bindId)) {
            s.sendCooperations.remove(c);
            return Reply.ok();
        }
        return Reply.fail(NO_SUCH_COOPERATION, "合作不存在或已解除");
    }

    // ---- cooperation requests ----

    /** NoticeDetailsBean of a delivery cooperation request. */
    private Reply deliveryDetail(StubRequest q) {
        BackendState.DeliveryCooperation d = s.deliveryCooperation(q.intOf("id", 0));
        if (d == null || !own(q, d.bindId)) {
            return Reply.fail(NO_SUCH_COOPERATION, "合作不存在或已解除");
        }
        return Reply.ok(deliveryBean(s, d));
    }

    /** Accepts a delivery cooperation request (id, bindId); a second acceptance is refused. */
    private Reply agreeDelivery(StubRequest q) {
        BackendState.DeliveryCooperation d = s.deliveryCooperation(q.intOf("id", 0));
        if (d == null || d.bindId != q.intOf("bindId", 0) || !own(q, d.bindId)) {
            return Reply.fail(NO_SUCH_COOPERATION, "合作不存在或已解除");
        }
        if (d.status == BackendState.COOP_ACCEPTED) {
            return Reply.fail(ALREADY_ACCEPTED, "已同意该合作，请勿重复操作");
        }
        d.status = BackendState.COOP_ACCEPTED;
        return Reply.ok();
    }

    /** NoticeCollectDetailsBean of a collection cooperation, with its settlement rates. */
    private Reply sendDetail(StubRequest q) {
        BackendState.SendCooperation c = sendCooperation(q);
        if (c == null) {
            return Reply.fail(NO_SUCH_COOPERATION, "合作不存在或已解除");
        }
        return Reply.ok(sendBean(s, c));
    }

    /** Accepts a collection cooperation (sendCooperationId, stationId); a second acceptance is refused. */
    private Reply agreeSend(StubRequest q) {
        BackendState.SendCooperation c = sendCooperation(q);
        if (c == null) {
            return Reply.fail(NO_SUCH_COOPERATION, "合作不存在或已解除");
        }
        if (c.status == BackendState.COOP_ACCEPTED) {
            return Reply.fail(ALREADY_ACCEPTED, "已同意该合作，请勿重复操作");
        }
        c.status = BackendState.COOP_ACCEPTED;
        return Reply.ok();
    }

    private BackendState.SendCooperation sendCooperation(StubRequest q) {
        BackendState.SendCooperation c = s.sendCooperation(q.intOf("sendCooperationId", 0));
        if (c == null || !own(q, c.bindId) || s.stationOf(c.bindId).stationId != q.intOf("stationId", 0)) {
            return null;
        }
        return c;
    }

    /**
     * The "wheeljackData" of capp/msg/info (MineHandlers): the delivery request a notice announces,
     * when it is the courier's and still there; else null.
     */
    static Map<String, Object> wheeljackData(BackendState s, BackendState.User u, int noticeId) {
        BackendState.CooperationNotice cn = s.cooperationNotices.get(noticeId);
        if (cn == null || cn.businessType != 2) {
            return null;
        }
        BackendState.DeliveryCooperation d = s.deliveryCooperation(cn.cooperationId);
        BackendState.Station st = d == null ? null : s.stationOf(d.bindId);
        return st == null || st.uid != u.uid ? null : deliveryBean(s, d);
    }

    /** The "wiperData" of capp/msg/info: the collection cooperation a notice announces, or null. */
    static Map<String, Object> wiperData(BackendState s, BackendState.User u, int noticeId) {
        BackendState.CooperationNotice cn = s.cooperationNotices.get(noticeId);
        if (cn == null || cn.businessType != 3) {
            return null;
        }
        BackendState.SendCooperation c = s.sendCooperation(cn.cooperationId);
        BackendState.Station st = c == null ? null : s.stationOf(c.bindId);
        return st == null || st.uid != u.uid ? null : sendBean(s, c);
    }

    private static Map<String, Object> deliveryBean(BackendState s, BackendState.DeliveryCooperation d) {
        BackendState.Station st = s.stationOf(d.bindId);
        return Reply.obj("id", d.id, "bindId", d.bindId, "status", d.status, "cooperExpress", name(s.company(d.expressId)),
                "custodyFee", d.custodyFee, "stationName", st.stationName, "stationPhone", st.phone);
    }

    private static Map<String, Object> sendBean(BackendState s, BackendState.SendCooperation c) {
        BackendState.Station st = s.stationOf(c.bindId);
        BackendState.Company co = s.company(c.expressId);
        List<Object> rates = new ArrayList<>();
        if (c.settlement != null) {
            for (BackendState.Settlement r : c.settlement) {
                rates.add(Reply.obj("id", r.id, "firstWeight", r.firstWeight, "firstWeightPrice", r.firstWeightPrice,
                        "additionalWeight", r.additionalWeight, "additionalWeightPrice", r.additionalWeightPrice,
                        "provinceNames", r.provinceNames, "provinceList", new ArrayList<>()));
            }
        }
        return Reply.obj("cooperationId", c.id, "status", c.status, "stationId", st.stationId,
                "stationName", st.stationName, "stationPhone", st.phone, "expressName", name(co),
                "expressLogo", logo(co), "settlementList", rates);
    }

    // ---- companies of the accepted cooperations ----

    /** CourierCompanyBean list: companies with an accepted delivery cooperation (id = bindId). */
    private Reply deliveryCompanies(StubRequest q) {
        BackendState.Station st = s.stationOf(q.user, q.intOf("id", 0));
        if (st == null) {
            st = s.stationByStationId(q.user, q.intOf("stationId", 0));
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (BackendState.DeliveryCooperation d : s.deliveryCooperations) {
            if (st != null && d.bindId == st.id && d.status == BackendState.COOP_ACCEPTED) {
                ids.add(d.expressId);
            }
        }
        return Reply.ok(companies(ids));
    }

    /** CourierCompanyBean list: companies with an accepted collection cooperation at the station. */
    private Reply sendCompanies(StubRequest q) {
        BackendState.Station st = s.stationByStationId(q.user, q.intOf("stationId", 0));
        Set<Integer> ids = new LinkedHashSet<>();
        for (BackendState.SendCooperation c : s.sendCooperations) {
            if (st != null && c.bindId == st.id && c.status == BackendState.COOP_ACCEPTED) {
                ids.add(c.expressId);
            }
        }
        return Reply.ok(companies(ids));
    }

    private List<Object> companies(Set<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            BackendState.Company c = s.company(id);
            if (c != null) {
                list.add(MineHandlers.company(c));
            }
        }
        return list;
    }

    // ---- records ----

    /**
     * WarehouseRecordBean: the courier's parcels put into the stations (stationIds), newest first,
     * filtered by companies (expressIds), waybill number (expCode, part of it) and days
     * (startTime..endTime, yyyy-M-d); count is all that match, list one page (page, psize).
     */
    private Reply inRecords(StubRequest q) {
        List<BackendState.StationRecord> found = records(q, RECORD_IN, q.str("stationIds"), q.str("expressIds"),
                q.str("expCode"), q.str("startTime"), q.str("endTime"));
        List<Object> list = new ArrayList<>();
        for (BackendState.StationRecord r : page(found, q)) {
            list.add(Reply.obj("id", r.id, "expCode", r.expCode, "expressId", r.expressId, "stationId", r.stationId,
                    "pickupPrice", r.fee, "createTime", r.createTime, "createUser", r.uid,
                    "updateTime", r.createTime, "updateUser", "", "expressLogo", logo(s.company(r.expressId))));
        }
        return Reply.ok(Reply.obj("count", found.size(), "list", list));
    }

    /** WarehouseRecordStatisticsBean: count, money and one row a day (day of month, newest first). */
    private Reply inStatistics(StubRequest q) {
        List<BackendState.StationRecord> found = records(q, RECORD_IN, q.str("stationIds"), q.str("expressIds"),
                "", q.str("startTime"), q.str("endTime"));
        int money = 0;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, int[]> day : byDay(found).entrySet()) {
            list.add(Reply.obj("day", day.getKey().substring(8), "cnt", String.valueOf(day.getValue()[0]),
                    "pickup_price", String.valueOf(day.getValue()[1])));
            money += day.getValue()[1];
        }
        return Reply.ok(Reply.obj("count", found.size(), "money", money, "list", list));
    }

    /** SendRecordBean: like inRecords for collected parcels, with the fee of all that match. */
    private Reply sendRecords(StubRequest q) {
        List<BackendState.StationRecord> found = records(q, RECORD_SEND, q.str("stationId"), q.str("expressIds"),
                q.str("expCode"), q.str("startDate"), q.str("endDate"));
        int total = 0;
        for (BackendState.StationRecord r : found) {
            total += r.fee;
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.StationRecord r : page(found, q)) {
            BackendState.Company c = s.company(r.expressId);
            list.add(Reply.obj("id", r.id, "expCode", r.expCode, "expressName", name(c), "expressLogo", logo(c),
                    "fee", r.fee, "createTime", r.createTime));
        }
        return Reply.ok(Reply.obj("count", found.size(), "totalFee", total, "list", list));
    }

    /** SendRecordStatisticsBean: count, totalFee and one row a day (yyyy-MM-dd, newest first). */
    private Reply sendStatistics(StubRequest q) {
        List<BackendState.StationRecord> found = records(q, RECORD_SEND, q.str("stationId"), q.str("expressId"),
                "", q.str("startDate"), q.str("endDate"));
        int total = 0;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, int[]> day : byDay(found).entrySet()) {
            list.add(Reply.obj("day", day.getKey(), "cnt", String.valueOf(day.getValue()[0]), "fee", day.getValue()[1]));
            total += day.getValue()[1];
        }
        return Reply.ok(Reply.obj("count", found.size(), "totalFee", total, "list", list));
    }

    private List<BackendState.StationRecord> records(StubRequest q, int type, String stationIds, String expressIds,
                                                     String expCode, String start, String end) {
        Set<Integer> stations = ids(stationIds);
        Set<Integer> companies = ids(expressIds);
        LocalDate from = date(start);
        LocalDate to = date(end);
        List<BackendState.StationRecord> found = new ArrayList<>();
        for (BackendState.StationRecord r : s.stationRecords) {
            LocalDate day = LocalDate.parse(r.createTime.substring(0, 10));
            if (r.uid == q.user.uid && r.type == type && stations.contains(r.stationId)
                    && (companies.isEmpty() || companies.contains(r.expressId))
                    && (expCode.isEmpty() || r.expCode.toUpperCase().contains(expCode.toUpperCase()))
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((BackendState.StationRecord r) -> r.createTime).reversed());
        return found;
    }

    private static List<BackendState.StationRecord> page(List<BackendState.StationRecord> all, StubRequest q) {
        int page = Math.max(1, q.intOf("page", 1));
        int size = Math.max(1, q.intOf("psize", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** yyyy-MM-dd → {count, fee}, newest day first (the records come newest first). */
    private static Map<String, int[]> byDay(List<BackendState.StationRecord> records) {
        Map<String, int[]> days = new LinkedHashMap<>();
        for (BackendState.StationRecord r : records) {
            int[] v = days.computeIfAbsent(r.createTime.substring(0, 10), k -> new int[2]);
            v[0]++;
            v[1] += r.fee;
        }
        return days;
    }

    // ---- exports ----

    /** Starts building an export of the put-in records; it is ready once the list has shown it building. */
    private Reply exportIn(StubRequest q) {
        String ids = q.str("stationIds");
        int count = records(q, RECORD_IN, ids, q.str("expressIds"), "", q.str("startTime"), q.str("endTime")).size();
        Set<Integer> stations = ids(ids);
        s.addExport(q.user, RECORD_IN, stations.isEmpty() ? 0 : stations.iterator().next(),
                "入库记录 " + day(q.str("startTime")) + "至" + day(q.str("endTime")) + "（" + count + "条）");
        return Reply.ok();
    }

    private Reply exportSend(StubRequest q) {
        int count = records(q, RECORD_SEND, q.str("stationId"), q.str("expressId"), "", q.str("startDate"),
                q.str("endDate")).size();
        s.addExport(q.user, RECORD_SEND, q.intOf("stationId", 0),
                "揽件记录 " + day(q.str("startDate")) + "至" + day(q.str("endDate")) + "（" + count + "条）");
        return Reply.ok();
    }

    /** ExportRecordBean list of the courier's put-in record exports, newest first. */
    private Reply inExports(StubRequest q) {
        return Reply.ok(exports(q.user, RECORD_IN, -1));
    }

    private Reply sendExports(StubRequest q) {
        return Reply.ok(exports(q.user, RECORD_SEND, q.intOf("stationId", 0)));
    }

    /** An export being built is answered so once; it is ready (with its file's url) from the next list on. */
    private List<Object> exports(BackendState.User u, int type, int stationId) {
        List<Object> list = new ArrayList<>();
        for (int i = s.exports.size() - 1; i >= 0; i--) {
            BackendState.RecordExport e = s.exports.get(i);
            if (e.uid != u.uid || e.type != type || (stationId >= 0 && e.stationId != stationId)) {
                continue;
            }
            list.add(Reply.obj("id", String.valueOf(e.id), "uid", String.valueOf(e.uid), "title", e.title,
                    "status", e.status, "createTime", e.createTime, "createUser", e.uid, "updateTime", e.updateTime,
                    "updateUser", e.uid, "url", e.status == BackendState.EXPORT_READY
                            ? s.absUrl("/files/export-" + e.id + ".xlsx") : ""));
            if (e.status == BackendState.EXPORT_BUILDING) {
                e.status = BackendState.EXPORT_READY;
                e.updateTime = BackendState.now();
            }
        }
        return list;
    }

    // ---- helpers ----

    private boolean own(StubRequest q, int bindId) {
        return s.stationOf(q.user, bindId) != null;
    }

    private static String name(BackendState.Company c) {
        return c == null ? "" : c.name;
    }

    private static String logo(BackendState.Company c) {
        return c == null ? "" : c.logo;
    }

    /** "1,2, 3" → {1, 2, 3}; what is not a number is left out. */
    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String p : list.split(",")) {
            try {
                ids.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return ids;
    }

    /** "2024-3-5" or "2024-03-05" → that day; null when empty or not a date. */
    private static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length()))));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String day(String s) {
        LocalDate d = date(s);
        return d == null ? "" : d.toString();
    }
}
