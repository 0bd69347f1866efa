/*
 * Draws a sticky section header over the top of a RecyclerView of SearchItem rows. On every
 * onDrawOver pass it finds the first visible row, inflates a fresh header view and labels it by
 * that row's item type. It then measures the header by hand, lays it out at the list's top padding
 * and draws it over the items. When the first visible row is near the end of its section, the
 * canvas is shifted up so the next section pushes the header off screen. The list given to the
 * constructor must match the adapter's rows position by position.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public class ForwardDataItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height of the pinned header in pixels. It is the threshold for pushing the header up, and it
     * is also the measured height when the layout gives a fixed height.
     */
    private int headerHeight;
    private LayoutInflater inflater;
    private List<SearchItem> searchItems;

    public static String defaultValue = "0";

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to that list show up on
     * the next draw.
     */
    public ForwardDataItemDecoration(Context context, List<SearchItem> searchItems, int headerHeight) {
        this.inflater = LayoutInflater.from(context);
        this.searchItems = searchItems;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        ForwardSearchBlock headerRecyclerView = null;

        boolean pushed = false;
        // A new ForwardSearchBlock is built on each draw only to answer isHeader for the first
        // visible item and the one after it.
        headerRecyclerView = new ForwardSearchBlock<>(Object.class);
        headerRecyclerView.setItems(searchItems);

        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException here.
        int firstVisiblePos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstVisiblePos);
        // An empty list has no first visible row, so there is no header to draw.
        if (viewHolder == null) {
            return;
        }

        View view = viewHolder.itemView;

        // Push the sticky header up when the next item starts a new section
        if (firstVisiblePos + 1 < searchItems.size() && headerRecyclerView.isHeader(searchItems.get(firstVisiblePos))
                && !headerRecyclerView.isHeader(searchItems.get(firstVisiblePos + 1))
                && view.getHeight() + view.getTop() < headerHeight) {
            pushed = true;
            // canvas.save is paired with the restore at the end, which is guarded by the same
            // pushed flag, so the shift moves only the header.
            canvas.save();
            // The shift is the first row's visible bottom minus headerHeight, so the header's
            // bottom sits on that row's bottom. With headerHeight 40, a row of height 50 at top
            // -30 ends at 20, which gives translate(0, -20).
            canvas.translate(0, view.getHeight() + view.getTop() - headerHeight);
        }

        // Inflated against parent without attaching, so the header gets list-style layout params
        // but never becomes a child of the list; it is only drawn.
        View headerView = inflater.inflate(R.layout.item_search_header, parent, false);
        TextView headerNameTv = headerView.findViewById(R.id.header_name_tv);

        // The label follows the type of the first visible item; a type other than User, Room or
        // Colleague leaves the text the layout gives.
        SearchItem searchItem = searchItems.get(firstVisiblePos);
        if (searchItem.type == User.class) {
            headerNameTv.setText("联系人");
        } else if (searchItem.type == Room.class) {
            headerNameTv.setText("群组");
        } else if (searchItem.type == Colleague.class) {
            headerNameTv.setText("我的同仁");
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
        }

        headerView.setLayoutParams(layoutParams);

        int childWidth;
        int childHeight;

        // Each dimension becomes a MeasureSpec. MATCH_PARENT is exactly the parent's inner size,
        // WRAP_CONTENT is at most that size, and a fixed width is used exactly. For example, a
        // 1080 px list with 16 px padding on each side gives EXACTLY 1048.
        if (layoutParams.width == RecyclerView.LayoutParams.MATCH_PARENT) {
            childWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            childWidth = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == RecyclerView.LayoutParams.WRAP_CONTENT) {
            childWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            childWidth = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.AT_MOST);
        } else {
            childWidth = layoutParams.width;
            childWidth = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
        }

        if (layoutParams.height == RecyclerView.LayoutParams.MATCH_PARENT) {
            childHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            childHeight = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == RecyclerView.LayoutParams.WRAP_CONTENT) {
            childHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            childHeight = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.AT_MOST);
        } else {
            // A fixed height from the layout is not used as given; the header is measured at
            // exactly headerHeight instead.
            childHeight = headerHeight;
            childHeight = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
        }

        headerView.measure(childWidth, childHeight);
        // Places the header at the list's top-left padding corner with its measured size, which is
        // where draw then paints it.
        headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + headerView.getMeasuredWidth(), parent.getPaddingTop() + headerView.getMeasuredHeight());

        headerView.draw(canvas);

        if (pushed) {
            canvas.restore();
        }
    }
}
