package cn.drasavia.pro.postcourier.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务
 */
public class MyTask {

    /**
     * One background thread: tasks run one after another in submission order.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Threads created on demand and reused: tasks run side by side.
     */
    private static final ExecutorService POOL_EXECUTOR = Executors.newCachedThreadPool();

    private MyTask() {
    }

    /**
     * 在后台线程执行 runnable。serial 为 true 时放入单线程队列顺序执行，否则立即在线程池中执行。
     */
    public static void runInBackground(boolean serial, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (serial) {
            SERIAL_EXECUTOR.execute(runnable);
        } else {
            POOL_EXECUTOR.execute(runnable);
        }
    }
}
