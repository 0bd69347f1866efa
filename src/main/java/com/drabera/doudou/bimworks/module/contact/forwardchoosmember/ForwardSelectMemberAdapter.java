/*
 * Shows the sessions already picked as forward targets as avatar images and drops one when it is
 * tapped. The adapter keeps its own session list: setSessions copies the given items into it,
 * addSession appends, and removeSession finds the entry to drop by room id, user account or
 * session id depending on the session kind. A tap removes the entry first and then tells the
 * SessionOnitemListener which session left and from which position, so the caller can update its
 * own selection.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForwardSelectMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Optional; while it is null, taps do nothing, not even removal.
     */
    private SessionOnitemListener listener;
    /**
     * getSessions returns this list itself, so changes made through that reference skip the notify
     * calls.
     */
    private List<Session> sessions;

    public ForwardSelectMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        sessions = new ArrayList<Session>();
    }


    class ForwardSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_user_img)
        ImageView mImageView;

        public ForwardSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public ForwardSelectViewHolder createForwardHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.forward_contact_item, parent, false);
        return new ForwardSelectViewHolder(itemLayout);
    }

    public void bindForwardHolder(final ForwardSelectViewHolder forwardSelectViewHolder, int position) {
        final Session session  = sessions.get(position);
        // Single chats load the user's avatar URL; team group, plain group and team-contact
        // sessions get a fixed icon from SessionHelper. A session of none of these kinds keeps
        // whatever image the reused view last showed.
        if (IMHelper.isSingleChatSession(session)){
            User user = session.getUser();
            ImageLoader.loadAvatar(user.getAvatarUrl(),forwardSelectViewHolder.mImageView,user.getName());
        }else if(IMHelper.isTeamGroupSession(session)){
            session.getRoom();
            forwardSelectViewHolder.mImageView.setImageResource(SessionHelper.getIconResource(session));
        }else if(IMHelper.isPlainGroupSession(session)){
            session.getRoom();
            forwardSelectViewHolder.mImageView.setImageResource(SessionHelper.getIconResource(session));
        }else if(IMHelper.isTeamContactSession(session)){
            forwardSelectViewHolder.mImageView.setImageResource(SessionHelper.getIconResource(session));
        }

        // The position tag is how onClick finds the session; it stays current because removals
        // call notifyDataSetChanged, which rebinds every row, and addSession only appends at the
        // end.
        forwardSelectViewHolder.itemView.setTag(position);
        forwardSelectViewHolder.itemView.setOnClickListener(this);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createForwardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindForwardHolder((ForwardSelectViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null){
            // Removal happens before the callback, so the reported position is where the session
            // was; e.g. tapping position 1 of [A, B, C] leaves [A, C] and reports B at 1.
            int adapterPosition = (int) view.getTag();
            Session session = sessions.get(adapterPosition);
            removeAt(adapterPosition);
            listener.onItemClick(session,adapterPosition);
        }
    }

    public void setSessions(List<Session> sessions) {
        this.sessions.clear();
        this.sessions.addAll(sessions);
        this.notifyDataSetChanged();
    }
    public void addSession(Session session){
        sessions.add(session);
        this.notifyItemInserted(sessions.size() - 1);
    }
    public void removeSession(Session session){
        // Only the first match is removed. Group kinds compare room ids and skip entries without a
        // room, single chats compare user accounts, and team contacts compare session ids; the
        // passed session must carry the room or user its kind implies.
        if (IMHelper.isTeamGroupSession(session)){
            for (int i = 0; i < this.sessions.size(); i++) {
                if (sessions.get(i) != null && sessions.get(i).getRoom() != null && TextUtils.equals(sessions.get(i).getRoom().getId(),session.getRoom().getId())){
                    sessions.remove(i);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }else if (IMHelper.isPlainGroupSession(session)){
            for (int i = 0; i < this.sessions.size(); i++) {
                if (sessions.get(i) != null && sessions.get(i).getRoom() != null && TextUtils.equals(sessions.get(i).getRoom().getId(),session.getRoom().getId())){
                    sessions.remove(i);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }else if (IMHelper.isSingleChatSession(session)){
            for (int i = 0; i < this.sessions.size(); i++) {
                if (sessions.get(i) != null && sessions.get(i).getUser() != null && TextUtils.equals(sessions.get(i).getUser().getAccount(),session.getUser().getAccount())){
                    sessions.remove(i);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }else if (IMHelper.isTeamContactSession(session)){
            for (int i = 0; i< sessions.size(); i++) {
                if (TextUtils.equals(sessions.get(i).getSessionId(),session.getSessionId())){
                    sessions.remove(i);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
    public List<Session> getSessions(){
        return sessions;
    }

    public void setOnItemListener(SessionOnitemListener listener){
        this.listener = listener;
    }
    /**
     * No bounds check is made; position must index the current list.
     */
    public void removeAt(int position){
        sessions.remove(position);
        this.notifyDataSetChanged();
    }
    public void clearSessions(){
        sessions.clear();
        this.notifyDataSetChanged();
    }
    public interface SessionOnitemListener{
        void onItemClick(Session session,int position);
    }
}
