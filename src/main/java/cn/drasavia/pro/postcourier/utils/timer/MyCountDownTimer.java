/*
 * Counts down a millisecond duration with a Handler that re-sends one message per interval. Each
 * message subtracts an interval, then ticks, schedules a shorter last wait, or finishes. The
 * Handler is built with the no-argument constructor, so it binds to the Looper of the thread that
 * constructs the timer.
 */
package cn.drasavia.pro.postcourier.utils.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public abstract class MyCountDownTimer implements ITimer {

    public static final String TAG = "MyCountDownTimer";

    private Activity act;
    private long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * Keeps the duration given at the last start so restart counts the full time again.
     */
    private long mStopTimeInFuture;

    private static final int MSG = 1;

    public MyCountDownTimer(Activity act, long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        this.act = act;
    }

    public abstract void onTick(long second);

    public abstract void onFinish();

    @Override
    public final synchronized void start() {
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }

    }

    @Override
    public final void cancel() {
        mHandler.removeMessages(MSG);
    }

    @Override
    public void restart() {
        cancel();
        mMillisInFuture = mStopTimeInFuture;
        start();
    }

    @Override
    public final boolean checkActivityRunning() {
        return act != null && !act.isFinishing() ? true : false;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (MyCountDownTimer.this) {
                // each message consumes one interval before deciding what to do next
                mMillisInFuture -= mCountdownInterval;
                if (mMillisInFuture <= 0) {
                    MyCountDownTimer.this.onFinish();
                } else if (mMillisInFuture < mCountdownInterval) {
                    // Example with 2500 and 1000: the first message leaves 1500 and ticks, the
                    // next leaves 500, which waits only 500 ms with no tick before finishing.
                    sendMessageDelayed(obtainMessage(MSG), mMillisInFuture);
                } else {
                    onTick(mMillisInFuture);
                    sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
                }
            }
        }
    };
}
