/*
 * Renders a single select-all row whose checkbox mirrors the binder's selected flag. The checkbox
 * is made unclickable, so taps on the row reach onClick, which asks the listener to switch to the
 * opposite of selected. The binder never flips the flag itself: the caller must call setSelected
 * and have the adapter rebind the row before the checkbox changes.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class SelectViewBinder extends ItemViewBinder<SelectAllBean, SelectViewBinder.SelectViewHolder>
        implements View.OnClickListener {
    /**
     * Shared by every row this binder binds, and read only at bind time.
     */
    boolean selected = false;
    private OnSelectAllClick listener;

    @Override
    protected void onBindViewHolder(@NonNull SelectViewHolder holder, @NonNull SelectAllBean item) {
        bindHolder(holder, item);
    }

    @NonNull
    @Override
    protected SelectViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SelectViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.select_all_item, parent, false);
        return new SelectViewHolder(root);
    }

    protected void bindHolder(@NonNull SelectViewHolder holder, @NonNull SelectAllBean item) {
        // Otherwise the checkbox would take the tap and toggle on its own, out of step with
        // selected.
        holder.mCheckBox.setClickable(false);
        if(selected){
            holder.mCheckBox.setChecked(true);
        }else {
            holder.mCheckBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if(listener != null){
            listener.selectAll(!selected);
        }
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_all_cb)
        CheckBox mCheckBox;

        public SelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnSelectAllClick{
        void selectAll(boolean selected);
    }

    public void setOnSelectAllClickListener(OnSelectAllClick listener){
        this.listener = listener;
    }
}
