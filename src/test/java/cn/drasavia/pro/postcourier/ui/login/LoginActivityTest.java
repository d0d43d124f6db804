/*
 * Tests the login screen and the register and password-reset screens it links to. openLogin stores
 * the consent flag and opens the screen, type and tap fill fields and press buttons, and follow
 * opens a linked screen from the intent it started. logsIn checks a phone and password on a fresh
 * login screen: the screen finishing counts as success, and a toast counts as refusal.
 * Registration and reset use the SMS code that the backend records, and logsIn then confirms the
 * new password.
 */
package cn.drasavia.pro.postcourier.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.ui.LauncherActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.ui.mine.UpdatePasswordActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;

public class LoginActivityTest extends AppTestBase {

    /** The login screen as the launcher leaves it: consent given, nobody logged in. */
    private LoginActivity openLogin() {
        // Consent is stored before launching, as the launcher would leave it.
        SPUtil.getInstance().putBoolean("hasAgree", true);
        return launch(LoginActivity.class, null).get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** A finger tap: the screens only react to checked changes while the view is pressed. */
    private static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        idle();
    }


    /** Opens the screen that the login screen starts from the link with this text. */
    private <T extends android.app.Activity> ActivityController<T> follow(LoginActivity login, String link, Class<T> type) {
        clickText(root(login), link);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(type, activityClass(next));
        return launch(type, next);
    }

