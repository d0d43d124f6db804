/*
 * Drives the settings screen under Robolectric as a logged-in courier. It checks that the two
 * switches are written to SPUtil and restored by a fresh screen, and that each row starts the
 * agreement, privacy and about screens. It also checks that logout clears the stored login and
 * starts LoginActivity, and that a password change by SMS code logs out and leaves only the new
 * password working with the API. Most tests begin with openSettings. The follow helper turns a
 * visible row label into the activity it starts by clicking the nearest clickable ancestor and
 * launching the intent the shadow recorded.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.ui.login.LoginActivity;
import cn.drasavia.pro.postcourier.ui.login.PrivacyActivity;
import cn.drasavia.pro.postcourier.ui.main.MainUiActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;

/** Settings, reached from the Mine tab, and the screens it opens. */
public class SetActivityTest extends AppTestBase {

    /**
     * Logs in before launching, so each test that uses it opens settings as courier 13800000001;
     * the screen is created with no intent extras.
     */
    private SetActivity openSettings() {
        loginAs("13800000001");
        return launch(SetActivity.class, null).get();
    }

    /** A finger tap: the screens only react to checked changes while the view is pressed. */
    private static void tap(View v) {
        // The press comes before the click and the release after it, so a listener that checks
        // isPressed sees a user touch. idle then drains the main looper, so anything the listener
        // posted has run before the caller asserts.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        idle();
    }

    /** Follows a row of the settings screen to the screen it starts. */
    private static <T extends android.app.Activity> T follow(SetActivity set, String row, Class<T> type) {
        // The label itself usually has no listener, so the loop climbs parents until it reaches
        // the first ancestor with a click listener, which is the row.
        View v = find(root(set), row);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
        // The shadow only records the intent and starts nothing. Checking its target class before
        // launching keeps a wrong row from quietly opening some other screen.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(type, activityClass(next));
        return launch(type, next).get();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        SetActivity set = openSettings();
        assertEquals("设置", text(set, R.id.common_title));
        CompoundButton reminder = set.findViewById(R.id.sw_status);
        CompoundButton camera = set.findViewById(R.id.sw_camera_status);
        // Defaults on a fresh login are reminder on and camera off.
        assertTrue(reminder.isChecked());
        assertFalse(camera.isChecked());

        tap(reminder);
        tap(camera);
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the assertion instead of passing by default.
        assertFalse(SPUtil.getInstance().getBoolean("is_amount_reminder", true));
        assertTrue(SPUtil.getInstance().getBoolean("is_open_camera", false));

        // A second instance has only SPUtil to read from, so matching checked states prove the
        // switches are restored from storage and not kept in the first activity.
        SetActivity again = launch(SetActivity.class, null).get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_status)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_camera_status)).isChecked());
    }

    @Test
    public void agreementsAndAboutUs() {
        SetActivity set = openSettings();
        // Both agreement rows open PrivacyActivity; the intent each row builds decides which text
        // it shows, told apart by the start of tv_instructions.
        PrivacyActivity agreement = follow(set, "服务协议", PrivacyActivity.class);
        assertEquals("服务协议", text(agreement, R.id.common_title));
        assertTrue(text(agreement, R.id.tv_instructions).startsWith("服务协议"));
        PrivacyActivity privacy = follow(set, "隐私权政策", PrivacyActivity.class);
        assertTrue(text(privacy, R.id.tv_instructions).startsWith("隐私政策"));

        AboutUsActivity about = follow(set, "关于我们", AboutUsActivity.class);
        assertEquals("快递员", text(about, R.id.tv_about_app_name));
        assertEquals("版本号 V2.2.1", text(about, R.id.tv_about_version));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        SetActivity set = openSettings();
        // Logout asks for confirmation first; only 确定 in the dialog performs it.
        clickText(root(set), set.getString(R.string.logout));
        clickText(root(latestDialog()), "确定");

        // The test reads this start from the application's shadow rather than the settings
        // activity's, because that is where it is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class, activityClass(next));
        // The stored login bean must be gone and the dialog dismissed, so a later launch cannot
        // reuse the session.
        assertNull(SPUtil.getInstance().getBean("mLoginUserBean"));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void changePasswordBySmsCode() {
        // the main screen has stored the account, whose phone the password screen takes
        loginAs("13800000001");
        launch(MainUiActivity.class, null);
        // The account is fetched by a request, so the test waits for key_account_info before
        // settings opens; otherwise the phone field below could be empty.
        waitFor("the account", () -> SPUtil.getInstance().getBean("key_account_info") != null);
        SetActivity set = launch(SetActivity.class, null).get();

        UpdatePasswordActivity update = follow(set, "修改密码", UpdatePasswordActivity.class);
        assertEquals("修改密码", text(update, R.id.common_title));
        // The phone is filled in from the stored account, not typed by the test.
        assertEquals("13800000001", text(update, R.id.et_phone));
        update.findViewById(R.id.btn_get_verification).performClick();
        // The code is read from the backend's record of sent messages, so the test types exactly
        // what was issued for this phone.
        waitFor("the code", () -> backend.lastSmsCode("13800000001") != null);
        ((EditText) update.findViewById(R.id.et_verification_code)).setText(backend.lastSmsCode("13800000001"));
        ((EditText) update.findViewById(R.id.et_password)).setText("fresh2024");
        ((EditText) update.findViewById(R.id.et_re_password)).setText("fresh2024");
        update.findViewById(R.id.bt_define).performClick();

        // A successful change logs the courier out; the wait covers the asynchronous request
        // before the login screen is checked.
        waitFor("the logout", () -> SPUtil.getInstance().getBean("mLoginUserBean") == null);
        assertEquals(LoginActivity.class, activityClass(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        // Logging in straight through the API shows the server keeps the new password: code 0 for
        // fresh2024, non-zero for abc12345.
        assertEquals(0, RetrofitUtils.getApiUrl().login("13800000001", "fresh2024").blockingFirst().code);
        assertNotEquals(0, RetrofitUtils.getApiUrl().login("13800000001", "abc12345").blockingFirst().code);
    }
}
