/*
 * Tag views are created in addTag, which wires clicks and long presses to the listener using the
 * tag's current child index. Which tags show a cross is recomputed by refreshCross whenever a tag
 * is added or the cross settings change. onMeasure and onLayout walk the children with the same
 * row-breaking rule, so the measured height matches where the tags are finally placed.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out left to right, wrapping into rows. The first "cannot drag" tags are fixed:
 * they never show a cross. A tap on a tag whose cross is shown removes it through
 * onTagCrossClick; otherwise taps and long presses go to onTagClick and onTagLongClick.
 */
public class TagContainerLayout extends ViewGroup {

    public interface OnTagDragListener {
        void onTagsReordered(List<String> tags);
    }

    private TagView.OnTagClickListener tagClickListener;
    private OnTagDragListener dragListener;
    private boolean dragEnable;
    private boolean enableCross;
    /**
     * The number of leading tags that get no cross; refreshCross compares each child index against
     * it.
     */
    private int cannotDragCount;
    /**
     * The gap in pixels between tags, both within a row and between rows: 8dp, e.g. 16 px at
     * density 2.
     */
    private final int spacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        // Drops every existing tag, then adds the new ones in list order, so getTags returns them
        // in that same order.
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(String text) {
        final TagView tagView = new TagView(getContext(), text);
        // The position is looked up at click time rather than captured, so it stays correct after
        // earlier tags are removed. A view no longer in the layout gives -1 and is ignored.
        tagView.setOnClickListener(v -> {
            int position = indexOfChild(v);
            if (tagClickListener == null || position < 0) {
                return;
            }
            // A tag showing its cross reports only the cross click, never onTagClick.
            if (tagView.isCrossShown()) {
                tagClickListener.onTagCrossClick(position);
            } else {
                tagClickListener.onTagClick(position, tagView.getTagText());
            }
        });
        tagView.setOnLongClickListener(v -> {
            int position = indexOfChild(v);
            if (tagClickListener != null && position >= 0) {
                tagClickListener.onTagLongClick(position, tagView.getTagText());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        addView(tagView);
        // Runs over all children so the new tag's cross matches enableCross and cannotDragCount.
        refreshCross();
    }

    public void removeTag(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(getTagView(i).getTagText());
        }
        return tags;
    }

    public String getTagText(int position) {
        return getTagView(position).getTagText();
    }

    /**
     * The cast assumes the child was added through addTag.
     */
    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setEnableCross(boolean enableCross) {
        this.enableCross = enableCross;
        refreshCross();
    }

    public void setCannotDragCount(int count) {
        this.cannotDragCount = count;
        refreshCross();
    }

    public void setOnDragListener(OnTagDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    private void refreshCross() {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tag = getTagView(i);
            tag.setScaleX(1f);
            tag.setScaleY(1f);
            // With crosses enabled and cannotDragCount 2, tags 0 and 1 show no cross and tag 2
            // onward show one; the scale reset returns each tag to normal size.
            tag.setCrossShown(enableCross && i >= cannotDragCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width excludes horizontal padding. onLayout repeats the same breaking rule, so the
        // two must change together.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a tag wider than the row alone on its own row instead of
            // pushing it down again. Example: width 300, spacing 16, tags 120 wide: the first two
            // sit at x 0 and 136, and the third would end at 392, so it moves to a new row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its tallest tag plus vertical padding; with no
        // children it is only the padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // Width takes the whole offered size, not the widest row.
        setMeasuredDimension(resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break by the same test as in onMeasure, but against the width actually given;
        // positions are offset by the left and top padding.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
