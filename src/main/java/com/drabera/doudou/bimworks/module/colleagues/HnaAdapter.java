/*
 * Lists colleagues in a RecyclerView in one of two modes, chosen by the selectable flag. In select
 * mode each row shows a checkbox, rows missing a username or mobile are greyed and locked, and
 * tapping a contactable row toggles its box and reports the change to the Listener. In search mode
 * the checkbox is hidden and tapping a row either reports the colleague or shows a not-contactable
 * toast. An operation label then offers to add, marks as added, or offers to invite. bindHolder
 * reads the first job to build the name and subtitle of every row.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HnaAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty; setColleagues replaces the reference, and a null list makes getItemCount
     * return 0.
     */
    private List<Colleague> colleagues = new ArrayList<>();
    private Listener listener;
    /**
     * Chooses between select mode and search mode in bindHolder.
     */
    private boolean selectable;
    /**
     * Usernames whose boxes show as checked; read only in select mode for contactable rows, where
     * it must be non-null.
     */
    private Set<String> selectedUsernames;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return colleagues != null ? colleagues.size() : 0;
    }

    public List<Colleague> getColleagues() {
        return colleagues;
    }

    public void setColleagues(List<Colleague> colleagues) {
        this.colleagues = colleagues;
    }

    /**
     * Appends in place to the current list, so that list must be non-null and mutable; no change
     * notification is sent here, so the caller must trigger a refresh.
     */
    public void addColleagues(List<Colleague> colleagues) {
        this.colleagues.addAll(colleagues);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A colleague counts as contactable only when both username and mobile are non-empty; both
     * modes use this to block picking.
     */
    private boolean isContactable(Colleague colleague) {
        return !TextUtils.isEmpty(colleague.getUsername()) &&
                !TextUtils.isEmpty(colleague.getMobile());
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_colleague_user, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Select-mode click: the new state is the opposite of the current box state, and it is
        // applied only for contactable rows, so locked rows neither change nor notify. In search
        // mode bindHolder replaces this listener.
        holder.itemView.setOnClickListener(view -> {
            boolean checked = !holder.checkBox.isChecked();
            // Position is read at click time rather than captured at creation, so it stays correct
            // after items move or the holder is reused.
            int position = holder.getAdapterPosition();
            Colleague colleague = colleagues.get(position);
            if (!isContactable(colleague)) return;
            holder.checkBox.setChecked(checked);
            if (listener != null) listener.onColleagueSelected(colleague, checked);
        });
        return holder;
    }

    public void bindHolder(final ViewHolder holder, int position) {
        final Colleague colleague = colleagues.get(position);
        String nickname = colleague.getNickname();
        ImageLoader.loadAvatar(colleague.getFullAvatarUri(), holder.ivAvatar, nickname);

        // Only the first job is used; with no jobs the name has no title and the subtitle falls
        // back to the email.
        if (colleague.getJobs() != null && colleague.getJobs().size() > 0) {
            Colleague.Job job = colleague.getJobs().get(0);
            holder.tvAccount.setText(buildSubtitle(colleague, job));
            holder.tvName.setText(buildDisplayName(colleague, job));
        } else {
            holder.tvName.setText(buildDisplayName(colleague, null));
            holder.tvAccount.setText(colleague.getEmail());
        }

        if (selectable) {   // 选择成员
            holder.checkBox.setVisibility(View.VISIBLE);
            // Both branches reset the enabled state and background because recycled holders keep
            // whatever the last bind set.
            if (!isContactable(colleague)) {
                //标记不可联系
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
                holder.itemView.setBackgroundResource(R.color.gray_33);
            } else {
                holder.itemView.setBackgroundResource(android.R.color.white);
                holder.checkBox.setEnabled(true);

                // Example: with selectedUsernames holding "wang", a contactable row for username
                // "wang" shows checked and any other row shows unchecked.
                if (selectedUsernames.contains(colleague.getUsername())) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        } else {    // 搜索
            holder.checkBox.setVisibility(View.GONE);
            // Replaces the click listener set in createHolder, so search-mode taps never toggle
            // the checkbox.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isContactable(colleague)) {
                        Toast.makeText(holder.itemView.getContext(), view.getContext()
                                .getString(R.string.user_info_little_not_can_contact), Toast.LENGTH_SHORT).show();
                    } else {
                        // Search-mode picks always pass false as addToCart.
                        listener.onColleagueSelected(colleague, false );
                    }
                }
            });
            // The operation label appears only for a colleague with a username and a well-formed
            // email; otherwise it is hidden but keeps its space.
            if (!TextUtils.isEmpty(colleague.getUsername()) && StringUtil.isEmail(colleague.getEmail())) {
                holder.tvOp.setVisibility(View.VISIBLE);

                if (colleague.existed()) {
                    // 系统存在的用户，可以添加为联系人
                    ViewHolder.markAddable(holder.tvOp);
                    // Builds an event carrying the user's id taken from getUser.
                    holder.tvOp.setOnClickListener(view -> {
                        ColleagueEvent e = new ColleagueEvent();
                        e.userId = colleague.getUser().get_id();
                    });
                } else if (colleague.added()) {
                    // 系统存在并已经是联系人的用户，则标记已添加
                    ViewHolder.markAdded(holder.tvOp);
                } else if (colleague.nonExisted()) {
                    // 系统没有的用户，则给与邀请注册框
                    ViewHolder.markInvitable(holder.tvOp);
                    // Builds an event carrying the username instead of an id.
                    holder.tvOp.setOnClickListener(view -> {
                        ColleagueEvent e = new ColleagueEvent();
                        e.username = colleague.getUsername();
                    });
                }
            } else {
                ViewHolder.hide(holder.tvOp);
            }
        }
    }

    /**
     * Prefers nickname, then username, and appends the job title in full-width parentheses only
     * when both a name and a title exist. Example: nickname "Li" with title "Engineer" gives
     * "Li（Engineer）"; no name gives "" even with a title; a null primary means no title.
     */
    private String buildDisplayName(Colleague colleague, @Nullable Colleague.Job primary) {
        String title = primary == null ? "" : primary.getTitle();
        String username = "";
        if (!TextUtils.isEmpty(colleague.getNickname())) {
            username = colleague.getNickname();
        } else if (!TextUtils.isEmpty(colleague.getUsername())) {
            username = colleague.getUsername();
        }
        String display = username;
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(title)) {
            display = username + "（" + title + "）";
        }
        return display;
    }

    /**
     * The caller must pass a non-null job. Example: company "Acme" and department "Design" give
     * "Acme-Design"; only one of them gives just that one; neither falls back to the colleague's
     * email.
     */
    private String buildSubtitle(Colleague colleague, Colleague.Job primary) {
        String subtitle;
        String company = primary.getCompany();
        String department = primary.getDepartment();
        boolean hasCompany = !TextUtils.isEmpty(company);
        boolean hasDepartment = !TextUtils.isEmpty(department);
        if (hasCompany && hasDepartment) {
            subtitle = company + "-" + department;
        } else if (hasCompany || hasDepartment) {
            if (hasCompany) {
                subtitle = company;
            } else {
                subtitle = department;
            }
        } else {
            subtitle = colleague.getEmail();
        }
        return subtitle;
    }

    public interface Listener {
        /**
         * addToCart is the new checkbox state in select mode and always false in search mode.
         */
        void onColleagueSelected(Colleague colleague, boolean addToCart);
    }

    /**
     * Holds one row's views; binding in the constructor fills the fields, and the static mark
     * methods restyle the operation label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_colleague_account)
        TextView tvAccount;

        @BindView(R.id.img_search_colleague_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_search_colleague_op)
        TextView tvOp;

        @BindView(R.id.tv_search_colleague_name)
        TextView tvName;

        @BindView(R.id.cb_search_colleague)
        CheckBox checkBox;

        @BindView(R.id.vg_search_colleague_user)
        ViewGroup holderView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the label as done, with a check icon and grey text, and disables it so taps are
         * ignored.
         */
        public static void markAdded(TextView tvOp) {
            tvOp.setText("已添加");
            tvOp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0);
            tvOp.setTextColor(tvOp.getContext().getResources().getColor(R.color.gray_99));
            tvOp.setEnabled(false);
        }

        /**
         * Active label with the add icon and primary color; markInvitable differs only in its
         * text.
         */
        public static void markAddable(TextView tvOp) {
            tvOp.setText("添加");
            tvOp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0);
            tvOp.setTextColor(tvOp.getContext().getResources().getColor(R.color.colorPrimary));
            tvOp.setEnabled(true);
        }

        public static void markInvitable(TextView tvOp) {
            tvOp.setText("邀请");
            tvOp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0);
            tvOp.setTextColor(tvOp.getContext().getResources().getColor(R.color.colorPrimary));
            tvOp.setEnabled(true);
        }

        public static void hide(TextView tvOp) {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
            // shift.
            tvOp.setVisibility(View.INVISIBLE);
        }
    }
}
