/*
 * Creates a JlbProgressDialog with a message, using the load_message string resource when the
 * message is null or empty.
 */
package cn.drasavia.pro.postcourier.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.drasavia.pro.postcourier.R;

/**
 * 加载弹框工具
 */

public class ProgressDialogUtil {

    public static JlbProgressDialog createDialog(Activity context, String message) {

        message = TextUtils.isEmpty(message) ? context.getResources().getString(R.string.load_message) : message;

        return build(context, message);
    }

    private static JlbProgressDialog build(Activity context, String message) {

        if (context == null) return null;
        // No dialog is made for a null or finishing activity; the caller gets null and must check
        // for it.
        if (context.isFinishing()) return null;

        JlbProgressDialog progressDialog = JlbProgressDialog.createDialog(context);
        progressDialog.setMessage(message);

        return progressDialog;
    }
}
