/*
 * Drives a RecyclerView for picking forward or discussion-group targets: a few fixed header rows,
 * one prompt row, then one row per Session. getItemViewType, onBindViewHolder and onClick share
 * one position layout through headerCount, which is 4 in discussion mode and 3 in forward mode, so
 * a session's index is position - headerCount. Clicks come back through the position stored as
 * each row's tag. In single-choice mode they go straight to the listener; otherwise
 * selectWithLimit toggles the session in one of four selection lists chosen by session kind and
 * refreshes that row, and binding then reads each checkbox state from those same lists.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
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
import com.drabera.doudou.bimworks.common.comparator.SessionComparator;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter is its own click handler: this instance is set as the OnClickListener on every
 * header and session row it inflates.
 */
public class ForwardChooseMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Sorted copy of the list passed to setSessions; every row after the header block indexes into
     * it.
     */
    private List<Session> sessions;
    private List<Session> pendingSessions;
    /**
     * Selections are kept by session kind: team-group rooms here, plain-group rooms in
     * selectedTeams, single-chat users in selectedUsers and team-contact sessions in
     * selectedSessions. Membership checks compare room id, account or session id.
     */
    private List<Room> selectedRooms;
    private List<Room> selectedTeams;
    private List<User> selectedUsers;
    private List<Session> selectedSessions;
    /**
     * onClick does nothing while this is null; toggleSelection and selectWithLimit call it
     * directly, so it must be set before they run.
     */
    private RcItemClickListener clickListener;
    /**
     * Number of rows before the first session row. The constructor fixes it from the mode, and
     * every position-to-index conversion subtracts it.
     */
    private int headerCount = 3;
    private boolean isDiscussionMode = false; // 是否发起讨论组
    /**
     * True hides the checkboxes and reports a tap as onSessionSelected; false shows them and lets
     * taps toggle selections.
     */
    private boolean singleChoice = true;
    private boolean pendingFlag = false;
    /**
     * Cap on the combined size of all four selection lists in multi-choice mode. A negative value
     * removes the cap, while the default 0 lets no new selection through, so callers set it with
     * setMaxCount.
     */
    private int maxCount = 0;//最大人数

    /**
     * Starts with empty session and selection lists. Discussion mode adds the colleague header,
     * which gives 4 header rows instead of 3.
     */
    public ForwardChooseMemberAdapter(Context context, boolean discussionMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        isDiscussionMode = discussionMode;
        sessions = new ArrayList<>();
        selectedRooms = new ArrayList<>();
        selectedTeams = new ArrayList<>();
        pendingSessions = new ArrayList<>();
        selectedSessions = new ArrayList<>();
        selectedUsers = new ArrayList<>();

        if (discussionMode) {
            headerCount = 4;
        } else {
            headerCount = 3;
        }
    }


    /**
     * Maps the type from getItemViewType to a layout: 1 is a header row, 2 the prompt row,
     * anything else a session row. Header and session rows get this adapter as click listener; the
     * prompt row gets none, so tapping it never reaches onClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Title
            View nomal = inflater.inflate(R.layout.forward_choose_member_nomal_item, parent, false);
            nomal.setOnClickListener(this);
            return new ForwardDisscussionHolder(nomal);
        } else if (viewType == 2) {
            View pro = inflater.inflate(R.layout.forward_choose_member_porm_item, parent, false);
            return new ForwardPromHolder(pro);
        } else {
            View v = inflater.inflate(R.layout.forward_choose_member_item, parent, false);
            v.setOnClickListener(this);
            return new ForwordItemHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Discussion mode: rows 0 to 2 are headers (group, recent contacts, colleagues), row 3 is
        // the prompt, and sessions start at row 4.
        if (isDiscussionMode) {

            /**
             * 发起讨论组发送模式
             */
            if (holder instanceof ForwardDisscussionHolder && position == 0) {
                //讨论组
                ForwardDisscussionHolder dissHolder = (ForwardDisscussionHolder) holder;
                dissHolder.mHead.setImageResource(R.drawable.icon_team);
                dissHolder.mTitle.setText(context.getString(R.string.select_one_group));

            } else if (holder instanceof ForwardDisscussionHolder && position == 1) {
                //最近联系人
                ForwardDisscussionHolder dissHolder = (ForwardDisscussionHolder) holder;
                dissHolder.mHead.setImageResource(R.drawable.tongxunlu);
                dissHolder.mTitle.setText(context.getString(R.string.last_contact));

            } else if (holder instanceof ForwardDisscussionHolder && position == 2) {
                //同事
                ForwardDisscussionHolder dissHolder = (ForwardDisscussionHolder) holder;
                dissHolder.mHead.setImageResource(R.drawable.tongren);
                dissHolder.mTitle.setText(context.getString(R.string.my_colleague));

            } else if (holder instanceof ForwardPromHolder && position == 3) {
                //提示语

            } else if (holder instanceof ForwordItemHolder && position >= 4) {
                //数据
                Session session = sessions.get(position - headerCount);
                // With headerCount 4, row 5 shows sessions.get(1).
                ForwordItemHolder itemHolder = (ForwordItemHolder) holder;
                // Made non-clickable so the box does not flip by itself; its checked state is set
                // below from the selection lists.
                itemHolder.mForwardCheck.setClickable(false);
                // Each session kind reads its check state from its own list: team groups from
                // selectedRooms, plain groups from selectedTeams, single chats from selectedUsers,
                // team contacts from selectedSessions.
                if (IMHelper.isTeamGroupSession(session)) {
                    Room room = session.getRoom();
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    itemHolder.mForwardTitle.setText(room.getName());

                    // Rooms match by id, so a row shows as checked whenever a room with the same
                    // id is in the list, even if it is a different object.
                    if (indexOfRoom(room, selectedRooms) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isPlainGroupSession(session)) {
                    Room room = session.getRoom();
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    itemHolder.mForwardTitle.setText(room.getName());
                    if (indexOfRoom(room, selectedTeams) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isSingleChatSession(session)) {

                    User user = session.getUser();
                    // When the user is empty, the session's own name is used both as the title and
                    // as the avatar's fallback text.
                    if (user.isEmpty()) {
                        itemHolder.mForwardTitle.setText(session.getName());
                        ImageLoader.loadAvatar("", itemHolder.mForwardImg, session.getName());
                    } else {
                        itemHolder.mForwardTitle.setText(user.getName());
                        ImageLoader.loadAvatar(user.getAvatarUrl(), itemHolder.mForwardImg, user.getName());
                    }

                    // Single chats are matched by account, so two sessions with the same account
                    // share one check state.
                    if (indexOfUser(user, selectedUsers) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isTeamContactSession(session)) {
                    itemHolder.mForwardTitle.setText(session.getName());
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    if (indexOfSession(session, selectedSessions) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                }

                // Visibility is set again on every bind. setSingleChoice does not refresh rows, so
                // a changed value shows only once rows are rebound.
                if (!singleChoice) {
                    itemHolder.mForwardCheck.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mForwardCheck.setVisibility(View.GONE);
                }

            }


        } else {

            /**
             * 转发模式
             */
            if (holder instanceof ForwardDisscussionHolder && position == 0) {
                //讨论组
                ForwardDisscussionHolder dissHolder = (ForwardDisscussionHolder) holder;
                // Forward mode has no colleague header: rows 0 and 1 are headers, row 2 is the
                // prompt, and sessions start at row 3 with headerCount 3.
                dissHolder.mHead.setImageResource(R.drawable.tongren_icon);
                dissHolder.mTitle.setText(context.getString(R.string.select_one_group));

            } else if (holder instanceof ForwardDisscussionHolder && position == 1) {
                //最近联系人
                ForwardDisscussionHolder dissHolder = (ForwardDisscussionHolder) holder;
                dissHolder.mHead.setImageResource(R.drawable.tongren_icon);
                dissHolder.mTitle.setText(context.getString(R.string.last_contact));

            } else if (holder instanceof ForwardPromHolder && position == 2) {
                //提示语

            } else if (holder instanceof ForwordItemHolder && position >= 3) {
                //数据
                Session session = sessions.get(position - headerCount);
                // Same index rule with headerCount 3: row 3 shows sessions.get(0).
                ForwordItemHolder itemHolder = (ForwordItemHolder) holder;
                itemHolder.mForwardCheck.setClickable(false);
                if (IMHelper.isTeamGroupSession(session)) {
                    Room room = session.getRoom();
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    itemHolder.mForwardTitle.setText(room.getName());

                    if (indexOfRoom(room, selectedRooms) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isPlainGroupSession(session)) {
                    Room room = session.getRoom();
                    itemHolder.mForwardTitle.setText(room.getName());
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    if (indexOfRoom(room, selectedTeams) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isSingleChatSession(session)) {

                    // Forward mode takes the title and avatar straight from the User, without the
                    // empty-user check used in discussion mode.
                    User user = session.getUser();
                    ImageLoader.loadAvatar(user.getAvatarUrl(), itemHolder.mForwardImg, user.getName());
                    itemHolder.mForwardTitle.setText(user.getName());

                    if (indexOfUser(user, selectedUsers) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                } else if (IMHelper.isTeamContactSession(session)) {
                    itemHolder.mForwardTitle.setText(session.getName());
                    ImageLoader.loadWithPlaceholder("", itemHolder.mForwardImg, SessionHelper.getIconResource(session));
                    if (indexOfSession(session, selectedSessions) == -1) {
                        itemHolder.mForwardCheck.setChecked(false);
                    } else {
                        itemHolder.mForwardCheck.setChecked(true);
                    }

                }

                if (!singleChoice) {
                    itemHolder.mForwardCheck.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mForwardCheck.setVisibility(View.GONE);
                }


            }

        }

        // onClick reads this tag back to find the row. It is set on every row, headers included.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Total rows are the sessions plus the headers; for example, 10 sessions in discussion
        // mode give 14 rows.
        return sessions.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {

        // Must agree with headerCount: discussion mode puts the prompt at 3 and sessions from 4,
        // while forward mode puts it at 2 and sessions from 3.
        if (isDiscussionMode) {
            //发起讨论组
            //position位移到第四个才是提示语，前面全是我们自己写的头。
            if (position < 3) {
                return 1;
            } else if (position == 3) {
                return 2;
            } else {
                return 3;
            }
        } else {
            //转发
            if (position < 2) {
                return 1;
            } else if (position == 2) {
                return 2;
            } else {
                return 3;
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, multi-choice toggling included.
        if (clickListener == null) {
            return;
        }

        int pos = (int) v.getTag();
        // Header positions are handled first, and position 2 counts as a header only in discussion
        // mode. The prompt row has no click listener, so any pos that gets past these checks is at
        // least headerCount.
        if (pos == 0) {
            clickListener.onGroupHeaderClicked();
            return;
        }

        if (pos == 1) {
            clickListener.onContactHeaderClicked();
            return;
        }

        if (pos == 2 && isDiscussionMode) {
            clickListener.onColleagueHeaderClicked();
            return;
        }

        // For example, in forward mode a tap on row 4 resolves to sessions.get(1).
        Session session = sessions.get(pos - headerCount);

        // Single choice hands the session to the listener. Multi choice toggles it under the
        // maxCount limit and refreshes row pos.
        if (singleChoice) {
            clickListener.onSessionSelected(session);
        } else {
            selectWithLimit(session, pos);
        }

    }


    /**
     * Sorts the caller's list in place with SessionComparator, then copies it into the adapter's
     * own list and redraws every row. The selection lists are left as they are.
     */
    public void setSessions(List<Session> sessions) {
        //排序
        Collections.sort(sessions, new SessionComparator());
        this.sessions.clear();
        this.sessions.addAll(sessions);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so call it before the data arrives or refresh afterwards.
     */
    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setItemClickListener(RcItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Linear search by room id that returns the list index or -1. TextUtils.equals also counts two
     * null ids as equal.
     */
    private int indexOfRoom(Room room, List<Room> rooms) {
        for (int i = 0; i < rooms.size(); i++) {
            if (TextUtils.equals(room.getId(), rooms.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfRoom, but compares session ids.
     */
    private int indexOfSession(Session session, List<Session> selectedSessions) {
        for (int i = 0; i < selectedSessions.size(); i++) {
            if (TextUtils.equals(session.getSessionId(), selectedSessions.get(i).getSessionId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches users by account string and returns -1 when there is no match.
     */
    private int indexOfUser(User user, List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(user.getAccount(), users.get(i).getAccount())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The getters return the adapter's own list objects, so changes made through them affect what
     * rows show at the next bind.
     */
    public List<Room> getSelectedRooms() {
        return selectedRooms;
    }

    /**
     * Replaces the list reference without refreshing rows; later toggles add to and remove from
     * the list passed in.
     */
    public void setSelectedRooms(List<Room> selectedRooms) {
        this.selectedRooms = selectedRooms;
    }

    public List<Room> getSelectedTeams() {
        return selectedTeams;
    }

    public void setSelectedTeams(List<Room> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * This is the only selection setter that refreshes the list, so the checkboxes update right
     * away.
     */
    public void setSelectedUsers(List<User> selectedUsers) {
        this.selectedUsers = selectedUsers;
        notifyDataSetChanged();
    }

    public List<Session> getSelectedSessions() {
        return selectedSessions;
    }

    public void setSelectedSessions(List<Session> selectedSessions) {
        this.selectedSessions = selectedSessions;
    }

    /**
     * Flips the session's membership in the list for its kind, tells the listener whether it was
     * added or removed, and refreshes its row. Unlike selectWithLimit it ignores maxCount and
     * finds the row itself by session id; for example, a session at index 2 in discussion mode
     * refreshes row 6.
     */
    public void toggleSelection(Session session, int pos){

        int actualPos = findSessionIndex(session, sessions) + headerCount;

        if (IMHelper.isTeamGroupSession(session)){

            int index = indexOfRoom(session.getRoom(), selectedRooms);
            if(index != -1){
                // Removes by the index found through the id, so a different Room object with the
                // same id still clears the selection.
                selectedRooms.remove(index);
                clickListener.onSessionRemoved(session);
                // Only the affected row is rebound; the header rows and other sessions keep their
                // views.
                notifyItemChanged(actualPos);
            }else{
                selectedRooms.add(session.getRoom());
                clickListener.onSessionAdded(session);
                notifyItemChanged(actualPos);
            }

        }else if(IMHelper.isSingleChatSession(session)){

            int index = indexOfUser(session.getUser(), selectedUsers);
            if(index != -1){
                selectedUsers.remove(index);
                clickListener.onSessionRemoved(session);
                notifyItemChanged(actualPos);
            }else{
                selectedUsers.add(session.getUser());
                clickListener.onSessionAdded(session);
                notifyItemChanged(actualPos);
            }

        }else if(IMHelper.isPlainGroupSession(session)){

            int tindex = indexOfRoom(session.getRoom(), selectedTeams);
            if(tindex != -1){
                selectedTeams.remove(session.getRoom());
                clickListener.onSessionRemoved(session);
                notifyItemChanged(actualPos);
            }else{
                selectedTeams.add(session.getRoom());
                clickListener.onSessionAdded(session);
                notifyItemChanged(actualPos);
            }

        }else if(IMHelper.isTeamContactSession(session)){

            int idx = indexOfSession(session, selectedSessions);
            if(idx != -1){
                selectedSessions.remove(idx);
                clickListener.onSessionRemoved(session);
                notifyItemChanged(actualPos);
            }else{
                selectedSessions.add(session);
                clickListener.onSessionAdded(session);
                notifyItemChanged(actualPos);
            }

        }

    }

    /**
     * Index of the session in the given list, matched by session id, or -1.
     */
    private int findSessionIndex(Session session, List<Session> sessions){

        for(int i=0; i < sessions.size(); i++){
            if (TextUtils.equals(session.getSessionId(), sessions.get(i).getSessionId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A negative value means no limit. 0, the default, blocks every addition in selectWithLimit.
     */
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    /**
     * Multi-choice toggle. A session that is already selected is removed with no limit check. A
     * new one is added only when maxCount is negative or the combined size of all four lists is
     * below it; otherwise a toast shows the limit. For example, with maxCount 5 and 3 rooms plus 2
     * users selected, total 5 is not below 5, so a sixth pick is refused.
     */
    public void selectWithLimit(Session session, int pos){

        String toasht = "";
        if (IMHelper.isTeamGroupSession(session)){

            int index = indexOfRoom(session.getRoom(), selectedRooms);
            if(index != -1){
                selectedRooms.remove(index);
                clickListener.onSessionRemoved(session);
                notifyItemChanged(pos);
            }else{

                // A negative cap skips the count and returns right after adding.
                if(maxCount < 0){
                    selectedRooms.add(session.getRoom());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);

                    return;
                }

                // The cap counts every kind together, not each list on its own.
                int total = selectedRooms.size() + selectedUsers.size() + selectedTeams.size() + selectedSessions.size();
                if(total < maxCount){
                    selectedRooms.add(session.getRoom());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                }else{
                    // The max_person string is formatted with maxCount passed as text.
                    toasht = String.format(context.getString(R.string.max_person), "" + maxCount);
                    Toast.makeText(context, toasht, Toast.LENGTH_SHORT).show();
                }
            }

        }else if(IMHelper.isSingleChatSession(session)){

            int index = indexOfUser(session.getUser(), selectedUsers);
            if(index != -1){
                selectedUsers.remove(index);
                clickListener.onSessionRemoved(session);
                notifyItemChanged(pos);
            }else{

                if(maxCount < 0){
                    selectedUsers.add(session.getUser());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);

                    return;
                }

                int total = selectedRooms.size() + selectedUsers.size() + selectedTeams.size() + selectedSessions.size();
                if(total < maxCount){
                    selectedUsers.add(session.getUser());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                }else{
                    toasht = String.format(context.getString(R.string.max_person), "" + maxCount);
                    Toast.makeText(context, toasht, Toast.LENGTH_SHORT).show();
                }
            }

        }else if(IMHelper.isPlainGroupSession(session)){

            int tindex = indexOfRoom(session.getRoom(), selectedTeams);
            if(tindex != -1){
                selectedTeams.remove(session.getRoom());
                clickListener.onSessionRemoved(session);
                notifyItemChanged(pos);
            }else{

                int total = selectedRooms.size() + selectedUsers.size() + selectedTeams.size() + selectedSessions.size();

                if(maxCount < 0){
                    selectedTeams.add(session.getRoom());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                    return;
                }

                if(total < maxCount){
                    selectedTeams.add(session.getRoom());
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                }else{
                    toasht = String.format(context.getString(R.string.max_person), "" + maxCount);
                    Toast.makeText(context, toasht, Toast.LENGTH_SHORT).show();
                }

            }

        }else if(IMHelper.isTeamContactSession(session)){

            int idx = indexOfSession(session, selectedSessions);
            if(idx != -1){
                selectedSessions.remove(idx);
                clickListener.onSessionRemoved(session);
                notifyItemChanged(pos);
            }else{

                int total = selectedRooms.size() + selectedUsers.size() + selectedTeams.size() + selectedSessions.size();
                if(maxCount < 0){
                    selectedSessions.add(session);
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                    return;
                }

                if(total < maxCount){
                    selectedSessions.add(session);
                    clickListener.onSessionAdded(session);
                    notifyItemChanged(pos);
                }else{
                    toasht = String.format(context.getString(R.string.max_person), "" + maxCount);
                    Toast.makeText(context, toasht, Toast.LENGTH_SHORT).show();
                }
            }

        }

    }


    /**
     * Callbacks the host implements. onSessionSelected serves single choice, onSessionAdded and
     * onSessionRemoved follow each multi-choice toggle, and there is one callback per header row;
     * onColleagueHeaderClicked fires only in discussion mode.
     */
    interface RcItemClickListener {

        void onSessionSelected(Session session);

        void onSessionAdded(Session session);

        void onSessionRemoved(Session session);

        void onGroupHeaderClicked();

        void onContactHeaderClicked();

        void onColleagueHeaderClicked();

    }

    /**
     * Holder for header rows; ButterKnife binds its title and icon views from the annotated ids.
     */
    class ForwardDisscussionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_team_title)
        TextView mTitle;
        @BindView(R.id.contact_team_head)
        ImageView mHead;

        public ForwardDisscussionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Prompt row holder. Its layout is shown as inflated, and binding leaves it untouched.
     */
    class ForwardPromHolder extends RecyclerView.ViewHolder {
        public ForwardPromHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Session row holder with an icon, a selection checkbox and a name.
     */
    class ForwordItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.forward_img)
        ImageView mForwardImg;
        @BindView(R.id.forward_checkbox)
        CheckBox mForwardCheck;
        @BindView(R.id.forward_title)
        TextView mForwardTitle;

        public ForwordItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
