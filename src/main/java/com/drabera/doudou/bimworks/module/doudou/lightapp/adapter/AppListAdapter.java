/*
 * Binds a list of MoudleItemBean apps to an AdapterView. Each row shows an icon, a name, a
 * description, an optional rank number, a rating for network items and a download control. While
 * binding, rememberView records which row view shows which app id. refreshById can then redraw
 * just that row's download control when a download changes, without rebinding the whole list. Taps
 * on the download control and on the row content go through two shared listeners, which read the
 * bean from the view's tag and pass it to the OnAppItemClickListener.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.NetWorkMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;
import com.drabera.doudou.bimworks.module.doudou.widget.circularProgressButton.RoundProgressBar;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用列表adapter
 */
public class AppListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<MoudleItemBean> apps;

    private Context context;

    /**
     * When true, rows show a 1-based rank before the app.
     */
    private boolean numbered = false;

    /**
     * Optional; while null, taps on rows and download controls do nothing.
     */
    private OnAppItemClickListener itemClickListener;

    /**
     * Maps an app id to the row view last bound for it. rememberView keeps at most one id per
     * view, so refreshById never redraws a recycled row for an app it no longer shows.
     */
    private HashMap<String, View> viewsById = new HashMap<>();

    public AppListAdapter(Context context, List<MoudleItemBean> apps) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (apps == null) {
            return 0;
        } else {
            return apps.size();
        }
    }

    public void setNumbered(boolean numbered) {
        // Affects only rows bound afterwards; setting it does not redraw the list.
        this.numbered = numbered;
    }


    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public MoudleItemBean getBean(int position) {

        if (apps == null) {
            return null;
        } else {
            return apps.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A null bean fails the instanceof test, and the recycled view is returned as given.
            Object object = getBean(position);
            if (object instanceof MoudleItemBean) {

                return bindView(convertView, (MoudleItemBean) object, position);
            } else {
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 光用更新下载信息
     */
    private void bindDownloadState(View view, MoudleItemBean bean) {
        //下载状态 按钮
        Button btn_download_status = ViewHolderUtils.findViewCached(view, R.id.btn_download_status);
        //下载进度按钮
        RoundProgressBar btn_download_progress = ViewHolderUtils.findViewCached(view, R.id.btn_download_progress);

        // Checked in order: ready, then downloading, then the two idle cases. Each branch shows
        // exactly one of the two controls and hides the other.
        if (bean.isReady()) {
            btn_download_status.setVisibility(View.VISIBLE);
            btn_download_progress.setVisibility(View.GONE);
            btn_download_status.setText("打开");
        } else if (bean.isDownloading()) {
            btn_download_status.setVisibility(View.GONE);
            btn_download_progress.setVisibility(View.VISIBLE);
            // The ring shows the progress of the bean's newest download info.
            btn_download_progress.setProgress(bean.getNewDownloadInfo().getProgress());
        } else {
            //若有新版本，则显示更新按钮
            if (bean.getItemDbBean().isHasNewVersion()) {
                btn_download_status.setVisibility(View.VISIBLE);
                btn_download_progress.setVisibility(View.GONE);

                // With a recorded version the button reads 更新; without one, an item flagged as new
                // still shows the plain download label.
                if (!TextUtils.isEmpty(bean.getItemDbBean().getVersion())) {
                    btn_download_status.setText("更新");
                } else {
                    btn_download_status.setText(context.getString(R.string.lightapp_btn_download));
                }
            } else {
                //下载
                btn_download_status.setVisibility(View.VISIBLE);
                btn_download_progress.setVisibility(View.GONE);
                btn_download_status.setText(context.getString(R.string.lightapp_btn_download));
            }
        }
        // Both controls carry the current bean as their tag, so downloadClickListener can tell
        // which app was tapped. Re-tagging on every bind keeps recycled rows pointing at their new
        // app.
        btn_download_status.setTag(bean);
        btn_download_status.setOnClickListener(downloadClickListener);
        btn_download_progress.setTag(bean);
        btn_download_progress.setOnClickListener(downloadClickListener);
    }


    private View bindView(View view, MoudleItemBean bean, int position) {

        View convertViewNew = view;
        try {
            if (view == null) {
                convertViewNew = inflater.inflate(
                        R.layout.ui_item_appitem, null);
            }
            // Recorded before the rest of the binding, so the row is mapped to this app even if a
            // later step throws.
            rememberView(bean.getItemDbBean().getId(), convertViewNew);
            ImageView imageView_headicon = ViewHolderUtils.findViewCached(convertViewNew, R.id.imageview_headicon);

            TextView textView_appname = ViewHolderUtils.findViewCached(convertViewNew, R.id.textview_appname);
            TextView textview_appdes = ViewHolderUtils.findViewCached(convertViewNew, R.id.textview_appdes);
            RatingBar rating_apprating = ViewHolderUtils.findViewCached(convertViewNew, R.id.rating_apprating);
            View layout_item_content = ViewHolderUtils.findViewCached(convertViewNew, R.id.layout_item_content);

            TextView textView_appnum = ViewHolderUtils.findViewCached(convertViewNew, R.id.textview_appnum);
            if (numbered) {
                textView_appnum.setVisibility(View.VISIBLE);
                // Position 0 shows "1", position 9 shows "10".
                textView_appnum.setText((position + 1) + "");
            } else {
                textView_appnum.setVisibility(View.GONE);
            }

            //下载图片
            ImageLoader.loadImage(bean.getItemDbBean().getIconUrl(), imageView_headicon, R.drawable.icon_default_item);

            if (!TextUtils.isEmpty(bean.getItemDbBean().getName())) {
                textView_appname.setVisibility(View.VISIBLE);
                textView_appname.setText(bean.getItemDbBean().getName());

                //官方
                if ("1".equals(bean.getItemDbBean().getAppType())) {
                    // appType "1" puts the official badge to the right of the name with a 4 dp
                    // gap. Other types clear the drawables, so a recycled row drops an earlier
                    // badge.
                    textView_appname.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_official), null);
                    textView_appname.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 4.0F));
                } else {//应用
                    textView_appname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                textView_appname.setText("");
                textView_appname.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getItemDbBean().getDes())) {
                textview_appdes.setVisibility(View.VISIBLE);
                textview_appdes.setText(bean.getItemDbBean().getDes());
            } else {
                // Cleared and hidden, so a recycled row does not keep the previous app's
                // description.
                textview_appdes.setText("");
                textview_appdes.setVisibility(View.GONE);
            }

            //设置分数
            if (bean instanceof NetWorkMoudleItemBean) {
                // Only network beans carry market info. A rating Float.parseFloat cannot read
                // hides the rating bar, and the rest of the row is still bound.
                String rating = ((NetWorkMoudleItemBean) bean).getMarketInfo().getRating();
                if (!TextUtils.isEmpty(rating)) {
                    rating_apprating.setVisibility(View.VISIBLE);
                    try {
                        rating_apprating.setRating(Float.parseFloat(rating));
                    } catch (NumberFormatException e) {
                        rating_apprating.setVisibility(View.GONE);
                    }
                } else {
                    rating_apprating.setVisibility(View.GONE);
                }
            }

            //下载状态
            bindDownloadState(convertViewNew, bean);

            // Tagged with the bean so the shared contentClickListener knows which app to report.
            layout_item_content.setTag(bean);
            layout_item_content.setOnClickListener(contentClickListener);
            return convertViewNew;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertViewNew;
    }

    private void rememberView(String id, View view) {
        try {
            // Example: row V showed app "a", so the map holds a→V. When V is rebound for "b",
            // removing "b" finds nothing and the loop drops a→V. After the put, the map holds only
            // b→V.
            viewsById.remove(id);
            for (Map.Entry<String, View> entry : viewsById.entrySet()) {
                if (entry.getValue().equals(view)) {
                    viewsById.remove(entry.getKey());
                    // Stopping right after the removal avoids continuing an iteration over a map
                    // just modified, which would throw ConcurrentModificationException.
                    break;
                }
            }
            viewsById.put(id, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新该组件的状态，当组件数据改变时，及时更新
     */
    public void refreshById(String id) {
        try {
            // Stops at the first app with this id. If no row is remembered for it, nothing is
            // redrawn; the row is filled in full at its next bind.
            for (int i = 0; i < apps.size(); i++) {
                MoudleItemBean itemBean = apps.get(i);

                if (itemBean.getItemDbBean().getId().equals(id)) {
                    if (viewsById.containsKey(id)) {
                        View view = viewsById.get(id);
                        // Only the download control is redrawn; the name, icon and rating stay as
                        // last bound.
                        bindDownloadState(view, itemBean);
                        break;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Errors, such as from a null list, are printed and swallowed, leaving every row as it
            // was.
            e.printStackTrace();
        }
    }


    /**
     * 应用项监听
     */
    public interface OnAppItemClickListener {
        /**
         * 点击下载状态按钮或进度
         */
        void onDownloadClick(MoudleItemBean bean);

        /**
         * 点击应用项内容
         */
        void onItemClick(MoudleItemBean bean);
    }


    /**
     * 下载项点击
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps on views without a bean tag, or while no listener is set, are ignored.
            Object object = view.getTag();
            if ((object != null) && (object instanceof MoudleItemBean)) {
                if (itemClickListener != null) {
                    itemClickListener.onDownloadClick((MoudleItemBean) object);
                }
            }
        }
    };

    /**
     * 设置应用项监听
     */
    public void setItemClickListener(OnAppItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Unlike the download listener this one is public; it reports the tagged bean through
     * onItemClick.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object object = view.getTag();
            if ((object != null) && (object instanceof MoudleItemBean)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((MoudleItemBean) object);
                }
            }
        }
    };

}
