package cn.drasavia.pro.postcourier.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.drasavia.pro.postcourier.utils.ProgressDialogUtil;

import io.reactivex.disposables.Disposable;

/**
 * Adds a modal loading dialog to BaseObserver. It is shown when the subscription starts and
 * dismissed on the first onNext, onError or onComplete. Closing the dialog, whether by the user
 * when cancelable or by hideLoading, disposes the shared subscription. The constructors choose
 * whether the dialog appears and whether it can be cancelled; it is built on mContext, which must
 * be an Activity.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private Dialog loadingDialog;
    private boolean isShowLoading;
    private boolean cancelable;

    public MyObserver(Context context) {
        // Defaults to showing the dialog, and the three-argument constructor then makes it
        // non-cancelable.
        this(context, true);
    }

    public MyObserver(Context context, boolean isShowLoading) {
        this(context, isShowLoading, false);
    }

    public MyObserver(Context context, boolean isShowLoading, boolean cancelable) {
        super(context);
        this.isShowLoading = isShowLoading;
        this.cancelable = cancelable;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // Runs after super stores the Disposable, because the dialog listeners read it.
        showloading();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Hidden before delegating, so onSuccess and onFailure run with the dialog already gone.
        hideLoading();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        // The base class disposes the subscription and reports the error before the dialog is
        // dismissed.
        super.onError(e);
        hideLoading();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        hideLoading();
    }

    private void showloading() {
        try {
            if (!isShowLoading)
                return;
            if (loadingDialog == null) {
                // The cast requires an Activity context. Any other context throws
                // ClassCastException, which the catch below swallows, so no dialog is shown.
                loadingDialog = ProgressDialogUtil.createDialog((Activity) mContext, "加载中...");
                if (loadingDialog == null) {
                    return;
                }
                loadingDialog.setCancelable(cancelable);
                // Dismissal, including the one hideLoading performs, disposes the subscription
                // unless it is already disposed.
                loadingDialog.setOnDismissListener(di -> {
                    //就是点击loadingDialog会消失所对应的操作
                    if (!disposable.isDisposed())
                        disposable.dispose();
                });
                // Only reached when cancelable is true, for example by a back press, and it stops
                // the request.
                loadingDialog.setOnCancelListener(di -> {
                    //就是点击loadingDialog会消失所对应的操作
                    if (!disposable.isDisposed())
                        disposable.dispose();
                });
            } else if (loadingDialog.isShowing()) {
                // An existing dialog that is already visible is left alone; one that exists but is
                // hidden is shown again.
                return;
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling forces showloading to build a fresh dialog, with fresh listeners, the next
            // time it runs.
            loadingDialog = null;
        }
    }
}
