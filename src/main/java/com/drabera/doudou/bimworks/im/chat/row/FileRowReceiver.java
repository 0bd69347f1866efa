/*
 * A file row for received messages; it differs from FileRow only in the receiver-side layout it
 * supplies.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class FileRowReceiver extends FileRow {
    public FileRowReceiver(MessageCallback mc) {
        super(mc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_file_receiver_new;
    }
}
