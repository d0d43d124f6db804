/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): courier account, express
 * companies, home page figures, adverts and notices.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the home, mine and settings screens (NoticePresenter, InformationPresenter,
 * CompanyPresenter).
 */
final class MineHandlers {
    static final int NO_SUCH_NOTICE = 10300;

    private final BackendState s;

    MineHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("brawn/express/clist", false, this::companyList);
        r.add("capp/order/record/getHistoryExpressList", true, this::historyCompanies);
        r.add("capp/user/updateExpressId", true, this::updateExpressId);
        r.add("capp/account/info", true, this::accountInfo);
        r.add("capp/user/getByUid", true, this::accountInfo);
        r.add("capp/index/overview", true, this::overview);
        r.add("capp/order/uncheck/phone/count", true, this::overview);
        r.add("capp/appAdvert/query", false, this::adverts);
        r.add("capp/appAdWhiteList/existsByPhone", false, this::adWhiteList);
        r.add("capp/msg/last/list", true, this::newestNotices);
        r.add("capp/msg/notice/list", true, this::noticeList);
        r.add("capp/msg/info", true, this::noticeInfo);
    }

    /** List of CourierCompanyBean. */
    private Reply companyList(StubRequest q) {
        List<Object> list = new ArrayList<>();
        for (BackendState.Company c : s.companies) {
            list.add(company(c));
        }
        return Reply.ok(list);
    }

    /** The companies of the parcels this courier has delivered, in first-delivery order. */
    private Reply historyCompanies(StubRequest q) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            ids.add(p.expressId);
        }
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            BackendState.Company c = s.company(id);
            if (c != null) {
                list.add(company(c));
            }
        }
        return Reply.ok(list);
    }

    private Reply updateExpressId(StubRequest q) {
        int expressId = q.intOf("expressId", 0);
        if (s.company(expressId) == null) {
            return Reply.fail(Reply.BAD_PARAM, "快递公司不存在");
        }
        q.user.expressId = expressId;
        return Reply.ok();
    }

    /**
     * The courier's account: InformationBean fields (uid, name, phone, expressId, expressName,
     * userAuthStatus, consumeAccount, auto-transfer settings) and WalletBean's incomeAccount.
     */
    private Reply accountInfo(StubRequest q) {
        BackendState.User u = q.user;
        BackendState.Company c = s.company(u.expressId);
        return Reply.ok(Reply.obj("id", u.uid, "uid", u.uid, "name", u.name, "phone", u.phone,
                "expressId", u.expressId, "expressName", c == null ? "" : c.name,
                "userAuthStatus", u.verified, "consumeAccount", u.consumeAccount, "incomeAccount", u.incomeAccount,
                "autoTransfer", u.autoTransfer, "transferThreshold", u.transferThreshold,
                "transferAmount", u.transferAmount));
    }

    /** HomeOverviewBean, counted from the courier's parcels. */
    private Reply overview(StubRequest q) {
        long now = System.currentTimeMillis();
        long today = BackendState.startOfToday();
        int checkPhone = 0;
        int delayCount = 0;
        int todayDelivery = 0;
        int currentStock = 0;
        for (BackendState.Parcel p : s.parcelsOf(q.user)) {
            if (p.storeTime >= today) {
                todayDelivery++;
            }
            if (BackendState.inCabinet(p)) {
                currentStock++;
            }
            if (p.status == BackendState.PARCEL_NO_PHONE) {
                checkPhone++;
            }
            if (s.isOverdue(p, now)) {
                delayCount++;
            }
        }
        return Reply.ok(Reply.obj("checkPhone", checkPhone, "delayCount", delayCount,
                "todayDelivery", todayDelivery, "currentStock", currentStock));
    }

    /** List of AdvertInfoBean shown at the position sent. */
    private Reply adverts(StubRequest q) {
        int position = q.intOf("position", 0);
        List<Object> list = new ArrayList<>();
        for (BackendState.Advert a : s.adverts) {
            if (a.position == position) {
                list.add(Reply.obj("id", a.id, "title", a.title, "image", s.absUrl(a.image), "jumpType", a.jumpType,
                        "h5Url", s.absUrl(a.h5Url), "miniAppId", a.miniAppId, "miniPath", a.miniPath));
            }
        }
        return Reply.ok(list);
    }

    /** A Boolean body: whether the phone skips the splash advert. */
    private Reply adWhiteList(StubRequest q) {
        return Reply.ok(s.adWhiteList.contains(q.str("phone")));
    }

    /** The newest notices of the platform, as NoticeBean.ListBean items; "num" caps the count. */
    private Reply newestNotices(StubRequest q) {
        int platform = q.intOf("platform", 0);
        int num = q.intOf("num", 5);
        List<Object> list = new ArrayList<>();
        for (BackendState.Notice n : newestFirst()) {
            if (list.size() >= num) {
                break;
            }
            if (platform == 0 || n.platform == platform) {
                list.add(noticeItem(q.user, n));
            }
        }
        return Reply.ok(list);
    }

    /** NoticeBean: unread counts (newsCount for messages, noticeCount for announcements) and one page. */
    private Reply noticeList(StubRequest q) {
        int platform = q.intOf("platform", 0);
        int msgType = q.intOf("msgType", 0);
        String title = q.str("title");
        int pageIndex = Math.max(1, q.intOf("pageIndex", 1));
        int pageSize = Math.max(1, q.intOf("pageSize", 10));
        int newsCount = 0;
        int noticeCount = 0;
        List<BackendState.Notice> matching = new ArrayList<>();
        for (BackendState.Notice n : newestFirst()) {
            if (platform != 0 && n.platform != platform) {
                continue;
            }
            if (!isRead(q.user, n)) {
                if (n.msgType == 2) {
                    newsCount++;
                } else {
                    noticeCount++;
                }
            }
            if ((msgType == 0 || n.msgType == msgType) && (title.isEmpty() || n.title.contains(title))) {
                matching.add(n);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = (pageIndex - 1) * pageSize; i < matching.size() && page.size() < pageSize; i++) {
            page.add(noticeItem(q.user, matching.get(i)));
        }
        return Reply.ok(Reply.obj("newsCount", newsCount, "noticeCount", noticeCount, "list", page));
    }

    /** CommonNoticeDetailBean; opening a notice marks it read for this courier. */
    private Reply noticeInfo(StubRequest q) {
        int id = q.intOf("id", 0);
        for (BackendState.Notice n : s.notices) {
            if (n.id == id) {
                s.readNotices.add(q.user.uid + ":" + n.id);
                return Reply.ok(Reply.obj("id", n.id, "title", n.title, "content", n.content,
                        "createTime", n.createTime, "updateTime", n.createTime, "createUser", 0, "updateUser", "",
                        "image", s.absUrl(n.image), "link", n.link, "msgType", n.msgType, "platform", n.platform,
                        "senderId", 0, "state", 1, "wheeljackData", StationHandlers.wheeljackData(s, q.user, n.id),
                        "wiperData", StationHandlers.wiperData(s, q.user, n.id)));
            }
        }
        return Reply.fail(NO_SUCH_NOTICE, "消息不存在");
    }

    private List<BackendState.Notice> newestFirst() {
        List<BackendState.Notice> list = new ArrayList<>(s.notices);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    private boolean isRead(BackendState.User u, BackendState.Notice n) {
        return s.readNotices.contains(u.uid + ":" + n.id);
    }

    /**
     * One NoticeBean.ListBean. isRead is 1 once opened; "read" is the unread mark the list shows
     * as a dot (NoticeAdapter shows it when read == 1).
     */
    private Map<String, Object> noticeItem(BackendState.User u, BackendState.Notice n) {
        boolean read = isRead(u, n);
        return Reply.obj("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime,
                "updateTime", n.createTime, "isRead", read ? 1 : 0, "read", read ? 0 : 1, "type", n.businessType == 3 ? 2 : 1,
                "msgType", n.msgType, "platform", n.platform, "businessType", n.businessType,
                "imgUrl", s.absUrl(n.image));
    }

    static Map<String, Object> company(BackendState.Company c) {
        return Reply.obj("id", c.id, "name", c.name, "level", c.level, "telephone", c.telephone,
                "address", c.address, "exp_rule", c.exp_rule, "work_mode", c.work_mode, "logo", c.logo);
    }
}
