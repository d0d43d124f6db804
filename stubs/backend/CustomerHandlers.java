/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): the courier's customers,
 * i.e. the blacklist of phones whose parcels the courier refuses. It is the same list that the
 * delivery endpoints check (code 10005).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

/** Endpoints of CustomerManagePresenter: capp/blacklist/list, add, update, del. */
final class CustomerHandlers {
    static final int CUSTOMER_EXISTS = 10410;
    static final int NO_SUCH_CUSTOMER = 10411;

    private final BackendState s;

    CustomerHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("capp/blacklist/list", true, this::list);
        r.add("capp/blacklist/add", true, this::add);
        r.add("capp/blacklist/update", true, this::update);
        r.add("capp/blacklist/del", true, this::delete);
    }

    /**
     * CustomerManageBean: the courier's customers, newest first, whose phone holds "phone" (all
     * when empty); count is all that match, list one page (page, psize).
     */
    private Reply list(StubRequest q) {
        String phone = q.str("phone");
        List<BackendState.BlackEntry> found = new ArrayList<>();
        for (int i = s.blacklist.size() - 1; i >= 0; i--) {
            BackendState.BlackEntry b = s.blacklist.get(i);
            if (b.uid == q.user.uid && b.phone.contains(phone)) {
                found.add(b);
            }
        }
        int page = Math.max(1, q.intOf("page", 1));
        int size = Math.max(1, q.intOf("psize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && list.size() < size; i++) {
            BackendState.BlackEntry b = found.get(i);
            list.add(Reply.obj("id", String.valueOf(b.id), "name", s.customerNames.get(b.id), "phone", b.phone,
                    "createTime", s.customerTimes.get(b.id)));
        }
        return Reply.ok(Reply.obj("count", found.size(), "list", list));
    }

    private Reply add(StubRequest q) {
        String phone = q.str("phone");
        if (!BackendState.isPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        if (s.isBlacklisted(q.user, phone)) {
            return Reply.fail(CUSTOMER_EXISTS, "该客户已存在");
        }
        s.addBlackEntry(q.user, phone);
        return Reply.ok();
    }

    private Reply update(StubRequest q) {
        BackendState.BlackEntry b = own(q);
        String phone = q.str("phone");
        if (b == null) {
            return Reply.fail(NO_SUCH_CUSTOMER, "客户不存在");
        }
        if (!BackendState.isPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        if (!phone.equals(b.phone) && s.isBlacklisted(q.user, phone)) {
            return Reply.fail(CUSTOMER_EXISTS, "该客户已存在");
        }
        b.phone = phone;
        return Reply.ok();
    }

    private Reply delete(StubRequest q) {
        BackendState.BlackEntry b = own(q);
        if (b == null) {
            return Reply.fail(NO_SUCH_CUSTOMER, "客户不存在");
        }
        s.blacklist.remove(b);
        return Reply.ok();
    }

    private BackendState.BlackEntry own(StubRequest q) {
        BackendState.BlackEntry b = s.blackEntry(q.intOf("id", 0));
        return b != null && b.uid == q.user.uid ? b : null;
    }
}
