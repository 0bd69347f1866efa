/*
 * Shows a sorted list of users in a RecyclerView, one row per user with name, avatar, a letter
 * header and either a phone number or an account line. setUsers copies and sorts the list with
 * ContactUserComparator and refreshes the view; onBindViewHolder fills rows, and each row's click
 * is routed through the adapter itself to the registered RcItemClickListener, using the position
 * stored in the row's tag. findPositionByChar lets a caller jump to the first user with a given
 * initial.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.content.Context;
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
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type that selects the header-only row layout in onCreateViewHolder.
     */
    private final int promptViewType = 3;
    private final Context context;
    private final LayoutInflater inflater;
    private List<User> users;
    private RcItemClickListener itemClickListener = null;

    public PhoneContactShowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == promptViewType) {
            view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent, false);
            view.setClickable(false);
            return new ContactPromHolder(view);
        }

        // Ordinary rows send clicks to this adapter's onClick, which reads the row's tag.
        view =inflater.inflate(R.layout.contact_phone_item, parent, false);
        view.setOnClickListener(this);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        User user = users.get(position);
        viewHolder.mName.setText(user.getName().trim());
        ImageLoader.loadAvatar(user.getAvatarUrl(), viewHolder.mTitleImage, user.getName());
        // The letter header is shown only on the first item of each initial
        if (position == 0) {
            viewHolder.mPrompt.setVisibility(View.VISIBLE);
            viewHolder.mPrompt.setText("" + users.get(0).getFirstChar());
            viewHolder.mPrompt.setVisibility(View.VISIBLE);
        } else {
            // Shows the header only when this row's initial differs from the previous row's; with
            // initials A, A, B the header appears on rows 0 and 2.
            User tempUser = users.get(position - 1);
            if (users.get(position).getFirstChar() == tempUser.getFirstChar()) {
                viewHolder.mPrompt.setVisibility(View.GONE);
            } else {
                viewHolder.mPrompt.setVisibility(View.VISIBLE);
                viewHolder.mPrompt.setText("" + users.get(position).getFirstChar());
                viewHolder.mPrompt.setVisibility(View.VISIBLE);
            }
        }
        // Rewritten on every bind because recycled rows keep their old tag; onClick reads it back
        // as the position.
        holder.itemView.setTag(position);

        // Users whose type equals AD in any letter case show the ad_account text followed by their
        // account; all others show their phone number.
        if(TextUtils.equals(user.getType().toUpperCase(),"AD")){
            viewHolder.mPhone.setText(context.getString(R.string.ad_account)+user.getAccount());
        }else {
            viewHolder.mPhone.setText(user.getPhone());
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener a click is ignored.
        if (itemClickListener != null) {
            User user = users.get((int) view.getTag());
            itemClickListener.onItemClick(view, (int) view.getTag(), user);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_title)
        TextView mName;
        @BindView(R.id.contact_phone)
        TextView mPhone;
        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.contact_head)
        ImageView mTitleImage;
        @BindView(R.id.contact_invite)
        TextView mInvite;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactPromHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_prom_tv)
        TextView mProm;

        public ContactPromHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface RcItemClickListener {
        void onItemClick(View view, int position, User user);
    }

    public int findPositionByChar(int firstChar) {
        // Linear scan returning the first matching index, or -1 when no user has that initial;
        // with initials A, B, B, C, asking for B gives 1.
        for (int i = 0; i < getItemCount(); ++i) {
            if (users.get(i).getFirstChar() == firstChar) {
                return i;
            }
        }
        return -1;
    }

    public void setUsers(List<User> users) {
        // Copies into the adapter's own list before sorting, so the caller's list is neither kept
        // nor reordered.
        this.users.clear();
        this.users.addAll(users);
        Collections.sort(this.users, new ContactUserComparator());
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(RcItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }
}
