/*
 * Collects device, input and context helpers behind one shared instance. That instance also
 * carries the click-timing state, so isNotFastClick throttles clicks across every caller in the
 * process.
 */
package cn.drasavia.pro.postcourier.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import cn.drasavia.pro.postcourier.app.Constants;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted click on the elapsedRealtime clock. hasClicked marks that one
     * exists; without it, a first click less than 500 ms after boot would be rejected.
     */
    private long lastClickTime = 0;
    private boolean hasClicked = false;

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        return SystemInstance.mUtil;
    }

    private static class SystemInstance {
        static SystemUtils mUtil = new SystemUtils();
    }

    /**
     * 是否为手持扫描终端（Build.MODEL 在 Constants.iwristSystemModelList 中）
     */
    public boolean isIwristPhone() {
        // Build.MODEL must match an entry in the list exactly, case included.
        return Arrays.asList(Constants.iwristSystemModelList).contains(Build.MODEL);
    }

    /**
     * 防止重复点击：距上次有效点击不足 500 ms 返回 false。
     * Measured on SystemClock.elapsedRealtime(); the first click always passes.
     */
    public boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks leave lastClickTime unchanged. Clicks at 1000, 1300 and 1600 ms
        // therefore give true, false and true, because the third comes 600 ms after the last
        // accepted one.
        if (hasClicked && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        hasClicked = true;
        lastClickTime = now;
        return true;
    }

    /**
     * 光标移到文字末尾
     */
    public void etCursorLast(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * 复制文字到剪贴板
     */
    public void copyText(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "text" is only the clip's label. A null text is copied as an empty clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 设备品牌，例如 HUAWEI
     */
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 点击位置在输入框之外时返回 true（用于点击空白处收起键盘）。
     * Only EditText views count; any other view gives false.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (!(view instanceof EditText) || event == null) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // The edges are exclusive here, so a touch exactly on the border counts as outside and
        // returns true. touchEventInView counts the border as inside.
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    /**
     * 触摸点 (x, y)（窗口坐标）是否落在 view 上。A null or hidden view gives false.
     */
    public boolean touchEventInView(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }

    /**
     * Glide 能否在该 context 上加载：Activity 已销毁或正在结束时不能
     */
    public boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // Unwraps ContextWrapper layers until an Activity is found, stopping when a base context
        // is null or points back to itself. A themed wrapper around an Activity therefore still
        // reaches that Activity.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // The application context and other non-Activity contexts are not checked here, so they
        // always pass.
        return true;
    }
}
