/*
 * ViewGroup that places children left to right and starts a new row when the next child would pass
 * the width inside the padding. onMeasure adds up row widths and heights to size itself when not
 * given an exact size. onLayout regroups the visible children into rows in mAllViews, with each
 * row's height in mLineHeight, and then positions them. Spacing comes from two styleable
 * dimensions that onMeasure writes into every child's right and bottom margins, so onLayout relies
 * on onMeasure having run first.
 */
package cn.drasavia.pro.postcourier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.drasavia.pro.postcourier.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private int dividerRow; //横向间距
    private int dividerColumn; //纵向间距

    private final static String TAG = "FlowLayout";
    /**
     * 存储所有的View
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    /**
     * 每一行的高度
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads two dimensions by styleable index, each defaulting to 15 px: index 1 becomes the
        // right-margin gap and index 0 the bottom-margin gap.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        dividerRow = typedArray.getDimensionPixelSize(1, 15);
        dividerColumn = typedArray.getDimensionPixelSize(0, 15);
        typedArray.recycle();
    }


    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Every factory returns MarginLayoutParams, because measuring and layout cast each child's
        // params to that type.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int flowLayoutWidth = 0;
        int flowLayoutHeight = 0;

        //记录每一行的宽度与高度
        int lineWidth = 0;
        int lineHeight = 0;
        //得到内部元素的个数
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Gone children take no space, but if the last child is gone the open row still has to
            // be added to the totals.
            if (view.getVisibility() == GONE) {
                //处理最后一个子view的情况
                if (i == count - 1) {
                    flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                    flowLayoutHeight += lineHeight;
                }
                continue;
            }
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            // Any margins set in XML on the right and bottom are overwritten by the gaps on every
            // measure.
            params.rightMargin = dividerRow;
            params.bottomMargin = dividerColumn;
            //子view占据的宽和高
            int childWidth = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            // Wrap test against the width inside the padding; for example with 300 px available, a
            // row at 200 px and a 120 px child including margins gives 320 > 300, so the child
            // starts a new row.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //换行
                flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                lineWidth = childWidth;

                flowLayoutHeight += lineHeight;
                lineHeight = childHeight;
            } else {//未换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //处理最后一个子view的情况
            if (i == count - 1) {
                flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                flowLayoutHeight += lineHeight;
            }
        }
        //如果是wrap（包裹内容），使用内容的宽和高
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : flowLayoutWidth + getPaddingLeft() + getPaddingRight(), modeHeight == MeasureSpec.EXACTLY ? sizeHeight : flowLayoutHeight + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空已有数据
        mAllViews.clear();
        mLineHeight.clear();
        //当前ViewGroup的宽
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        //记录当前行的宽高
        int lineWidth = 0;
        int lineHeight = 0;
        //记录当前行的View集合
        List<View> lineViews = new ArrayList<>();
        //得到内部元素的个数
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //子view占据的宽和高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap test as onMeasure, margins included. A first child wider than the row
            // closes the still-empty row, which adds a row of height 0.
            if (childWidth + params.leftMargin + params.rightMargin + lineWidth > width) {
                //换行
                //记录这行最大高度和view
                mLineHeight.add(lineHeight);
                //重新开启记录下一行
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth = lineWidth + childWidth + params.leftMargin + params.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            lineViews.add(child);
        }
        //处理最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        //设置view的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        //得到总行数
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            //每一行数据
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            //遍历当前行中的view
            for (int j = 0; j < lineViews.size(); j++) {
                View view = lineViews.get(j);
                if (view.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                //计算子view的四个点位置
                int lc = left + params.leftMargin;
                int tc = top + params.topMargin;
                int rc = lc + view.getMeasuredWidth();
                int bc = tc + view.getMeasuredHeight();
                view.layout(lc, tc, rc, bc);

                left += view.getMeasuredWidth() + params.rightMargin + params.leftMargin;
            }
            // Rows stack by their tallest child's height including margins, and each row starts
            // again at the left padding.
            top += lineHeight;
            left = getPaddingLeft();
        }

    }
}
