/*
 * Lists a meeting's members as avatars and names, with one extra cell at the end for adding
 * members. setMembers rebuilds the list so the current user comes first, and onBindViewHolder
 * relies on that order. Position 0 is labelled as the user, the last position is the add button,
 * and the rows between show remove icons while editable. Tapping the add cell calls the item
 * listener with null and the adapter's type; tapping remove deletes that member from the list
 * directly.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeetMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When false, the add cell's avatar is hidden, it gets no click listener, and no remove icons
     * are shown. Defaults to true.
     */
    private boolean editable = true;

    /**
     * Passed as the second argument of onItemClick when the add cell is tapped.
     */
    private int itemType;
    private Context context;
    private List<User> members = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener<User> itemClickListener;

    public MeetMemberAdapter(Context context,int type) {
        this.context = context;
        this.itemType = type;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMembers(List<User> members) {
        this.members.clear();
        if(members!=null&&members.size()>0){
            // The current user is prepended only when the list does not already start with them.
            // Example: [B, C] becomes [me, B, C], while [me, B] stays as it is. A null or empty
            // list gives [me].
            if(!members.get(0).getId().equals(AppManager.getInstance().getUserId())) {
                this.members.add(AppManager.getInstance().getUser());
            }
            this.members.addAll(members);
        }else{
            this.members.add(AppManager.getInstance().getUser());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, including the prepended current user, so changes made
     * through it show up on the next refresh.
     */
    public List<User> getMembers() {
        return members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_meeting_choose_member, parent,false);
        return new MemberHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        // The last position is the add cell: its name is hidden, and its avatar shows the add icon
        // only in editable mode.
        if(position==getItemCount()-1){
            memberHolder.name.setVisibility(View.INVISIBLE);
            if(editable){
                ImageLoader.loadResource(R.drawable.btn_add_members, memberHolder.avater,R.drawable.btn_add_members);
                memberHolder.avater.setVisibility(View.VISIBLE);
            }else{
                memberHolder.avater.setVisibility(View.INVISIBLE);
            }
        }else{
            memberHolder.name.setVisibility(View.VISIBLE);
            memberHolder.avater.setVisibility(View.VISIBLE);
        }

        // Remove icons stay hidden on the add cell and on position 0, which holds the current
        // user. Elsewhere they show only when editable.
        if(position==getItemCount()-1){
            memberHolder.remove.setVisibility(View.GONE);
        }else if(members.size()>0&&position==0){
            memberHolder.remove.setVisibility(View.GONE);
        }else{
            if(editable){
                memberHolder.remove.setVisibility(View.VISIBLE);
            }else{
                memberHolder.remove.setVisibility(View.GONE);
            }
        }
        // Rows other than an editable add cell get a null listener, so a recycled holder does not
        // keep an earlier add-cell click handler.
        if(position==getItemCount()-1&&editable){
            memberHolder.avater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(null,itemType);
                    }
                }
            });
        }else{
            memberHolder.avater.setOnClickListener(null);
        }


        // Member rows only. Position 0 shows the fixed "me" string instead of a name, and the
        // others show the user's name. The avatar loader also receives the name.
        if(members!=null&&members.size()>0&&position<getItemCount()-1){
           final User user = members.get(position);
            if(position==0)
             memberHolder.name.setText(R.string.team_member_me);
            else{
                memberHolder.name.setText(user.getName());
            }
            ImageLoader.loadAvatar(user.getAvatarUrl(),memberHolder.avater,user.getName());
        }
        // Deletes the member at the position captured when this row was bound, then refreshes the
        // whole list so every row is rebound with new positions.
        memberHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                members.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Member count plus one for the add cell; [me, B] gives 3.
     */
    @Override
    public int getItemCount() {
        if(members==null)
           return 1;
        return members.size()+1;
    }

    static class MemberHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_task_member_avater)
        ImageView avater;
        @BindView(R.id.tv_task_member_name)
        TextView name;
        @BindView(R.id.iv_meet_remove)
         ImageView remove;
        public MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
