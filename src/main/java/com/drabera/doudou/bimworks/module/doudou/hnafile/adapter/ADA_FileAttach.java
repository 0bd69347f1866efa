/*
 * Shows file attachments in a RecyclerView, one row per FileAttachmtBean with its name, date and
 * type icon, and reports row taps to an optional listener. setAttachments replaces the whole list.
 * addNewAttachments appends only attachments whose ids are not already shown. Each change triggers
 * a full redraw with notifyDataSetChanged.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ADA_FileAttach extends RecyclerView.Adapter{

    private List<FileAttachmtBean> attachments = new ArrayList<FileAttachmtBean>();
    private OnItemClickListener<FileAttachmtBean>  itemClickListener;

    /**
     * Returns true if anything was added. The passed list is itself edited: entries whose id
     * matches a shown attachment are removed from it. Example: with shown ids {a, b} and passed
     * ids {b, c}, atts becomes {b} and the caller's list becomes {c}. Then c is appended and true
     * is returned.
     */
    public boolean addNewAttachments(List<FileAttachmtBean> attachmts){
        List<FileAttachmtBean> atts=new ArrayList<FileAttachmtBean>();
        if (attachmts!=null && attachmts.size()>0){
            for (FileAttachmtBean attmt: attachmts){
                for (FileAttachmtBean oldattmt:attachments){
                    if (attmt.getAttachmtID().equals(oldattmt.getAttachmtID())){
                        atts.add(attmt);
                    }
                }
            }
        }

        // A null input returns false before removeAll; the loop above was already skipped for it.
        if (attachmts==null) return false;
        attachmts.removeAll(atts);

        if (attachmts.size()>0){
            attachments.addAll(attachmts);
            notifyDataSetChanged();
        }

        return attachmts.size()>0;
    }

    public void setAttachments(List<FileAttachmtBean> attachmts){
        if (attachmts==null){
            // A null input clears the list rather than leaving the old rows.
            attachmts = new ArrayList<>();
        }
        attachments.clear();
        attachments.addAll(attachmts);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<FileAttachmtBean> clickListener){
        this.itemClickListener=clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_attach, parent, false);
        return new FileHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, final int position) {

        // 获取该位置上的值
        final FileAttachmtBean thisFile = attachments.get(position);

        FileHolder holder = (FileHolder) vholder;

        // 设置值
        holder.name.setText(thisFile.getAttachmtName());
        holder.time.setText(thisFile.getOperateDate());
        holder.avater.setImageResource(FileUtil.getFileIcon(thisFile.getType()));

        // The listener is read at click time, so one set after binding still receives taps. The
        // position passed is the one from bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(thisFile,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class  FileHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avater) ImageView avater;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.item_layout) LinearLayout itemLayout;


        FileHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
