package cn.drasavia.pro.postcourier.utils;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 倒计时（验证码按钮）。Only one countdown runs at a time; starting another cancels the first.
 */
public class RxTimerUtil {

    private static Disposable mDisposable;

    private RxTimerUtil() {
    }

    /**
     * 每秒回调一次剩余秒数：count, count-1 … 1。
     * While it runs the view is disabled and shows the remaining seconds, e.g. "59s"; the text is
     * set before next is called, so next can relabel and re-enable the view at 1.
     */
    public static void countDown(long count, IRxNext next, TextView view) {
        cancel();
        if (view != null) {
            view.setEnabled(false);
        }
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count)
                .map(index -> count - index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (view != null) {
                        view.setText(number + "s");
                    }
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 取消倒计时
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
