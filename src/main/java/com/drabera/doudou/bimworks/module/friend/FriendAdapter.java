/*
 * RecyclerView adapter that lists User rows, each showing an avatar and a name, inflated from
 * item_search_list. The owner supplies the list through setUsers and the tap listener through
 * setOnItemClickListener. setUsers does not notify the RecyclerView, so the caller must request a
 * refresh afterwards. Every bound row gets a click listener that reports the user found at the
 * holder's current position.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter{
    private List<User> users;
    private OnItemClickListener<User> itemClickListener;
    private Context context;
    private LayoutInflater inflater;

    public FriendAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given reference as it is and sends no change notification, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setUsers(List<User> users){
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener<User> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_search_list, parent, false);
        return new FriendHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // users cannot be null here, because getItemCount reports 0 for a null list and no row is
        // then bound.
        User user = users.get(position);
        FriendHolder holder = (FriendHolder)viewHolder;

        // The first character of the name is passed to the avatar loader along with the image URL,
        // for example "Li" gives "L". The name must be non-null and non-empty, or this call
        // throws.
        String firstChar = user.getName().substring(0, 1);
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.avater, firstChar);
        holder.name.setText(user.getName());
        // A new listener is set on every bind and replaces the one left on a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind-time argument,
                // so the reported user matches the row's current place. A negative value, which a
                // row being removed can report, is skipped.
                if(null != itemClickListener && viewHolder.getAdapterPosition() >= 0) {
                    // A plain tap is reported through onItemLongClick; SearchContactActivity opens
                    // the user's profile from that method.
                    itemClickListener.onItemLongClick(users.get(viewHolder.getAdapterPosition()),
                            viewHolder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any users are set.
        return null == users ? 0 : users.size();
    }


    static class FriendHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_friend_name)
        TextView name;
        @BindView(R.id.iv_friend_avater)
        ImageView avater;

        public FriendHolder(View itemView){
            super(itemView);
            // Fills name and avater from the inflated row, so onBindViewHolder can use them on
            // every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
