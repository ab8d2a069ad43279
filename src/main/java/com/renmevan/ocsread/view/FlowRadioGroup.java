/*
 * RadioGroup that places children left to right and wraps to a new row when the next child would
 * pass the right padding. onMeasure walks the children to find the widest row and the total of the
 * row heights. onLayout repeats the walk to place each child. Both passes skip GONE children and
 * count margins.
 */
package com.renmevan.ocsread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的 RadioGroup：一行放不下时把后面的按钮排到下一行
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int width = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with 300 px available and children 120 px wide including margins: the third
            // child gives 240 + 120 = 360 > 300, so it starts a new row. The x > 0 test keeps a
            // child wider than the row on its own row, with no empty row above it. A spec size of
            // 0 puts each visible child after the first on its own row.
            if (x + childWidth > maxWidth - getPaddingLeft() - getPaddingRight() && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            width = Math.max(width, x);
        }
        // Height is the finished rows plus the last row. resolveSize then fits both totals to the
        // parent's spec.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, with coordinates that start at the left padding. Rows
            // match the measured ones when r - l equals the width size that onMeasure received.
            if (x + lp.leftMargin + childWidth + lp.rightMargin > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += lp.leftMargin + childWidth + lp.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }
}
