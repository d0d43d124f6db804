package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局提示。JlbApp keeps one instance, sets msgStr and posts it to the main handler; each run
 * replaces the toast on screen with the newest message.
 */
public class JLBToast implements Runnable {

    private final Context mContext;
    private final int mDuration;
    private Toast mToast;
    /**
     * 要显示的文字，在 post 之前更新
     */
    public String msgStr;

    public JLBToast(Context context, String msgStr, int duration) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.msgStr = msgStr;
        this.mDuration = duration;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msgStr, mDuration);
        mToast.show();
    }
}
