/*
 * Feeds a list of AppMarKetKindItem app categories to an AdapterView, one row per category showing
 * its logo and name. getView looks the category up with getKind and hands it to bindKindView.
 * bindKindView reuses the recycled row when there is one and inflates ui_item_kinditem otherwise.
 * The list is held as given, and a null list counts as empty. Errors while binding are printed and
 * swallowed, and the view at hand is returned.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetKindItem;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

/**
 * 应用分类adapter
 */
public class AppKindAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Held by reference; may be null, which getCount treats as zero rows.
     */
    private List<AppMarKetKindItem> kinds;

    private Context context;

    public AppKindAdapter(Context context, List<AppMarKetKindItem> kinds) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.kinds = kinds;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (kinds == null) {
            return 0;
        } else {
            return kinds.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getKind(position);
    }

    public AppMarKetKindItem getKind(int position) {

        // Only a null list yields null here; a position outside the list goes to List.get as it
        // is.
        if (kinds == null) {
            return null;
        } else {
            return kinds.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A null category fails the instanceof test, so the recycled view is returned unbound.
            Object object = getKind(position);
            if (object instanceof AppMarKetKindItem) {

                return bindKindView(convertView, (AppMarKetKindItem) object);
            } else {
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private View bindKindView(View view, AppMarKetKindItem bean) {

        View convertViewNew = view;
        try {
            if (convertViewNew == null) {
                // Inflated with a null parent, so layout params declared on the XML root are not
                // applied to the row.
                convertViewNew = inflater.inflate(
                        R.layout.ui_item_kinditem, null);
            }

            // Views are looked up through ViewHolderUtils.findViewCached on every bind, including
            // for recycled rows.
            ImageView imageView_headicon = ViewHolderUtils.findViewCached(convertViewNew, R.id.imageview_headicon);

            TextView textView_appname = ViewHolderUtils.findViewCached(convertViewNew, R.id.textview_appname);

            //下载图片
            ImageLoader.loadImage(bean.KindLogoURL, imageView_headicon, R.drawable.default_appkind);

            if (!TextUtils.isEmpty(bean.KindName)) {
                textView_appname.setVisibility(View.VISIBLE);
                textView_appname.setText(bean.KindName);
            } else {
                // Clearing as well as hiding the name stops a recycled row from showing the
                // previous category's name.
                textView_appname.setText("");
                textView_appname.setVisibility(View.GONE);
            }
            return convertViewNew;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertViewNew;

    }

}
