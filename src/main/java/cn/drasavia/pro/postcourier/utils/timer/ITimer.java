/*
 * Common start, cancel and restart contract for the countdown timers, plus an Activity liveness
 * check.
 */
package cn.drasavia.pro.postcourier.utils.timer;

public interface ITimer {

    void start();

    void cancel();

    void restart();

    boolean checkActivityRunning();

}
