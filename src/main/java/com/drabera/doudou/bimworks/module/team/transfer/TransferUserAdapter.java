/*
 * Shows users in the order setUsers receives them, so any grouping by first letter must already be
 * done by the caller. A letter header appears on the first row of each run of equal first letters.
 * getPositionForChar finds such a row, for instance to jump to a letter. A tap posts the user's id
 * and name on the default EventBus instead of calling a listener.
 */
package com.drabera.doudou.bimworks.module.team.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.TransferMemberEvent;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidates for a new creator, in the order given, with a letter header where the first letter
 * changes. A tapped member is posted as a TransferMemberEvent.
 */
public class TransferUserAdapter extends RecyclerView.Adapter<TransferUserAdapter.UserHolder> {

    private final List<User> users = new ArrayList<>();

    /**
     * The identity check matters when the adapter's own list is passed back in: clearing first
     * would empty it before addAll. The argument must not be null, because addAll would throw.
     */
    public void setUsers(List<User> users) {
        if (users != this.users) {
            this.users.clear();
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * The first row whose first letter is ch, or -1.
     */
    public int getPositionForChar(int ch) {
        // A linear scan that returns the first match, which is the header row when the list is
        // grouped by letter.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getFirstChar() == ch) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member1, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = users.get(position);
        holder.name.setText(user.getName());
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.avatar, user.getName());
        // The selection mark in this shared row layout is never used here.
        holder.select.setVisibility(View.GONE);
        // Example: for first letters A, A, B, headers show at positions 0 and 2 only. Position 0
        // is tested first so that position - 1 is never read below zero.
        boolean header = position == 0 || users.get(position - 1).getFirstChar() != user.getFirstChar();
        holder.letter.setVisibility(header ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled view never keeps another
        // row's letter.
        holder.letter.setText(String.valueOf(user.getFirstChar()));
        holder.itemView.setOnClickListener(v ->
                EventBus.getDefault().post(new TransferMemberEvent(user.getId(), user.getName())));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final ImageView select;
        final TextView name;
        final TextView letter;

        UserHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avater);
            select = (ImageView) view.findViewById(R.id.select);
            name = (TextView) view.findViewById(R.id.name);
            letter = (TextView) view.findViewById(R.id.prom_tv);
        }
    }
}
