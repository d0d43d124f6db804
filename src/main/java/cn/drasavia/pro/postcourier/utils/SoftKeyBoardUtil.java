package cn.drasavia.pro.postcourier.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

import cn.drasavia.pro.postcourier.app.JlbApp;

/**
 * 软键盘工具：显示、隐藏，以及监听软键盘弹出和收起
 */
public class SoftKeyBoardUtil {

    /**
     * The last listener set, kept weakly so that unSetListener can remove it without keeping the
     * activity alive.
     */
    private WeakReference<View> mRootViewRef;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> mLayoutListener;

    private SoftKeyBoardUtil() {
    }

    public static SoftKeyBoardUtil getInstance() {
        return SoftKeyBoardInstance.mUtil;
    }

    private static class SoftKeyBoardInstance {
        static SoftKeyBoardUtil mUtil = new SoftKeyBoardUtil();
    }

    /**
     * 监听 activity 的软键盘弹出和收起。
     * The visible part of the window is measured on every layout; when it shrinks by more than a
     * quarter of the window the keyboard counts as shown, with the shrink as its height. Each
     * activity keeps its own listener on its own window; unSetListener removes the latest one.
     */
    public void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View rootView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isShow = false;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = rootView.getHeight();
                if (rootHeight == 0) {
                    return;
                }
                int keyboardHeight = rootHeight - rect.bottom;
                if (keyboardHeight > rootHeight / 4) {
                    if (!isShow) {
                        isShow = true;
                        listener.keyBoardShow(keyboardHeight);
                    }
                } else if (isShow) {
                    isShow = false;
                    listener.keyBoardHide();
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        mRootViewRef = new WeakReference<>(rootView);
        mLayoutListener = new WeakReference<>(layoutListener);
    }

    /**
     * 移除最近一次 setListener 设置的监听
     */
    public void unSetListener() {
        View rootView = mRootViewRef == null ? null : mRootViewRef.get();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = mLayoutListener == null ? null : mLayoutListener.get();
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        mRootViewRef = null;
        mLayoutListener = null;
    }

    /**
     * 关闭软键盘
     */
    public void closeKeybord(Context context, View view) {
        hideImm(context, view);
    }

    /**
     * 切换软键盘：收起时弹出，弹出时收起
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) JlbApp.mApp.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideImm(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }
}
