/*
 * Renders one colleague per row of a multi-select picker and keeps the picked colleagues in a list
 * that the row click handler edits directly. A row shows the avatar, a name with a grayed job
 * title, and either a company/department line or the email. The checkbox shows whether the
 * colleague's username is in the selected list. Colleagues found in the disabled or excluded lists
 * get an unselect icon and a non-clickable row. Every membership check compares usernames rather
 * than object identity.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.drabera.doudou.bimworks.util.ColorUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 联系人选择adapter
 */
public class ColleaguePickBinder extends ItemViewBinder<Colleague, ColleaguePickBinder.ColleagueViewHolder> {

    private OnColleagueListener listener;
    private List<Colleague> disabledList; // 不可选择
    private List<Colleague> excludedList; // 不可选择
    /**
     * Held by reference. setSelected replaces it with the caller's list, so the caller sees the
     * adds and removes made on click.
     */
    private List<Colleague> selected;
    private Context context;
    /**
     * -1 means no limit; any other value caps how many colleagues a click may add.
     */
    private int maxCount = -1;

    public ColleaguePickBinder(Context context) {
        this.context = context;
        this.selected = new ArrayList<>();
        disabledList = new ArrayList<>();
        excludedList = new ArrayList<>();
    }

    @NonNull
    @Override
    protected ColleagueViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.colleauge_new_pick_item, parent, false);
        return new ColleagueViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ColleagueViewHolder holder, @NonNull final Colleague colleague) {
        ImageLoader.loadAvatar(colleague.getFullAvatarUri(), holder.mAvatar, colleague.getNickname());
        // The checkbox does not take taps itself; its checked state is set only during bind, from
        // the selected list.
        holder.mCheckBox.setClickable(false);
        // When present, the first job supplies both the title shown after the name and the
        // company/department line.
        if (colleague.getJobs() != null && colleague.getJobs().size() > 0) {
            Colleague.Job job = colleague.getJobs().get(0);
            holder.mAccount.setText(buildAccount(colleague, job));
            holder.mName.setText(buildName(colleague, job));
        } else {
            holder.mName.setText(buildName(colleague, null));
            holder.mAccount.setText(colleague.getEmail());
        }

        if (findByUsername(colleague, selected) != null) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canContact(colleague)) {
                    Context itemContext = holder.itemView.getContext();
                    ToastUtil.showShort(itemContext, itemContext.getString(R.string.user_info_little_not_can_contact));
                } else {
                    // Without a listener, a click changes nothing, not even the selection.
                    if (listener != null){
                        int index = indexOfUsername(colleague, selected);
                        if (index != -1){
                            selected.remove(index);
                        } else {
                            // With maxCount 3 and three colleagues already selected, a fourth pick
                            // shows the limit toast and returns before the listener is called.
                            // Unselecting still works because removal is checked first.
                            if (maxCount != -1 && selected.size() >= maxCount) {
                                String format = String.format(context.getString(R.string.max_person), "" + maxCount);
                                Toast.makeText(context, format, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selected.add(colleague);
                        }
                        // Called after selected is updated, so the listener sees the new state.
                        // The checkbox itself is redrawn only on the next bind.
                        listener.onColleagueClick(colleague);

                    }
                }
            }
        });

        // This step comes after setOnClickListener, which makes the row clickable. Setting
        // clickable to false here is what keeps disabled and excluded rows from reacting to taps.
        if (findByUsername(colleague, disabledList) != null || findByUsername(colleague, excludedList) != null) {
            holder.mCheckBox.setButtonDrawable(R.drawable.o_unselect_icon);
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
            holder.mCheckBox.setButtonDrawable(R.drawable.user_checkbox_style); // 设置自定义图标
        }
    }

    /**
     * Uses the nickname, or else the username, as the display name. With name "Ann" and title "PM"
     * it returns "Ann (PM)" and grays characters 3 to 8, the part after the name. Without a title
     * it returns the bare name, which can be empty.
     */
    private SpannableString buildName(Colleague colleague, Colleague.Job job) {
        String title = "";
        String username = "";
        if (job != null) title = job.getTitle();
        if (!TextUtils.isEmpty(colleague.getNickname())) {
            username = colleague.getNickname();
        } else if (!TextUtils.isEmpty(colleague.getUsername())) {
            username = colleague.getUsername();
        }

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(title)) {
            String name = username + " (" + title + ")";
            SpannableString ss = new SpannableString(name);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ColorUtil.getColor(context, R.color.gray_99));
            ss.setSpan(fcs, username.length(), name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return new SpannableString(username);
        }
    }

    /**
     * Expects a non-null job. Company "A" with department "B" gives "A-B". Either one alone is
     * returned as is, and with neither the colleague's email is used.
     */
    private String buildAccount(Colleague colleague, Colleague.Job job) {
        boolean haveCompany;
        boolean haveDepartment;

        String company = job.getCompany();
        haveCompany = !TextUtils.isEmpty(company);
        String department = job.getDepartment();
        haveDepartment = !TextUtils.isEmpty(department);

        if (haveCompany && haveDepartment) {
            return company + "-" + department;
        } else if (!haveCompany && !haveDepartment) {
            return colleague.getEmail();
        } else {
            if (haveCompany) {
                return company;
            }
            return department;
        }
    }

    /**
     * Only colleagues with a non-empty username can be selected. Others show a toast when tapped.
     */
    private boolean canContact(Colleague colleague) {
        return !TextUtils.isEmpty(colleague.getUsername());
    }

    /**
     * TextUtils.equals treats two null usernames as equal, so a colleague without a username
     * matches the first such entry in the list.
     */
    private Colleague findByUsername(Colleague colleague, List<Colleague> colleagueList) {
        for (int i = 0; i < colleagueList.size(); i++) {
            if (TextUtils.equals(colleague.getUsername(), colleagueList.get(i).getUsername())) {
                return colleagueList.get(i);
            }
        }
        return null;
    }

    private int indexOfUsername(Colleague colleague, List<Colleague> colleagueList) {
        for (int i = 0; i < colleagueList.size(); i++) {
            if (TextUtils.equals(colleague.getUsername(), colleagueList.get(i).getUsername())) {
                return i;
            }
        }
        return -1;
    }

    public void setOnColleagueListener(OnColleagueListener listener){
        this.listener = listener;
    }

    class ColleagueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.colleague_new_pick_avatar)
        ImageView mAvatar;
        @BindView(R.id.cb_search_colleague)
        CheckBox mCheckBox;
        @BindView(R.id.tv_search_colleague_account)
        TextView mAccount;
        @BindView(R.id.colleague_new_pick_name)
        TextView mName;

        public ColleagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnColleagueListener {
        void onColleagueClick(Colleague colleague);
    }

    /**
     * Copies the entries into the internal list, and null empties it. Later changes to the
     * caller's list do not reach the binder.
     */
    public void setDisabledList(List<Colleague> disabled) {
        List<Colleague> datas;
        if (disabled == null) {
            datas = new ArrayList<>();
        } else {
            datas = disabled;
        }
        disabledList.clear();
        disabledList.addAll(datas);
    }

    /**
     * 被选中的数据源
     */
    public void setSelected(List<Colleague> selectedColleagues) {
        // Unlike the disabled and excluded setters, this keeps the caller's list itself. It must
        // not be null, because both binding and clicks read it.
        this.selected = selectedColleagues;
    }

    /**
     * 设置排除的数据源
     */
    public void setExcludedList(List<Colleague> excluded) {
        List<Colleague> datas;
        if (excluded == null) {
            datas = new ArrayList<>();
        } else {
            datas = excluded;
        }
        excludedList.clear();
        excludedList.addAll(datas);
    }

    /**
     * Pass -1 to remove the limit.
     */
    public void setMaxCount(int max){
        this.maxCount = max;
    }
}
