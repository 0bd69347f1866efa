/*
 * Shows one burn-after-reading message: it reads the message from the launch intent and takes the
 * key from its SnapchatData attachment. It then asks MessageRepo for the stored content and shows
 * either that content or an expired notice. When the activity is destroyed, the message is passed
 * to MessageService for deletion. start is the way in, because it wraps the message with Parceler
 * under the extra key that onCreate reads.
 */
package com.drabera.doudou.bimworks.im.chat.snapchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.http.api.MessageRepo;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.SnapchatData;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.parceler.Parcels;

/**
 * Shows a burn-after-reading message: its content is fetched from the server by the key the
 * message carries, and the message is deleted once the screen is left.
 */
public class SnapchatActivity extends BaseActivity {
    private Message message;

    public static void start(Context context, Message message) {
        Intent intent = new Intent(context, SnapchatActivity.class);
        // The Message is wrapped with Parceler, and onCreate unwraps it under the same "message"
        // key.
        intent.putExtra("message", Parcels.wrap(message));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapchat);
        ToolbarUI toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.snapchat));
        TextView content = (TextView) findViewById(R.id.tv_snapchat_content);
        // The message is kept in a field so that onDestroy can delete it later.
        message = Parcels.unwrap(getIntent().getParcelableExtra("message"));
        // This assumes the attachment data is a SnapchatData; any other type throws a
        // ClassCastException here.
        SnapchatData data = (SnapchatData) message.getMessageUserData().getAttachment().data;
        // A null answer and an error both end with the expired notice, so the screen never stays
        // blank.
        MessageRepo.getInstance().getWhisperMessage(data.key)
                .subscribe(whisper -> content.setText(whisper != null ? whisper.content : getString(R.string.message_is_overdue)),
                        error -> content.setText(R.string.message_is_overdue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message is still null if onCreate stopped before it unwrapped the intent.
        if (message != null) {
            MessageService.deleteMessage(message);
        }
    }
}
