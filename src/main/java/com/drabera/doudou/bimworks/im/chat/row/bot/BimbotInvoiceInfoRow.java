/*
 * Renders a bot reply that carries an invoice card as a chat row with six text fields. The adapter
 * creates the holder through onCreateViewHolder, which inflates the row layout and lets
 * ButterKnife fill the holder's views. Either onBindViewHolder overload then casts its arguments
 * and passes them to bindInvoiceInfo. That method runs the base row binding first and then copies
 * the card's company, tax, phone, account and bank values into the holder.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_InvoiceInfoCard;

public class BimbotInvoiceInfoRow extends MessageRow {


    /**
     * Instantiates a new custom row.
     *
     * @param messageCallback the message callback
     */
    public BimbotInvoiceInfoRow(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @NonNull
    protected InvoiceInfoHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.item_chat_invoice_info_row, parent, false);
        return new InvoiceInfoHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, @NonNull Message message) {
        // The cast throws ClassCastException unless the holder came from this row's
        // onCreateViewHolder.
        InvoiceInfoHolder holder = (InvoiceInfoHolder) recyclerHolder;
        bindInvoiceInfo(holder, message);
    }

    protected void bindInvoiceInfo(@NonNull InvoiceInfoHolder holder, @NonNull Message message) {
        // Calls MessageRow's own Message overload, so the shared row binding runs before the
        // invoice fields are set.
        super.onBindViewHolder(holder, message);
        // The attachment data must be a BimbotReply; any other type throws ClassCastException
        // here.
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        if (data != null) {
            // When the reply is null or its final media is another type, nothing below runs and
            // the six text views are left as they were.
            if (data.finalMedia instanceof BotMedia_InvoiceInfoCard) {
                holder.tvCompanyName.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getCompanyName());
                holder.tvCompanyAddress.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getCompanyAddress());
                // Go by the setters here: tvPersonNum receives the tax registration number, and
                // tvAccountName, below, receives the bank name.
                holder.tvPersonNum.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getTaxRegNumber());
                holder.tvPhoneNum.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getCompanyTelephone());
                holder.tvAccountNum.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getAccountNumber());
                holder.tvAccountName.setText(((BotMedia_InvoiceInfoCard) data.finalMedia).getBankName());
            }
        }
    }


    /**
     * Both onBindViewHolder overloads cast and hand off to bindInvoiceInfo, so binding changes
     * belong there.
     */
    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder
            , @NonNull Object content) {
        InvoiceInfoHolder _holder = (InvoiceInfoHolder) holder;
        Message message = (Message) content;
        bindInvoiceInfo(_holder, message);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    static class InvoiceInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_company_address)
        TextView tvCompanyAddress;
        @BindView(R.id.tv_item_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_item_phone_num)
        TextView tvPhoneNum;
        @BindView(R.id.tv_item_account_num)
        TextView tvAccountNum;
        @BindView(R.id.tv_item_person_num)
        TextView tvPersonNum;
        @BindView(R.id.tv_item_company_name)
        TextView tvCompanyName;

        public InvoiceInfoHolder(View itemView) {
            super(itemView);
            // Fills the six annotated fields through the matching _ViewBinding class before the
            // constructor returns, so the holder is ready when createHolder hands it back.
            ButterKnife.bind(this, itemView);
        }
    }
}
