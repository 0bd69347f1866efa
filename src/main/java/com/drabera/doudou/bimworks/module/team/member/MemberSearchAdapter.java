/*
 * Lists search results as rows of avatar and name; a tap reports the row's User and position to
 * the listener. setMembers replaces the rows and clearMembers empties them, and both refresh the
 * list. setQuery keeps the query and a literal-match pattern built from it.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MemberSearchAdapter extends RecyclerView.Adapter {
    private OnItemClickListener<User> listener;
    private List<User> members;
    private Pattern highlightPattern;

    private String query = "";

    public MemberSearchAdapter() {
        members = new ArrayList<>();
    }


    /**
     * A null list is treated as empty, so the rows are cleared. The users are copied into the
     * adapter's own list, so later changes to the caller's list do not show here.
     */
    public void setMembers(List<User> members) {
        if (members == null) {
            members = new ArrayList<>();
        }
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void clearMembers() {
        if (members != null) {
            members.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<User> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member1, parent, false);
        return new MemeberAddHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemeberAddHolder memeberHolder = (MemeberAddHolder) holder;
        final User member = members.get(position);
        memeberHolder.name.setText(member.getName());
        // The select icon and prom text are hidden on every bind, leaving only avatar and name in
        // each row.
        memeberHolder.select.setVisibility(View.GONE);
        memeberHolder.prom.setVisibility(View.GONE);
        ImageLoader.loadAvatar(member.getAvatarUrl(), memeberHolder.avater, member.getName());


        // The tap is set on the whole row view and captures this bind's position.
        memeberHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(member, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }


    class MemeberAddHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ly_item)
        LinearLayout itmelayout;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.prom_tv)
        TextView prom;

        MemeberAddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pattern.quote makes the query match literally, so "a.b" matches only that text, and the
     * group captures each match. A null query throws from Pattern.quote.
     */
    public void setQuery(String queryString) {
        this.query = queryString;
        highlightPattern = Pattern.compile("(" + Pattern.quote(queryString) + ")");
    }

}
