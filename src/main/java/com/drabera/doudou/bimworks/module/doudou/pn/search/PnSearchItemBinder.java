/*
 * Renders a PublicNumberBean as one row of a MultiTypeAdapter list. onCreateViewHolder inflates
 * the search row layout into a Holder, which binds its views with ButterKnife and hides the room
 * info, title and content views. onBindViewHolder then fills in the avatar and name and makes a
 * tap open ACT_PublicNumberInfo for that bean.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.pn.ACT_PublicNumberInfo;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class PnSearchItemBinder extends ItemViewBinder<PublicNumberBean,PnSearchItemBinder.Holder>
{

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull PublicNumberBean
            publicNumberBean)
    {
        holder.bind(publicNumberBean);
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; passing root still
        // lets the layout's own params apply.
        final View view = inflater.inflate(R.layout.search_new_item, root, false);
        return new Holder(view);
    }

    static class Holder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.search_user_name) TextView mUserName;
        @BindView(R.id.search_room_content) TextView mContent;
        @BindView(R.id.search_room_title) TextView mTitle;
        @BindView(R.id.search_item_head) ImageView mHeader;
        @BindView(R.id.room_layout) RelativeLayout mRoomInfo;

        public Holder(View itemView)
        {
            super(itemView);
            // Bind first: the view fields stay null until ButterKnife fills them, so the
            // visibility calls below depend on this order.
            ButterKnife.bind(this, itemView);
            // These three views are hidden once per holder and bind never shows them, so a
            // recycled row keeps them hidden.
            mRoomInfo.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
        }

        void bind(final PublicNumberBean pn)
        {
            final Context context = itemView.getContext();
            final String name =  pn.getPublicNumName();
            ImageLoader.loadAvatar(pn.getPicUrl(), mHeader, name);
            mUserName.setText(name);

            // The listener is replaced on every bind and captures the current bean, so a recycled
            // row opens the bean it now shows.
            itemView.setOnClickListener(view -> {
                ACT_PublicNumberInfo.start(context, pn);
            });
        }
    }
}
