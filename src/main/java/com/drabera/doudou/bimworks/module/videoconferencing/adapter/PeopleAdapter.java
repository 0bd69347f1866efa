/*
 * Drives a RecyclerView grid of meeting participants, showing at most MeetUtil.memberLimit tiles,
 * each either a live video surface or an avatar with name and mute badge. The member list changes
 * through setMembers and the add, replace and remove methods, which send fine-grained
 * notifications. A partial rebind carries an ItemPayload whose position field is a code (101 full
 * refresh, 102 mute only, 104 relayout, 105 reset remote video) that the payload bind switches on.
 * Tile side lengths are computed once from the screen in the constructor. Video is started or
 * cancelled through MeetManager; view tags hold the member id a view is showing, and each member's
 * request state records whether a remote stream was asked for.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.videoconferencing.MemberVideoFragment;
import com.drabera.doudou.bimworks.module.videoconferencing.widget.ItemPayload;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.yuntongxun.ecsdk.voip.video.ECCaptureTextureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter implements MemberVideoFragment.OnMemberVideoCloseListener {

    private OnItemClickListener<MeetMember> itemClickListener;
    private boolean editMode = false;
    private List<MeetMember> members = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Height of the grid area in dp; computeItemSizes turns it into pixels to bound tile heights.
     */
    private float containerHeightDp = 345f;
    private Activity activity;
    private String hostId;
    private MeetData meetData;

    public static class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete) ImageView delete;
        @BindView(R.id.fl_people_container) FrameLayout container;
        @BindView(R.id.tv_name) TextView name;
        @BindView(R.id.iv_back_image) ImageView backImage;
        @BindView(R.id.iv_muted) ImageView muted;
        @BindView(R.id.remoteView) public ECOpenGlView remoteView;
        @BindView(R.id.localView) ECCaptureTextureView localView;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Two square tile sides in pixels: index 0 for a two-per-row layout, index 1 for a
     * three-per-row layout. layoutContainer chooses one by member count.
     */
    private List<Integer> itemSizes = new ArrayList<>();

    public PeopleAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        //计算item的高度
        computeItemSizes();
    }

    /**
     * For col 1 and col 2, spacing is subtracted from the running width and height, which is then
     * split into col+1 cells. A cell wider than it is tall is cut to about its height. Example: a
     * 1080px-wide screen at density 3 gives spacing 18 and height 1035. col 1: width 1062, cell
     * 531; height 1017, cell 508; stores about 508. col 2: width 1026, cell 342; height 981, cell
     * 327; stores about 327. The float multiply can drop one pixel when truncated.
     */
    private void computeItemSizes() {
        WindowManager wm = (activity).getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int margin = dpToPx(activity, 0);
        int widthSpace = dpToPx(activity, 6);
        int heightSpace = widthSpace;
        int width = point.x - margin;
        int height = dpToPx(activity, containerHeightDp) - margin;

        int itemWidth;
        int itemHeight;
        for (int col = 1; col < 3; col++) {
            width = width - widthSpace * col;
            itemWidth = width / (col + 1);
            height = height - heightSpace * col;
            itemHeight = height / (col + 1);
            if (itemWidth > itemHeight) {
                itemWidth = (int)(itemHeight/(float)itemWidth*itemWidth);
            }
            itemSizes.add(itemWidth);
        }
    }

    public void setMeetData(MeetData meetData) {
        this.meetData = meetData;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setOnItemClickListener(OnItemClickListener<MeetMember> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        notifyDataSetChanged();
    }

    public List<MeetMember> getMembers() {
        return members;
    }

    /**
     * A null list is ignored. Otherwise the old and new lists go to MeetUtil.markNewMembers before
     * the field is swapped, so both are still in hand. The caller's list object itself becomes the
     * adapter's list.
     */
    public void setMembers(List<MeetMember> members) {
        if (members == null) return;
        MeetUtil.markNewMembers(this.members, members);
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * 更新成员发布状态
     */
    public void updatePublishState(ItemPayload payload, boolean publish) {
        if (payload.count == 0 && members.size() > 0) {
            members.get(payload.count).setPublish(publish);
            notifyItemChanged(payload.count, payload);
        }
    }

    /**
     * MeetUtil.compareMemberState compares the new member with the old one, and its result becomes
     * the payload code read by the partial bind. A zero or negative result, or a row beyond the
     * visible limit, still stores the member but sends no notification.
     */
    public void replaceMember(MeetMember member, int position) {
        if (member == null) return;
        if (position <= -1 || position >= members.size()) return;
        ItemPayload payload = new ItemPayload();
        payload.position = MeetUtil.compareMemberState(member, members.get(position));
        members.set(position, member);
        if (payload.position > 0 && position < MeetUtil.memberLimit) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * The member is always appended, but an insert is announced only while the list fits within
     * memberLimit, since getItemCount never grows past that cap.
     */
    public void addMember(MeetMember member) {
        if (member == null) return;
        members.add(member);
        if (members.size() <= MeetUtil.memberLimit) {
            notifyItemInserted(members.size() - 1);
        }
    }

    /**
     * Removing a visible row while at least memberLimit members remain lets the first hidden
     * member slide into the last visible slot. The extra insert at memberLimit-1 keeps the
     * announced count equal to getItemCount, which stays at the cap.
     */
    public void removeMember(int position) {
        if (position <= -1 || position >= members.size()) return;
        members.remove(position);
        if (position < MeetUtil.memberLimit) {
            notifyItemRemoved(position);
            if (members.size() >= MeetUtil.memberLimit) {
                notifyItemInserted(MeetUtil.memberLimit - 1);
            }
        }
    }

    /**
     * Code 104 makes the payload bind only redo layoutContainer on each visible row, for example
     * after the member count crosses the size or gravity thresholds.
     */
    public void refreshVisibleItems() {
        ItemPayload payload = new ItemPayload();
        payload.position = 104;
        notifyItemRangeChanged(0, Math.min(members.size(), MeetUtil.memberLimit), payload);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_meet_people_type, parent, false);
        return new VideoHolder(view);
    }

    /**
     * An empty payload list falls back to the full bind. Otherwise each payload is handled in
     * turn, and click listeners are rebound after every payload unless edit mode is on.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoHolder videoHolder = (VideoHolder)holder;
            MeetMember member = members.get(position);
            for (int i = 0; i < payloads.size(); i++) {
                ItemPayload payload = (ItemPayload)payloads.get(i);
                switch (payload.position) {
                    case 101:
                        // Code 101: a full content refresh like bindItem, but without resetting
                        // visibility first and without edit-mode delete handling.
                        String name, avatar;
                        User user = member.getUser();
                        if (user == null) {
                            name = TextUtils.isEmpty(member.getNickname()) ? member.getAccount() : member.getNickname();
                            avatar = "";
                        } else {
                            name = user.getName();
                            avatar = user.getAvatarUrl();
                        }
                        loadAvatar(videoHolder, member, avatar, name);
                        bindName(videoHolder, member);
                        if (meetData != null &&
                                member.isPublish() && member.getState().isInMeeting()
                                && member.getCalltype().equalsIgnoreCase("voip")
                                && TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                            showVideo(videoHolder, member);
                        } else {
                            showAvatarView(videoHolder, member);
                        }
                        updateMuteState(videoHolder, member);
                        break;
                    case 102:
                        updateMuteState(videoHolder, member);
                        break;
                    case 104:
                        layoutContainer(videoHolder, position);
                        break;
                    // Code 105 comes from onClose after the member's video dialog is dismissed.
                    // The remote view is tagged with the member again and its video window is
                    // handed back through MeetManager, so the member counts as requested (state
                    // 1).
                    case 105:
                        videoHolder.remoteView.setTag(member.getMember());
                        MeetManager.getInstance().resetVideoWindow(member, videoHolder.remoteView);
                        member.setRequestState(1);
                        break;
                }
                if (!editMode) {
                    bindListeners(videoHolder, member, position);
                }
            }
        }
    }

    /**
     * Rows at or beyond memberLimit are hidden. With an empty list a row is left as it was.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder)holder;
        if (position < MeetUtil.memberLimit) {
            if (members != null && members.size() > 0) {
                layoutContainer(videoHolder, position);
                bindItem(videoHolder, position);
                videoHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            videoHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Everything optional is hidden first, because a recycled holder may still show the delete
     * button, video views or background from another member.
     */
    private void bindItem(VideoHolder holder, int position) {
        holder.delete.setVisibility(View.GONE);
        holder.backImage.setVisibility(View.GONE);
        holder.backImage.setBackground(null);
        holder.localView.setVisibility(View.GONE);
        holder.remoteView.setVisibility(View.GONE);
        final MeetMember member = members.get(position);
        String name, avatar;
        User user = member.getUser();
        if (user == null) {
            name = TextUtils.isEmpty(member.getNickname()) ? member.getAccount() : member.getNickname();
            avatar = "";
        } else {
            name = user.getName();
            avatar = user.getAvatarUrl();
        }
        loadAvatar(holder, member, avatar, name);

        // Video is shown only when a meeting is set, the member publishes, is in the meeting,
        // joined by voip, and the meeting type is video. Any other case shows the avatar, which
        // also cancels a pending stream request.
        if (meetData != null
                && member.isPublish()
                && member.getState().isInMeeting()
                && member.getCalltype().equalsIgnoreCase("voip")
                && TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
            showVideo(holder, member);
        } else {
            showAvatarView(holder, member);
        }

        if (!editMode) {
            if (member.getState() != null) {
                updateMuteState(holder, member);
                bindName(holder, member);
            }
        }
        if (!editMode) {
            bindListeners(holder, member, position);
        } else {
            holder.name.setText(name);
            if (!member.isMe()) {
                holder.delete.setVisibility(View.VISIBLE);
                // The position is read when the click happens, not when the row is bound. The
                // listener is called only if the member was actually removed from the list; the
                // adapter itself sends no notification here.
                holder.delete.setOnClickListener(v -> {
                    MeetMember member1 = members.get(holder.getAdapterPosition());
                    if (members.remove(member1)) {
                        itemClickListener.onItemClick(member1, holder.getAdapterPosition());
                    }
                });
            }
        }

    }

    /**
     * The mute badge shows only for members who are in the meeting and muted; any other state
     * hides it.
     */
    private void updateMuteState(VideoHolder holder, MeetMember member) {
        if (member.getState().isInMeeting()) {
            if (member.getState().isMute()) {
                holder.muted.setVisibility(View.VISIBLE);
            } else {
                holder.muted.setVisibility(View.GONE);
            }
        } else {
            holder.muted.setVisibility(View.GONE);
        }
    }

    private void bindListeners(VideoHolder holder, MeetMember member, int position) {
        // Returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(member, position);
            }
            return false;
        });
        // Only another member who is in a video meeting over voip opens the video dialog. Clearing
        // the remote tag makes the next showVideo for this row treat the member as new and request
        // the stream again.
        holder.itemView.setOnClickListener(v -> {
            if (meetData != null
                    && member != null
                    && member.getState().isInMeeting()
                    && !member.isMe()
                    && TextUtils.equals(member.getCalltype().toLowerCase(), "voip")
                    && TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                showMemberVideoDialog(member, meetData.getVoiptoconfid());
                holder.remoteView.setTag(null);
            }
        });
    }

    /**
     * Members joined by pstn get a fixed phone placeholder instead of a loaded avatar; a null call
     * type falls through to the avatar loader.
     */
    private void loadAvatar(VideoHolder holder, MeetMember member, String avatar, String name) {
        if (member.getCalltype() != null && member.getCalltype().equalsIgnoreCase("pstn")) {
            showPstnPlaceholder(holder.backImage);
        } else {
            ImageLoader.loadAvatar(avatar, holder.backImage, name);
        }
    }

    private void showPstnPlaceholder(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.bg_people_item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setMaxHeight(40);
        imageView.setMaxWidth(40);
        imageView.setImageResource(R.drawable.dianhuatouxiang);
    }

    /**
     * Besides switching to the avatar, a video meeting cancels an outstanding stream request
     * (state 1) through MeetManager and resets the member to state 0, so a later showVideo
     * requests again.
     */
    private void showAvatarView(VideoHolder holder, MeetMember member) {
        holder.name.setVisibility(View.VISIBLE);
        holder.backImage.setVisibility(View.VISIBLE);
        holder.remoteView.setVisibility(View.GONE);
        holder.remoteView.setTag(null);
        holder.localView.setVisibility(View.GONE);
        holder.localView.setTag(null);
        if (meetData != null && member != null && TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
            if (member.getRequestState() == 1) {
                MeetManager.getInstance().cancelRequestMemberVideo(meetData, member);
            }
            member.setRequestState(0);
        }
    }

    /**
     * Name comes from the user, or else the nickname or account. In the meeting, pstn members
     * prefer nickname, then user name, then number. Outside it, the label reads inviting or
     * offline depending on isCalling. The host, matched by member id, gets the styled variant.
     */
    private void bindName(VideoHolder holder, MeetMember member) {
        User user = member.getUser();
        String name = user == null
                ? (TextUtils.isEmpty(member.getNickname()) ? member.getAccount() : member.getNickname())
                : user.getName();
        if (member.getState().isInMeeting()) {
            if (member.getCalltype().equalsIgnoreCase("pstn")) {
                name = !TextUtils.isEmpty(member.getNickname()) ? member.getNickname() : (user != null ? user.getName() : member.getNumber());
            }
        } else {
            name = member.getState().isCalling() ? activity.getString(R.string.meet_inviting) : activity.getString(R.string.meet_offline);
        }
        if (TextUtils.isEmpty(hostId) || !TextUtils.equals(member.getMember(), hostId)) {
            holder.name.setText(name);
        } else {
            bindHosterName(holder, name);
        }
    }

    /**
     * The host label is appended to the name and the two parts get separate text appearances.
     * Example: a 4-character name and a 2-character label give end 6 and start 4, so the name span
     * runs from 0 to 3 and the label span from 4 to 6.
     */
    private void bindHosterName(VideoHolder holder, String name) {
        String hoster = activity.getString(R.string.meet_member_hoster);
        String nameWithHoster = name + hoster;
        int end = nameWithHoster.length();
        int start = end - hoster.length();
        SpannableString spannableString = new SpannableString(nameWithHoster);
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.style_name_or_state), 0, start - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.style_host), start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(spannableString);
    }

    /**
     * The view tag holds the id of the member the view already serves, so rebinding the same
     * member does not restart capture or send a second request. For the local member, tapping the
     * preview switches camera. A remote member is requested only from state 0 and is then marked
     * 1; state -1 shows the avatar; state 1 keeps whatever is displayed.
     */
    private void showVideo(VideoHolder holder, MeetMember member) {
        if (member.isMe()) {
            holder.backImage.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.remoteView.setVisibility(View.GONE);
            holder.localView.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(member.getMember(), (String)holder.localView.getTag())) {
                MeetManager.getInstance().startCapture(holder.localView, 1);
                holder.localView.setOnClickListener(v -> {
                    holder.localView.switchCamera();
                    holder.localView.onResume();
                });
                holder.localView.setTag(member.getMember());
            }
        } else {
            if (member.getRequestState() == 0) {
                holder.backImage.setVisibility(View.GONE);
                holder.name.setVisibility(View.GONE);
                holder.localView.setVisibility(View.GONE);
                holder.remoteView.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(member.getMember(), (String)holder.remoteView.getTag())) {
                    holder.remoteView.setTag(member.getMember());
                    MeetManager.getInstance().requestMemberVideo(meetData.getVoiptoconfid(), null, member, holder.remoteView);
                    member.setRequestState(1);
                }
            } else if (member.getRequestState() == -1) {
                holder.name.setVisibility(View.VISIBLE);
                holder.backImage.setVisibility(View.VISIBLE);
                holder.remoteView.setVisibility(View.GONE);
                holder.remoteView.setTag(null);
                holder.localView.setVisibility(View.GONE);
                holder.localView.setTag(null);
            }
        }
    }

    /**
     * Fewer than 5 members use the larger tile from itemSizes, otherwise the smaller. Gravity is
     * reset to center before applyGravity so that a recycled row does not keep left or right
     * gravity.
     */
    private void layoutContainer(VideoHolder holder, int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.container.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(activity, null);
        }
        params.gravity = Gravity.CENTER;
        params.width = params.height = members.size() < 5 ? itemSizes.get(0) : itemSizes.get(1);
        applyGravity(params, position);
        holder.container.setLayoutParams(params);
    }

    /**
     * When the visible count is over 4 and leaves 2 in the last group of three (5, 8, ...), the
     * second-to-last tile is pushed right and the last pushed left. Example: 5 members puts
     * position 3 right and position 4 left; all others stay centered.
     */
    private void applyGravity(FrameLayout.LayoutParams params, int position) {
        int memberNumber = Math.min(this.members.size(), MeetUtil.memberLimit);
        if (memberNumber > 4 && (memberNumber % 3 == 2)) {
            if (position == memberNumber - 2) {//nth
                params.gravity = Gravity.RIGHT;
            } else {
                if (position == memberNumber - 1) {//nth+1
                    params.gravity = Gravity.LEFT;
                }
            }
        }
    }

    /**
     * The adapter listens for the dialog's close, so onClose can restore the member's tile.
     */
    private void showMemberVideoDialog(final MeetMember member, String groupId) {
        MemberVideoFragment fragment = MemberVideoFragment.newInstance();
        fragment.setMember(member);
        fragment.setNumber(groupId);
        fragment.setCloseListener(this);
        fragment.show(activity.getFragmentManager(), "show");
    }

    /**
     * The count is capped at memberLimit, so members beyond it are kept in the list but never
     * bound.
     */
    @Override public int getItemCount() {
        int count = members != null ? members.size() : 0;
        return count > MeetUtil.memberLimit ? MeetUtil.memberLimit : count;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.625 gives 15.75
     * + 0.5 = 16.25, which becomes 16.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Looks up the member's current row, since the list may have changed while the dialog was
     * open. payload.count carries that row and code 105 makes the payload bind reattach the remote
     * video.
     */
    @Override public void onClose(MeetMember member) {
        int position = MeetUtil.indexOfMember(member, this.members);
        if (position > -1) {
            ItemPayload payload = new ItemPayload();
            payload.count = position;
            payload.position = 105;
            notifyItemChanged(payload.count, payload);
        }
    }
}
