/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): its data, in memory.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Everything the stand-in server knows: loaded from /backend/seed.json at start, then changed by
 * the calls it answers. The nested classes double as the seed's JSON shape (Gson field names).
 * Money is in fen, times in milliseconds.
 */
final class BackendState {

    /** Cell states. */
    static final int CELL_IDLE = 0;
    static final int CELL_OPENED = 1;   // taken by a delivery that is not confirmed yet
    static final int CELL_STORED = 2;   // holds a parcel
    static final int CELL_FAULT = 3;    // reported broken, out of use

    /** Parcel states, as the app groups them (Constants.WAITING_DELIVERY holds "1" and "-1"). */
    static final int PARCEL_WAITING = 1;
    static final int PARCEL_NO_PHONE = -1;  // stored without a phone, waits for the courier to add one

    /** Verify-code types sent by the app: 1 registration, 2 password reset. */
    static final int SMS_REGISTER = 1;

    /** Cell types and their names, in the app's display order (Constants.CELL_TYPES). */
    static final int[] CELL_TYPES = {10911, 10901, 10902, 10903, 10904, 10912, 10905, 10906, 10907, 10908};
    private static final String[] CELL_TYPE_NAMES = {"超大", "大", "中", "小", "超小", "超大(宽)", "大(宽)", "中(宽)", "小(宽)", "超小(宽)"};

    static final class Upgrade {
        int id;
        String versionName;
        int versionCode;
        int appType;
        String url;
        int isForce;
        String desc;
    }

    static final class User {
        int uid;
        String phone;
        String password;
        String name;
        int expressId;
        /** 1 once the real-name (ID card) check passed. */
        int verified;
        String idName;
        String idCard;
        String frontImg;
        String backImg;
        /** Balance that pays delivery fees. */
        int consumeAccount;
        /** Earnings that can be withdrawn or moved to the balance. */
        int incomeAccount;
        int autoTransfer;
        int transferThreshold;
        int transferAmount;
    }

    static final class Company {
        int id;
        String name;
        String level;
        String telephone;
        String address;
        String exp_rule;
        int work_mode;
        String logo;
        /** Waybill number prefixes that identify this company; the longest match wins. */
        List<String> prefixes;
    }

    static final class Advert {
        int id;
        int position;
        String title;
        String image;
        int jumpType;
        String h5Url;
        String miniAppId;
        String miniPath;
    }

    static final class BlackEntry {
        int id;
        /** The courier who blacklisted the phone. */
        int uid;
        String phone;
    }

    static final class Notice {
        int id;
        /** 1 announcement, 2 message. */
        int msgType;
        int businessType;
        int platform;
        String title;
        String content;
        String image;
        String link;
        String createTime;
    }

    /** Phones known for a waybill number (what the consignee-phone lookup answers). */
    static final class Waybill {
        String expCode;
        List<PhoneHint> phones;
    }

    static final class PhoneHint {
        String name;
        String phone;
        /** As the app's MorePhoneNumberMatchHelper reads it: 2 or 3 plain, 11 privacy number, 12 matched. */
        int type;
    }

    static final class Cabinet {
        int id;
        String code;
        String name;
        int stationId;
        int closeFeedback;
        /** 1 a parcel may go in without a phone, 2 a full phone is required. */
        int noPhoneDelivery;
        List<Slave> slaves;
        transient List<Cell> cells;
    }

    static final class Slave {
        String code;
        String name;
        /** Seed layout: how many cells of each type, numbered in this order. */
        List<CellGroup> cells;
    }

    static final class CellGroup {
        int type;
        int count;
    }

    static final class Cell {
        int id;
        Cabinet cabinet;
        String slaveCode;
        /** Running number within the cabinet. */
        int code;
        /** Label on the door: slave code plus number within the slave, e.g. "A3". */
        String desc;
        int type;
        int status;
    }

    static final class Parcel {
        long id;
        int uid;
        Cabinet cabinet;
        Cell cell;
        int expressId;
        String expressName;
        String expCode;
        String phone;
        String pickCode;
        int status;
        long storeTime;
    }

    /** A delivery between opening a cell and confirming (or cancelling) it. */
    static final class PreDelivery {
        long id;
        int uid;
        Cabinet cabinet;
        Cell cell;
        int expressId;
        String expressName;
        String expCode;
        String phone;
    }

    static final class SmsCode {
        String code;
        int type;
        long issuedAt;
    }

    /** The shape of seed.json. */
    private static final class Seed {
        Upgrade upgrade;
        int deliveryFee;
        int cellExpire;
        int overdueHours;
        int maxUncheckedPhone;
        List<User> users;
        List<Company> companies;
        List<Advert> adverts;
        List<String> adWhiteList;
        List<BlackEntry> blacklist;
        List<Notice> notices;
        List<Waybill> waybills;
        List<Cabinet> cabinets;
    }

    private static final long SMS_CODE_LIFETIME = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    /** "http://127.0.0.1:PORT", set once the server is bound; prefixes seed paths like "/files/x.png". */
    String baseUrl = "";

    Upgrade upgrade;
    /** Fee per delivered parcel, taken from consumeAccount on confirm. */
    int deliveryFee;
    /** Seconds the app waits for an opened cell (DeliveryOrderInfo.cellExpire). */
    int cellExpire;
    int overdueHours;
    /** Parcels waiting for a phone that a courier may have before new deliveries are refused (10024). */
    int maxUncheckedPhone;

    final List<User> users = new ArrayList<>();
    final List<Company> companies = new ArrayList<>();
    final List<Advert> adverts = new ArrayList<>();
    final Set<String> adWhiteList = new HashSet<>();
    final List<BlackEntry> blacklist = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Waybill> waybills = new HashMap<>();
    final List<Cabinet> cabinets = new ArrayList<>();
    final List<Parcel> parcels = new ArrayList<>();
    final Map<Long, PreDelivery> preDeliveries = new LinkedHashMap<>();
    /** sessionId → uid */
    final Map<String, Integer> sessions = new HashMap<>();
    /** phone → codes issued, by type */
    final Map<String, Map<Integer, SmsCode>> smsCodes = new HashMap<>();
    /** phone of the last code issued → that code */
    final Map<String, String> lastSmsCode = new HashMap<>();
    /** "uid:noticeId" of notices a courier has opened */
    final Set<String> readNotices = new HashSet<>();

