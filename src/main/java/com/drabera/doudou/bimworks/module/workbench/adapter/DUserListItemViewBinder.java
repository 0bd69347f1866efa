/*
 * Renders a user row for a multitype list. The avatar and name come from the User, and the
 * description line lists the user's duties as Chinese labels. The duties come from the map passed
 * in at construction, keyed by account.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.workbench.data.DubanUser;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A person of a supervision task: avatar, name and the duties the task gives them (by account).
 */
public class DUserListItemViewBinder extends ItemViewBinder<User, TaskItemViewBinder.ViewHolder> {
    /**
     * Maps an account to its duty codes; it is read on every bind but never changed here.
     */
    private final Map<String, List<String>> nicknameDuties;

    public DUserListItemViewBinder(Map<String, List<String>> nicknameDuties) {
        this.nicknameDuties = nicknameDuties;
    }

    @NonNull
    @Override
    protected TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_workbench_calendar_event, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskItemViewBinder.ViewHolder holder, @NonNull User user) {
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.ivIcon, user.getName());
        holder.tvContent.setText(user.getName());
        List<String> names = new ArrayList<>();
        // The lookup is by account, not by name; an account missing from the map yields an empty
        // description.
        List<String> duties = nicknameDuties.get(user.getAccount());
        if (duties != null) {
            // Labels keep the order of the list, and unknown codes are skipped silently. A
            // duplicated code gives a repeated label.
            for (String duty : duties) {
                if (DubanUser.DUserInfo.FANKUIREN.equals(duty)) names.add("反馈人");
                else if (DubanUser.DUserInfo.JIANDUEREN.equals(duty)) names.add("监督人");
                else if (DubanUser.DUserInfo.FUZEREN.equals(duty)) names.add("负责人");
                else if (DubanUser.DUserInfo.ZHIPAIREN.equals(duty)) names.add("指派人");
            }
        }
        // Example: duties [FUZEREN, JIANDUEREN] become "负责人、监督人"; no duties become an empty
        // string.
        holder.tvDesc.setText(TextUtils.join("、", names));
    }
}
