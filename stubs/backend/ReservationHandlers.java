/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): cell reservation, that
 * is cabinets near the courier, followed cabinets, reserving cells for a fee and the courier's
 * reservations.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the reservation screens (CellReservationPresenter, CellReservationModel). Lists
 * answer CabReservationBean {count, list}; a cabinet or reservation is a CabDetailInfo. isCollect
 * is 1 for a followed cabinet and 2 otherwise, as the app toggles it; distance is in metres from
 * the position sent; money in fen; duration in hours.
 */
final class ReservationHandlers {
    /** Codes the presenter acts on: 5 and 9 make the reservation screen reload the cabinet. */
    static final int NOT_OPEN = 5;
    static final int CELLS_TAKEN = 9;
    static final int BALANCE_LOW = 10003;
    static final int NO_CABINET = 10001;
    /** Codes only shown as a toast. */
    static final int NO_CELL_CHOSEN = 10040;
    static final int FEE_CHANGED = 10041;
    static final int NO_SUCH_RESERVATION = 10042;

    /** queryType: 1 the followed cabinets, 2 cabinets within circle metres (0: any distance). */
    private static final String QUERY_FOLLOWED = "1";
    private static final String QUERY_NEARBY = "2";

    private final BackendState s;

    ReservationHandlers(BackendState s) {
        this.s = s;
        s.loadReservationSeed();
    }

    void addTo(Routes r) {
        r.add("capp/cabinetReservation/nearby", true, this::nearby);
        r.add("capp/cabinetReservation/follow", true, this::follow);
        r.add("capp/cabinetReservation/cellReservationDetail", true, this::cellReservationDetail);
        r.add("capp/cabinetReservation/save", true, this::save);
        r.add("capp/cabinetReservation/query", true, this::query);
        r.add("capp/cabinetReservation/myReservationDetail", true, this::myReservationDetail);
    }

    /**
     * Cabinets that have a site, nearest first. queryType 1: the courier's followed cabinets;
     * 2: those within "circle" metres (0 or less: any distance); other or none: all. keySearch
     * matches name, code or address.
     */
    private Reply nearby(StubRequest q) {
        s.releaseEndedReservations(System.currentTimeMillis());
        String queryType = q.str("queryType");
        int circle = q.intOf("circle", 0);
        String key = q.str("keySearch");
        List<Map<String, Object>> found = new ArrayList<>();
        for (BackendState.Cabinet c : s.cabinets) {
            BackendState.CabinetSite site = s.cabinetSites.get(c.code);
            if (site == null) {
                continue;
            }
            double distance = distance(q, site);
            if (QUERY_FOLLOWED.equals(queryType) && !s.follows(q.user, c)) {
                continue;
            }
            if (QUERY_NEARBY.equals(queryType) && circle > 0 && (distance < 0 || distance > circle)) {
                continue;
            }
            if (!key.isEmpty() && !(c.name.contains(key) || c.code.toUpperCase().contains(key.toUpperCase())
                    || site.addr.contains(key))) {
                continue;
            }
            Map<String, Object> info = cabinetInfo(q.user, c, site, distance);
            info.put("cellList", idleCells(c, site));
            found.add(info);
        }
        found.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        return Reply.ok(page(q, found));
    }

    /** operType 1 follows the cabinet, 2 stops following it. */
    private Reply follow(StubRequest q) {
        BackendState.Cabinet c = s.cabinetById(q.intOf("cabinetId", -1));
        if (c == null) {
            return Reply.fail(NO_CABINET, "柜体不存在");
        }
        String operType = q.str("operType");
        if (!operType.equals("1") && !operType.equals("2")) {
            return Reply.fail(Reply.BAD_PARAM, "操作类型有误");
        }
        s.setFollow(q.user, c, operType.equals("1"));
        return Reply.ok();
    }

    /** The cabinet with its idle cells per type and their fees, and the hours a reservation holds. */
    private Reply cellReservationDetail(StubRequest q) {
        s.releaseEndedReservations(System.currentTimeMillis());
        BackendState.Cabinet c = s.cabinetById(q.intOf("cabinetId", -1));
        BackendState.CabinetSite site = c == null ? null : s.cabinetSites.get(c.code);
        if (site == null) {
            return Reply.fail(NO_CABINET, "柜体不存在");
        }
        Map<String, Object> info = cabinetInfo(q.user, c, site, distance(q, site));
        info.put("cellList", idleCells(c, site));
        return Reply.ok(info);
    }

