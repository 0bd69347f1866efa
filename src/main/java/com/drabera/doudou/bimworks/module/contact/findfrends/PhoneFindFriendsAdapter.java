/*
 * Shows phone contacts as a sorted list, marking each one as registered or invitable by matching
 * phone numbers against known users. setData loads the contacts and builds the match list from the
 * given users plus a list cached in preferences, then sorts and refreshes. onBindViewHolder uses
 * that shared state to choose each row's phone text, avatar, button style and click behaviour. It
 * also shows a letter header on the first row of each first-character group. Clicks go to the
 * RcItemClickListener, which is looked up when the click happens, not when the row is bound.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneFindFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final LayoutInflater inflater;
    private final Context context;

    private final int promViewType = 3;

    /**
     * Rows in display order, indexed directly by adapter position. setData refills and sorts this
     * list, and getPositionForFirstChar searches it.
     */
    private List<User> users;

    /**
     * Both lists are created here, so setData can clear and refill them without null checks.
     */
    public PhoneFindFriendsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
        registeredUsers = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout is not clickable, while contact rows get the adapter as their default
        // click listener.
        if (viewType == promViewType) {
            View view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent, false);
            view.setClickable(false);
            return new ContactPromHolder(view);
        } else {
            View view = inflater.inflate(R.layout.contact_phone_item, parent, false);
            view.setOnClickListener(this);
            return new ContactViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;

        final User user = users.get(position);
        viewHolder.mName.setText(user.getName().trim());

        // Holders are recycled, so the invite view is made visible again on every bind.
        viewHolder.mInvite.setVisibility(View.VISIBLE);

        final User matchUser = findMatchingUser(user, registeredUsers);
        if (matchUser != null) {
            // The type check ignores case, so "AD" and "ad" both show the ad_account string
            // followed by the account instead of a phone number.
            if (!TextUtils.isEmpty(matchUser.getType()) && matchUser.getType().toLowerCase().equals("ad")) {
                viewHolder.mPhone.setText(context.getString(R.string.ad_account) + matchUser.getAccount());
            } else {
                viewHolder.mPhone.setText(matchUser.getPhone());
            }
            ImageLoader.loadAvatar(matchUser.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
            // Only an activated match makes the row clickable, and the click passes the matched
            // registered user rather than the contact.
            if (matchUser.isActivated()) {
                setRegisteredState(viewHolder.mInvite);
                viewHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(matchUser);
                    }
                });
            } else {
                setInviteState(viewHolder.mInvite, user);
                viewHolder.mPhone.setText(user.getPhone());
                ImageLoader.loadAvatar(user.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
                // Turning clicks off keeps a holder recycled from an activated row from still
                // forwarding that row's old match.
                viewHolder.itemView.setClickable(false);
            }
        } else {
            setInviteState(viewHolder.mInvite, user);
            viewHolder.mPhone.setText(user.getPhone());
            ImageLoader.loadAvatar(user.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
            viewHolder.itemView.setClickable(false);
        }
        // Show the letter header only on the first row of each letter group
        if (position == 0) {
            viewHolder.mPrompt.setVisibility(View.VISIBLE);
            viewHolder.mPrompt.setText(users.get(0).getFirstChar() + "");
            viewHolder.mPrompt.setVisibility(View.VISIBLE);
        } else {
            // With first chars A, A, B, position 1 equals its predecessor and hides the header,
            // while position 2 differs and shows "B".
            User lastUser = users.get(position - 1);
            if (users.get(position).getFirstChar() == lastUser.getFirstChar()) {
                viewHolder.mPrompt.setVisibility(View.GONE);
            } else {
                viewHolder.mPrompt.setVisibility(View.VISIBLE);
                viewHolder.mPrompt.setText(users.get(position).getFirstChar() + "");
                viewHolder.mPrompt.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are handled by the listeners set in onBindViewHolder
    }

    /**
     * Linear scan that returns the first index whose first char equals the argument, or -1 if none
     * does. For the chars A, A, B, asking for B returns 2.
     */
    public int getPositionForFirstChar(int firstChar) {
        for (int j = 0; j < getItemCount(); j++) {
            if (users.get(j).getFirstChar() == firstChar)
                return j;
        }
        return -1;
    }

    /**
     * Phone-match candidates, in the order setData adds them: the passed users first, then any
     * cached ones.
     */
    private List<User> registeredUsers;

    /**
     * ad must not be null because it is passed straight to addAll. A null actionUsers counts as an
     * empty list. Both lists are cleared first, so each call replaces the earlier data instead of
     * adding to it.
     */
    public void setData(List<User> ad, List<User> actionUsers) {
        users.clear();
        users.addAll(ad);

        if (actionUsers == null) {
            actionUsers = new ArrayList<>();
        }
        registeredUsers.clear();
        registeredUsers.addAll(actionUsers);

        // Also treat contacts cached as registered as matches
        ContactPhoneData contactPhoneData = PrefUtil.create(context).getObject("registered_phone_contract", ContactPhoneData.class);
        if (contactPhoneData != null) {
            if (!ListUtil.isEmpty(contactPhoneData.getUsers())) {
                registeredUsers.addAll(contactPhoneData.getUsers());
            }
        }

        // Sorting comes after loading so that positions, letter headers and
        // getPositionForFirstChar all follow comparator order. Every row is then redrawn.
        Collections.sort(users, new ContactUserComparator());
        notifyDataSetChanged();
    }

    /**
     * Returns the first registered user whose phone equals the contact's. TextUtils.equals treats
     * two nulls as equal, so a contact without a phone matches the first registered user without
     * one.
     */
    private User findMatchingUser(User currentUser, List<User> registeredUsers) {
        for (User registeredUser : registeredUsers) {
            if (TextUtils.equals(currentUser.getPhone(), registeredUser.getPhone())) {
                return registeredUser;
            }
        }
        return null;
    }


    /**
     * onItemClick receives the matched registered user, while onInviteClick receives the contact
     * from the list.
     */
    public interface RcItemClickListener {
        void onItemClick(User user);

        void onInviteClick(User user);
    }


    /**
     * Null until setOnItemClickListener is called. Click handlers read it when clicked, so a
     * listener set after binding still gets events.
     */
    private RcItemClickListener itemClickListener = null;

    public void setOnItemClickListener(RcItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Removing the listener and clickability keeps a button recycled from an invite row from still
     * sending invites.
     */
    private void setRegisteredState(TextView textView) {
        textView.setText(context.getString(R.string.registered));
        textView.setBackgroundResource(R.drawable.contact_can_invite_shape);
        textView.setTextColor(Color.parseColor("#e3e3e3"));
        textView.setOnClickListener(null);
        textView.setClickable(false);
    }

    /**
     * The lambda captures this row's contact. The "Invitation" event is reported only when a
     * listener is set, just before onInviteClick is called.
     */
    private void setInviteState(TextView textView, User user) {
        textView.setText(context.getString(R.string.invite));
        textView.setBackgroundResource(R.drawable.contact_invited_shape);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                CollectionApiUtil.reportEvent("Invitation");
                itemClickListener.onInviteClick(user);
            }
        });
    }


    class ContactPromHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_prom_tv)
        TextView mProm;

        public ContactPromHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_title)
        TextView mName;
        @BindView(R.id.contact_invite)
        TextView mInvite;
        @BindView(R.id.contact_head)
        ImageView mTitleImage;
        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;
        @BindView(R.id.contact_phone)
        TextView mPhone;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
