/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is
 * not served under this package. Own code written from this app's callers: a ViewGroup holding one
 * content child, with pull-down to refresh and pull-up at the end of the content to load more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The first child given in the layout is the content. While the content is at its top, a vertical
 * drag down moves it down at half the finger's speed; released past the trigger distance it starts
 * a refresh (header shown, refresh listener called). Likewise a drag up while the content is at its
 * end starts a load-more (footer shown, load-more listener called). A refresh or load-more lasts
 * until finishRefresh / finishLoadMore; no new one starts meanwhile.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Content offset per pixel of finger movement.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Offset, in dp, past which a released drag starts a refresh or load-more.
     */
    private static final int TRIGGER_DP = 64;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;

    private boolean mRefreshing;
    private boolean mLoading;

    private float mLastDownY;
    /**
     * 1 while a pull-down drag runs, -1 while a pull-up drag runs, 0 otherwise.
     */
    private int mDragDirection;
    private float mOffset;

    private final Runnable mFinishRefreshTask = this::doFinishRefresh;
    private final Runnable mFinishLoadMoreTask = this::doFinishLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(mRefreshing ? VISIBLE : GONE);
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(mLoading ? VISIBLE : GONE);
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        // As the header's pull-down animation would, the listener hears of it from the main
        // looper, after the caller's own set-up has run.
        mRefreshing = true;
        mHandler.post(this::startRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mHandler.removeCallbacks(mFinishRefreshTask);
        if (delayed > 0 || Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.postDelayed(mFinishRefreshTask, Math.max(delayed, 0));
        } else {
            doFinishRefresh();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mHandler.removeCallbacks(mFinishLoadMoreTask);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(mFinishLoadMoreTask);
        } else {
            doFinishLoadMore();
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    // ---- states ----

    private boolean canRefresh() {
        return mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        mRefreshing = true;
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        setOffset(header == null ? 0 : header.getMeasuredHeight());
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        View footer = mRefreshFooter == null ? null : mRefreshFooter.getView();
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        setOffset(footer == null ? 0 : -footer.getMeasuredHeight());
        mLoadMoreListener.onLoadMore(this);
    }

    private void doFinishRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(GONE);
        }
        setOffset(0);
    }

    private void doFinishLoadMore() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(GONE);
        }
        setOffset(0);
    }

    /**
     * Moves the content; the header shows above a positive offset, the footer below a negative one.
     */
    private void setOffset(float offset) {
        mOffset = offset;
        View content = findContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(offset > 0 || mRefreshing ? VISIBLE : GONE);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(offset < 0 || mLoading ? VISIBLE : GONE);
        }
    }

    /**
     * The content is the first child that is neither the header nor the footer.
     */
    private View findContent() {
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        View footer = mRefreshFooter == null ? null : mRefreshFooter.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = findContent();
        return content != null && content.canScrollVertically(direction);
    }

    // ---- touch ----

    /**
     * Takes the gesture over from the content once it moves past the touch slop in a direction the
     * content cannot scroll any further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev.getY() - mLastDownY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: keep the gesture so a drag can still be seen.
                mLastDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastDownY;
                if (mDragDirection == 0 && !startDragIfPulled(dy)) {
                    return true;
                }
                dy = ev.getY() - mLastDownY;
                if (mDragDirection > 0) {
                    setOffset(Math.max(0, dy * DRAG_RATE));
                } else {
                    setOffset(Math.min(0, dy * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragDirection > 0 && mOffset >= mTriggerDistance) {
                    startRefresh();
                } else if (mDragDirection < 0 && -mOffset >= mTriggerDistance) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setOffset(0);
                mDragDirection = 0;
                return true;
        }
        return true;
    }

    /**
     * Starts a drag when dy passes the touch slop in a direction that is allowed; the drag is then
     * measured from the point where the slop was passed.
     */
    private boolean startDragIfPulled(float dy) {
        if (dy > mTouchSlop && canRefresh() && !canContentScroll(-1)) {
            mDragDirection = 1;
            mLastDownY += mTouchSlop;
            return true;
        }
        if (dy < -mTouchSlop && canLoadMore() && !canContentScroll(1)) {
            mDragDirection = -1;
            mLastDownY -= mTouchSlop;
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDragDirection = 0;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = findContent();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && child != content) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = findContent();
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        View footer = mRefreshFooter == null ? null : mRefreshFooter.getView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (child == footer) {
                childTop = bottom - lp.bottomMargin - child.getMeasuredHeight();
            } else {
                childTop = top + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // A refresh or load-more started before the first layout is moved to the indicator's size.
        if (mRefreshing && header != null && mOffset == 0) {
            setOffset(header.getMeasuredHeight());
        } else if (mLoading && footer != null && mOffset == 0) {
            setOffset(-footer.getMeasuredHeight());
        }
        if (content != null) {
            content.setTranslationY(mOffset);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
