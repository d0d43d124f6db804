package cn.drasavia.pro.postcourier.net;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到 Android 主线程
 */
public class CommonSchedulers {

    private CommonSchedulers() {
    }

    /**
     * Use with compose(): subscribes on Schedulers.io() and observes on the main thread, so the
     * observer (and its loading dialog) runs on the main thread. context is the caller's screen;
     * the transformer does not keep it.
     */
    public static <T> ObservableTransformer<T, T> io2Main(Context context) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
