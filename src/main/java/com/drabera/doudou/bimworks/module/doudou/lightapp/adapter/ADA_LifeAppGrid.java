/*
 * Shows a RecyclerView grid of life apps built from one mixed list. In that list, AppKindItem
 * objects become group titles, MoudleItemBean objects become app cells, and anything else becomes
 * a blank placeholder. getItemViewType maps each item to a code, createHolder inflates the layout
 * for that code, and bindHolder fills it, handing ordinary app cells to a LightAppBinder. The list
 * is kept as given, so the caller owns it and must notify the adapter of changes.
 * updateDownloadStatus posts a "downloadstatus" payload for one app, so only that cell's progress
 * part is rebound.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppKindItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.RecyclerViewHolderUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

import java.util.List;

/**
 * 生活应用九宫格适配器
 * <p>
 * 图片-名称 图片-名称 图片-名称 图片-名称
 */
public class ADA_LifeAppGrid extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. A null list makes getItemCount report an empty grid and
     * getItem return null.
     */
    private List<Object> items;

    private Context context;

    /**
     * One binder instance serves every holder of this adapter.
     */
    private LightAppBinder binder;

    public ADA_LifeAppGrid(Context context, List<Object> items) {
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
        // Raw List from the framework is passed on as List<Object>.
        bindWithPayloads((RecyclerViewHolderUtils) holder, position, payloads);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    public Object getItem(int position) {

        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: 1 for a group title, 2 for an ordinary app, 4 for the add-more cell, 3 for
        // anything else including null items. createHolder must use the same codes.
        Object object = getItem(position);

        if ((object != null) && (object instanceof AppKindItem)) {
            return 1;
        } else if ((object != null) && (object instanceof MoudleItemBean)) {
            if (((MoudleItemBean) object).isAddMore()) {
                //加号
                return 4;
            } else {
                //普通的项
                return 2;
            }
        } else {
            return 3;
        }
    }

    public RecyclerViewHolderUtils createHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderUtils viewHolder = null;
        View convertView = null;
        if (viewType == 1) { //分组标题
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_title, parent, false);
        } else if (viewType == 3) { //占位符
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_empty, parent, false);
        } else if (viewType == 2) { //默认普通项
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_grid4life, parent, false);
        } else { //加号
            // Every code other than 1, 2 or 3 lands here, which is how code 4 gets the add-more
            // layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_more, parent, false);
        }
        // The same holder class wraps all four layouts, so bindHolder tells them apart by the
        // item, not by the holder.
        viewHolder = new RecyclerViewHolderUtils(convertView);
        return viewHolder;
    }

    public void bindWithPayloads(RecyclerViewHolderUtils holder, int position,
                                 List<Object> payloads) {
        // Handles notifyItemChanged calls that carry payloads. Only the first payload is checked,
        // because RecyclerView may merge several payloads into one list.
        Object object = items.get(position);
        if ((object != null) && (object instanceof MoudleItemBean)) {
            MoudleItemBean moudleItemBean = (MoudleItemBean) object;
            //更新下载项的 进度
            if (payloads != null && !payloads.isEmpty() && payloads.get(0).equals("downloadstatus")) {

                // Rebinds just the progress views and returns, so the rest of the cell keeps what
                // it last drew. Any other payload, an empty list, or a non-app item goes through
                // the base class, which calls the two-argument onBindViewHolder and so bindHolder.
                binder.bindProgress(holder.getRootView(), moudleItemBean);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads); // falls back to a full bind
    }

    public void bindHolder(RecyclerViewHolderUtils holder, int position) {
        // Placeholder items (code 3) match neither branch and keep their inflated layout
        // unchanged.
        Object object = items.get(position);
        if ((object != null) && (object instanceof MoudleItemBean)) { //创建app项
            MoudleItemBean itemBean = (MoudleItemBean) object;
            if (!itemBean.isAddMore()) { //只有不是加号的才有下载和圆圈
                binder.bindItem(context, holder.getRootView(), itemBean, true);
            } else { //加号的需要覆盖name显示样式为指定的
                // The add-more cell only has its label made visible; no binder call is made for
                // it.
                TextView textView = ViewHolderUtils.findViewCached(holder.getRootView(), R.id.text_app_kind_more);
                textView.setVisibility(View.VISIBLE);
            }
        } else if ((object != null) && (object instanceof AppKindItem)) {//创建title项
            TextView textView = ViewHolderUtils.findViewCached(holder.getRootView(), R.id.text_app_king_title);
            View view = ViewHolderUtils.findViewCached(holder.getRootView(), R.id.view_space);

            //设置第一项的时候，屏蔽掉上间隔
            if (position == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            AppKindItem kindItem = (AppKindItem) object;
            //是否需要显示标题
            if (kindItem.isFixed()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(kindItem.getKindName());
            } else {
                // A non-fixed kind keeps its title row and spacer but hides the text.
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Scans from the start and notifies only the first app whose database id equals appid; a null
     * appid never matches. Any exception during the scan, for instance from a null list, is
     * printed and swallowed, so no cell is refreshed.
     */
    public void updateDownloadStatus(String appid) {
        try {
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
}
