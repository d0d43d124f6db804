/*
 * Counts down whole steps on a java.util.Timer daemon thread, one per second starting immediately.
 * It calls onProgress after each decrement and onComplete when the count reaches zero. These
 * callbacks run on the timer thread, so subclasses use runOnUiThread to touch views, and that
 * helper does nothing once the Activity is finishing.
 */
package cn.drasavia.pro.postcourier.utils.timer;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CountDownTask implements ITimer {

    private long maxSecond;
    private long current;

    private Timer timer;
    private Activity act;

    public CountDownTask(Activity act, long second) {
        this.maxSecond = second;
        this.act = act;
    }

    protected void onProgress(long remainTime, long totalTime) {

    }

    protected void onStart() {

    }

    protected abstract void onComplete();

    @Override
    public final void start() {
        current = maxSecond;
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement comes first, so with maxSecond 3 onProgress sees 2, 1 and then 0.
                current--;
                onProgress(current, maxSecond);
                if (current == 0) {
                    cancel();
                    onComplete();
                }
            }
        };
        onStart();
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        timer = new Timer(true);
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public final void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void restart() {
        cancel();
        start();
    }

    @Override
    public final boolean checkActivityRunning() {
        return act != null && !act.isFinishing();
    }

    public final void runOnUiThread(Runnable runnable) {
        if (!checkActivityRunning()) {
            return;
        }
        act.runOnUiThread(runnable);
    }

}
