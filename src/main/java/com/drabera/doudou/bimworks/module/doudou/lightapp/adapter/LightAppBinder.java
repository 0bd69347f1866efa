/*
 * Fills a light-app grid cell's views from a MoudleItemBean, finding each view with
 * ViewHolderUtils.findViewCached on the cell root. bindItem and bindAppItem set the icon, name and
 * unread badge or red point, then show download progress: bindItem draws it on a LightAppImageView
 * icon, bindAppItem on a separate RoundProgressBar. bindSortItem turns a cell into a fixed sort
 * entry without any bean. bindProgress and updateProgressBar refresh only the progress part of an
 * already bound cell while a download runs. Each bind method leaves the cell VISIBLE when
 * isInstalled is true and INVISIBLE otherwise, so it keeps its place in the grid.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;
import com.drabera.doudou.bimworks.module.doudou.widget.circularProgressButton.RoundProgressBar;
import com.drabera.doudou.bimworks.module.doudou.widget.roundimageview.LightAppImageView;
import com.drabera.doudou.bimworks.util.ImageLoader;

public class LightAppBinder {
    /**
     * Returns the same view it was given; the cell layout is expected to contain the four ids
     * looked up below.
     */
    public View bindItem(Context context, View v, MoudleItemBean item, boolean isInstalled) {
        ImageView itemIcon = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_icon);
        ImageView itemRedPoint = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_red_point);
        TextView itemUnReadCount = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_unread_count);
        TextView itemName = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_name);
        // A local resource id is set directly on the view; otherwise the URL is loaded with the
        // default item drawable as fallback.
        if (item.getAppInfo().getIconResId() != 0) {
            itemIcon.setImageResource(item.getAppInfo().getIconResId());
        } else {
            ImageLoader.display(item.getAppInfo().getIconUrl(), itemIcon, R.drawable.icon_default_item);
        }

        int unReadCount = item.getUnReadNum(context);

        // Positive count: number badge shown and capped at 99 (120 shows "99"), red point hidden.
        // Zero or less: number hidden and the red point follows hasUnRead.
        if (unReadCount > 0) {
            itemRedPoint.setVisibility(View.GONE);
            itemUnReadCount.setVisibility(View.VISIBLE);
            // 限制最大不超过99
            unReadCount = Math.min(unReadCount, 99);
            itemUnReadCount.setText(unReadCount + "");
        } else {
            itemUnReadCount.setVisibility(View.GONE);

            if (item.hasUnRead(context)) {
                itemRedPoint.setVisibility(View.VISIBLE);
            } else {
                itemRedPoint.setVisibility(View.GONE);
            }
        }

        itemName.setText(item.getAppInfo().getName());

        // Progress is drawn on the icon only when the layout uses LightAppImageView; a plain
        // ImageView skips this step. getDownloadInfo is read only while isDownloading is true.
        if (itemIcon instanceof LightAppImageView) {
            if (item.isDownloading()) {
                LightAppImageView zIcon = (LightAppImageView) itemIcon;
                zIcon.setShowProgress(true);
                zIcon.setProgress(item.getDownloadInfo().getProgress());
            } else {
                ((LightAppImageView) itemIcon).setShowProgress(false);
            }
        }

        // An isSpread of "1" puts the spread marker to the right of the name; any other value,
        // null included, clears all compound drawables so a reused cell drops an old marker.
        if (item.getAppInfo().getIsSpread() != null &&
                item.getAppInfo().getIsSpread().equals("1")){
            itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_spread, 0);
        } else {
            itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // INVISIBLE rather than GONE keeps the cell's space in the grid.
        if (isInstalled) {
            v.setVisibility(View.VISIBLE);
            return v;
        }
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * Updates only the icon progress; a null root or an icon that is not a LightAppImageView makes
     * this do nothing.
     */
    public void bindProgress(View root, MoudleItemBean item) {
        if (root != null) {
            ImageView itemIcon = (ImageView) ViewHolderUtils.findViewCached(root, R.id.image_main_service_icon);
            if (itemIcon != null && itemIcon instanceof LightAppImageView) {
                if (item.isDownloading()) {
                    LightAppImageView zIcon = (LightAppImageView) itemIcon;
                    zIcon.setShowProgress(true);
                    zIcon.setProgress(item.getDownloadInfo().getProgress());
                } else {
                    ((LightAppImageView) itemIcon).setShowProgress(false);
                }
            }
        }
    }

    /**
     * Turns a cell into the sort entry with a fixed icon and label and hides badge, red point and
     * progress bar. This layout must contain progress_item_bar, since its visibility is set
     * without a null check.
     */
    public View bindSortItem(Context context, View v, boolean isInstalled) {
        ImageView itemIcon = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_icon);
        ImageView itemRedPoint = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_red_point);
        TextView itemUnReadCount = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_unread_count);
        TextView itemName = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_name);
        RoundProgressBar itemProgressBar = (RoundProgressBar) ViewHolderUtils.findViewCached(v, R.id.progress_item_bar);
        itemProgressBar.setVisibility(View.GONE);

        itemRedPoint.setVisibility(View.GONE);
        itemUnReadCount.setVisibility(View.GONE);
        // The sort drawable serves both as the image and as its placeholder.
        ImageLoader.display(R.drawable.paixu, itemIcon, R.drawable.paixu);
        itemName.setText(R.string.micro_app_sort);
        v.setVisibility(isInstalled ? View.VISIBLE : View.INVISIBLE);
        return v;
    }

    /**
     * 绑定应用view中的视图
     */
    public View bindAppItem(Context context, View v, MoudleItemBean item, boolean isInstalled) {
        // Same icon and badge rules as bindItem, except a local icon resource also goes through
        // ImageLoader, and progress goes to the RoundProgressBar via updateProgressBar instead of
        // the icon.
        ImageView itemIcon = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_icon);
        ImageView itemRedPoint = (ImageView) ViewHolderUtils.findViewCached(v, R.id.image_main_service_red_point);
        TextView itemUnReadCount = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_unread_count);
        TextView itemName = (TextView) ViewHolderUtils.findViewCached(v, R.id.text_main_service_name);
        if (item.getAppInfo().getIconResId() != 0) {
            ImageLoader.display(item.getAppInfo().getIconResId(), itemIcon, R.drawable.icon_default_item);
        } else {
            ImageLoader.display(item.getAppInfo().getIconUrl(), itemIcon, R.drawable.icon_default_item);
        }

        int unReadCount = item.getUnReadNum(context);

        if (unReadCount > 0) {
            itemRedPoint.setVisibility(View.GONE);
            itemUnReadCount.setVisibility(View.VISIBLE);
            // 限制最大不超过99
            unReadCount = Math.min(unReadCount, 99);
            itemUnReadCount.setText(unReadCount + "");
        } else {
            itemUnReadCount.setVisibility(View.GONE);

            if (item.hasUnRead(context)) {
                itemRedPoint.setVisibility(View.VISIBLE);
            } else {
                itemRedPoint.setVisibility(View.GONE);
            }
        }

        itemName.setText(item.getAppInfo().getName());
        // Shows or hides the bar for this bean; a cell without progress_item_bar is left
        // unchanged.
        updateProgressBar(v, item);
        if (isInstalled) {
            v.setVisibility(View.VISIBLE);
            return v;
        }
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * 更新下载进度条
     */
    public void updateProgressBar(View root, MoudleItemBean item){
        // A null root or missing bar means nothing happens. While downloading, the bar becomes
        // visible even when getDownloadInfo is null; it then keeps its previous progress value.
        if (root != null) {
            RoundProgressBar itemProgressBar = (RoundProgressBar) ViewHolderUtils.findViewCached(root, R.id.progress_item_bar);
            if (itemProgressBar != null) {
                if (item.isDownloading()) {
                    itemProgressBar.setVisibility(View.VISIBLE);
                    if (item.getDownloadInfo() != null) {
                        itemProgressBar.setProgress(item.getDownloadInfo().getProgress());
                    }
                } else {
                    itemProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
