package cn.drasavia.pro.postcourier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;

/**
 * Runs the app under Robolectric against the stand-in backend (started once, reset before each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubBackend backend;

    @Before
    public void startBackend() {
        backend = StubBackend.current() != null ? StubBackend.current() : StubBackend.start();
        System.setProperty("courier.api.url", backend.url());
        backend.reset();
        forgetLastClick();
    }

    /**
     * Lets the calls that this test's screens still have open end: their answers would otherwise
     * reach the next test's main looper (a late "session expired" logs that test's courier out).
     */
    @After
    public void letCallsEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!backend.quiet(100) && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    /**
     * SystemUtils.isNotFastClick() keeps the last click's clock time in an app singleton that
     * outlives a test, while Robolectric sets the clock back for each test: a click of an earlier
     * test would make this test's first clicks look too fast.
     */
    private static void forgetLastClick() {
        try {
            Field hasClicked = SystemUtils.class.getDeclaredField("hasClicked");
            hasClicked.setAccessible(true);
            hasClicked.setBoolean(SystemUtils.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seed courier in as the app stores a login (consent given, session from the stand-in). */
    protected void loginAs(String phone) {
        LoginUserBean bean = new LoginUserBean();
        bean.sessionId = backend.login(phone);
        bean.expressId = backend.expressId(phone);
        SPUtil.getInstance().putBoolean("hasAgree", true);
        SPUtil.getInstance().putString("nowLoginPhone", phone);
        SPUtil.getInstance().putBean("mLoginUserBean", bean);
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as if the given time passed. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass (the app polls on a clock) until the condition holds. */
    protected static void waitWithTime(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            idleFor(250);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        idle();
        return controller;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Clicks the shown view whose text is exactly text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("no view with text " + text + " in " + texts(root));
        view.performClick();
        idle();
    }

    /** The shown text view whose text is exactly text, or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest clickable ancestor (or itself) of the shown view whose text is text: a list row. */
    protected static View rowOf(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("no view with text " + text + " in " + texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Clicks the row that shows text. */
    protected static void clickRow(View root, String text) {
        rowOf(root, text).performClick();
        idle();
    }

    /** Lets time pass on the main looper until the activity starts another; returns its intent. */
    protected static Intent waitForNextScreen(Activity activity) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            if (System.currentTimeMillis() > end) fail("no screen followed " + activity.getClass().getSimpleName());
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
