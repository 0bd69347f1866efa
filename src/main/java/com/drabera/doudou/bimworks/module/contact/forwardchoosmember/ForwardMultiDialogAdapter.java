/*
 * Adapter for the forward dialog's target grid, showing one picture per session. It has a single
 * view type: onCreateViewHolder inflates a forward_dialog_item cell whose image ButterKnife binds,
 * and onBindViewHolder casts the holder back and fills the image from the session at that
 * position. setSessions must be called before the list is laid out, because getItemCount reads the
 * list directly.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

public class ForwardMultiDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<Session> sessions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a SessionViewHolder.
        bindSessionViewHolder((SessionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return createSessionViewHolder(parent, itemType);
    }

    public ForwardMultiDialogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public SessionViewHolder createSessionViewHolder(ViewGroup parent, int itemType) {
        View itemView = inflater.inflate(R.layout.forward_dialog_item, parent, false);
        return new SessionViewHolder(itemView);
    }

    public void bindSessionViewHolder(SessionViewHolder holder, int position) {
        // Group, team group and team contact sessions use an icon resource, while a single chat
        // loads the user's avatar from its URL.
        Session session = sessions.get(position);
        if (IMHelper.isPlainGroupSession(session)) {
             ImageView img = holder.mForwardImg;
            img.setImageResource(SessionHelper.getIconResource(session));
        } else if (IMHelper.isTeamGroupSession(session)) {
           ImageView img = holder.mForwardImg;
            img.setImageResource(SessionHelper.getIconResource(session));
        } else if (IMHelper.isSingleChatSession(session)) {
            User user = session.getUser();
            ImageLoader.load(user.getAvatarUrl(), holder.mForwardImg,user.getName());
        }else if (IMHelper.isTeamContactSession(session)) {
            ImageView img = holder.mForwardImg;
            img.setImageResource(SessionHelper.getIconResource(session));
        }
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public void setSessions(List<Session> sessions) {
        // Keeps the given list itself, which ForwardDialog passes as its own session list, and
        // redraws every cell.
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    static class SessionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forward_item_img)
        ImageView mForwardImg;
        public SessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
