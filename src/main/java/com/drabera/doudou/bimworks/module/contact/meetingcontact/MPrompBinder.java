/*
 * Renders PromptBean items as plain prompt rows. onCreateViewHolder inflates meeting_prompt_common
 * and binds its text view, and onBindViewHolder writes the item's prompt name into it. These rows
 * have no click handling.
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
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.PromptBean;

import me.drakeet.multitype.ItemViewBinder;

public class MPrompBinder extends ItemViewBinder<PromptBean, MPrompBinder.MPrompViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull MPrompBinder.MPrompViewHolder holder, @NonNull PromptBean item) {
        bindPrompt(holder, item);
    }

    @NonNull
    @Override
    protected MPrompBinder.MPrompViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MPrompBinder.MPrompViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // provides layout params.
        View view = layoutInflater.inflate(R.layout.meeting_prompt_common, parent, false);
        return new MPrompBinder.MPrompViewHolder(view);
    }

    protected void bindPrompt(@NonNull MPrompBinder.MPrompViewHolder viewHolder, @NonNull PromptBean item) {
        // Concatenating with the empty string turns the prompt name into a String, so a null name
        // shows as the text null.
        viewHolder.mPromptTv.setText("" + item.getPromptName());
    }


    static class MPrompViewHolder extends RecyclerView.ViewHolder {

        /**
         * Uses the same id as MPromptItemBinder's holder, although the two inflated layouts
         * differ.
         */
        @BindView(R.id.meeting_user_prom_tv)
        TextView mPromptTv;

        public MPrompViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