    private int nextUid;
    private long nextParcelId = 880000000001L;
    private long nextPreDeliId = 660000001L;
    private int nextImageId = 1;

    static BackendState fromSeed() {
        BackendState s = new BackendState();
        s.load(readSeed(Seed.class));
        s.loadStationSeed();
        return s;
    }

    /** The seed file read into the given shape: each area declares the keys it reads. */
    static <T> T readSeed(Class<T> shape) {
        try (InputStream in = BackendState.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend/seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Gson().fromJson(reader, shape);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
    }

    private void load(Seed seed) {
        upgrade = seed.upgrade;
        deliveryFee = seed.deliveryFee;
        cellExpire = seed.cellExpire;
        overdueHours = seed.overdueHours;
        maxUncheckedPhone = seed.maxUncheckedPhone;
        addAll(users, seed.users);
        addAll(companies, seed.companies);
        addAll(adverts, seed.adverts);
        addAll(blacklist, seed.blacklist);
        addAll(notices, seed.notices);
        if (seed.adWhiteList != null) {
            adWhiteList.addAll(seed.adWhiteList);
        }
        if (seed.waybills != null) {
            for (Waybill w : seed.waybills) {
                waybills.put(w.expCode, w);
            }
        }
        addAll(cabinets, seed.cabinets);
        for (Cabinet c : cabinets) {
            buildCells(c);
        }
        for (User u : users) {
            nextUid = Math.max(nextUid, u.uid);
        }
        nextUid++;
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    private static void buildCells(Cabinet c) {
        c.cells = new ArrayList<>();
        int code = 0;
        for (Slave slave : c.slaves) {
            int inSlave = 0;
            for (CellGroup g : slave.cells) {
                for (int i = 0; i < g.count; i++) {
                    Cell cell = new Cell();
                    cell.code = ++code;
                    cell.id = c.id * 1000 + cell.code;
                    cell.cabinet = c;
                    cell.slaveCode = slave.code;
                    cell.desc = slave.code + (++inSlave);
                    cell.type = g.type;
                    cell.status = CELL_IDLE;
                    c.cells.add(cell);
                }
            }
        }
    }

    /** The first of the items that passes the test, or null. */
    static <T> T first(Collection<T> items, Predicate<? super T> test) {
        for (T item : items) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    // ---- users and sessions ----

    User userByPhone(String phone) {
        return first(users, u -> u.phone.equals(phone));
    }

    User userByUid(int uid) {
        return first(users, u -> u.uid == uid);
    }

    User userBySession(String sessionId) {
        Integer uid = sessionId == null ? null : sessions.get(sessionId);
        return uid == null ? null : userByUid(uid);
    }

    User addUser(String phone, String password, String name, int expressId) {
        User u = new User();
        u.uid = nextUid++;
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.expressId = expressId;
        users.add(u);
        return u;
    }

    String openSession(User u) {
        String id = randomHex(16);
        sessions.put(id, u.uid);
        return id;
    }

    void closeSessions(User u) {
        sessions.values().removeIf(uid -> uid == u.uid);
    }

    // ---- verify codes ----

    String issueSmsCode(String phone, int type) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.issuedAt = System.currentTimeMillis();
        smsCodes.computeIfAbsent(phone, k -> new HashMap<>()).put(type, c);
        lastSmsCode.put(phone, c.code);
        return c.code;
    }

    /**
     * Checks a code and uses it up. A registration takes a code issued with type 1; a password
     * reset takes one issued with any other type.
     */
    boolean takeSmsCode(String phone, String code, boolean forRegister) {
        Map<Integer, SmsCode> byType = smsCodes.get(phone);
        if (byType == null || code.isEmpty()) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (SmsCode c : byType.values()) {
            if ((c.type == SMS_REGISTER) == forRegister && c.code.equals(code) && now - c.issuedAt <= SMS_CODE_LIFETIME) {
                byType.remove(c.type);
                return true;
            }
        }
        return false;
    }

    // ---- companies, blacklist ----

    Company company(int id) {
        return first(companies, c -> c.id == id);
    }

    /** The company whose longest prefix starts the waybill number, or null. */
    Company companyForWaybill(String expCode) {
        Company best = null;
        int bestLength = 0;
        String code = expCode.toUpperCase();
        for (Company c : companies) {
            if (c.prefixes == null) {
                continue;
            }
            for (String p : c.prefixes) {
                if (code.startsWith(p.toUpperCase()) && p.length() > bestLength) {
                    best = c;
                    bestLength = p.length();
                }
            }
        }
        return best;
    }

    boolean isBlacklisted(User courier, String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        for (BlackEntry b : blacklist) {
            if (b.uid == courier.uid && b.phone.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    // ---- cabinets and parcels ----

    Cabinet cabinet(String code) {
        return first(cabinets, c -> c.code.equals(code));
    }

    /** The first idle cell of the type, in cell order, or null. */
    Cell idleCell(Cabinet c, int type) {
        return first(c.cells, cell -> cell.type == type && cell.status == CELL_IDLE);
    }

    /** The cell types the cabinet has, in the app's display order. */
    static List<Integer> typesOf(Cabinet c) {
        List<Integer> types = new ArrayList<>();
        for (int t : CELL_TYPES) {
            for (Cell cell : c.cells) {
                if (cell.type == t) {
                    types.add(t);
                    break;
                }
            }
        }
        return types;
    }

    static String typeName(int type) {
        for (int i = 0; i < CELL_TYPES.length; i++) {
            if (CELL_TYPES[i] == type) {
                return CELL_TYPE_NAMES[i];
            }
        }
        return "";
    }

    static int idleCount(Cabinet c, String slaveCode, int type) {
        int n = 0;
        for (Cell cell : c.cells) {
            if (cell.type == type && cell.status == CELL_IDLE && (slaveCode == null || slaveCode.equals(cell.slaveCode))) {
                n++;
            }
        }
        return n;
    }

    PreDelivery openDelivery(User u, Cell cell, int expressId, String expressName, String expCode, String phone) {
        PreDelivery d = new PreDelivery();
        d.id = nextPreDeliId++;
        d.uid = u.uid;
        d.cabinet = cell.cabinet;
        d.cell = cell;
        d.expressId = expressId;
        d.expressName = expressName;
        d.expCode = expCode;
        d.phone = phone;
        cell.status = CELL_OPENED;
        preDeliveries.put(d.id, d);
        return d;
    }

    /** Turns a confirmed pre-delivery into a stored parcel and charges the delivery fee. */
    Parcel storeParcel(User u, PreDelivery d) {
        preDeliveries.remove(d.id);
        Parcel p = new Parcel();
        p.id = nextParcelId++;
        p.uid = u.uid;
        p.cabinet = d.cabinet;
        p.cell = d.cell;
        p.expressId = d.expressId;
        p.expressName = d.expressName;
        p.expCode = d.expCode;
        p.phone = d.phone;
        p.status = d.phone.isEmpty() ? PARCEL_NO_PHONE : PARCEL_WAITING;
        p.pickCode = String.format("%06d", random.nextInt(1000000));
        p.storeTime = System.currentTimeMillis();
        d.cell.status = CELL_STORED;
        u.consumeAccount -= Math.min(deliveryFee, Math.max(0, u.consumeAccount));
        parcels.add(p);
        return p;
    }

    /** Gives the cell back (idle, or out of use when it was reported broken). */
    void dropDelivery(PreDelivery d, boolean cellBroken) {
        preDeliveries.remove(d.id);
        d.cell.status = cellBroken ? CELL_FAULT : CELL_IDLE;
    }

    static boolean inCabinet(Parcel p) {
        return p.status == PARCEL_WAITING || p.status == PARCEL_NO_PHONE;
    }

    boolean isOverdue(Parcel p, long now) {
        return inCabinet(p) && now - p.storeTime > overdueHours * 3600_000L;
    }

    List<Parcel> parcelsOf(User u) {
        List<Parcel> list = new ArrayList<>();
        for (Parcel p : parcels) {
            if (p.uid == u.uid) {
                list.add(p);
            }
        }
        return list;
    }

    Parcel storedParcel(String expCode) {
        return first(parcels, p -> inCabinet(p) && p.expCode.equalsIgnoreCase(expCode));
    }

    String nextImageId() {
        return "img" + (nextImageId++);
    }

    // ---- helpers ----

    /** Seed paths that start with "/" are served by this server, so they get its address. */
    String absUrl(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** GB 11643 check: 17 digits, then a check character from the weighted sum. */
    static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ==== Cell reservation (ReservationHandlers): cabinet sites, favourites, reservations ====
    // Read from seed.json's keys "cabinetSites", "cabinetFollows" and "reservations" by
    // loadReservationSeed(), which ReservationHandlers calls when the server (re)loads.

    /** Cell status of a cell held for a reservation until the reservation ends. */
    static final int CELL_RESERVED = 4;
    /** Reservation states, as the app reads them: 1 running, anything else ended. */
    static final int RESERVATION_RUNNING = 1;
    static final int RESERVATION_ENDED = 2;

    /** Where a cabinet stands (bd09ll) and its reservation terms. */
    static final class CabinetSite {
        String code;
        double longitude;
        double latitude;
        /** Address sent in pick-up messages. */
        String addr;
        /** 1 when cells of the cabinet may be reserved. */
        int openReservation;
        /** Hours a reservation holds its cells. */
        int duration;
        /** Reservation fee per cell, by cell type (types without a price cannot be reserved). */
        List<CellPrice> prices;
    }

    static final class CellPrice {
        int type;
        int price;
    }

    /** A cabinet a courier follows ("我的收藏"). */
    static final class CabinetFollow {
        int uid;
        String code;
    }

    /** Cells of one type in a reservation, with the fee per cell charged. */
    static final class ReservedCells {
        int type;
        int count;
        int price;
    }

    static final class Reservation {
        int id;
        int uid;
        String cabinetCode;
        /** "yyyy-MM-dd HH:mm:ss" (seed); startTime is read from it. */
        String reservationTime;
        int duration;
        int totalPrice;
        List<ReservedCells> cells;
        transient long startTime;
        /** The cells still held; given back when the reservation ends. */
        transient List<Cell> held = new ArrayList<>();

        long endTime() {
            return startTime + duration * 3600_000L;
        }
    }

    private static final class ReservationSeed {
        List<CabinetSite> cabinetSites;
        List<CabinetFollow> cabinetFollows;
        List<Reservation> reservations;
    }

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    final Map<String, CabinetSite> cabinetSites = new LinkedHashMap<>();
    final List<CabinetFollow> cabinetFollows = new ArrayList<>();
    final List<Reservation> reservations = new ArrayList<>();
    private int nextReservationId = 1;

    /** Loads the reservation keys of /backend/seed.json. Seeded reservations hold no cells. */
    void loadReservationSeed() {
        ReservationSeed seed = readSeed(ReservationSeed.class);
        if (seed.cabinetSites != null) {
            for (CabinetSite site : seed.cabinetSites) {
                cabinetSites.put(site.code, site);
            }
        }
        addAll(cabinetFollows, seed.cabinetFollows);
        if (seed.reservations != null) {
            for (Reservation r : seed.reservations) {
                r.startTime = parseTime(r.reservationTime);
                r.held = new ArrayList<>();
                reservations.add(r);
                nextReservationId = Math.max(nextReservationId, r.id + 1);
            }
        }
    }

    Cabinet cabinetById(int id) {
        return first(cabinets, c -> c.id == id);
    }

    boolean follows(User u, Cabinet c) {
        for (CabinetFollow f : cabinetFollows) {
            if (f.uid == u.uid && f.code.equals(c.code)) {
                return true;
            }
        }
        return false;
    }

    void setFollow(User u, Cabinet c, boolean follow) {
        cabinetFollows.removeIf(f -> f.uid == u.uid && f.code.equals(c.code));
        if (follow) {
            CabinetFollow f = new CabinetFollow();
            f.uid = u.uid;
            f.code = c.code;
            cabinetFollows.add(f);
        }
    }

    /** Takes the fee and holds count idle cells of each type from now for the cabinet's hours. */
    Reservation reserve(User u, Cabinet c, int duration, List<ReservedCells> cells, int fee, long now) {
        Reservation r = new Reservation();
        r.id = nextReservationId++;
        r.uid = u.uid;
        r.cabinetCode = c.code;
        r.startTime = now;
        r.reservationTime = new java.text.SimpleDateFormat(TIME_FORMAT, java.util.Locale.CHINA).format(new java.util.Date(now));
        r.duration = duration;
        r.totalPrice = fee;
        r.cells = cells;
        for (ReservedCells rc : cells) {
            int left = rc.count;
            for (Cell cell : c.cells) {
                if (left > 0 && cell.type == rc.type && cell.status == CELL_IDLE) {
                    cell.status = CELL_RESERVED;
                    r.held.add(cell);
                    left--;
                }
            }
        }
        u.consumeAccount -= fee;
        reservations.add(r);
        return r;
    }

    /** Gives back the cells of reservations whose time is over. */
    void releaseEndedReservations(long now) {
        for (Reservation r : reservations) {
            if (r.endTime() <= now && !r.held.isEmpty()) {
                for (Cell cell : r.held) {
                    if (cell.status == CELL_RESERVED) {
                        cell.status = CELL_IDLE;
                    }
                }
                r.held.clear();
            }
        }
    }

    /**
     * For a delivery by the courier into the cabinet: a cell of the type held by one of the
     * courier's running reservations, handed over idle (the delivery then opens it), or null.
     * Reserved cells are not idle, so idleCell never hands them to anyone.
     */
    Cell heldCell(User u, Cabinet c, int type) {
        releaseEndedReservations(System.currentTimeMillis());
        for (Reservation r : reservations) {
            if (r.uid != u.uid || !r.cabinetCode.equals(c.code)) {
                continue;
            }
            for (Cell cell : r.held) {
                if (cell.type == type && cell.status == CELL_RESERVED) {
                    r.held.remove(cell);
                    cell.status = CELL_IDLE;
                    return cell;
                }
            }
        }
        return null;
    }

    static long parseTime(String time) {
        try {
            return new java.text.SimpleDateFormat(TIME_FORMAT, java.util.Locale.CHINA).parse(time).getTime();
        } catch (java.text.ParseException | RuntimeException e) {
            throw new IllegalStateException("bad time in seed.json: " + time, e);
        }
    }

    // =============================================================================================
    // Co-operating stations, their records and settlements, cooperation notices, customers
    // (StationHandlers, CustomerHandlers). Seeded from the seed keys "stations",
    // "deliveryCooperations", "sendCooperations", "cooperationNotices", "stationRecords" and
    // "customers".
    // =============================================================================================

    /** Cooperation states, as the app shows them: 1 待审核 (asked), 2 已审核 (accepted). */
    static final int COOP_ASKED = 1;
    static final int COOP_ACCEPTED = 2;
    /** Export file states (ExportRecordAdapter): 1 being built, 2 ready. */
    static final int EXPORT_BUILDING = 1;
    static final int EXPORT_READY = 2;

    /** A courier's link with a station (StationBean.id and StationDetailsBean.bindId are its id). */
    static final class Station {
        int id;
        int uid;
        int stationId;
        String stationName;
        /** Contact person. */
        String name;
        String phone;
        String regionName;
        /** Street address, shown after regionName. */
        String fullName;
    }

    /** A station's request that the courier's company deliver parcels into it (代投, wheeljack). */
    static final class DeliveryCooperation {
        int id;
        int bindId;
        int expressId;
        /** Custody fee per parcel, in fen. */
        int custodyFee;
        int status;
    }

    /** A station's request that the courier collect the parcels sent from it (揽件), with its rates. */
    static final class SendCooperation {
        int id;
        int bindId;
        int expressId;
        int status;
        List<Settlement> settlement;
    }

    /** One rate of a collection cooperation (QuotationSetBean): weights in grams, prices in fen. */
    static final class Settlement {
        int id;
        int firstWeight;
        int firstWeightPrice;
        int additionalWeight;
        int additionalWeightPrice;
        String provinceNames;
    }

    /** A message that announces a cooperation request (businessType 2 delivery, 3 collection). */
    static final class CooperationNotice {
        int id;
        int businessType;
        int cooperationId;
        String title;
        String content;
        String createTime;
    }

    /** A parcel the courier put into a station (type 0, fee = pickupPrice) or collected from it (type 1). */
    static final class StationRecord {
        int id;
        int uid;
        int stationId;
        int type;
        int expressId;
        String expCode;
        int fee;
        /** Seed only: the record is dated this many days before the server started, at "time". */
        int daysAgo;
        String time;
        /** yyyy-MM-dd HH:mm:ss */
        transient String createTime;
    }

    /** An export file of station records that the courier asked for. */
    static final class RecordExport {
        int id;
        int uid;
        int type;
        int stationId;
        String title;
        int status;
        String createTime;
        String updateTime;
    }

    /** Seed extras for blacklist entries (the customers of CustomerManageActivity). */
    static final class Customer {
        int id;
        int uid;
        String phone;
        String name;
        String createTime;
    }

    /** The part of seed.json that this block reads. */
    private static final class StationSeed {
        List<Station> stations;
        List<DeliveryCooperation> deliveryCooperations;
        List<SendCooperation> sendCooperations;
        List<CooperationNotice> cooperationNotices;
        List<StationRecord> stationRecords;
        List<Customer> customers;
    }

    final List<Station> stations = new ArrayList<>();
    final List<DeliveryCooperation> deliveryCooperations = new ArrayList<>();
    final List<SendCooperation> sendCooperations = new ArrayList<>();
    /** notice id → the cooperation notice (the notice itself is in notices) */
    final Map<Integer, CooperationNotice> cooperationNotices = new HashMap<>();
    final List<StationRecord> stationRecords = new ArrayList<>();
    final List<RecordExport> exports = new ArrayList<>();
    /** blacklist entry id → when it was added, and the name kept with it */
    final Map<Integer, String> customerTimes = new HashMap<>();
    final Map<Integer, String> customerNames = new HashMap<>();
    private int nextExportId = 1;
    private int nextBlackId = 1;

    private void loadStationSeed() {
        StationSeed seed = readSeed(StationSeed.class);
        addAll(stations, seed.stations);
        addAll(deliveryCooperations, seed.deliveryCooperations);
        addAll(sendCooperations, seed.sendCooperations);
        addAll(stationRecords, seed.stationRecords);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (StationRecord r : stationRecords) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -r.daysAgo);
            r.createTime = day.format(c.getTime()) + " " + r.time;
        }
        if (seed.cooperationNotices != null) {
            for (CooperationNotice cn : seed.cooperationNotices) {
                Notice n = new Notice();
                n.id = cn.id;
                n.msgType = 2;
                n.businessType = cn.businessType;
                n.platform = 2;
                n.title = cn.title;
                n.content = cn.content;
                n.image = "";
                n.link = "";
                n.createTime = cn.createTime;
                notices.add(n);
                cooperationNotices.put(cn.id, cn);
            }
        }
        if (seed.customers != null) {
            for (Customer cu : seed.customers) {
                if (blackEntry(cu.id) == null) {
                    BlackEntry b = new BlackEntry();
                    b.id = cu.id;
                    b.uid = cu.uid;
                    b.phone = cu.phone;
                    blacklist.add(b);
                }
                customerTimes.put(cu.id, cu.createTime);
                customerNames.put(cu.id, cu.name);
            }
        }
        for (BlackEntry b : blacklist) {
            nextBlackId = Math.max(nextBlackId, b.id + 1);
        }
    }

    Station stationOf(User u, int bindId) {
        return first(stations, st -> st.uid == u.uid && st.id == bindId);
    }

    /** The courier's link with the station (by the station's own id), or null. */
    Station stationByStationId(User u, int stationId) {
        return first(stations, st -> st.uid == u.uid && st.stationId == stationId);
    }

    Station stationOf(int bindId) {
        return first(stations, st -> st.id == bindId);
    }

    DeliveryCooperation deliveryCooperation(int id) {
        return first(deliveryCooperations, d -> d.id == id);
    }

    SendCooperation sendCooperation(int id) {
        return first(sendCooperations, c -> c.id == id);
    }

    /** Ends the courier's link with a station: the station and all its cooperations go. */
    void removeStation(Station st) {
        stations.remove(st);
        deliveryCooperations.removeIf(d -> d.bindId == st.id);
        sendCooperations.removeIf(c -> c.bindId == st.id);
    }

    RecordExport addExport(User u, int type, int stationId, String title) {
        RecordExport e = new RecordExport();
        e.id = nextExportId++;
        e.uid = u.uid;
        e.type = type;
        e.stationId = stationId;
        e.title = title;
        e.status = EXPORT_BUILDING;
        e.createTime = now();
        e.updateTime = e.createTime;
        exports.add(e);
        return e;
    }

    BlackEntry blackEntry(int id) {
        return first(blacklist, b -> b.id == id);
    }

    BlackEntry addBlackEntry(User u, String phone) {
        BlackEntry b = new BlackEntry();
        b.id = nextBlackId++;
        b.uid = u.uid;
        b.phone = phone;
        blacklist.add(b);
        customerTimes.put(b.id, now());
        return b;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    // ==== wallet: account movements, WeChat recharge orders, withdrawal fee, notices ====
    // Seeded from the top-level seed keys "walletMovements", "withdrawFeePermille" and
    // "commonNotices"; loaded on first use, so a reset (a new BackendState) starts from the seed.

    /** Verify-code type the app sends before a withdrawal. */
    static final int SMS_WITHDRAW = 3;

    /** One movement of a courier's money, as capp/account/transaction lists it. Amounts in fen, positive. */
    static final class Movement {
        int id;
        int uid;
        /** The app's transaction types: 400 recharge, 406 withdrawal, 410 its fee, 407/408 income moved to the balance … */
        int type;
        int amount;
        int fee;
        String orderNum;
        String withdrawAccount;
        /** "yyyy-MM-dd HH:mm:ss" */
        String createTime;
    }

    /** A WeChat Pay recharge order. Unpaid until a test marks it paid (the stand-in bills nothing). */
    static final class Recharge {
        int id;
        int uid;
        int amount;
        String orderNum;
        boolean paid;
    }

    static final class WalletState {
        final List<Movement> movements = new ArrayList<>();
        final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
        /** Withdrawal fee per thousand of the amount, rounded up to whole fen. */
        int withdrawFeePermille;
        /** capp/msg/commonNotice type → text */
        final Map<Integer, String> commonNotices = new HashMap<>();
        int nextMovementId = 1;
        int nextRechargeId = 1;
        int nextOrderNo = 1;
    }

    /** The shape of the wallet keys of seed.json. */
    private static final class WalletSeed {
        List<SeedMovement> walletMovements;
        int withdrawFeePermille;
        List<SeedNotice> commonNotices;
    }

    /** A movement this many days before today, at "time" (HH:mm:ss). */
    private static final class SeedMovement {
        int uid;
        int type;
        int amount;
        int fee;
        String orderNum;
        String withdrawAccount;
        int daysAgo;
        String time;
    }

    private static final class SeedNotice {
        int type;
        String content;
    }

    private WalletState wallet;

    WalletState wallet() {
        if (wallet == null) {
            wallet = new WalletState();
            WalletSeed seed = readSeed(WalletSeed.class);
            wallet.withdrawFeePermille = seed.withdrawFeePermille;
            if (seed.commonNotices != null) {
                for (SeedNotice n : seed.commonNotices) {
                    wallet.commonNotices.put(n.type, n.content);
                }
            }
            if (seed.walletMovements != null) {
                for (SeedMovement m : seed.walletMovements) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -m.daysAgo);
                    String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                    addMovement(m.uid, m.type, m.amount, m.fee, m.orderNum, m.withdrawAccount, day + " " + m.time);
                }
            }
        }
        return wallet;
    }

    Movement addMovement(int uid, int type, int amount, int fee, String orderNum, String withdrawAccount, String createTime) {
        WalletState w = wallet == null ? wallet() : wallet;
        Movement m = new Movement();
        m.id = w.nextMovementId++;
        m.uid = uid;
        m.type = type;
        m.amount = amount;
        m.fee = fee;
        m.orderNum = orderNum;
        m.withdrawAccount = withdrawAccount;
        m.createTime = createTime;
        w.movements.add(m);
        return m;
    }

    /** An order number such as "R20240301093012004": a letter, the time and a running number. */
    String walletOrderNum(char kind) {
        return kind + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format("%03d", wallet().nextOrderNo++ % 1000);
    }

    /** WeChat told the server the order is paid: the amount reaches the balance, once. */
    void markRechargePaid(Recharge r) {
        if (r.paid) {
            return;
        }
        r.paid = true;
        User u = userByUid(r.uid);
        u.consumeAccount += r.amount;
        addMovement(u.uid, 400, r.amount, 0, r.orderNum, null, now());
    }

    /** Checks a code sent with this type to the phone and uses it up. */
    boolean takeSmsCodeOfType(String phone, String code, int type) {
        Map<Integer, SmsCode> byType = smsCodes.get(phone);
        SmsCode c = byType == null ? null : byType.get(type);
        if (c == null || code.isEmpty() || !c.code.equals(code)
                || System.currentTimeMillis() - c.issuedAt > SMS_CODE_LIFETIME) {
            return false;
        }
        byType.remove(type);
        return true;
    }

    // =====================================================================================
    // Parcels issue (records, detail, take-out, return, phone changes and checks, detained
    // parcels, retrieval): its own state, read from the seed key "parcelRecords".
    // =====================================================================================

    /** Parcel states beyond the two above, as StringUtils.getOrderStatusName names them. */
    static final int PARCEL_DETAINED = 2;       // shown for a waiting parcel held past overdueHours
    static final int PARCEL_PICKED_UP = 3;      // taken by the recipient
    static final int PARCEL_RETRIEVED = 4;      // taken back out by the courier
    static final int PARCEL_TO_RETURN = 6;      // marked for return, still in its cell
    static final int PARCEL_COURIER_OUT = 8;    // taken out of storage for the courier to bring
    static final int PARCEL_RETURNED = 9;       // returned by the courier
    static final int PARCEL_WITHDRAWN = 10;     // a pre-delivery that was cancelled

    /** What the parcel screens show of a parcel (or of a pre-delivery) beyond Parcel's fields. */
    static final class ParcelInfo {
        String userName = "";
        /** 1 sent, 2 failed, 3 sending, 5 waiting. */
        int noticeStatus = 1;
        /** 1 when the recipient asked the courier to bring the parcel (offers "出库"). */
        int courierPickup;
        /** 1 recognised from the waybill image; else ocrStatus says what failed. */
        int isOcrSuccess = 1;
        int ocrStatus;
        /** Waybill image ("/files/…"), shown in the log and on the phone check. */
        String ocrImage = "";
        /** Phone read from the waybill of a parcel stored without one (a suggestion to check). */
        String ocrPhone = "";
        /** 1 the courier's own delivery, 2 one of a co-operating station (phone check filter). */
        int source = 1;
        /** Fen the courier paid to take the parcel out or return it. */
        int retrievedAmount;
        /** Pre-deliveries: the delivery (kept once cancelled, dropped once confirmed) and when its cell opened. */
        PreDelivery pre;
        long openedAt;
        /** A pre-delivery once cancelled: shown as withdrawn (10). */
        boolean withdrawn;
        final List<LogEntry> log = new ArrayList<>();
    }

    /** One line of a parcel's operation log (OrderDetailBean.ListBean). */
    static final class LogEntry {
        int id;
        String action;
        String remark;
        /** A waybill image ("/files/…") whose address follows the remark, or null. */
        String image;
        long time;
        String userName;
        String userPhone;
        /** 1 once an OCR mistake was reported for this line. */
        int issueTag;
    }

    /** The seed key "parcelRecords". */
    private static final class ParcelRecordsSeed {
        int smsFee;
        int overdueFeePerDay;
        List<Cabinet> cabinets;
        List<ParcelSeed> parcels;
        List<ParcelSeed> preDelivered;
    }

    private static final class ParcelSeed {
        long id;
        int uid;
        String cabinet;
        String cell;
        int expressId;
        String expCode;
        String phone;
        String userName;
        String pickCode;
        int status;
        /** Stored (or opened) this many hours before the seed is loaded. */
        double hoursAgo;
        Integer noticeStatus;
        int courierPickup;
        int isOcrSuccess = 1;
        int ocrStatus;
        String ocrImage;
        String ocrPhone;
        Integer source;
        int retrievedAmount;
    }

    private static final class ParcelSeedFile {
        ParcelRecordsSeed parcelRecords;
    }

    /** Fee per pickup SMS (resend, phone change, phone check), taken from consumeAccount. */
    int smsFee;
    /** Fee per started day a parcel is held past overdueHours, paid to take it out or return it. */
    int overdueFeePerDay;
    /** Parcel or pre-delivery id → its extra fields. */
    final Map<Long, ParcelInfo> parcelInfo = new HashMap<>();
    /** Id of a confirmed pre-delivery → id of the parcel it became. */
    final Map<Long, Long> confirmedAs = new HashMap<>();
    private int nextLogId = 1;

    /** Adds the seed key "parcelRecords": fees, the cabinets it uses, parcels and pre-deliveries. */
    void loadParcelRecords() {
        ParcelRecordsSeed seed = readSeed(ParcelSeedFile.class).parcelRecords;
        if (seed == null) {
            return;
        }
        smsFee = seed.smsFee;
        overdueFeePerDay = seed.overdueFeePerDay;
        if (seed.cabinets != null) {
            for (Cabinet c : seed.cabinets) {
                buildCells(c);
                cabinets.add(c);
            }
        }
        long now = System.currentTimeMillis();
        if (seed.parcels != null) {
            for (ParcelSeed ps : seed.parcels) {
                Parcel p = new Parcel();
                p.id = ps.id;
                p.uid = ps.uid;
                p.cabinet = cabinet(ps.cabinet);
                p.cell = cellByDesc(p.cabinet, ps.cell);
                p.expressId = ps.expressId;
                Company company = company(ps.expressId);
                p.expressName = company == null ? "" : company.name;
                p.expCode = ps.expCode;
                p.phone = ps.phone == null ? "" : ps.phone;
                p.pickCode = ps.pickCode;
                p.status = ps.status;
                p.storeTime = now - (long) (ps.hoursAgo * 3600_000L);
                if (occupiesCell(p)) {
                    p.cell.status = CELL_STORED;
                }
                parcels.add(p);
                ParcelInfo info = seedInfo(ps);
                parcelInfo.put(p.id, info);
                addLog(info, p.storeTime, "deliver", "入库 | 入库底单", userByUid(p.uid));
                if (!info.ocrImage.isEmpty()) {
                    addLog(info, p.storeTime, "ocr", "OCR面单图片->", userByUid(p.uid)).image = info.ocrImage;
                }
            }
        }
        if (seed.preDelivered != null) {
            for (ParcelSeed ps : seed.preDelivered) {
                PreDelivery d = new PreDelivery();
                d.id = ps.id;
                d.uid = ps.uid;
                d.cabinet = cabinet(ps.cabinet);
                d.cell = cellByDesc(d.cabinet, ps.cell);
                d.expressId = ps.expressId;
                Company company = company(ps.expressId);
                d.expressName = company == null ? "" : company.name;
                d.expCode = ps.expCode;
                d.phone = ps.phone == null ? "" : ps.phone;
                d.cell.status = CELL_OPENED;
                preDeliveries.put(d.id, d);
                ParcelInfo info = seedInfo(ps);
                info.pre = d;
                info.openedAt = now - (long) (ps.hoursAgo * 3600_000L);
                info.noticeStatus = 5;
                parcelInfo.put(d.id, info);
                addLog(info, info.openedAt, "preDeliver", "预投递，格口已打开", userByUid(d.uid));
            }
        }
    }

    private ParcelInfo seedInfo(ParcelSeed ps) {
        ParcelInfo info = new ParcelInfo();
        info.userName = ps.userName == null ? "" : ps.userName;
        if (ps.noticeStatus != null) {
            info.noticeStatus = ps.noticeStatus;
        }
        info.courierPickup = ps.courierPickup;
        info.isOcrSuccess = ps.isOcrSuccess;
        info.ocrStatus = ps.ocrStatus;
        info.ocrImage = ps.ocrImage == null ? "" : ps.ocrImage;
        info.ocrPhone = ps.ocrPhone == null ? "" : ps.ocrPhone;
        if (ps.source != null) {
            info.source = ps.source;
        }
        info.retrievedAmount = ps.retrievedAmount;
        return info;
    }

    static Cell cellByDesc(Cabinet c, String desc) {
        for (Cell cell : c.cells) {
            if (cell.desc.equals(desc)) {
                return cell;
            }
        }
        throw new IllegalStateException("seed: no cell " + desc + " in " + c.code);
    }

    /** The extra fields of a parcel; a parcel a delivery stored gets them on first use. */
    ParcelInfo info(Parcel p) {
        ParcelInfo info = parcelInfo.get(p.id);
        if (info == null) {
            info = new ParcelInfo();
            info.noticeStatus = p.status == PARCEL_NO_PHONE ? 5 : 1;
            parcelInfo.put(p.id, info);
            addLog(info, p.storeTime, "deliver", "入库 | 入库底单", userByUid(p.uid));
        }
        return info;
    }

    /** The extra fields of a pre-delivery; one the delivery screens opened gets them on first use. */
    ParcelInfo info(PreDelivery d) {
        ParcelInfo info = parcelInfo.get(d.id);
        if (info == null) {
            info = new ParcelInfo();
            info.pre = d;
            info.openedAt = System.currentTimeMillis();
            info.noticeStatus = 5;
            parcelInfo.put(d.id, info);
        }
        return info;
    }

    /**
     * Follows the pre-deliveries the parcel screens have shown that the delivery endpoints have
     * since settled: a confirmed one hands its log to the parcel it became (same courier, cell and
     * waybill, stored after the cell opened), a cancelled one stays as a withdrawn record.
     */
    void settlePreDeliveries() {
        long now = System.currentTimeMillis();
        for (Map.Entry<Long, ParcelInfo> e : new ArrayList<>(parcelInfo.entrySet())) {
            ParcelInfo info = e.getValue();
            PreDelivery d = info.pre;
            if (d == null || d.id != e.getKey() || info.withdrawn || confirmedAs.containsKey(d.id)
                    || preDeliveries.containsKey(d.id)) {
                continue;
            }
            Parcel stored = null;
            for (Parcel p : parcels) {
                if (p.uid == d.uid && p.cell == d.cell && p.expCode.equals(d.expCode) && p.storeTime >= info.openedAt) {
                    stored = p;
                }
            }
            if (stored == null) {
                info.withdrawn = true;
                info.noticeStatus = 0;
                addLog(info, now, "cancel", "取消投递，格口已释放", userByUid(d.uid));
                continue;
            }
            confirmedAs.put(d.id, stored.id);
            ParcelInfo later = parcelInfo.get(stored.id);
            info.pre = null;
            info.noticeStatus = 1;
            if (later != null) {
                info.log.addAll(later.log);
            } else {
                addLog(info, stored.storeTime, "deliver", "确认投递 | 入库底单", userByUid(d.uid));
            }
            parcelInfo.put(stored.id, info);
        }
    }

    LogEntry addLog(ParcelInfo info, long time, String action, String remark, User by) {
        LogEntry e = new LogEntry();
        e.id = nextLogId++;
        e.action = action;
        e.remark = remark;
        e.time = time;
        e.userName = by == null ? "" : by.name;
        e.userPhone = by == null ? "" : by.phone;
        info.log.add(e);
        return e;
    }

    /** Whether the parcel still lies in its cell. */
    static boolean occupiesCell(Parcel p) {
        return inCabinet(p) || p.status == PARCEL_TO_RETURN;
    }

    /** The status the app shows: a waiting parcel held past overdueHours is detained (2). */
    int shownStatus(Parcel p, long now) {
        return p.status == PARCEL_WAITING && isOverdue(p, now) ? PARCEL_DETAINED : p.status;
    }

    /** Whole days the parcel has lain in its cell. */
    static int daysHeld(Parcel p, long now) {
        return (int) ((now - p.storeTime) / 86_400_000L);
    }

    /** What the courier pays to take the parcel out or return it: a fee per started overdue day. */
    int retrievalCharge(Parcel p, long now) {
        long over = now - p.storeTime - overdueHours * 3600_000L;
        if (!occupiesCell(p) || over <= 0) {
            return 0;
        }
        return (int) ((over + 86_400_000L - 1) / 86_400_000L) * overdueFeePerDay;
    }

    /** The parcel leaves its cell with the new status; the cell is free again. */
    void leaveCell(Parcel p, int status) {
        p.status = status;
        if (p.cell.status == CELL_STORED) {
            p.cell.status = CELL_IDLE;
        }
    }

    String newPickCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The courier's parcel with the id, or the one a confirmed pre-delivery of that id became. */
    Parcel parcelOf(User u, String id) {
        try {
            Long stored = confirmedAs.get(Long.parseLong(id));
            if (stored != null) {
                id = String.valueOf(stored);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        for (Parcel p : parcels) {
            if (p.uid == u.uid && String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** A cancelled pre-delivery of the courier the parcel screens had shown, or null. */
    ParcelInfo withdrawnOf(User u, String id) {
        for (Map.Entry<Long, ParcelInfo> e : parcelInfo.entrySet()) {
            ParcelInfo info = e.getValue();
            if (info.withdrawn && info.pre.uid == u.uid && String.valueOf(e.getKey()).equals(id)) {
                return info;
            }
        }
        return null;
    }

    PreDelivery preDeliveryOf(User u, String id) {
        return first(preDeliveries.values(), d -> d.uid == u.uid && String.valueOf(d.id).equals(id));
    }

    // ==== cabinet delivery screens (scanning, photo delivery, delivery settings) ====

    /** A courier's parcel-notice settings (WareHouseNoticeBean). */
    static final class NoticeConf {
        int id;
        int uid;
        int stationId;
        /** 1 WeChat, 2 SMS, 3 both. */
        int noticeMethod = 1;
        /** 1 at once, 2 half an hour later, 3 at a chosen time. */
        int noticeType = 1;
        int delayTime = 30;
        String today = "";
        String morrow = "";
        /** 1 on, 2 off. */
        int delayLogisticSwitch = 2;
    }

    /** uid → saved notice settings; a courier without an entry has the defaults. */
    final Map<Integer, NoticeConf> noticeConfs = new HashMap<>();
    private int nextNoticeConfId = 1;
    private int nextOcrId = 1;
    /** Cabinets whose doors stay shut when told to open (a lock fault), by code. */
    final Set<String> jammedCabinets = new HashSet<>();

    NoticeConf noticeConfOf(User u) {
        NoticeConf c = noticeConfs.get(u.uid);
        if (c == null) {
            c = new NoticeConf();
            c.uid = u.uid;
        }
        return c;
    }

    /** Stores the settings under the courier, giving them an id the first time. */
    NoticeConf saveNoticeConf(User u, NoticeConf c) {
        NoticeConf old = noticeConfs.get(u.uid);
        c.id = old != null ? old.id : nextNoticeConfId++;
        c.uid = u.uid;
        noticeConfs.put(u.uid, c);
        return c;
    }

    String nextOcrId() {
        return String.valueOf(nextOcrId++);
    }

    // =====================================================================================
    // Batch delivery (BatchHandlers): cells opened a whole slave unit at a time, the
    // doors a cabinet in close-feedback mode reports closed, and deliveries still open to a
    // cancel. Seeded from the key "batchDelivery" (its cabinets and the cells' open time).
    // =====================================================================================

    /** A cell opened by a batch open: it waits for a parcel until it is used, released or expires. */
    static final class BatchCell {
        Cell cell;
        int uid;
        long expiresAt;
    }

    /** A delivery into a close-feedback cabinet that its courier may still cancel. */
    static final class FeedbackDelivery {
        String preOrderId;
        Parcel parcel;
        /** Fen charged for it, given back on a cancel. */
        int charged;
        long savedAt;
    }

    private static final class BatchSeed {
        /** Seconds a batch-opened cell stays open unless reset; CabOpenCellResult.expire is when that ends. */
        int cellExpire;
        /** Seconds after a close-feedback delivery during which it may be cancelled. */
        int cancelSeconds;
        List<Cabinet> cabinets;
    }

    private static final class BatchSeedFile {
        BatchSeed batchDelivery;
    }

    int batchCellExpire;
    int feedbackCancelSeconds;
    /** Cells held by batch opens, in the order they were opened. */
    final Map<Cell, BatchCell> batchCells = new LinkedHashMap<>();
    /** Doors reported closed that the courier's app has not been told of yet, oldest first. */
    final List<Cell> closedDoors = new ArrayList<>();
    /** preOrderId → a close-feedback delivery that may still be cancelled. */
    final Map<String, FeedbackDelivery> cancellable = new HashMap<>();

    /** Adds the seed key "batchDelivery": its cabinets and times. */
    void loadBatchSeed() {
        BatchSeed seed = readSeed(BatchSeedFile.class).batchDelivery;
        if (seed == null) {
            return;
        }
        batchCellExpire = seed.cellExpire;
        feedbackCancelSeconds = seed.cancelSeconds;
        if (seed.cabinets != null) {
            for (Cabinet c : seed.cabinets) {
                buildCells(c);
                cabinets.add(c);
            }
        }
    }

    /** Batch-opened cells whose time is over close again, idle. */
    void releaseExpiredBatchCells(long now) {
        for (BatchCell b : new ArrayList<>(batchCells.values())) {
            if (b.expiresAt <= now) {
                releaseBatchCell(b.cell);
            }
        }
    }

    /** Opens the cell for the courier's batch; it must be idle. */
    BatchCell openBatchCell(User u, Cell cell, long now) {
        BatchCell b = new BatchCell();
        b.cell = cell;
        b.uid = u.uid;
        b.expiresAt = now + batchCellExpire * 1000L;
        cell.status = CELL_OPENED;
        batchCells.put(cell, b);
        return b;
    }

    /** The courier's batch-opened cell of the cabinet with this running number, or null. */
    BatchCell batchCellOf(User u, Cabinet c, int code) {
        return first(batchCells.values(), b -> b.uid == u.uid && b.cell.cabinet == c && b.cell.code == code);
    }

    /** The cell is no longer held by a batch (idle again); a door report not yet told is dropped. */
    void releaseBatchCell(Cell cell) {
        if (batchCells.remove(cell) != null && cell.status == CELL_OPENED) {
            cell.status = CELL_IDLE;
        }
        closedDoors.remove(cell);
    }

    /**
     * Stores a parcel in a batch-opened cell (as a confirmed single delivery does): the cell leaves
     * the batch, the fee is charged.
     */
    Parcel storeInBatchCell(User u, BatchCell b, int expressId, String expressName, String expCode, String phone) {
        batchCells.remove(b.cell);
        closedDoors.remove(b.cell);
        PreDelivery d = openDelivery(u, b.cell, expressId, expressName, expCode, phone);
        return storeParcel(u, d);
    }

    /** Close-feedback deliveries whose cancel time is over can no longer be cancelled. */
    void endCancelWindows(long now) {
        cancellable.values().removeIf(f -> now - f.savedAt > feedbackCancelSeconds * 1000L);
    }

    /** Takes a cancelled delivery back out: the parcel is gone, its cell idle, its fee returned. */
    void cancelFeedbackDelivery(User u, FeedbackDelivery f) {
        cancellable.remove(f.preOrderId);
        parcels.remove(f.parcel);
        parcelInfo.remove(f.parcel.id);
        if (f.parcel.cell.status == CELL_STORED) {
            f.parcel.cell.status = CELL_IDLE;
        }
        u.consumeAccount += f.charged;
    }
}
