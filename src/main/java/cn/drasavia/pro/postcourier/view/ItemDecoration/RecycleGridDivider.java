package cn.drasavia.pro.postcourier.view.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space px between the items of a grid or a list, none along the outer edges.
 * In a grid the gap between columns is shared out so every column keeps the same width; a
 * LinearLayoutManager counts as a grid of one column (or one row when horizontal).
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int groupIndex = position;
        int orientation = RecyclerView.VERTICAL;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            groupIndex = lookup.getSpanGroupIndex(position, spanCount);
            orientation = grid.getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        }

        // Across the columns: e.g. 3 columns and 6 px give 0/4, 2/2, 4/0.
        int start = spanIndex * space / spanCount;
        int end = space - (spanIndex + spanSize) * space / spanCount;
        // Along the list: every row but the first keeps the gap before it.
        int before = groupIndex > 0 ? space : 0;

        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
