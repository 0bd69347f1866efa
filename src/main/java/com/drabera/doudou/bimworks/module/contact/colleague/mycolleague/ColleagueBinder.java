/*
 * Renders Colleague items as list rows for a multi-type adapter: an avatar, a name line with the
 * first job's title in gray, and a second line with company and department or else the email. The
 * inflater's context is saved when a holder is created and is used later to resolve the gray color
 * during binding. A row click checks that the colleague has a username before passing it to the
 * listener; otherwise it shows a toast.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ColorUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ColleagueBinder extends ItemViewBinder<Colleague, RecyclerView.ViewHolder> {
    private OnColleagueListener listener;
    /**
     * Set in createColleagueViewHolder, so it is null until the first row is created;
     * buildDisplayName reads it only while binding, which comes after holder creation.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Colleague colleague) {
        // The cast holds because onCreateViewHolder only returns ColleagueViewHolder instances.
        bindColleague((ColleagueViewHolder) holder, colleague);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        return createColleagueViewHolder(inflater, parent);
    }

    @NonNull
    protected ColleagueViewHolder createColleagueViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.colleague_new_item, parent, false);
        context = rootView.getContext();
        return new ColleagueViewHolder(rootView);
    }

    protected void bindColleague(@NonNull final ColleagueViewHolder holder, @NonNull final Colleague colleague) {
        ImageLoader.loadAvatar(colleague.getFullAvatarUri(), holder.mAvatar, colleague.getNickname());
        // Only the first job is shown. With no jobs the name has no title suffix and the second
        // line falls back to the email.
        if (colleague.getJobs()!= null && colleague.getJobs().size() > 0) {
            Colleague.Job job = colleague.getJobs().get(0);
            holder.mAccount.setText(buildJobText(colleague, job));
            holder.mName.setText(buildDisplayName(colleague, job));
        } else {
            holder.mName.setText(buildDisplayName(colleague, null));
            holder.mAccount.setText(colleague.getEmail());
        }
        // A new listener is set on every bind because recycled holders show a different colleague.
        // The check runs at click time against the colleague bound in this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canContact(colleague)) {
                    Context context = holder.itemView.getContext();
                    ToastUtil.showShort(context, context.getString(R.string.user_info_little_not_can_contact));
                } else {
                    if (listener != null) {
                        listener.onColleagueClick(colleague);
                    }
                }
            }
        });
    }

    /**
     * Uses the nickname, then the username, else an empty string. The title is appended only when
     * both name and title are non-empty: nickname Li with title Engineer gives Li (Engineer), and
     * the span colors indices 2 to 13, the part after the name, gray.
     */
    private SpannableString buildDisplayName(Colleague colleague, Colleague.Job job) {
        String jobTitle = "";
        String nickName = "";
        if (job != null) {
            jobTitle = job.getTitle();
        }
        if (!TextUtils.isEmpty(colleague.getNickname())) {
            nickName = colleague.getNickname();
        } else if (!TextUtils.isEmpty(colleague.getUsername())) {
            nickName = colleague.getUsername();
        }
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(jobTitle)) {
            return new SpannableString(nickName);
        }
        String full = nickName + " (" + jobTitle + ")";
        SpannableString spannableString = new SpannableString(full);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtil.getColor(context, R.color.gray_99)), nickName.length(), full.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Expects a non-null job. Company Acme and department Design give Acme-Design; if only one is
     * non-empty it is returned alone, and if neither is, the email is used.
     */
    private String buildJobText(Colleague colleague, Colleague.Job job) {
        String company = job.getCompany();
        String department = job.getDepartment();
        boolean companyEnable = !TextUtils.isEmpty(company);
        boolean departmentEnable = !TextUtils.isEmpty(department);
        if (companyEnable && departmentEnable) { // 两者都有
            return company + "-" + department;
        }
        if (!companyEnable && !departmentEnable) { // 两者都无
            return colleague.getEmail();
        }
        if (companyEnable) { // 有 A 无 B
            return company;
        }
        return department;
    }

    /**
     * A colleague without a username cannot be opened from the list.
     */
    private boolean canContact(Colleague colleague) {
        return !TextUtils.isEmpty(colleague.getUsername());
    }


    class ColleagueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.colleague_new_avatar)
        ImageView mAvatar;
        @BindView(R.id.colleague_new_name)
        TextView mName;
        @BindView(R.id.colleague_new_account)
        TextView mAccount;

        public ColleagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnColleagueListener {
        void onColleagueClick(Colleague colleague);
    }

    public void setListener(OnColleagueListener listener) {
        this.listener = listener;
    }
}
