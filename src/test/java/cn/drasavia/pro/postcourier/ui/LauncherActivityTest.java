package cn.drasavia.pro.postcourier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;

import cn.drasavia.pro.postcourier.AppTestBase;
import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.ui.login.LoginActivity;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.view.PrivacyDialog;
import cn.drasavia.pro.postcourier.view.UpdateVersionDialog;

public class LauncherActivityTest extends AppTestBase {

    /**
     * Launches with no intent and asserts that the newest dialog is a shown PrivacyDialog. The
     * callers rely on that dialog still being latestDialog() when they click its agree or cancel
     * button.
     */
    private LauncherActivity launchFirstTime() {
        LauncherActivity launcher = launch(LauncherActivity.class, null).get();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return launcher;
    }

    @Test
    public void agreeingStoresConsentChecksVersionAndMovesOnToLogin() {
        LauncherActivity launcher = launchFirstTime();
        assertTrue(texts(root(latestDialog())).contains(launcher.getString(R.string.private_dialog_title)));

        clickText(root(latestDialog()), launcher.getString(R.string.private_dialog_agree));

        // Agreeing must persist consent under the same hasAgree key that
        // offeredUpdateShowsUpdateDialog writes by hand.
        assertTrue(SPUtil.getInstance().getBoolean("hasAgree"));
        Intent next = waitForNextScreen(launcher);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // By the time login has been started, the version check has been requested exactly once,
        // so agreeing does not query it twice.
        assertEquals(1, backend.calls("sapp/checkUpgrade"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void decliningFinishes() {
        LauncherActivity launcher = launchFirstTime();
        clickText(root(latestDialog()), launcher.getString(R.string.private_dialog_cancel));
        // Declining ends the launcher before any network work: the consent flag stays unset and no
        // checkUpgrade call is recorded.
        assertTrue(launcher.isFinishing());
        assertFalse(SPUtil.getInstance().getBoolean("hasAgree"));
        assertEquals(0, backend.calls("sapp/checkUpgrade"));
    }

    @Test
    public void failedVersionCheckShowsEnvironmentDialog() {
        // Queued before launch, so the very first checkUpgrade after agreeing answers HTTP 500
        // with this message. The test then waits for the app's own environment-error text, not the
        // server's message, and expects define_know to close the launcher.
        backend.failNext("sapp/checkUpgrade", 500, "服务器维护中");
        LauncherActivity launcher = launchFirstTime();
        clickText(root(latestDialog()), launcher.getString(R.string.private_dialog_agree));

        waitFor("the error dialog", () -> texts(root(latestDialog())).contains("校验登录环境异常，请重新进入程序"));
        clickText(root(latestDialog()), launcher.getString(R.string.define_know));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void offeredUpdateShowsUpdateDialog() {
        // Consent is stored first, and 22210600 with name 2.3.0 is set as the latest version so
        // that the check offers an update. The dialog is found by its type and by the version name
        // among its joined texts.
        SPUtil.getInstance().putBoolean("hasAgree", true);
        backend.setLatestVersion(22210600, "2.3.0", "修复若干问题");
        launch(LauncherActivity.class, null);

        waitFor("the update dialog", () -> latestDialog() instanceof UpdateVersionDialog && latestDialog().isShowing());
        assertTrue(String.join(" ", texts(root(latestDialog()))).contains("2.3.0"));
    }
}
