/*
 * Feeds a string array to a ListView as item_simple_list rows, one string per row, with the
 * layout_line view shown in every row except the first.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

public class SimpleListAdapter extends BaseAdapter {
    private String[] items = null;
    private Context context;

    /**
     * items must not be null, because getCount reads its length directly.
     */
    public SimpleListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, position 2 gets type 0 and positions 0 and 1 get type 1.
        return position == items.length - 1 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_list, null);
        }
        View layoutLine = ViewHolderUtils.findViewCached(convertView, R.id.layout_line);
        // Set on every call so recycled rows don't keep the visibility of their previous position;
        // with 3 items, only row 0 hides the line.
        layoutLine.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.text_simple_list_content)).setText(items[position]);
        return convertView;
    }
}
