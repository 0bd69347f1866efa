/*
 * RecyclerView adapter that shows up to three meeting members as rows, each with a name and avatar
 * taken from the member's User. updateMembers replaces the whole backing list, onCreateViewHolder
 * inflates a row and wraps it in a UserHolder, and onBindViewHolder fills that row from the member
 * at its position.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeetActiveUserAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<MeetMember> members;

    public MeetActiveUserAdapter(Context context) {
        this.context = context;
        // Created here and never replaced, so updateMembers can clear and refill it in place.
        members = new ArrayList<>();
    }

    public void updateMembers(List<MeetMember> members) {
        if (members == null) {
            // A null argument is treated as an empty list, which clears every member.
            members = new ArrayList<>();
        }
        this.members.clear();
        // Items are copied into this adapter's own list, so later changes to the caller's list do
        // not reach it.
        this.members.addAll(members);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserHolder((UserHolder) holder, position);
    }

    // At most three members are shown
    @Override
    public int getItemCount() {
        // With five members this returns 3, so positions 0 to 2 are the only ones bound.
        if (members.size() > 3) {
            return 3;
        }
        return members.size();
    }

    public UserHolder createUserHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_meet_detail, parent, false);
        return new UserHolder(view);
    }

    public void bindUserHolder(UserHolder holder, int position) {
        // A member whose User is null leaves both views as they already were.
        User user = members.get(position).getUser();
        if (user != null) {
            holder.mNameView.setText(user.getName());
            ImageLoader.loadAvatar(user.getAvatarUrl(),
                    holder.mAvatarView,
                    user.getName());
        }

    }

    public class UserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_text_view)
        TextView mNameView;

        @BindView(R.id.avatar_image_view)
        ImageView mAvatarView;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
