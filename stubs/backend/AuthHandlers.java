/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): upgrade check, login,
 * registration, password reset and real-name (ID card) check.
 */
package backend;

/**
 * Endpoints of the login and registration screens (LoginPresenter, UpdatePresenter) and of the
 * ID card screen (InformationPresenter).
 */
final class AuthHandlers {
    static final int NO_ACCOUNT = 10100;
    static final int WRONG_PASSWORD = 10101;
    static final int PHONE_TAKEN = 10102;
    static final int WRONG_CODE = 10103;
    static final int ID_CARD_REJECTED = 62206;

    private final BackendState s;

    AuthHandlers(BackendState s) {
        this.s = s;
    }

    void addTo(Routes r) {
        r.add("sapp/checkUpgrade", false, this::checkUpgrade);
        r.add("capp/auth/login", false, this::login);
        r.add("capp/auth/sendVerifyCode", false, this::sendVerifyCode);
        r.add("capp/auth/register", false, this::register);
        r.add("capp/auth/resetPassword", false, this::resetPassword);
        r.add("capp/auth/idCardAuth", true, this::idCardAuth);
        r.add("capp/auth/authByUid", true, this::authByUid);
    }

    /** CheckUpgradeBean when the seed's version is newer than the one sent, else a null body. */
    private Reply checkUpgrade(StubRequest q) {
        BackendState.Upgrade u = s.upgrade;
        int appType = q.intOf("appType", u == null ? 0 : u.appType);
        if (u == null || u.appType != appType || u.versionCode <= q.intOf("versionCode", 0)) {
            return Reply.ok();
        }
        return Reply.ok(Reply.obj("id", u.id, "versionName", u.versionName, "versionCode", u.versionCode,
                "appType", u.appType, "url", s.absUrl(u.url), "isForce", u.isForce, "desc", u.desc));
    }

    /** LoginUserBean. */
    private Reply login(StubRequest q) {
        String phone = q.str("phone");
        String password = q.params.get("password");
        if (phone.isEmpty() || password == null || password.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入手机号和密码");
        }
        BackendState.User u = s.userByPhone(phone);
        if (u == null) {
            return Reply.fail(NO_ACCOUNT, "该手机号未注册");
        }
        if (!u.password.equals(password)) {
            return Reply.fail(WRONG_PASSWORD, "密码错误，请重新输入");
        }
        return Reply.ok(loginUser(u));
    }

    /** Type 1 is for registration (the phone must be new), other types for a reset (it must exist). */
    private Reply sendVerifyCode(StubRequest q) {
        String phone = q.str("phone");
        int type = q.intOf("type", 0);
        if (!BackendState.isPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的11位手机号");
        }
        boolean registered = s.userByPhone(phone) != null;
        if (type == BackendState.SMS_REGISTER && registered) {
            return Reply.fail(PHONE_TAKEN, "该手机号已注册，请直接登录");
        }
        if (type != BackendState.SMS_REGISTER && !registered) {
            return Reply.fail(NO_ACCOUNT, "该手机号未注册");
        }
        s.issueSmsCode(phone, type);
        return Reply.ok();
    }

    /** LoginUserBean of the new courier, who is logged in at once. */
    private Reply register(StubRequest q) {
        String phone = q.str("phone");
        String password = q.params.get("password");
        String name = q.str("name");
        int expressId = q.intOf("expressId", 0);
        if (!BackendState.isPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的11位手机号");
        }
        if (s.userByPhone(phone) != null) {
            return Reply.fail(PHONE_TAKEN, "该手机号已注册，请直接登录");
        }
        if (name.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入姓名");
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入密码");
        }
        if (s.company(expressId) == null) {
            return Reply.fail(Reply.BAD_PARAM, "请选择所属快递公司");
        }
        if (!s.takeSmsCode(phone, q.str("verifyCode"), true)) {
            return Reply.fail(WRONG_CODE, "验证码错误或已过期");
        }
        return Reply.ok(loginUser(s.addUser(phone, password, name, expressId)));
    }

    /** Sets a new password; every session of the account ends. */
    private Reply resetPassword(StubRequest q) {
        String phone = q.str("phone");
        String password = q.params.get("password");
        BackendState.User u = s.userByPhone(phone);
        if (u == null) {
            return Reply.fail(NO_ACCOUNT, "该手机号未注册");
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入新密码");
        }
        if (!s.takeSmsCode(phone, q.str("verifyCode"), false)) {
            return Reply.fail(WRONG_CODE, "验证码错误或已过期");
        }
        u.password = password;
        s.closeSessions(u);
        return Reply.ok();
    }

    /** Multipart: name, idCard, frontImg and backImg files. A valid number verifies the courier. */
    private Reply idCardAuth(StubRequest q) {
        String name = q.str("name");
        String idCard = q.str("idCard");
        if (name.length() < 2 || !BackendState.isIdCard(idCard)) {
            return Reply.fail(ID_CARD_REJECTED, "身份信息校验未通过，请核对姓名和身份证号");
        }
        BackendState.User u = q.user;
        u.idName = name;
        u.idCard = idCard.toUpperCase();
        if (q.files.containsKey("frontImg")) {
            u.frontImg = "/files/" + q.files.get("frontImg");
        }
        if (q.files.containsKey("backImg")) {
            u.backImg = "/files/" + q.files.get("backImg");
        }
        u.verified = 1;
        return Reply.ok();
    }

    /** IDCardBean of the last check, or a null body when the courier never sent one. */
    private Reply authByUid(StubRequest q) {
        BackendState.User u = q.user;
        if (u.idCard == null) {
            return Reply.ok();
        }
        String masked = u.idCard.substring(0, 4) + "**********" + u.idCard.substring(14);
        return Reply.ok(Reply.obj("backUrl", s.absUrl(u.backImg), "error", 0, "frontUrl", s.absUrl(u.frontImg),
                "id", u.uid, "idCard", masked, "name", u.idName, "status", u.verified, "uid", u.uid));
    }

    private Object loginUser(BackendState.User u) {
        return Reply.obj("sessionId", s.openSession(u), "expressId", u.expressId);
    }
}
