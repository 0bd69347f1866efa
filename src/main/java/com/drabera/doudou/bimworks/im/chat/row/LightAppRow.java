/*
 * Renders chat messages that carry light-app attachment data: a subclass picks the layout, and
 * bindLightAppMessage fills the title, content, two images and app name from the attachment.
 * Tapping the row opens the light app with the attachment's id, page and params, and a context
 * menu offers forward and delete. Shared message info and the avatar are bound through MessageRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.message.MessageDialog;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;

public abstract class LightAppRow extends MessageRow {
    public LightAppRow(MessageCallback callback) {
        super(callback);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(root);
    }

    protected void bindLightAppMessage(@NonNull ViewHolder holder,
                                  @NonNull Message message) {
        super.onBindViewHolder(holder, message);
        // The menu is attached to the whole row view, which is also the click target set below.
        bindContextMenu(holder.itemView, message,
                new MessageDialog.MessageAction[]{MessageDialog.MessageAction.FORWARD,
                       MessageDialog.MessageAction.DELETE
                });
        // The attachment data is cast to LightAppData; when it is null, none of the content views
        // or the click listener are set in this pass.
        LightAppData lightAppData = (LightAppData) message.getMessageUserData().getAttachment().data;
        if (lightAppData != null ) {
            holder.tvTitle.setText(lightAppData.title);
            holder.tvContent.setText(lightAppData.content);
            // Both images pass the same placeholder drawable.
            ImageLoader.load(lightAppData.image, holder.ivIcon, R.drawable.zhanweitu);
            ImageLoader.load(lightAppData.icon, holder.lightAppIcon, R.drawable.zhanweitu);
            holder.lightAppName.setText(lightAppData.name);
            holder.itemView.setOnClickListener(v -> {
                // Reads the id, page and params from the data captured when this listener was set.
                WebAppUtil.openLightApp(holder.itemView.getContext(),lightAppData.id
                        ,lightAppData.page,lightAppData.params,null);
            });
        }
        bindInfo(message, holder, holder.itemView.getContext());
        bindAvatar(message, holder.ivAvatar);
    }

    /**
     * Both overloads delegate to bindLightAppMessage; the Object form casts the item to Message
     * first.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindLightAppMessage((ViewHolder) holder, (Message) item);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindLightAppMessage((ViewHolder) holder, message);

    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    /**
     * Bound by the generated LightAppRow$ViewHolder_ViewBinding; only ivAvatar may be absent from
     * the layout.
     */
    static class ViewHolder extends InfoHolder {
        @BindView(R.id.layout_chat_content)
        LinearLayout llBackground;

        /**
         * Nullable because its binding is optional, so bindAvatar may receive null.
         */
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_source)
        TextView lightAppName;

        @BindView(R.id.tv_share_title)
        TextView tvTitle;

        @BindView(R.id.iv_share_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_icon)
        ImageView lightAppIcon;

        @BindView(R.id.tv_share_content)
        TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
