/*
 * Lists form submitters in one of two modes: the filled list shows each person's submit time,
 * while the not-filled list hides it and can switch into selection mode with check boxes. Each
 * row's adapter position is kept in its item view tag, so the click and check listeners can index
 * the selected array. getSelectedAccounts turns that array into the accounts to remind.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.formbot.result.data.Submiter;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubmitAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<Submiter> submiters;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context context;
    private FillType fillType;
    /**
     * Has an effect only in NOT_FILLED_TYPE; rows show check boxes and respond to clicks only when
     * both hold.
     */
    private boolean selectable;
    // true marks an entry whose check box was cleared
    private boolean[] selected;

    public SubmitAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFillType(FillType fillType) {
        this.fillType = fillType;
    }

    /**
     * Each call starts a fresh all-false array, so every row begins checked, whether selection is
     * turned on or off. The array is sized from the current list, so setSubmiters must come first.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        selected = null;
        selected = new boolean[submiters == null ? 0 : submiters.size()];
        notifyDataSetChanged();
    }

    public void setSubmiters(List<Submiter> submiters) {
        this.submiters = submiters;
        notifyDataSetChanged();
    }

    /**
     * Returns the account of every row not cleared, in list order, or null when no list was set.
     * For three rows where the second was cleared, selected is [false, true, false] and the result
     * holds the first and third accounts.
     */
    public List<String> getSelectedAccounts() {
        List<String> accounts = null;
        if (submiters != null) {
            accounts = new ArrayList<>();
            for (int i = 0; i < submiters.size(); i++) {
                if (!selected[i]) {
                    accounts.add(submiters.get(i).getAccount());
                }
            }
        }
        return accounts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_formbot_submit, parent, false);
        SubmitHolder holder = new SubmitHolder(view);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user touch, so the setChecked calls in
                // onBindViewHolder do not write back into selected.
                if (buttonView.isPressed()) {
                    int position = (int) holder.itemView.getTag();
                    selected[position] = !isChecked;
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A row click toggles the same flag as the check box, then redraws so the box
                // shows the new state.
                if (fillType == FillType.NOT_FILLED_TYPE && selectable) {
                    int val = (int) v.getTag();
                    selected[ val] = !selected[val];
                    SubmitAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The tag must be set on every bind, because holders are reused for other positions.
        baseHolder.itemView.setTag(position);
        SubmitHolder holder = (SubmitHolder) baseHolder;
        Submiter submiter = submiters.get(position);
        //显示复选框
        if (fillType == FillType.NOT_FILLED_TYPE && selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selected[position]) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        ImageLoader.load(submiter.getFullAvatarUri(), holder.avater, submiter.getName());
        holder.name.setText(submiter.getName());
        if (fillType == FillType.FILLED_TYPE) {
            // Date takes getCreatedAt as epoch milliseconds; INVISIBLE in the other mode keeps the
            // row's layout space.
            holder.time.setText(dateFormat.format(new Date(submiter.getCreatedAt())));
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.INVISIBLE);
        }
        // Expects at least one job per submitter; only the first is shown, joined as
        // company-department-title.
        Colleague.Job job = submiter.getJobs().get(0);
        holder.content.setText(job.getCompany() + "-" + job.getDepartment() + "-" + job.getTitle());
    }

    @Override
    public int getItemCount() {
        if (submiters == null) {
            return 0;
        } else {
            return submiters.size();
        }
    }

    enum FillType {FILLED_TYPE, NOT_FILLED_TYPE}

    class SubmitHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name) AppCompatTextView name;
        @BindView(R.id.atv_submit_content) AppCompatTextView content;
        @BindView(R.id.iv_user_avater) AppCompatImageView avater;
        @BindView(R.id.tv_submit_time) AppCompatTextView time;
        @BindView(R.id.cb_expediting_choose) CheckBox checkBox;

        public SubmitHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