    /**
     * Reserves cells: cellListParam is a JSON list of {type, count} (other fields ignored), payFee
     * the total the app shows. The fee is taken from the balance and the cells are held for the
     * cabinet's hours.
     */
    private Reply save(StubRequest q) {
        long now = System.currentTimeMillis();
        s.releaseEndedReservations(now);
        BackendState.Cabinet c = s.cabinetById(q.intOf("cabinetId", -1));
        BackendState.CabinetSite site = c == null ? null : s.cabinetSites.get(c.code);
        if (site == null) {
            return Reply.fail(NO_CABINET, "柜体不存在");
        }
        if (site.openReservation != 1) {
            return Reply.fail(NOT_OPEN, "该柜体未开通预约");
        }
        List<BackendState.ReservedCells> cells = new ArrayList<>();
        try {
            List<BackendState.ReservedCells> sent = new Gson().fromJson(q.str("cellListParam"),
                    new TypeToken<List<BackendState.ReservedCells>>() { }.getType());
            if (sent != null) {
                for (BackendState.ReservedCells rc : sent) {
                    if (rc != null && rc.count > 0) {
                        cells.add(rc);
                    }
                }
            }
        } catch (JsonParseException e) {
            return Reply.fail(Reply.BAD_PARAM, "格口参数有误");
        }
        if (cells.isEmpty()) {
            return Reply.fail(NO_CELL_CHOSEN, "请选择预约格口");
        }
        int fee = 0;
        for (BackendState.ReservedCells rc : cells) {
            Integer price = price(site, rc.type);
            if (price == null || BackendState.idleCount(c, null, rc.type) < rc.count) {
                return Reply.fail(CELLS_TAKEN, "空闲格口不足，请重新选择");
            }
            rc.price = price;
            fee += price * rc.count;
        }
        if (q.intOf("payFee", -1) != fee) {
            return Reply.fail(FEE_CHANGED, "预约费用有变，请重新选择");
        }
        if (q.user.consumeAccount < fee) {
            return Reply.fail(BALANCE_LOW, "账户余额不足");
        }
        BackendState.Reservation r = s.reserve(q.user, c, site.duration, cells, fee, now);
        return Reply.ok(Reply.obj("reservationId", r.id));
    }

    /** The courier's reservations, newest first. */
    private Reply query(StubRequest q) {
        long now = System.currentTimeMillis();
        s.releaseEndedReservations(now);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = s.reservations.size() - 1; i >= 0; i--) {
            BackendState.Reservation r = s.reservations.get(i);
            if (r.uid == q.user.uid) {
                Map<String, Object> info = reservationInfo(q, r, now);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return Reply.ok(page(q, list));
    }

    private Reply myReservationDetail(StubRequest q) {
        long now = System.currentTimeMillis();
        s.releaseEndedReservations(now);
        int id = q.intOf("reservationId", -1);
        for (BackendState.Reservation r : s.reservations) {
            if (r.id == id && r.uid == q.user.uid) {
                Map<String, Object> info = reservationInfo(q, r, now);
                if (info != null) {
                    return Reply.ok(info);
                }
            }
        }
        return Reply.fail(NO_SUCH_RESERVATION, "预约记录不存在");
    }

    /**
     * A reservation as CabDetailInfo: status 1 until its hours are over, then 2. Each reserved cell
     * type gives its count as idleCount too, which the card's cell grid shows.
     */
    private Map<String, Object> reservationInfo(StubRequest q, BackendState.Reservation r, long now) {
        BackendState.Cabinet c = s.cabinet(r.cabinetCode);
        BackendState.CabinetSite site = s.cabinetSites.get(r.cabinetCode);
        if (c == null || site == null) {
            return null;
        }
        Map<String, Object> info = cabinetInfo(q.user, c, site, distance(q, site));
        List<Object> cells = new ArrayList<>();
        for (BackendState.ReservedCells rc : r.cells) {
            cells.add(Reply.obj("type", rc.type, "idleCount", rc.count, "price", rc.price, "count", rc.count));
        }
        info.put("reservationId", r.id);
        info.put("status", now < r.endTime() ? BackendState.RESERVATION_RUNNING : BackendState.RESERVATION_ENDED);
        info.put("reservationTime", r.reservationTime);
        info.put("duration", r.duration);
        info.put("totalPrice", r.totalPrice);
        info.put("cellList", cells);
        return info;
    }

    private Map<String, Object> cabinetInfo(BackendState.User u, BackendState.Cabinet c, BackendState.CabinetSite site,
                                            double distance) {
        return Reply.obj("id", c.id, "name", c.name, "code", c.code, "addr", site.addr,
                "distance", distance, "isCollect", s.follows(u, c) ? 1 : 2,
                "isOpenReservation", site.openReservation == 1 ? 1 : 2, "duration", site.duration);
    }

    /** Idle count and fee of each cell type that has a fee, in the app's type order. */
    private static List<Object> idleCells(BackendState.Cabinet c, BackendState.CabinetSite site) {
        List<Object> cells = new ArrayList<>();
        for (int type : BackendState.typesOf(c)) {
            Integer price = price(site, type);
            if (price != null) {
                cells.add(Reply.obj("type", type, "idleCount", BackendState.idleCount(c, null, type), "price", price,
                        "count", 0));
            }
        }
        return cells;
    }

    private static Integer price(BackendState.CabinetSite site, int type) {
        if (site.prices != null) {
            for (BackendState.CellPrice p : site.prices) {
                if (p.type == type) {
                    return p.price;
                }
            }
        }
        return null;
    }

    /** {count, list} of the 1-based page pageIndex of pageSize items. */
    private static Map<String, Object> page(StubRequest q, List<Map<String, Object>> all) {
        int pageIndex = Math.max(1, q.intOf("pageIndex", 1));
        int pageSize = Math.max(1, q.intOf("pageSize", 10));
        List<Object> page = new ArrayList<>();
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i));
        }
        return Reply.obj("count", all.size(), "list", page);
    }

    /** Metres from the position sent to the site, rounded to 0.1 m; -1 when no position was sent. */
    private static double distance(StubRequest q, BackendState.CabinetSite site) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(q.str("latitude"));
            lon = Double.parseDouble(q.str("longitude"));
        } catch (NumberFormatException e) {
            return -1;
        }
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(site.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(site.longitude - lon);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double metres = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round(metres * 10) / 10.0;
    }
}
