/*
 * Shows the members of one meeting as a RecyclerView list, each row with an avatar, a name and a
 * state label. setMembers stores the list and the sponsor id, reorders the list in place so the
 * sponsor comes first, and asks for a full redraw. onBindViewHolder then reads both fields to pick
 * each row's label. Until setMembers is called, the list is empty.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.Collections;
import java.util.List;

public class MeetPeopleAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<MeetMember> members;
    /**
     * Member id of the meeting's sponsor; the member whose getMember() equals it gets the sponsor
     * label instead of a state label.
     */
    private String sponsorId;

    public MeetPeopleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MeetMember> members, final String sponsorId) {
        // The caller's list is kept by reference, so the sort below reorders that same list
        // object.
        this.members = members;
        this.sponsorId = sponsorId;

        // The sponsor is placed ahead of all other members. Other members go in descending
        // MeetState ordinal, so later enum states come first: ordinals 3 and 1 give 1 - 3 = -2,
        // putting the ordinal-3 member ahead.
        Collections.sort(this.members, (o1, o2) -> {
            if (TextUtils.equals(sponsorId, o1.getMember())) {
                // Two sponsor entries compare equal, which keeps the comparator consistent if the
                // id repeats.
                return TextUtils.equals(sponsorId, o2.getMember()) ? 0 : -1;
            }
            if (TextUtils.equals(sponsorId, o2.getMember())) {
                return 1;
            }
            return o2.meetMemberState().ordinal() - o1.meetMemberState().ordinal();
        });

        // Every row is rebound because both the order and the sponsor may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_meet_people, parent, false);
        return new MeetPeopleHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeetPeopleHolder h = (MeetPeopleHolder) holder;
        MeetMember member = members.get(position);

        //设置头像
        String avatar = member.getUser() == null ? "" : member.getUser().getAvatarUrl();
        String hanzi = member.getUser() == null ? member.getAccount() : member.getUser().getHanzi();
        ImageLoader.loadAvatar(avatar, h.imageView, hanzi);

        //设置名字
        String name = member.getUser() == null ? member.getAccount() : member.getUser().getName();
        h.textView.setText(name);

        //是否为发起人
        if (TextUtils.equals(sponsorId, member.getMember())) {
            h.tvState.setVisibility(View.VISIBLE);
            h.tvState.setText("发起人");
            h.tvState.setTextSize(14);
            h.tvState.setTextColor(Color.parseColor("#12b7f5"));
        } else {
            switch (member.meetMemberState()) {
                case MEMBER_JOINED:
                    h.tvState.setVisibility(View.VISIBLE);
                    h.tvState.setText("参与");
                    h.tvState.setTextSize(14);
                    h.tvState.setTextColor(Color.parseColor("#2196f3"));
                    break;
                case MEMBER_REJECTED:
                    h.tvState.setVisibility(View.VISIBLE);
                    h.tvState.setText("谢绝");
                    h.tvState.setTextSize(14);
                    h.tvState.setTextColor(Color.parseColor("#f05e4b"));
                    break;
                case MEMBER_NOT_DECIDE:
                    h.tvState.setVisibility(View.VISIBLE);
                    h.tvState.setText("待定");
                    h.tvState.setTextSize(14);
                    h.tvState.setTextColor(Color.parseColor("#999999"));
                    break;
                case MEMBER_TO_BE_CONFIRMED:
                case NONE:
                    // INVISIBLE rather than GONE keeps the label's layout space, so the row's
                    // layout does not shift between states.
                    h.tvState.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Before setMembers runs there is no list, so the adapter reports zero rows.
        if (members == null) {
            return 0;
        }
        return members.size();
    }

    static class MeetPeopleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_state_tv)
        TextView tvState;
        @BindView(R.id.iv_meet_people_avater)
        ImageView imageView;
        @BindView(R.id.tv_meet_people_name)
        TextView textView;

        public MeetPeopleHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the generated binding class for this
            // holder.
            ButterKnife.bind(this, itemView);

        }
    }
}
