/*
 * RecyclerView adapter that lists matched users with the current keyword highlighted in each name.
 * The activity pushes results in with setUsers, empties it with clear before a search, and sets
 * the keyword that setKeyword compiles into highlightPattern. onBindViewHolder loads the avatar
 * and applies that pattern through SpanUtil. Row clicks come back to this adapter, which maps the
 * tag stored at bind time to a user and forwards it to the listener.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TeamMemberSearchAdapter extends RecyclerView.Adapter<TeamMemberSearchAdapter.TeamMemberViewHolder> implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    private String keyword;
    private List<User> users;
    /**
     * Stays null until setKeyword is first called; the activity calls it before attaching the
     * adapter.
     */
    private Pattern highlightPattern;
    private ItemViewClickListener listener;

    public interface ItemViewClickListener {
        void onUserClick(User user);
    }

    public TeamMemberSearchAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.users = new ArrayList<>();
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.team_member_search_item, parent, false);
        return new TeamMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.personHead, user.getName());
        SpannableString spannableString = SpanUtil.
                highlightSpannable(holder.itemView.getContext(), highlightPattern, user.getName());
        holder.personName.setText(spannableString);
        // The tag holds the position at bind time; onClick reads it back, and it stays in step
        // because every list change here goes through notifyDataSetChanged, which rebinds rows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored.
        if (listener != null) {
            int position = (Integer) view.getTag();
            User user = users.get(position);
            listener.onUserClick(user);
        }
    }

    static class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_title)
        TextView personName;

        @BindView(R.id.contact_head)
        ImageView personHead;

        public TeamMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setUsers(List<User> users) {
        // The given list is copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter; null leaves it empty.
        List<User> array = (users == null) ? new ArrayList<User>() : users;
        this.users.clear();
        this.users.addAll(array);
        notifyDataSetChanged();
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Pattern.quote treats the keyword literally, so "a.b" matches only "a.b"; the pattern has
        // no flags and so matches case exactly.
        highlightPattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }
}
