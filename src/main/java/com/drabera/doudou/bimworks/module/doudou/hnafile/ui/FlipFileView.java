/*
 * Builds one File_ItemBean per direct child of a flip page view and looks up the title, time,
 * catalogue and count views inside each child. fileItems index i therefore matches the page's i-th
 * row.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.File_ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder of one flip page (view_file): the file rows of the page, in order.
 */
public class FlipFileView {
    public List<File_ItemBean> fileItems = new ArrayList<>();

    public FlipFileView(View view) {
        // The page must be a ViewGroup whose direct children are the rows; a row that lacks one of
        // the ids leaves that field null.
        ViewGroup page = (ViewGroup) view;
        for (int i = 0; i < page.getChildCount(); i++) {
            File_ItemBean item = new File_ItemBean();
            item.itemView = page.getChildAt(i);
            item.titleView = (TextView) item.itemView.findViewById(R.id.text_file_title);
            item.timeView = (TextView) item.itemView.findViewById(R.id.text_file_time);
            item.catalogView = (TextView) item.itemView.findViewById(R.id.text_catalog);
            item.browseView = (TextView) item.itemView.findViewById(R.id.text_file_count);
            fileItems.add(item);
        }
    }
}
