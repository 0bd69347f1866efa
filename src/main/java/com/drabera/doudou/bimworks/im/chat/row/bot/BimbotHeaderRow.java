/*
 * Shows a header row in the bot chat. It inflates the header layout, runs the base message
 * binding, and applies a minimum height only when minHeight is positive. The constructor is
 * protected and gives the base class a null callback, so instances come from subclasses or code in
 * the same package.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;

public class BimbotHeaderRow extends MessageRow {

    /**
     * Minimum item height in pixels, because setMinimumHeight takes pixels. Zero or less leaves
     * the layout's own height.
     */
    private int minHeight;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        bindHeader((BotHeaderHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        bindHeader((BotHeaderHolder) holder, (Message) object);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BotHeaderHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_chat_bimbot_header, parent, false);
        return new BotHeaderHolder(v);
    }

    protected void bindHeader(@NonNull BotHeaderHolder holder,@NonNull Message message) {
        super.onBindViewHolder(holder, message);
        // With the default value of 0, this step is skipped and the header keeps its natural
        // height.
        if(minHeight > 0){
            holder.itemView.setMinimumHeight(minHeight);
        }
    }


    protected BimbotHeaderRow() {
        // Header rows pass no callback to the base class.
        super(null);
    }

    public static class BotHeaderHolder extends InfoHolder {
        public BotHeaderHolder(View itemView) {
            super(itemView);
            // This holder declares no @BindView fields of its own.
            ButterKnife.bind(this, itemView);
        }
    }
}
