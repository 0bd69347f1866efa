/*
 * Shows meeting status messages in a RecyclerView, one string per row. The add methods append text
 * and then drop the oldest entry whenever more than one is held. The list therefore stays short,
 * and binding just sets each row's text.
 */
package com.drabera.doudou.bimworks.module.meet.meetTalk;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import java.util.ArrayList;
import java.util.List;

public class MeetTalkStatusAdapter extends RecyclerView.Adapter{

    /**
     * Backing list read by getItemCount and onBindViewHolder; only the two add methods change it.
     */
    private List<String> statuses = new ArrayList<>();



    public void addStatuses(List<String> statu){
        if(statu!=null&&statu.size()>0){
           int origisize=statuses.size();
            statuses.addAll(statu);
            // Only the entry at index 0 is removed. Example: [a] plus [b, c] gives [a, b, c], then
            // [b, c]. An empty list plus [b] stays [b] and is announced as a range insert at 0 of
            // size 1.
            if (statuses.size() > 1) {
               statuses.remove(0);
               notifyDataSetChanged();
           }else{
                notifyItemRangeInserted(origisize, statuses.size() - origisize);
           }
        }
    }

    public void addStatus(String statu){
        if(!TextUtils.isEmpty(statu)) {
           int origisize=statuses.size();
           statuses.add(statu);
            // Starting from one entry, adding another replaces it: [a] plus b gives [b]. On an
            // empty list the first status is announced as a single insertion.
            if (statuses.size() > 1) {
               statuses.remove(0);
               notifyDataSetChanged();
           }else{
                notifyItemRangeInserted(origisize, statuses.size() - origisize);
           }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_talk_status, parent, false);
        return new MeetStatusHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeetStatusHolder meetHolder = (MeetStatusHolder) holder;
        String status = statuses.get(position);
        meetHolder.meetStatus.setText(status);
    }


    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public static class MeetStatusHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.status)
        TextView meetStatus;

        @BindView(R.id.item_view)
         LinearLayout itmelayout;

        MeetStatusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
