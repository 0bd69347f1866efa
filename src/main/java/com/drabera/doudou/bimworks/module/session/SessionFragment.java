/*
 * Lists conversations in a RecyclerView through the inner SessionAdapter, whose sessions list is
 * the single copy that every handler edits. The presenter fills it via onSessionsLoaded. After
 * that, EventBus events registered in onCreate add, replace, remove or patch rows on the main
 * thread. Any change to order or unread counts goes through sortAndShow, which re-sorts, redraws
 * and pushes the unmuted unread total to HomeActivity's badge. Subclasses can supply a team, a
 * presenter and a popup menu; the team decides how a chat opens.
 */
package com.drabera.doudou.bimworks.module.session;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.comparator.SessionComparator;
import com.drabera.doudou.bimworks.event.ConnectEvent;
import com.drabera.doudou.bimworks.event.SessionClearEvent;
import com.drabera.doudou.bimworks.event.SessionDeleteEvent;
import com.drabera.doudou.bimworks.event.SessionDraftEvent;
import com.drabera.doudou.bimworks.event.SessionEvent;
import com.drabera.doudou.bimworks.event.SessionMuteEvent;
import com.drabera.doudou.bimworks.event.SessionSnippetEvent;
import com.drabera.doudou.bimworks.event.SessionTabDoubleTapEvent;
import com.drabera.doudou.bimworks.event.SessionTopEvent;
import com.drabera.doudou.bimworks.event.SessionUnreadEvent;
import com.drabera.doudou.bimworks.event.TeamEvent;
import com.drabera.doudou.bimworks.event.TeamTopEvent;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberSessionList;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_LightAppMsg;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home's first tab: the conversations with their last message, time and unread count. A tap opens
 * the chat; a long press pins, mutes or deletes. TeamSessionFragment shows one team's share.
 */
public class SessionFragment extends BaseFragment implements SessionContract.View {
    /**
     * Null for the home list. When setTeam is called before the view is ready, ordinary chats open
     * through ChatActivity.launchSessionFromTeam.
     */
    protected Team team;
    protected SessionPresenter presenter;
    protected ToolbarUI toolbar;
    protected PopupMenuUI popupMenu;

    protected View vgSearch;
    /**
     * Set in onRootViewReady. onTabDoubleTap reads its layout manager, so that event needs the
     * view already built.
     */
    RecyclerView rvSession;

    /**
     * Created with the fragment and attached once. Its sessions list is replaced on each load and
     * edited in place by the event handlers.
     */
    private final SessionAdapter adapter = new SessionAdapter();

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Overridable so a subclass supplies its own presenter; it is called only from
     * onRootViewReady.
     */
    public SessionPresenter createPresenter() {
        return new SessionPresenter(this);
    }

    /**
     * The home list has no menu; a subclass returns one to show it from the toolbar's right icon.
     */
    public PopupMenuUI createPopupMenu() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_session;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    protected void onRootViewReady(View view) {
        vgSearch = view.findViewById(R.id.vg_session_search);
        rvSession = (RecyclerView) view.findViewById(R.id.rv_session);
        toolbar = new ToolbarUI(view);
        toolbar.setStyle(ToolbarUI.ToolbarStyle.TITLE_LEFT);
        toolbar.setTitle(getString(R.string.session_title));
        toolbar.setBackVisibility(View.GONE);
        popupMenu = createPopupMenu();
        // The add icon and its click binding appear only when a subclass supplies a menu, so the
        // home list keeps a plain toolbar.
        if (popupMenu != null) {
            toolbar.setRightImageResource(R.drawable.ic_session_add);
            setOnClickListeners(toolbar.getRightImageView());
        }
        rvSession.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before loadSessions runs, so sessions delivered by the presenter
        // land in a list that is already on screen.
        rvSession.setAdapter(adapter);
        setOnClickListeners(vgSearch);
        // made here, after a subclass's onCreate has set what its presenter reads (the team)
        presenter = createPresenter();
        presenter.loadSessions();
    }

    protected void setOnClickListeners(View... views) {
        bindClicks(views);
    }

    @Override
    public void onViewClick(View view) {
        // Only the toolbar's right icon is handled here. A click on the search bar, which is also
        // bound, does nothing in this class.
        if (popupMenu != null && view == toolbar.getRightImageView()) {
            popupMenu.showMenu(view);
        }
    }

    @Override
    public void onSessionsLoaded(List<Session> sessions) {
        // The list is copied, so the adds and removals below never change the presenter's list.
        adapter.sessions = new ArrayList<>(sessions);
        sortAndShow();
    }

    @Override
    public void onSessionUpdated(Session session) {
        updateSession(session);
    }

