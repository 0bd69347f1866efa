/*
 * Shows a bot reply's choices as a horizontal list inside a chat row. Creating a row inflates the
 * receiver layout and calls setupList once, which wires a layout manager, a divider and a
 * MultiTypeAdapter whose only registered item type is BotMedia_Option. Each bind converts the
 * reply's medias and hands them to that adapter. Tapping an item either opens its URL or sends its
 * text back through the bot callback.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Option;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class  BimbotOptionRow extends MessageRow {
    /**
     * The same callback is also passed to the base row; this typed copy is the one each holder's
     * item binder receives for text replies.
     */
    private BimbotMessageCallback botCallback;

    public BimbotOptionRow(BimbotMessageCallback callback) {
        super(callback);
        this.botCallback = callback;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected OptionHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_chat_bimbot_option_receiver, parent, false);
        OptionHolder holder = new OptionHolder(itemView);
        // setupList must run here, before any bind, because bindOption uses holder.adapter without
        // checking it; doing it at creation also means a recycled holder keeps one adapter and one
        // layout manager.
        holder.setupList(botCallback);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Message message) {
        bindOption((OptionHolder) viewHolder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        bindOption((OptionHolder) viewHolder, (Message) model);
    }

    protected void bindOption(@NonNull OptionHolder holder, @NonNull final Message message) {
        // Runs the shared message-row binding before the list contents are replaced.
        super.onBindViewHolder(holder, message);
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        BimbotReply.Template template = reply.replyTemplate;
        // The converted list becomes the adapter's items; each element must be a BotMedia_Option,
        // the one class registered in setupList, for MultiTypeAdapter to find a binder.
        List options = BimbotReply.convertMedias(reply.medias);
        holder.adapter.setItems(options);
        // A full refresh is used because a recycled holder may have shown a different reply's
        // options.
        holder.adapter.notifyDataSetChanged();
    }


    public static class OptionHolder extends MessageRow.InfoHolder {

        @BindView(R.id.rv_option)
        RecyclerView rvOption;

        /**
         * Created by setupList, not by ButterKnife, so it is null until setupList runs.
         */
        MultiTypeAdapter adapter;

        public OptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setupList(BimbotMessageCallback callback) {
            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvOption.setLayoutManager(lm);
            adapter = new MultiTypeAdapter();
            // The divider takes its orientation from the layout manager, so dividers fall between
            // the horizontally laid-out items.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(itemView.getContext(), lm.getOrientation());
            itemDecoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.divider_bimbot_option));
            rvOption.removeItemDecoration(itemDecoration);
            rvOption.addItemDecoration(itemDecoration);
            adapter.register(BotMedia_Option.class, new OptionItemViewBinder(callback));
            rvOption.setAdapter(adapter);
        }


    }


    /**
     * Builds and binds one option cell; the stored callback may be null, and then text options do
     * nothing when tapped.
     */
    public static class OptionItemViewBinder extends ItemViewBinder {
        BimbotMessageCallback callback;

        public OptionItemViewBinder(BimbotMessageCallback callback) {
            this.callback = callback;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createHolder(inflater, parent);
        }

        @NonNull
        protected ItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_bimbot_chat_option_item, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
            bindOptionItem((ItemHolder) viewHolder, (BotMedia_Option) model);
        }

        /**
         * The listener captures this option, so rebinding a recycled holder replaces it with a
         * listener for the new option.
         */
        protected void bindOptionItem(@NonNull ItemHolder holder, @NonNull BotMedia_Option botMedia_option) {
            holder.tvName.setText(botMedia_option.title);
            ImageLoader.load(botMedia_option.pic, holder.ivLogo);
            holder.itemView.setOnClickListener(view -> {
                // TextUtils.equals accepts a null type; an option whose type is null, or is
                // neither url nor text, ignores taps.
                if (TextUtils.equals(botMedia_option.type, "url")) {
                    ACT_OpenWebUrl.open(holder.itemView.getContext(), botMedia_option.value, true);
                } else if (TextUtils.equals(botMedia_option.type, "text")) {
                    if (callback != null) {
                        callback.onBotReply(botMedia_option.value);
                    }
                }
            });
        }

        static public class ItemHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_option_name)
            TextView tvName;
            @BindView(R.id.iv_option_icon)
            ImageView ivLogo;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
