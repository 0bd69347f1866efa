/*
 * A row that shows a static history-loading tip in the chat list. It inflates a fixed layout into
 * a HistoryHolder and binds only what MessageRow binds. No row-specific fields are filled. The
 * constructor passes no MessageCallback.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;

public class HistoryTipRow extends MessageRow
{
    /**
     * Passes null as the callback, so this row has no message callback to call.
     */
    public HistoryTipRow() {
        super(null);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message data) {
        bindHistoryHolder((HistoryHolder) holder, data);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindHistoryHolder((HistoryHolder) holder, (Message) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHistoryHolder(layoutInflater, parent);
    }

    @NonNull
    protected HistoryHolder createHistoryHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_history_load_tip, parent, false);
        return new HistoryHolder(view);
    }

    /**
     * Only the base binding runs; the tip's own content comes entirely from its layout.
     */
    protected void bindHistoryHolder(@NonNull HistoryHolder holder, @NonNull Message message) {
        // 由父类绑定基本信息
        super.onBindViewHolder(holder, message);
    }


    public static class HistoryHolder extends InfoHolder {
        HistoryHolder(View itemView) {
            super(itemView);
            // HistoryHolder declares no bound fields, so this bind fills only those inherited from
            // InfoHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