    /**
     * Replaces the row of the same conversation, or adds one.
     */
    protected void updateSession(Session session) {
        // Rows match by session id through TextUtils.equals. A new id is appended and a known one
        // is replaced by the newer object; either way the list is re-sorted, so the insert
        // position does not last.
        int index = adapter.indexOf(session.getSessionId());
        if (index < 0) {
            adapter.sessions.add(session);
        } else {
            adapter.sessions.set(index, session);
        }
        sortAndShow();
    }

    protected void updateTeam(Team team) {
        // Only asks DataSync to sync the team by its id; nothing in the list changes here.
        DataSync.getInstance().syncTeam(team.getId());
    }

    private void sortAndShow() {
        // Order comes entirely from SessionComparator, re-applied after every change, and the
        // whole list is redrawn.
        Collections.sort(adapter.sessions, new SessionComparator());
        adapter.notifyDataSetChanged();
        int unread = 0;
        // Muted conversations keep their count on their own row but not on the badge: counts of 3,
        // 5 (muted) and 2 give a badge of 5.
        for (Session session : adapter.sessions) {
            if (!session.isMute()) {
                unread += session.getUnreadCount();
            }
        }
        // The badge is updated only when the host is HomeActivity; under any other host the total
        // is computed and dropped.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateUnreadBadge(unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionEvent event) {
        updateSession(event.session);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionDeleteEvent event) {
        // Unknown ids are ignored. A removal needs no re-sort, but it still runs sortAndShow so
        // the badge loses that row's unread count.
        int index = adapter.indexOf(event.sessionId);
        if (index >= 0) {
            adapter.sessions.remove(index);
            sortAndShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionClearEvent(SessionClearEvent event) {
        int index = adapter.indexOf(event.sessionId);
        if (index >= 0) {
            // The snippet is emptied and unread set to 0 on the held Session object itself, then
            // sortAndShow recounts the badge.
            adapter.sessions.get(index).setSnippet("");
            adapter.sessions.get(index).setUnreadCount(0);
            sortAndShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionUnreadEvent(SessionUnreadEvent event) {
        int index = adapter.indexOf(event.sessionId);
        if (index >= 0) {
            adapter.sessions.get(index).setUnreadCount(event.unreadCount);
            sortAndShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionSnippetEvent(SessionSnippetEvent event) {
        int index = adapter.indexOf(event.sessionId);
        if (index >= 0) {
            // Snippet and draft changes redraw only their own row, without re-sorting or touching
            // the badge.
            adapter.sessions.get(index).setSnippet(event.snippet);
            adapter.notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionDraftEvent(SessionDraftEvent event) {
        int index = adapter.indexOf(event.sessionId);
        if (index >= 0) {
            adapter.sessions.get(index).setDraft(event.draft);
            adapter.notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionTopEvent(SessionTopEvent event) {
        // The pin, team pin and mute events carry nothing read here. The rows are re-sorted and
        // recounted from the Session objects as currently held.
        sortAndShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamTopEvent(TeamTopEvent event) {
        sortAndShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionMuteEvent(SessionMuteEvent event) {
        sortAndShow();
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; the body does
     * nothing.
     */
    @Subscribe
    public void onTeamEvent(TeamEvent event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectEvent event) {
        toolbar.updateConnectionState(event.state);
    }

    /**
     * A double tap on the tab scrolls to the next conversation with unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabDoubleTap(SessionTabDoubleTapEvent event) {
        LinearLayoutManager manager = (LinearLayoutManager) rvSession.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        // The search starts just after the first visible row and wraps around: with 5 rows and row
        // 3 first visible, it checks 4, 0, 1, 2 and then 3 itself. An empty list skips the loop,
        // so the modulo never divides by zero; if no row has unread messages, nothing scrolls.
        for (int i = 1; i <= adapter.sessions.size(); i++) {
            int position = (first + i) % adapter.sessions.size();
            if (adapter.sessions.get(position).getUnreadCount() > 0) {
                manager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }

    /**
     * A chat opens with the conversation as stored now, so people synced since it was listed are
     * taken along.
     */
    private void openSession(Session listed) {
        Session stored = SessionManager.getInstance().getSession(listed.getSessionId());
        // When the stored copy is empty, the listed session is used instead.
        Session session = stored.isEmpty() ? listed : stored;
        // Checked in this order: light-app and public-number conversations open their own lists
        // whatever the team, and only other chats use the team choice.
        if (IMHelper.isLightAppModuleSession(session)) {
            ACT_LightAppMsg.start(getActivity());
        } else if (IMHelper.isNumberPlatformSession(session)) {
            ACT_PublicNumberSessionList.start(getActivity());
        } else if (team != null) {
            ChatActivity.launchSessionFromTeam(getActivity(), session);
        } else {
            ChatActivity.launchSession(getActivity(), session);
        }
    }

    private void showSessionMenu(Session session) {
        // The id is read now, so the chosen action targets this conversation even if the list
        // changes while the dialog is open.
        String id = session.getSessionId();
        MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                .items(getString(session.isTop() ? R.string.session_stick_cancle : R.string.session_stick),
                        getString(session.isMute() ? R.string.session_unmute : R.string.session_mute),
                        getString(R.string.delete))
                .itemsCallback((dialog, itemView, which, text) -> {
                    // Index 0 is pin, 1 is mute and anything else is delete, matching the order of
                    // the three items. Each toggle's label names the action it takes from the
                    // current state.
                    if (which == 0) {
                        SessionSettingManager.getInstance().toggleTop(id);
                    } else if (which == 1) {
                        SessionSettingManager.getInstance().toggleMute(id);
                    } else {
                        // The list is not touched here; rows are removed only in the
                        // SessionDeleteEvent handler.
                        SessionManager.getInstance().removeSessionRecordsAsync(id);
                    }
                })
                .show();
    }

    class SessionAdapter extends RecyclerView.Adapter<SessionHolder> {
        List<Session> sessions = new ArrayList<>();

        int indexOf(String sessionId) {
            // Linear scan that returns the first match, or -1 when none matches.
            for (int i = 0; i < sessions.size(); i++) {
                if (TextUtils.equals(sessions.get(i).getSessionId(), sessionId)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session, parent, false));
        }

        @Override
        public void onBindViewHolder(SessionHolder holder, int position) {
            holder.bind(sessions.get(position));
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }

    class SessionHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivMute;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;

        SessionHolder(View view) {
            super(view);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_item_session_avatar);
            ivMute = (ImageView) view.findViewById(R.id.iv_item_session_mute);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_session_title);
            tvContent = (TextView) view.findViewById(R.id.tv_item_session_content);
            tvTime = (TextView) view.findViewById(R.id.tv_item_session_time);
            tvUnread = (TextView) view.findViewById(R.id.tv_item_session_unread_count);
        }

        void bind(Session session) {
            // Pinned rows get their own background. Since holders are reused, every view is set on
            // every bind.
            itemView.setBackgroundResource(session.isTop() ? R.drawable.bg_item_session_top : R.drawable.bg_item);
            String name = session.getName();
            // Name and avatar come from the first source that applies. First is a non-empty user.
            // Next is a group id, with the room's name when there is one. Last is SessionHelper's
            // icon, which may be a resource id, a URL or neither; in the last case loadAvatar gets
            // null and the name.
            if (session.getUser() != null && !session.getUser().isEmpty()) {
                name = session.getUser().getName();
                ImageLoader.loadAvatar(session.getUser().getAvatarUrl(), ivAvatar, name);
            } else if (IMHelper.isGroupId(session.getSessionId())) {
                if (session.getRoom() != null && !session.getRoom().isEmpty()) {
                    name = session.getRoom().getName();
                }
                ivAvatar.setImageResource(SessionHelper.getIconResource(session));
            } else {
                Object icon = SessionHelper.getSessionIcon(session);
                if (icon instanceof Integer) {
                    ivAvatar.setImageResource((Integer) icon);
                } else {
                    ImageLoader.loadAvatar(icon instanceof String ? (String) icon : null, ivAvatar, name);
                }
            }
            tvTitle.setText(name);
            // A non-empty draft takes the place of the snippet on the second line.
            if (!TextUtils.isEmpty(session.getDraft())) {
                tvContent.setText(getString(R.string.session_draft, EmojiUtil.parseEmoji(session.getDraft())));
            } else {
                tvContent.setText(EmojiUtil.parseEmoji(session.getSnippet()));
            }
            // A date of 0 or less leaves the time blank.
            tvTime.setText(session.getDate() > 0 ? MessageFormatter.formatSessionTime(session.getDate()) : "");
            int unread = session.getUnreadCount();
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Counts over 99 show as "99+" (for example 150). At 0 the badge is hidden, though its
            // text is still set.
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            ivMute.setVisibility(session.isMute() ? View.VISIBLE : View.GONE);
            // Both listeners capture the Session bound here, so a tap acts on the object the row
            // showed at its last bind.
            itemView.setOnClickListener(v -> openSession(session));
            itemView.setOnLongClickListener(v -> {
                showSessionMenu(session);
                return true;
            });
        }
    }
}
