/*
 * Shows work apps in a RecyclerView grid where every position uses the single item_app_grid3work
 * layout. App items are filled by LightAppBinder.bindAppItem, and every other item, null included,
 * by bindSortItem. Each holder reports clicks back to this adapter, which forwards them to the
 * listener set through setItemClickListener. updateDownloadStatus marks one app's cell with a
 * "downloadstatus" payload, so only its progress bar is updated.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.RecyclerViewHolderUtils;

import java.util.List;

/**
 * 工作应用九宫格适配器
 */
public class ADA_LightAppGrid4Work extends RecyclerView.Adapter implements RecyclerViewHolderUtils.MyItemClickListener {

    private List<Object> items;

    private Context context;
    /**
     * Optional. While it is null, clicks do nothing and long clicks report that they were not
     * handled.
     */
    private RecyclerViewHolderUtils.MyItemClickListener itemClickListener;

    private LightAppBinder binder;

    public ADA_LightAppGrid4Work(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
        binder = new LightAppBinder();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolderUtils) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((RecyclerViewHolderUtils) holder, position, payloads);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes before an item.
        return position;
    }

    /**
     * viewType is ignored; getItemViewType is not overridden, so all positions share one type
     * anyway.
     */
    public RecyclerViewHolderUtils createHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderUtils viewHolder = null;
        View convertView = null;

        //工作应用项
        convertView = LayoutInflater.from(context).inflate(R.layout.item_app_grid3work, parent, false);

        viewHolder = new RecyclerViewHolderUtils(convertView);
        // Holders report to this adapter rather than to the outer listener, so
        // setItemClickListener can swap listeners later without touching existing holders.
        viewHolder.setItemClickListener(this);
        return viewHolder;
    }

    public void bindWithPayloads(RecyclerViewHolderUtils holder, int position,
                                 List<Object> payloads) {
        // For an app item whose first payload is "downloadstatus", only the progress bar is
        // touched. Every other case falls to the base class, which runs bindHolder.
        Object object = items.get(position);
        if ((object != null) && (object instanceof MoudleItemBean)) {
            MoudleItemBean moudleItemBean = (MoudleItemBean) object;
            //更新下载项的 进度
            if (payloads != null && !payloads.isEmpty() && payloads.get(0).equals("downloadstatus")) {
                binder.updateProgressBar(holder.getRootView(), moudleItemBean);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads); // falls back to a full bind
    }

    public void bindHolder(RecyclerViewHolderUtils holder, int position) {
        Object object = items.get(position);
        if ((object != null) && (object instanceof MoudleItemBean)) { //创建app项
            MoudleItemBean itemBean = (MoudleItemBean) object;
            binder.bindAppItem(context, holder.getRootView(), itemBean, true);
        } else {
            // Non-app items, null included, are drawn as the sort cell.
            binder.bindSortItem(context, holder.getRootView(), true);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void updateDownloadStatus(String appid) {
        try {
            // Notifies only the first app whose id equals appid. Exceptions, such as from a null
            // list, are printed and swallowed.
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if ((object != null) && (object instanceof MoudleItemBean) && ((MoudleItemBean) object).getItemDbBean().getId().equals(appid)) {
                    notifyItemChanged(i, "downloadstatus");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Item点击监听
     */
    public void setItemClickListener(RecyclerViewHolderUtils.MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Called by holders; pos is forwarded unchanged.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, pos);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int pos) {
        if (itemClickListener != null) {
            return itemClickListener.onItemLongClick(view, pos);
        }
        // Returning false when no listener is set leaves the long press unconsumed.
        return false;
    }
}
