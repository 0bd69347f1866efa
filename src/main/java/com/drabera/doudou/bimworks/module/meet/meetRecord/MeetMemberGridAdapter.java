/*
 * RecyclerView adapter that shows meeting members as rows with a name and an avatar, and reports
 * row taps to an optional listener. setMembers replaces the list and redraws every row.
 * onCreateViewHolder inflates a row whose views MemberHolder binds through Butter Knife, and
 * onBindViewHolder fills that row from the member at its position.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeetMemberGridAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is zero before setMembers is called. setMembers keeps the
     * caller's list reference rather than copying it.
     */
    private List<MeetMember> members = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_record_member, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder mHolder = (MemberHolder) holder;
        // The remove icon is hidden on every bind, so no row in this adapter shows it.
        mHolder.remove.setVisibility(View.GONE);
        MeetMember user = members.get(position);
        mHolder.name.setVisibility(View.VISIBLE);
            // The current user's own id shows the "me" string. Otherwise the linked user's name is
            // shown, or the raw account when no user object is attached. For example, a member
            // with no user and account "abc" shows "abc".
            String name = AppManager.isUserId(user.getMember()) ?
                    mHolder.name.getContext().getString(R.string.team_member_me) : (
                            user.getUser() == null ? user.getAccount() : user.getUser().getName()
                    );
            mHolder.name.setText(name);

        // Without a linked user, the avatar gets an empty URL and the account as its label,
        // matching the name fallback above.
        ImageLoader.loadAvatar(user.getUser()!=null?user.getUser().getAvatarUrl():"", mHolder.avater, user.getUser()!=null?user.getUser().getName():user.getAccount());

        // A new listener is set on each bind and captures this bind's member and position. It
        // reads the listener field at click time, so a listener set after binding still receives
        // taps.
        mHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(user, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Row holder whose four fields are filled by ButterKnife.bind in the constructor.
     */
    public static class MemberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.remove)
        ImageView remove;
        @BindView(R.id.textview)
        TextView name;
        @BindView(R.id.imageview)
        ImageView avater;
        @BindView(R.id.ly_team_member_vertical_item)
        FrameLayout itmelayout;

        MemberHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
