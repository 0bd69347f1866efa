/*
 * Backs a list view with the caller's files, showing each file's name in a recycled
 * item_simple_list row, with a divider above every row but the first.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;

import java.io.File;
import java.util.List;

/**
 * The files of an unzipped attachment, one name a row. The list is shared with the caller.
 */
public class ADA_FileList extends BaseAdapter {
    private Context context;
    private List<File> files;

    public ADA_FileList(Context context, List<File> files) {
        this.context = context;
        // Only the reference is kept, so the caller must call notifyDataSetChanged after changing
        // the list.
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    public File getFile(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_list, parent, false);
        }
        // Set on every bind because a recycled row may come from another position.
        convertView.findViewById(R.id.layout_line).setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.text_simple_list_content)).setText(getFile(position).getName());
        return convertView;
    }
}
