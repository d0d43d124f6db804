package cn.drasavia.pro.postcourier.view.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two kinds of spacing:
 * <ul>
 * <li>SpacesItemDecoration(left, top, right, bottom, isIgnoreFirst): the same margins around every
 * item. With isIgnoreFirst the first item gets none, so e.g. a left margin only separates
 * neighbours.</li>
 * <li>SpacesItemDecoration(dividerSize, inset, color): thin lines between the cells of a grid, a
 * vertical line between columns and a horizontal one between rows, dividerSize px thick and
 * inset px short of the cell edges at both ends. Items get no extra room.</li>
 * </ul>
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean isIgnoreFirst;

    /**
     * Only set by the line constructor; null means the margin form.
     */
    private final Paint linePaint;
    private final int dividerSize;
    private final int inset;

    public SpacesItemDecoration(int left, int top, int right, int bottom, boolean isIgnoreFirst) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.isIgnoreFirst = isIgnoreFirst;
        this.linePaint = null;
        this.dividerSize = 0;
        this.inset = 0;
    }

    public SpacesItemDecoration(int dividerSize, int inset, int color) {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        this.isIgnoreFirst = false;
        this.dividerSize = dividerSize;
        this.inset = inset;
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (linePaint != null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isIgnoreFirst && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (linePaint == null) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int itemCount = state.getItemCount();
        int lastRow = (itemCount - 1) / spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int column = position % spanCount;
            int row = position / spanCount;
            // A line to the right of every cell but the last one of its row.
            if (column < spanCount - 1 && position < itemCount - 1) {
                c.drawRect(child.getRight() - dividerSize, child.getTop() + inset,
                        child.getRight(), child.getBottom() - inset, linePaint);
            }
            // A line under every cell but those of the last row.
            if (row < lastRow) {
                c.drawRect(child.getLeft() + inset, child.getBottom() - dividerSize,
                        child.getRight() - inset, child.getBottom(), linePaint);
            }
        }
    }
}
