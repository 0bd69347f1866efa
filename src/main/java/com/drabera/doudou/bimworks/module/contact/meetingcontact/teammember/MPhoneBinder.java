/*
 * Renders a MeetingPhoneBean as one row in a MultiTypeAdapter list. onCreateViewHolder inflates
 * meeting_phone_contact_item into an MPhoneViewHolder, and onBindViewHolder casts the holder and
 * item and shows the bean's phone item name in the text view. Every bound row gets this binder as
 * its click listener. A tap is only forwarded to the PhoneItemClickListener set through
 * setClickListener, and it does not say which row was tapped.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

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
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 手机联系人
 */
public class MPhoneBinder extends ItemViewBinder implements View.OnClickListener {

    /**
     * Stays null until setClickListener is called, and onClick checks for null, so taps before
     * then do nothing.
     */
    private PhoneItemClickListener clickListener;


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts depend on this binder only being handed MeetingPhoneBean items and holders it
        // created itself. Anything else throws ClassCastException.
        bindItem((MPhoneViewHolder) holder, (MeetingPhoneBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected MPhoneViewHolder inflateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container
    ) {
        View convertView = inflater.inflate(R.layout.meeting_phone_contact_item, container, false);
        return new MPhoneViewHolder(convertView);
    }

    protected void bindItem(
            @NonNull MPhoneViewHolder viewHolder,
            @NonNull MeetingPhoneBean item
    ) {

        viewHolder.mPhoneText.setText(item.getPhoneItemName());

        // The same binder instance is set on every row, so rebinding a recycled view only sets the
        // same listener again.
        viewHolder.itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(clickListener != null)
            clickListener.onItemClick();
    }

    public void setClickListener(PhoneItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PhoneItemClickListener {
        void onItemClick();
    }

    static class MPhoneViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.meeting_phone_rl)
        RelativeLayout mPhoneRl;
        @BindView(R.id.meeting_phone_tv)
        TextView mPhoneText;

        public MPhoneViewHolder(View itemView) {
            super(itemView);
            // Fills mPhoneRl and mPhoneText from the inflated row, so both ids must exist in
            // meeting_phone_contact_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
