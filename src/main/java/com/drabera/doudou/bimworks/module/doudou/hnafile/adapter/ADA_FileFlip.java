/*
 * Supplies flip-through file pages to an adapter view from a list of FlipFileBean. Each page
 * inflates view_file once and keeps a FlipFileView holder in the view's tag. The bean then fills
 * that holder with its own data.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FlipFileBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.ui.FlipFileView;

import java.util.ArrayList;

/**
 * 文件快速翻页适配器
 */

public class ADA_FileFlip extends BaseAdapter {

    Context context;
    ArrayList<FlipFileBean> flipFiles;


    public ADA_FileFlip(Context context,ArrayList<FlipFileBean> flipFiles){
        this.context=context;
        this.flipFiles=flipFiles;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no guard here.
        return flipFiles.size();
    }

    @Override
    public Object getItem(int i) {
        return flipFiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        FlipFileView vh=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.view_file,null);
            vh=new FlipFileView(convertView);
            // The tag carries the holder, so a recycled view skips creating it again.
            convertView.setTag(vh);
        }else{
            vh=(FlipFileView)convertView.getTag();
        }
        // The bean, not the adapter, decides what the page shows.
        flipFiles.get(i).bindItems(context,vh);
        return convertView;
    }
}
