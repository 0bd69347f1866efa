/*
 * Renders MeetingPromptBean items. The adapter creates a holder from meeting_prompt_item,
 * ButterKnife fills its text view, and each bind shows the item's prompt name there. This binder
 * sets no click listener on the row.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class MPromptItemBinder extends ItemViewBinder<MeetingPromptBean, MPromptItemBinder.MPromptItemViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull MPromptItemViewHolder viewHolder, @NonNull MeetingPromptBean item) {
        bindPrompt(viewHolder, item);
    }

    @NonNull
    @Override
    protected MPromptItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MPromptItemViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.meeting_prompt_item, parent, false);
        // The holder's constructor binds mPromptTv, so the view is ready before the first bind.
        return new MPromptItemViewHolder(view);
    }

    protected void bindPrompt(@NonNull MPromptItemViewHolder viewHolder, @NonNull MeetingPromptBean item) {
        // The empty-string prefix converts the prompt name to text, so a null name appears as null
        // instead of throwing.
        viewHolder.mPromptTv.setText("" + item.getPromptName());
    }


    static class MPromptItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meeting_user_prom_tv)
        TextView mPromptTv;

        public MPromptItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
