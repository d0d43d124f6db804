/*
 * Wraps a MyCountDownTimer so subclasses only supply onProgress and onComplete. The constructor
 * builds the inner timer at once, and startTime, restartTimeCount and cancel forward to it. Each
 * tick passes the remaining time together with the value given as second, which MyCountDownTimer
 * treats as milliseconds.
 */
package cn.drasavia.pro.postcourier.utils.timer;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class CountDownClock {
    public static final String TAG = CountDownClock.class.getSimpleName();

    private ITimer countTime;
    private long second;
    private Activity act;
    private long countDownInterval;

    public CountDownClock(Activity act, long second, long countDownInterval) {
        this.second = second;
        this.act = act;
        this.countDownInterval = countDownInterval;
        initTimer();
    }

    protected abstract void onProgress(long secondInFuture, long total);

    protected abstract void onComplete();

    private void initTimer() {
        countTime = new MyCountDownTimer(act, second, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onProgress(millisUntilFinished, second);
            }

            @Override
            public void onFinish() {
                onComplete();
            }
        };
    }

    public final void startTime() {
        countTime.start();
    }

    public final void restartTimeCount() {
        countTime.restart();
    }

    public final void cancel() {
        countTime.cancel();
    }

    /**
     * Formats the current time with the given SimpleDateFormat pattern in the default locale; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Calendar.getInstance().getTime());
    }

}
