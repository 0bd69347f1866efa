/*
 * Renders MeetingPhoneNumberBean rows. onCreateViewHolder inflates the phone-number row, and the
 * holder's constructor fills mPhoneTv. onBindViewHolder then writes the item's phone number item
 * name into that text view and makes this binder the row's click listener. All rows share this one
 * listener, and a click calls onPhoneNumberClick without saying which row was tapped.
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

public class MPNViewBinder extends ItemViewBinder<MeetingPhoneNumberBean, MPNViewBinder.MPNViewHolder> implements View.OnClickListener {
    /**
     * While this is null, taps on rows do nothing. It is read at click time, so it can be set
     * after rows are bound.
     */
    private MPVNClickListener clickListener;

    @Override
    protected void onBindViewHolder(@NonNull MPNViewHolder viewHolder, @NonNull MeetingPhoneNumberBean item) {
        bindPhoneNumber(viewHolder, item);
    }

    @NonNull
    @Override
    protected MPNViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MPNViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself, while
        // the parent still supplies layout params.
        View view = layoutInflater.inflate(R.layout.meeting_phone_number_item, parent, false);
        return new MPNViewHolder(view);
    }

    protected void bindPhoneNumber(@NonNull MPNViewHolder viewHolder, @NonNull MeetingPhoneNumberBean item) {
        viewHolder.mPhoneTv.setText(item.getPhoneNumberItemName());
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onPhoneNumberClick();
    }

    public void setClickListener(MPVNClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static interface MPVNClickListener {
        void onPhoneNumberClick();
    }

    static class MPNViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meeting_phone_tv)
        TextView mPhoneTv;

        public MPNViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
