/*
 * Adds up the horizontal and vertical scroll deltas that RecyclerView reports to this listener,
 * and exposes the running totals floored at zero.
 */
package cn.drasavia.pro.postcourier.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  RecyclerView 滑动事件 监听器
 */
public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int scrollDistanceX =0;
    private int scrollDistanceY =0;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDistanceX += dx;
        scrollDistanceY += dy;
    }

    public int getXDistance() {
        // A net scroll back past the start reads as 0. For example, +30 then -50 leaves -20, which
        // is returned as 0.
        return scrollDistanceX<0?0:scrollDistanceX;
    }

    public int getYDistance() {
        return scrollDistanceY<0?0:scrollDistanceY;
    }

}
