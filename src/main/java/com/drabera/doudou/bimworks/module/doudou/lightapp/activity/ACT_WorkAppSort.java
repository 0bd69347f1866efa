/*
 * Screen for reordering work apps by dragging them in a three-column grid. The presenter fills
 * items through showApps, and the adapter shares that same list. The drag callback swaps entries
 * in it directly, so the list order follows what is on screen. Done writes that order through
 * MoudleManager, posts an EventMoudleSort with value 2 and closes; Cancel closes without saving.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.AppSortAdapter;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.MoudleManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.event.EventMoudleSort;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ACT_WorkAppSort extends ACT_Base implements ACT_WorkAppContract.View {


    @BindView(R.id.act_workapp_recycler)
    RecyclerView mAppRecyclerView;
    @BindView(R.id.tv_toolbar_left)
    TextView mCancelView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitleView;
    @BindView(R.id.tv_toolbar_right)
    TextView mSureView;
    /**
     * Drag-only callback; swiping is disabled.
     */
    private TouchCallBack touchCallBack;
    private ItemTouchHelper itemTouchHelper;

    private ACT_WorkAppContract.Presenter presenter;
    /**
     * Shared with the adapter: showApps fills it, onMove reorders it in place, and onSure saves it
     * as it stands.
     */
    private List<MoudleItemBean> items;
    private AppSortAdapter adapter;

    @Override
    protected void initViews() {
        mCancelView.setVisibility(android.view.View.VISIBLE);
        mCancelView.setText(R.string.cancel);
        mTitleView.setVisibility(android.view.View.VISIBLE);
        mTitleView.setText(R.string.act_app_sort_title);
        mSureView.setVisibility(android.view.View.VISIBLE);
        mSureView.setText(R.string.label_duban_done);
        items = new ArrayList<>();
        adapter = new AppSortAdapter(this, items);
        mAppRecyclerView.setAdapter(adapter);
        // Three columns per row; because the manager is a GridLayoutManager, getMovementFlags
        // allows dragging in all four directions.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mAppRecyclerView.setLayoutManager(manager);
        mAppRecyclerView.setAdapter(adapter);
        touchCallBack = new TouchCallBack();
        itemTouchHelper = new ItemTouchHelper(touchCallBack);
        itemTouchHelper.attachToRecyclerView(mAppRecyclerView);
    }

    @Override
    protected void loadData() {
        // The presenter is created here with this activity as both its context and its view.
        presenter = new ACT_WorkAppPresenter(this, this);
        presenter.loadApps();
    }

    @Override
    protected void bindEvents() {

    }

    @OnClick(R.id.tv_toolbar_left)
    void onCancel(){
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    void onSure(){
        // Reports the click under the event name exactly as written, before saving.
        CollectionApiUtil.reportEvent("click_ microsort");
        // Positions are saved from the current order of items; listeners are notified afterwards
        // through EventMoudleSort(2).
        MoudleManager.updateMoudlePositions(items);
        EventBus.getDefault().post(new EventMoudleSort(2));
        this.finish();
    }

    @Override
    public void showApps(List<MoudleItemBean> apps) {
        // Null or empty results leave the grid unchanged; other results are appended to the items
        // already present rather than replacing them.
        if (!ListUtil.isEmpty(apps)) {
            items.addAll(apps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_workapp_sort;
    }

    private class TouchCallBack extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swipe flags are zero, so items can only be dragged.
            final int swipeFlags = 0;
            final int dragFlags;
            // Grid layouts allow drags in all four directions; any other layout allows only
            // vertical drags.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                //定义拖拽方向
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // Moves the item by adjacent swaps so the items in between shift by one. For example,
            // with 0,1,2,3 a move from 1 to 3 swaps (1,2) then (2,3), giving 0,2,3,1; a move from
            // 3 to 1 gives 0,3,1,2.
            final int fromPos = viewHolder.getAdapterPosition();
            final int toPos = target.getAdapterPosition();
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            // notifyItemMoved reports just this single move, which matches the list change, and
            // returning true confirms it to the drag helper.
            adapter.notifyItemMoved(fromPos, toPos);

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //这里没有实现侧滑效果
        }


        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //表示选中拖拽的item
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // On drag start the item gets the pressed background and grows to 110% around its
                // centre over 200 ms; fill-after keeps it enlarged until clearView clears the
                // animation.
                viewHolder.itemView.setBackground(ContextCompat.getDrawable(ACT_WorkAppSort.this,
                        R.drawable.rectangle_round_corner_press_gray_bg));
                //执行缩放动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                scaleAnimation.setFillEnabled(true);
                scaleAnimation.setFillAfter(true);
                viewHolder.itemView.startAnimation(scaleAnimation);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //将背景设置回原来的颜色
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(ACT_WorkAppSort.this,
                    R.drawable.rectangle_round_corner_edit_fill_gray_bg));
            // Clearing the animation drops the 110% scale kept by fill-after, right after the
            // normal background is restored.
            viewHolder.itemView.clearAnimation();
            super.clearView(recyclerView, viewHolder);
        }
    }


}
