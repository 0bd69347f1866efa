/*
 * Shows a list of MoudleItemBean entries as RecyclerView rows, one inflated grid item per entry,
 * with an icon, a name and an unread badge or red point. AppViewHolder binds its views through
 * ButterKnife, and onBindViewHolder fills them from the bean at the given position. The adapter
 * keeps the caller's list reference, so the item count follows that list; changes to it need an
 * adapter notify call to show.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

public class AppSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MoudleItemBean> beans;

    public AppSortAdapter(Context context, List<MoudleItemBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_app_grid3work, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoudleItemBean bean = beans.get(position);

        // A non-zero local icon resource wins over the icon URL; both paths fall back to the
        // default item drawable.
        if (bean.getAppInfo().getIconResId() != 0) {
            ImageLoader.display(bean.getAppInfo().getIconResId(), ((AppViewHolder) holder).itemIcon, R.drawable.icon_default_item);
        } else {
            ImageLoader.display(bean.getAppInfo().getIconUrl(), ((AppViewHolder) holder).itemIcon, R.drawable.icon_default_item);
        }

        int unReadCount = bean.getUnReadNum(context);

        // A positive count shows the number badge and hides the red point, capped at 99 (a count
        // of 150 displays "99"); zero or less hides the badge and shows the red point only when
        // hasUnRead is true. Both views are set in every branch because recycled rows keep their
        // last visibility.
        if (unReadCount > 0) {
            ((AppViewHolder) holder).itemRedPoint.setVisibility(View.GONE);
            ((AppViewHolder) holder).itemUnReadCount.setVisibility(View.VISIBLE);
            // 限制最大不超过99
            unReadCount = Math.min(unReadCount, 99);
            ((AppViewHolder) holder).itemUnReadCount.setText(unReadCount + "");
        } else {
            ((AppViewHolder) holder).itemUnReadCount.setVisibility(View.GONE);

            if (bean.hasUnRead(context)) {
                ((AppViewHolder) holder).itemRedPoint.setVisibility(View.VISIBLE);
            } else {
                ((AppViewHolder) holder).itemRedPoint.setVisibility(View.GONE);
            }
        }

        ((AppViewHolder) holder).itemName.setText(bean.getAppInfo().getName());
        // The rounded gray background is applied on every bind, not once at creation.
        holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_round_corner_edit_fill_gray_bg));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Inner holder whose fields are filled by the generated binding class when ButterKnife.bind
     * runs in the constructor.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image_main_service_icon)
        ImageView itemIcon;
        @BindView(R.id.image_main_service_red_point)
        ImageView itemRedPoint;
        @BindView(R.id.text_main_service_unread_count)
        TextView itemUnReadCount;
        @BindView(R.id.text_main_service_name)
        TextView itemName;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
