/*
 * Shows meeting members as avatar-and-name items, with a delete button for every member except the
 * local user. The adapter keeps the list it is given rather than a copy, and getMembers returns
 * that same list, so changes made on either side appear after the next notify. Tapping delete
 * removes the member from that list, refreshes all items, and then reports the removed member and
 * its former position to the listener. No more than 20 items are shown, however long the list is.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.adapter;

import android.app.Activity;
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
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {
    private List<MeetMember> members;
    private LayoutInflater inflater;
    private OnItemClickListener<MeetMember> itemClickListener;

    public MemberAdapter(Activity context) {
        members = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener<MeetMember> listener) {
        this.itemClickListener = listener;
    }

    public List<MeetMember> getMembers() {
        return this.members;
    }

    /**
     * A null argument is ignored and the current list stays in place.
     */
    public void setMembers(List<MeetMember> members) {
        if (members != null) {
            this.members = members;
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_meet_member, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;

        if (members == null || members.size() <= 0) {
            return;
        }

        bindMember(videoHolder, position);
    }

    private void bindMember(final VideoHolder holder, final int position) {
        MeetMember meetMember = members.get(position);
        User user = meetMember.getUser();
        // Name priority: the attached User's name first; otherwise the nickname, falling back to
        // the account when the nickname is empty.
        String name = (user == null) ? (TextUtils.isEmpty(meetMember.getNickname()) ?
                meetMember.getAccount() : meetMember.getNickname()) : user.getName();
        loadAvatar(holder, meetMember, user == null ? "" : user.getAvatarUrl(), name);
        holder.name.setText(name);
        if (!meetMember.isMe()) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                // Reads the holder's position at click time rather than the bound position,
                // because earlier deletions shift the indices.
                int index = holder.getAdapterPosition();
                MeetMember member = members.get(index);
                // The listener is called only when removal succeeds, and only after the full
                // refresh has been requested.
                if (members.remove(member)) {
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(member, index);
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(final VideoHolder holder, MeetMember meetMember, String avatarUrl, String name) {
        // A member whose call type equals pstn, ignoring case, gets a fixed phone avatar instead
        // of a loaded image.
        if (meetMember.getCalltype() != null && meetMember.getCalltype().equalsIgnoreCase("pstn")) {
            showPhoneAvatar(holder.backImage);
            return;
        }
        ImageLoader.loadAvatar(avatarUrl, holder.backImage, name);
    }

    private void showPhoneAvatar(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.bg_member_item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setMaxHeight(40);
        imageView.setMaxWidth(40);
        imageView.setImageResource(R.drawable.dianhuatouxiang);
    }

    @Override
    public int getItemCount() {

        int count = (members != null) ? members.size() : 0;
        // Caps the visible count at 20; for example, 25 members show only the first 20, while
        // getMembers still returns all 25.
        if (count > 20) {
            count = 20;
        }

        return count;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_back_image)
        ImageView backImage;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.iv_delete)
        ImageView delete;

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
