/*
 * Renders MeetingPhoneBean rows. onCreateViewHolder inflates the phone row and binds its views
 * through ButterKnife, and onBindViewHolder shows the item's phone item name and sends row taps to
 * this binder. onClick then calls onPhoneClick on the current PhoneItemClickListener, if one is
 * set, and passes no row or item.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class MPViewBinder extends ItemViewBinder<MeetingPhoneBean, MPViewBinder.MPViewHolder> implements View.OnClickListener {
    /**
     * This is optional: null means taps are ignored, and a later setClickListener call also takes
     * effect on rows already shown.
     */
    private PhoneItemClickListener clickListener;

    @Override
    protected void onBindViewHolder(@NonNull MPViewHolder viewHolder, @NonNull MeetingPhoneBean item) {
        bindPhone(viewHolder, item);
    }

    @NonNull
    @Override
    protected MPViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MPViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.meeting_phone_item, parent, false);
        return new MPViewHolder(view);
    }

    protected void bindPhone(@NonNull MPViewHolder viewHolder, @NonNull MeetingPhoneBean item) {
        viewHolder.mPhoneText.setText(item.getPhoneItemName());
        // Recycled rows get the same binder instance on every bind, so setting the listener again
        // does not add a second handler.
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onPhoneClick();
    }

    public void setClickListener(PhoneItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static interface PhoneItemClickListener {
        void onPhoneClick();
    }

    static class MPViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both ids must exist in meeting_phone_item, or creating the holder throws.
         */
        @BindView(R.id.meeting_phone_rl)
        RelativeLayout mPhoneRl;
        @BindView(R.id.meeting_phone_tv)
        TextView mPhoneText;

        public MPViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