    /** Logs in on a fresh login screen; true when the main screen followed. */
    private boolean logsIn(String phone, String password) {
        // Clearing toasts keeps a toast from an earlier attempt from ending the wait at once.
        ShadowToast.reset();
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.bt_define));
        // Success finishes the screen, while a refusal shows a toast, so either one ends the wait.
        waitFor("the login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void rightPasswordOpensMainAndIsStoredForTheNextStart() {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "abc12345");
        tap(login.findViewById(R.id.bt_define));

        // The main screen starts only after the backend accepts the login.
        Intent next = waitForNextScreen(login);
        assertEquals(MainUiActivity.class, activityClass(next));
        assertTrue(login.isFinishing());
        // The phone and the user bean are kept in SPUtil, which the launcher reads on the next
        // start.
        assertEquals("13800000001", SPUtil.getInstance().getString("nowLoginPhone"));
        assertNotNull(SPUtil.getInstance().getBean("mLoginUserBean"));

        // the next start skips the login screen
        LauncherActivity launcher = launch(LauncherActivity.class, null).get();
        assertEquals(MainUiActivity.class, activityClass(waitForNextScreen(launcher)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "wrong999");
        tap(login.findViewById(R.id.bt_define));

        waitFor("the server's answer", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen and stores no user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPUtil.getInstance().getBean("mLoginUserBean"));
    }

    @Test
    public void untickedAgreementKeepsLoginDisabledAndBadPhoneIsRefusedLocally() {
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.bt_define);
        // A 7-digit phone is too short, but the button stays enabled while the agreement is
        // ticked, so the check runs only on tap.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, "abc12345");
        assertTrue(button.isEnabled());

        // Each tap toggles the agreement, and the button follows it: disabled when unticked,
        // enabled again when ticked.
        tap(login.findViewById(R.id.cb_check_protocol));
        assertFalse(button.isEnabled());
        tap(login.findViewById(R.id.cb_check_protocol));
        assertTrue(button.isEnabled());

        tap(button);
        assertEquals(login.getString(R.string.please_input_11_phone), ShadowToast.getTextOfLatestToast());
        // The phone is refused locally, so the login request never reaches the backend.
        assertEquals(0, backend.calls("capp/auth/login"));
    }

    @Test
    public void registerWithSmsCodeAndCompanyOpensMain() {
        ActivityController<RegisterActivity> screen = follow(openLogin(), "注册账号", RegisterActivity.class);
        RegisterActivity register = screen.get();
        assertEquals("注册", ((android.widget.TextView) register.findViewById(R.id.common_title)).getText().toString());
        tap(register.findViewById(R.id.cb_check_protocol));
        type(register, R.id.et_phone, "13911112222");
        tap(register.findViewById(R.id.btn_get_verification));
        // The backend records the code it sent, which the test then types in.
        waitFor("the code", () -> backend.lastSmsCode("13911112222") != null);
        type(register, R.id.et_verification_code, backend.lastSmsCode("13911112222"));
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_name, "周师傅");

        tap(register.findViewById(R.id.tv_express));
        // The register screen goes to the background as it would behind the picker.
        screen.pause().stop();
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CourierCompanySelectActivity.class, activityClass(pick.intent));
        // The picker start also sits in the plain started queue, and reading it there clears it
        // before the main screen is expected later.
        assertEquals(CourierCompanySelectActivity.class, activityClass(shadowOf(register).getNextStartedActivity()));
        CourierCompanySelectActivity picker = launch(CourierCompanySelectActivity.class, pick.intent).get();
        waitFor("the companies", () -> find(root(picker), "圆通速递") != null);
        clickRow(root(picker), "圆通速递");
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the register screen, which shows
        // the chosen company.
        shadowOf(register).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("圆通速递", ((android.widget.TextView) register.findViewById(R.id.tv_express)).getText().toString());
        screen.restart().resume();
        // The verification button is re-enabled with the resend label after the countdown that
        // began with the code request, and 60 s of idling covers it.
        idleFor(60_000);
        assertTrue(register.findViewById(R.id.btn_get_verification).isEnabled());
        assertEquals("重新发送", ((android.widget.TextView) register.findViewById(R.id.btn_get_verification)).getText().toString());

        tap(register.findViewById(R.id.bt_define));
        assertEquals(MainUiActivity.class, activityClass(waitForNextScreen(register)));
        assertNotNull(SPUtil.getInstance().getBean("mLoginUserBean"));
        // The new account then logs in with its password on a fresh login screen.
        assertTrue(logsIn("13911112222", "pass1234"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        RegisterActivity register = follow(openLogin(), "注册账号", RegisterActivity.class).get();
        tap(register.findViewById(R.id.cb_check_protocol));
        type(register, R.id.et_phone, "13911113333");
        tap(register.findViewById(R.id.btn_get_verification));
        waitFor("the code", () -> backend.lastSmsCode("13911113333") != null);
        // The chosen code always differs from the one sent.
        String wrong = backend.lastSmsCode("13911113333").equals("000000") ? "111111" : "000000";
        type(register, R.id.et_verification_code, wrong);
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_name, "周师傅");
        // The company is set by calling onActivityResult directly with request code 100 and a bean
        // of id 2, without the picker.
        register.onActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("companyBean", company(2)));
        tap(register.findViewById(R.id.bt_define));

        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        // The refused registration created no account, so the login fails.
        assertFalse(logsIn("13911113333", "pass1234"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        UpdatePasswordActivity reset = follow(openLogin(), "忘记密码", UpdatePasswordActivity.class).get();
        type(reset, R.id.et_phone, "13800000002");
        tap(reset.findViewById(R.id.btn_get_verification));
        waitFor("the code", () -> backend.lastSmsCode("13800000002") != null);
        type(reset, R.id.et_verification_code, backend.lastSmsCode("13800000002"));
        type(reset, R.id.et_password, "newpass99");
        type(reset, R.id.et_re_password, "newpass99");
        tap(reset.findViewById(R.id.bt_define));

        waitFor("back at login", () -> {
            // peek leaves the intent in the queue, and the application is used because the reset
            // screen may start the login screen from its context.
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The old password no longer works and the new one does.
        assertFalse(logsIn("13800000002", "abc12345"));
        assertTrue(logsIn("13800000002", "newpass99"));
    }

    /**
     * Only id and name are set, which is enough for the register screen's company field.
     */
    private static cn.drasavia.pro.postcourier.entity.CourierCompanyBean company(int id) {
        cn.drasavia.pro.postcourier.entity.CourierCompanyBean bean = new cn.drasavia.pro.postcourier.entity.CourierCompanyBean();
        bean.id = id;
        bean.name = "x";
        return bean;
    }
}
