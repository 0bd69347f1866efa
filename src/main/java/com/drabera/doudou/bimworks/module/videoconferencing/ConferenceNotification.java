/*
 * Posts and removes one ongoing app notification that reflects a meeting's status, chosen by an
 * integer state code. showMeetNotification picks a message and a tap target for the state and
 * wraps the intent in a PendingIntent. For state 2 that target is ConferenceService; for the other
 * states it is an activity. It posts the result under the fixed id R.id.meet_notification, and
 * cancelMeetNotification removes that same id. Because both methods share one id, a later show
 * call replaces the earlier notification instead of adding a second one.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.meetIncome.MeetComeActivity;

/**
 * 通知栏
 */
public class ConferenceNotification {
    /**
     * 显示会议通知
     *
     * @param meetState 0 新会议, 1 创建会议, 2 会议中
     */
    public static void showMeetNotification(Context context, Bundle bundle, int meetState) {
        // msg stays empty for any meetState other than 0, 1 or 2, and that empty value is what
        // stops the method further down.
        String msg = "";
        Intent intent = new Intent();
        switch (meetState) {
            case 1:
                //创建会议
                msg = context.getString(R.string.meet_make_call);
                intent.setClass(context, VideoConferencingActivity.class);
                break;
            case 0:
                //新会议
                msg = context.getString(R.string.meet_new_call);
                intent.setClass(context, MeetComeActivity.class);
                break;
            case 2:
                //会议中
                msg = context.getString(R.string.meet_in_talk);
                // State 2 targets a service, not an activity, so the action string set next is how
                // ConferenceService tells this tap apart from other start requests.
                intent.setClass(context, ConferenceService.class);
                intent.setAction("meetActivityVideoTalk");
                break;
        }

        // An unknown state exits here without posting. For example, meetState 3 leaves msg as ""
        // and nothing is shown.
        if (TextUtils.isEmpty(msg)) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        PendingIntent pendingIntent;
        // The PendingIntent kind must match the target: getService for the ConferenceService
        // intent, getActivity otherwise. Request code 0 with FLAG_UPDATE_CURRENT reuses the
        // existing pending intent and replaces its extras with the new bundle.
        if (meetState == 2) {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The notification is ongoing and not auto-cancelled, so tapping it or swiping does not
        // remove it; only cancelMeetNotification clears it.
        mBuilder.setContentIntent(pendingIntent)
                .setContentText(msg)
                .setContentTitle(context.getString(R.string.app_name))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher_small)
                .setLargeIcon( BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // build() is used only when SDK_INT equals JELLY_BEAN exactly; every other API level goes
        // through getNotification().
        Notification notification = android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                ? mBuilder.build() : mBuilder.getNotification();
        manager.notify(R.id.meet_notification, notification);
    }

    public static void cancelMeetNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.id.meet_notification);
    }
}
