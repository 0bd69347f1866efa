/*
 * A file row for sent messages; it differs from FileRow only in the sender-side layout it
 * supplies.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class FileRowSender extends FileRow {
    public FileRowSender(MessageCallback mc) {
        super(mc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_file_sender_new;
    }
}
