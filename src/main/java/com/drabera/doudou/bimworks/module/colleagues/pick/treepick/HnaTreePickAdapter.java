/*
 * Shows colleagues as checkable rows and records which ones the user has picked. items sets the
 * row order, while selected, preselected and disabled are matched to rows by username alone, so
 * two Colleague objects with one username count as one person. bindItem draws each row from these
 * lists. onClick finds the tapped item through the position tag, updates selected, tells the
 * Listener and redraws the matching row. maxCount limits how many entries selected may hold, and
 * any negative value means no limit.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HnaTreePickAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public interface Listener {
        void onSelected(Colleague user);

        void onDeselected(Colleague user);
    }
    private Context context;
    private List<Colleague> items;
    /**
     * Membership lists compared by username; every setter copies into these lists, which are never
     * replaced.
     */
    private List<Colleague> selected,preselected,disabled;
    private Listener listener;

    public HnaTreePickAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        selected = new ArrayList<>();
        preselected = new ArrayList<>();
        disabled = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any notify call.
     */
    public List<Colleague> getItems() {
        return items;
    }

    /**
     * Copies the elements, so later changes to the argument list do not affect the rows.
     */
    public void setItems(List<Colleague> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelected(List<Colleague> selected) {
        this.selected.clear();
        this.selected.addAll(selected);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_treee_pick_user, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener serves every row; onClick tells the rows apart by the position tag that
        // bindItem sets.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position) {
        Colleague user = items.get(position);
        String displayName = user.getNickname();
        ImageLoader.loadAvatar("https://files.example" + user.getAvatarUri(), holder.ivAvatar, displayName);

        // With jobs, only the first job feeds the account line and the title; without jobs, the
        // account line falls back to the email.
        if (user.getJobs() != null && user.getJobs().size() > 0) {
            //取出任职信息
            Colleague.Job currentJob = user.getJobs().get(0);
            //显示账户号
            holder.tvAccount.setText(formatAccountInfo(user, currentJob));
            //合成姓名和职务并显示
            holder.tvName.setText(formatNameWithTitle(user, currentJob));
        } else {
            holder.tvName.setText(formatNameWithTitle(user, null));
            holder.tvAccount.setText(user.getEmail());
        }
        // The checkbox only shows state; taps are handled for the whole row through onClick.
        holder.checkBox.setClickable(false);
        // The three blocks run in order and later ones override earlier ones: preselected picks
        // the drawable and row clickability, selected then decides the check mark, and disabled
        // finally forces it off, greys the row and blocks taps. Each of these properties is set
        // again on every bind, which matters because recycled holders keep whatever a previous row
        // left on them.
        if(findInList(user,preselected)!=null){
            holder.checkBox.setButtonDrawable(R.drawable.user_uncheck_style);
            holder.checkBox.setChecked(true);
            holder.itemView.setClickable(false);
        }else{
            holder.checkBox.setButtonDrawable(R.drawable.user_checkbox_style);
            holder.checkBox.setChecked(false);
            holder.itemView.setClickable(true);
        }
        if(findInList(user,selected)!=null){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        if(findInList(user,disabled)!=null){
            holder.checkBox.setChecked(false);
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.gray_e3));
            holder.itemView.getBackground().setAlpha(140);
            holder.itemView.setClickable(false);
        } else {
            // Restores the drawable captured when the holder was built, undoing the grey left by a
            // disabled row this holder showed before.
            holder.itemView.setBackgroundDrawable(holder.defaultBackground);
        }
        holder.itemView.setTag(position);
    }

    /**
     * 姓名和职务拼在一起(张三（副总）)
     */
    private String formatNameWithTitle(Colleague user, Colleague.Job currentJob) {
        // Example: nickname "Li" with title "Manager" gives "Li（Manager）"; with no job the title
        // stays empty and only the name is returned; with neither nickname nor username the result
        // is the empty string, even when a title exists.
        String title = "";
        String username = "";

        if (currentJob != null) {
            title = currentJob.getTitle();
        }
        //取出姓名
        //先取名片上的nickName
        if (!TextUtils.isEmpty(user.getNickname())) {
            username = user.getNickname();
        } else if (!TextUtils.isEmpty(user.getUsername())) {
            username = user.getUsername();
        }
        //然后判断最后显示的
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(title)) {
            username += "（" + title + "）";
        }
        return username;
    }

    /**
     * 任职信息（公司 部门）
     */
    private String formatAccountInfo(Colleague user, Colleague.Job currentJob) {
        // currentJob must be non-null; bindItem calls this only when a first job exists. Example:
        // only company "A" gives "A", and only department "B" gives "B".
        String company = currentJob.getCompany();
        String department = currentJob.getDepartment();
        boolean cpn = !TextUtils.isEmpty(company);
        boolean dpm = !TextUtils.isEmpty(department);
        String accountInfo;
        if (cpn && dpm) {
            //两部分都有用-连接。如果都没有，显示email
            accountInfo = company + "-" + department;
        } else if (!cpn && !dpm) {
            accountInfo = user.getEmail();
        } else if (cpn) {
            accountInfo = company;
        } else {
            accountInfo = department;
        }
        return accountInfo;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the user argument rather than the list element, so callers only test the result
     * against null.
     */
    private Colleague findInList(Colleague user, List<Colleague> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(user.getUsername(), list.get(i).getUsername())) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap changes nothing at all, not even the local selection.
        if (listener == null) {
            return;
        }

        int position = (int) view.getTag();
        Colleague user = items.get(position);

        String message = null;
        Context toastContext = view.getContext();
        boolean toast = true;
        // Checks run in order: an unselectable row only toasts, a row already in selected is
        // removed whatever maxCount is, and only then does the limit apply. Example: with maxCount
        // 3 and three entries selected, a fourth row gets the limit toast, while tapping one of
        // the three still deselects it; maxCount 0 turns every new pick into the toast.
        if (!isSelectable(user)) {
            message = view.getContext().getString(R.string.user_info_little_not_can_select);
        }
        else if (findInList(user, selected) != null) {
            removeSelected(user);
            listener.onDeselected(user);
            refreshItem(user);
            toast = false;
        } else if (maxCount < 0) {
            // max = -1，不限制
            selected.add(user);
            listener.onSelected(user);
            refreshItem(user);
            toast = false;
        }else if (selected.size() < maxCount) {
            // max > 0，小于 max，选中
            selected.add(user);
            listener.onSelected(user);
            refreshItem(user);
            toast = false;
        } else {
            // max > 0，大于等于 max，超过限制
            message = String.format(context.getString(R.string.max_person),""+maxCount);
            toastContext = context;
        }
        if (toast)
            Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
    }
    private boolean isSelectable(Colleague user) {
        if (!TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getMobile())) {
            return true;
        }

        return false;
    }

    /**
     * Redraws only the first row whose username matches, so a later row with the same username
     * keeps its old look until it is rebound.
     */
    private void refreshItem(Colleague user) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(user.getUsername(), items.get(i).getUsername())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    private void removeSelected(Colleague user) {
        for (int i = 0; i < selected.size(); i++) {
            if (TextUtils.equals(user.getUsername(), selected.get(i).getUsername())) {
                selected.remove(i);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_colleague_account)
        TextView tvAccount;
        @BindView(R.id.tv_search_colleague_op)
        TextView tvOp;
        @BindView(R.id.tv_search_colleague_name)
        TextView tvName;
        @BindView(R.id.vg_search_colleague_user)
        ViewGroup holderView;
        @BindView(R.id.img_search_colleague_avatar)
        ImageView ivAvatar;
        @BindView(R.id.cb_search_colleague)
        CheckBox checkBox;
        /**
         * The background as inflated, captured before any bind greys it, so bindItem can put it
         * back.
         */
        final Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultBackground = itemView.getBackground();
        }
    }
    private int maxCount = -1;
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    /**
     * A null list clears disabled. Neither this method nor setPreselected notifies the adapter, so
     * rows already on screen keep their old state until they are next bound.
     */
    public void setDisabled(List<Colleague> disabled){
        if(disabled==null){
            disabled = new ArrayList<>();
        }
        this.disabled.clear();
        this.disabled.addAll(disabled);
    }

    /**
     * Removes the colleague from selected and redraws its row without calling the Listener.
     */
    public void onColleagueDeselected(Colleague c, int index){
        removeSelected(c);
        refreshItem(c);
    }

    public void setPreselected(List<Colleague> preselected){
        if(preselected==null){
            preselected = new ArrayList<>();
        }
        this.preselected.clear();
        this.preselected.addAll(preselected);
    }

    /**
     * Adds rows at the end without notifying, so they appear only after the caller notifies the
     * adapter.
     */
    public void appendItems(List<Colleague> data) {
        items.addAll(data);
    }
}
