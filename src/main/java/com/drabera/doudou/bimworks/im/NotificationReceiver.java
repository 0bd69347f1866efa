package com.drabera.doudou.bimworks.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the user swipes a chat notification away: the lines queued for that conversation are
 * dropped, so its next notification starts again at one line.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String sessionId = intent.getStringExtra("Notification_Id");
        if (sessionId != null) {
            NotificationHelper.getInstance().clearNotification(sessionId);
        }
    }
}
