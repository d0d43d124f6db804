/*
 * Base RxJava observer for calls whose replies arrive wrapped in BaseResponse. onNext hands the
 * body to onSuccess when the code is 0. Otherwise it runs the code-6 logout check, then the
 * subclass's onHandleCode, and finally shows a toast and calls onFailure. onError maps transport
 * exceptions to a user-facing message in the same way. The Disposable saved in onSubscribe is
 * shared with subclasses and is disposed on both error and completion.
 */
package cn.drasavia.pro.postcourier.net;

import android.content.Context;
import android.net.ParseException;

import cn.drasavia.pro.postcourier.app.JlbApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public Context mContext;
    public Disposable disposable;
    public String TAG = "===>";
    public BaseObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Code 0 alone counts as success; every other value, negative ones included, takes the
        // error branch.
        if (response.code == 0) {
            // A ClassCastException raised inside onSuccess is reported through onFailure as a
            // data-parsing error instead of escaping the observer.
            try {
                onSuccess(response.body);
            } catch (ClassCastException e) {
                e.printStackTrace();
                onFailure(e, "数据解析错误");
            }
        } else {
            // The order matters: the central code-6 handling runs first, so onHandleCode never
            // sees code 6.
            if (handleDangerousErrorCode(response)) {
                return;
            }
            if (onHandleCode(response)) {
                return;
            }
            // The default path shows the server's msg and calls onFailure with a null throwable,
            // so overrides of onFailure must accept e == null.
            JlbApp.mApp.toast(response.msg);
            onFailure(null, response.msg);
        }
    }

    protected abstract void onSuccess(T result);

    protected boolean onHandleCode(BaseResponse<T> response) {
        return false;
    }

    protected void onFailure(Throwable e, String msg) {

    }


    @Override
    public void onError(Throwable e) {
        // Disposed before the message is built. onSubscribe must have run first, since disposable
        // is read without a null check.
        if (!disposable.isDisposed())
            disposable.dispose();

        String msg;
        if (e instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            msg = handleHttpCode(httpException);
        } else if (e instanceof ParseException || e instanceof JSONException) {
            msg = "数据解析错误";
        } else {
            // Any other throwable supplies its own message, which can be null and is then passed
            // on as null to the toast and to onFailure.
            msg = e.getMessage();
        }
        JlbApp.mApp.toast(msg);
        onFailure(e, msg);
    }

    @Override
    public void onComplete() {
        if (!disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * 处理http错误状态码
     */
    private String handleHttpCode(HttpException e) {

        // The ranges are half-open. For example, 404 lands in 400–499 and gets the client-error
        // text, while 200 or 600 fall through to the exception's own message.
        if (e.code() >= 500 && e.code() < 600) {
            return "服务器处理请求出错";
        } else if (e.code() >= 400 && e.code() < 500) {
            return "服务器无法处理请求";
        } else if (e.code() >= 300 && e.code() < 400) {
            return "请求被重定向到其他页面";
        } else {
            return e.message();
        }

    }

    /**
     * 处理原先定义的错误码
     */
    private boolean handleDangerousErrorCode(BaseResponse<T> response) {
        //处理错误码
        if (response == null) {
            return false;
        }

        // Code 6 is handled centrally with a toast and an app logout. Returning true makes onNext
        // stop, so neither onHandleCode nor onFailure runs for it.
        if (response.code == 6) {
            JlbApp.mApp.toast("登录状态无效，请重新登录");
            JlbApp.mApp.logout();
            return true;
        }
        return false;
    }
}
