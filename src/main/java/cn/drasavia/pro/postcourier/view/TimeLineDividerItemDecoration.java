package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.postcourier.R;

/**
 * Time line for record lists (operation log, push records). Items are moved right to free a
 * column; a grey line runs down the column from the first dot to the last, with a dot beside the
 * first text line of each item. The first item, the newest record, gets a theme-colour dot in a
 * pale ring; the others grey dots.
 */
public class TimeLineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor;
    private final int inactiveColor;
    /**
     * Width of the column left of the items.
     */
    private final int columnWidth;
    /**
     * Distance from an item's top to its dot's centre.
     */
    private final float dotOffset;
    private final float dotRadius;
    private final float ringRadius;

    public TimeLineDividerItemDecoration(Context context) {
        columnWidth = (int) dp(context, 36);
        dotOffset = dp(context, 18);
        dotRadius = dp(context, 4);
        ringRadius = dp(context, 7);
        activeColor = ContextCompat.getColor(context, R.color.views_primary);
        inactiveColor = ContextCompat.getColor(context, R.color.views_disabled);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(context, 1));
        linePaint.setColor(ContextCompat.getColor(context, R.color.views_divider));
        dotPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(activeColor);
        ringPaint.setAlpha(0x40);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(columnWidth, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = state.getItemCount();
        float x = parent.getPaddingLeft() + columnWidth / 2f;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            float top = child.getTop() + child.getTranslationY();
            float bottom = child.getBottom() + child.getTranslationY();
            float dotY = top + dotOffset;

            // The line starts at the first dot and ends at the last one.
            float lineTop = position == 0 ? dotY : top;
            float lineBottom = position == itemCount - 1 ? dotY : bottom;
            if (lineBottom > lineTop) {
                c.drawLine(x, lineTop, x, lineBottom, linePaint);
            }

            if (position == 0) {
                c.drawCircle(x, dotY, ringRadius, ringPaint);
                dotPaint.setColor(activeColor);
            } else {
                dotPaint.setColor(inactiveColor);
            }
            c.drawCircle(x, dotY, dotRadius, dotPaint);
        }
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
