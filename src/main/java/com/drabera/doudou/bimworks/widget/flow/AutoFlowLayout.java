/*
 * setAdapter replaces the children with one view per adapter item, marks those whose item is in
 * the selected list, and wires each click to the listener with its position. onMeasure and
 * onLayout walk the visible children with the same wrap rule, so the rows they compute agree. A
 * child starts a new row when the current row is not empty and the child would run past the
 * content width.
 */
package com.drabera.doudou.bimworks.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new row when a row is full; the children
 * come from a {@link FlowAdapter} and report clicks with their position.
 */
public class AutoFlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onTagClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * setAdapter compares against this with equals, so it has to be filled before setAdapter to
     * affect the views.
     */
    private final List<Object> selectedItems = new ArrayList<>();
    private final int spacing;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2.0 this is 16.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each click listener reports its own position.
            final int position = i;
            View view = adapter.getView(i);
            if (selectedItems.contains(adapter.getItem(i))) {
                view.setSelected(true);
            }
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onTagClick(position, v);
                }
            });
            addView(view);
        }
    }

    /**
     * Items shown selected when the adapter makes their views.
     */
    public void setSelectedTags(List<?> items) {
        selectedItems.clear();
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    public void setCheckedViews(List<View> views) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Selects exactly the children found in views and clears the rest; null clears them
            // all.
            child.setSelected(views != null && views.contains(child));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing wraps, and the layout is as wide as its single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // With a content width of 300, spacing 16 and children 120 wide, the first child ends
            // x at 136 and the second fits (256) and ends x at 272. The third would reach 392, so
            // it opens a new row. A child wider than the row still goes alone on its own row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap that was added after the row's last child.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as in onMeasure, shifted by the left padding, so at the measured width the
            // children land in the rows that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
