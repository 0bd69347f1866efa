/*
 * Renders search results for contacts, highlighting the search keyword in names and phone numbers
 * and marking each result as registered or invitable. setKeyword compiles the highlight pattern,
 * setData loads results and match candidates then sorts and refreshes, and clear empties the list.
 * onBindViewHolder matches each result to a registered user by phone, then picks the text, avatar,
 * button state and row click from that match. Unlike the phone list, it shows no letter headers
 * and uses no cached registered users.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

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
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class FindFriendSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final LayoutInflater inflater;
    private final Context context;

    private final int promViewType = 3;

    /**
     * Result rows in display order. The constructor creates the list, and setData and clear refill
     * or empty it in place.
     */
    private List<User> users;

    public FindFriendSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
        registeredUsers = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // Until setKeyword is called the pattern is null, so names and phones show as plain
        // trimmed text.
        if (highlightPattern != null) {
            viewHolder.mName.setText(SpanUtil.highlightText(context, highlightPattern, user.getName().trim()));
        } else {
            viewHolder.mName.setText(user.getName().trim());
        }

        viewHolder.mInvite.setVisibility(View.VISIBLE);

        final User matchUser = findMatchingUser(user, registeredUsers);
        if (matchUser != null) {
            // The account type is compared without regard to case, and an "ad" type puts the
            // ad_account string before the phone text.
            if (!TextUtils.isEmpty(matchUser.getType()) && matchUser.getType().toLowerCase().equals("ad")) {
                if (highlightPattern != null) {
                    viewHolder.mPhone.setText(context.getString(R.string.ad_account) + SpanUtil.highlightText(context, highlightPattern, user.getPhone().trim()));
                } else {
                    viewHolder.mPhone.setText(user.getPhone().trim());
                }

            } else {
                if (highlightPattern != null) {
                    viewHolder.mPhone.setText(SpanUtil.highlightText(context, highlightPattern, user.getPhone().trim()));
                } else {
                    viewHolder.mPhone.setText(user.getPhone().trim());
                }
            }


            // The avatar URL comes from the matched registered user, while the contact's name is
            // still passed alongside it.
            ImageLoader.loadAvatar(matchUser.getAvatarUrl(), viewHolder.mTitleImage, user.getName());

            if (matchUser.isActivated()) {
                setRegisteredState(viewHolder.mInvite);
                viewHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(matchUser);
                    }
                });
            } else {
                setInviteState(viewHolder.mInvite, user);
                // For an unactivated match, the contact's own phone and avatar replace what the
                // branch above set.
                viewHolder.mPhone.setText(user.getPhone());
                ImageLoader.loadAvatar(user.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
                viewHolder.itemView.setClickable(false);
            }

        } else {
            setInviteState(viewHolder.mInvite, user);
            if (highlightPattern != null) {
                viewHolder.mPhone.setText(SpanUtil.highlightText(context, highlightPattern, user.getPhone().trim()));
            } else {
                viewHolder.mPhone.setText(user.getPhone().trim());
            }
            ImageLoader.loadAvatar(user.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
            // Disabling clicks clears any row listener left on a recycled holder by an earlier
            // activated match.
            viewHolder.itemView.setClickable(false);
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
     * Filled only from the actionUsers passed to setData, with no cached users added.
     */
    private List<User> registeredUsers;

    /**
     * ad must be non-null. A null actionUsers becomes an empty list. Both lists are replaced
     * rather than extended, then the results are sorted and every row is redrawn.
     */
    public void setData(List<User> ad, List<User> actionUsers) {
        users.clear();
        users.addAll(ad);

        if (actionUsers == null) {
            actionUsers = new ArrayList<>();
        }
        registeredUsers.clear();
        registeredUsers.addAll(actionUsers);

        Collections.sort(users, new ContactUserComparator());
        notifyDataSetChanged();
    }

    /**
     * Returns the first candidate with an equal phone, or null. Because TextUtils.equals matches
     * two nulls, a result without a phone can match a candidate without one.
     */
    private User findMatchingUser(User currentUser, List<User> registeredUsers) {
        for (User registeredUser : registeredUsers) {
            if (TextUtils.equals(currentUser.getPhone(), registeredUser.getPhone())) {
                return registeredUser;
            }
        }
        return null;
    }


    public interface RcItemClickListener {
        void onItemClick(User user);

        void onInviteClick(User user);
    }


    /**
     * This is read when a click happens, so setting it after binding still takes effect.
     */
    private RcItemClickListener itemClickListener = null;

    public void setOnItemClickListener(RcItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Drops the invite listener so a recycled button cannot send an invite for a registered row.
     */
    private void setRegisteredState(TextView textView) {
        textView.setText(context.getString(R.string.registered));
        textView.setBackgroundResource(R.drawable.contact_can_invite_shape);
        textView.setTextColor(Color.parseColor("#e3e3e3"));
        textView.setOnClickListener(null);
        textView.setClickable(false);
    }

    /**
     * The captured user is the search result bound to this row. The "Invitation" event is reported
     * only when a listener exists.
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

    private String keyword = "";
    /**
     * Null until setKeyword. onBindViewHolder passes it to SpanUtil.highlightText for names and
     * phones.
     */
    private Pattern highlightPattern;

    /**
     * Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and not "axb".
     * This does not refresh rows, so setData or a notify call must follow for the highlight to
     * show.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.highlightPattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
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

    /**
     * Empties only the results; registered users, the listener and the highlight pattern are kept
     * for the next setData.
     */
    public void clear() {
        if (users != null) {
            this.users.clear();
            notifyDataSetChanged();
        }
    }
}
