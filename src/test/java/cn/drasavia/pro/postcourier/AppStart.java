package cn.drasavia.pro.postcourier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;

import cn.drasavia.pro.postcourier.ui.LauncherActivity;

/**
 * The app's start as its host runs it (README): the stand-in backend on a free port of 127.0.0.1,
 * LauncherActivity under Robolectric with JlbApp, then the screen it shows and the one it moves on to.
 * Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Stand-in backend: " + backend.url());
        Activity launcher = launch(LauncherActivity.class, null).get();
        print("Screen", launcher);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The user agrees to the privacy terms, as on a first start.
            clickText(root(dialog), launcher.getString(R.string.private_dialog_agree));
        }
        Intent next = waitForNextScreen(launcher);
        print("Moves on to", launch(activityClass(next), next).get());
    }

    private static void print(String heading, Activity activity) {
        System.out.println("== " + heading + ": " + activity.getClass().getName());
        System.out.println("   texts: " + texts(root(activity)));
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + texts(root(dialog)));
        }
    }
}
