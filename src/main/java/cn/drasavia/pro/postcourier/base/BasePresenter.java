package cn.drasavia.pro.postcourier.base;

/**
 * 描述: Presenter基类
 * Holds the view between attachView and detachView. Every result callback checks
 * isViewAttached first, so results that arrive after the screen is gone are dropped.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
