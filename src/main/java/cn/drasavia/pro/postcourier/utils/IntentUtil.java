/*
 * Starts activities with optional Bundle extras, with or without a request code. Every entry point
 * checks its arguments for null, silently doing nothing when one is missing, and builds its Intent
 * through buildIntent. The fragment variant launches from the Fragment, so the result goes back to
 * that fragment instead of the activity.
 */
package cn.drasavia.pro.postcourier.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 页面跳转工具
 */
public class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Holder idiom: the single instance is built on the first call.
     */
    public static IntentUtil getInstance() {
        return IntentInstance.mUtil;
    }

    private static class IntentInstance {
        static IntentUtil mUtil = new IntentUtil();
    }

    public void startActivity(Activity activity, Class<?> cls) {
        // Passing null for bundle means buildIntent adds no extras.
        startActivity(activity, cls, null);
    }

    /**
     * bundle 为 null 时不带参数
     */
    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        // A null activity or class is a silent no-op; nothing is thrown.
        if (activity == null || cls == null) {
            return;
        }
        activity.startActivity(buildIntent(activity, cls, bundle));
    }

    /**
     * 带请求码启动，结果回到 activity 的 onActivityResult
     */
    public void startActivityResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        if (activity == null || cls == null) {
            return;
        }
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
    }

    /**
     * 从 Fragment 带请求码启动，结果回到该 fragment 的 onActivityResult
     */
    public void startActivityResult(Activity activity, Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        if (activity == null || fragment == null || cls == null) {
            return;
        }
        // The activity serves only as the Intent's context; the launch and its result belong to
        // the fragment.
        fragment.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
    }

    private Intent buildIntent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // putExtras copies the bundle's entries into the Intent's own extras.
            intent.putExtras(bundle);
        }
        return intent;
    }
}
