/*
 * Feeds Form rows to a RecyclerView. The list only grows through addForms and shrinks through
 * removeForm, and each change is followed by the matching item notification. Each bound row shows
 * the name, the creation time and, when showStatus is set, a coloured status badge. Clicks and
 * long presses go to the optional OnItemClickListener with the form and its current adapter
 * position.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.ViewHolder> {
    /**
     * Shared by every row; turns createdAt milliseconds into a year-month-day string with a
     * 24-hour time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private List<Form> forms = new ArrayList<>();

    private OnItemClickListener<Form> itemClickListener;

    private boolean showStatus;

    public void setOnItemClickListener(OnItemClickListener<Form> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    FormListAdapter(){

    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void addForms(List<Form> forms) {
        int size = this.forms.size();
        this.forms.addAll(forms);
        // The range starts at the old size and covers only the new rows. With 3 rows and 2 added,
        // this notifies positions 3 and 4.
        notifyItemRangeInserted(size, this.forms.size() - size);
    }

    public void removeForm(String formId) {
        // Only the first form with a matching id is removed, and no match leaves both the list and
        // the view untouched. TextUtils.equals also treats two null ids as a match.
        for (int i = 0; i < forms.size(); i++) {
            if (TextUtils.equals(formId, forms.get(i).getId())) {
                forms.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Form form = forms.get(position);
        holder.tvName.setText(form.getName());
        // A zero or negative timestamp shows an empty time instead of a formatted date.
        holder.tvTime.setText(form.getCreatedAt() > 0 ? dateFormat.format(new Date(form.getCreatedAt())) : "");
        if (showStatus) {
            holder.tvStatue.setVisibility(View.VISIBLE);
            // Only the two known status strings set a badge. Any other value leaves the badge's
            // text and background as they were last bound.
            if (TextUtils.equals("SUBMITTED", form.getStatus())) {
                holder.tvStatue.setBackgroundResource(R.drawable.radius_4_solid_green);
                holder.tvStatue.setText(R.string.pay_have);
            } else if (TextUtils.equals("UNSUBMITTED", form.getStatus())) {
                holder.tvStatue.setBackgroundResource(R.drawable.radius_4_solid_orange);
                holder.tvStatue.setText(R.string.pay_need);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition is read at click time, so the index reflects later inserts or
                // removals, while form stays the one bound here.
                itemClickListener.onItemClick(form, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(form, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no normal click follows on release.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return forms.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_form_list_name)
        TextView tvName;
        @BindView(R.id.tv_item_form_list_statue)
        TextView tvStatue;
        @BindView(R.id.tv_item_form_list_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
