/*
 * Singleton that reacts to session updates with sound, vibration or a system notification.
 * notifySession skips muted sessions and rereads the sound and vibration settings. In the
 * foreground it only rings or vibrates, and only for sessions other than the active one. In the
 * background it appends the session snippet to that session's list in pendingMessages and posts
 * one notification per session, tagged with its id. Avatars are fetched with Glide and posted from
 * the load callback, while currentSessionId carries the session id into showNotification; the
 * clear methods drop stored snippets and cancel posted notifications.
 */
package com.drabera.doudou.bimworks.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.MainActivity;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.advertisement.AdNotificationBean;
import com.drabera.doudou.bimworks.util.EmojiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知栏辅助类
 */
public class NotificationHelper {
    private static NotificationHelper instance;
    /**
     * Flags for NotificationCompat.setDefaults, recomputed by notifySession on the background path
     * before showNotification reads them.
     */
    private int notificationDefaults = 0;
    private Context context;
    /**
     * Both switches are reread from NotificationSetManager on each non-muted notifySession call
     * and then used by showNotification as well.
     */
    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private Set<String> sessionIdSet = new HashSet<>();
    private String activeSessionId;
    private NotificationManagerCompat notificationManager;
    /**
     * Snippets per session id, oldest first, kept until clearNotification or
     * clearAllNotifications; their count drives the summary text.
     */
    private HashMap<String, List<String>> pendingMessages;
    private Ringtone ringtone;
    private long lastRingTime;
    /**
     * Set by notifySession and by the Glide callbacks, then read by showNotification as the
     * notification tag and delete-intent id.
     */
    private String currentSessionId;

    private NotificationHelper() {
        context = BimApp.getInstance();
        notificationManager = NotificationManagerCompat.from(context);
        pendingMessages = new HashMap<>();
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void setActiveSessionId(String sessionId) {
        activeSessionId = sessionId;
    }

    public void clearActiveSessionId() {
        // Set to empty rather than null; isActiveSession uses TextUtils.equals, which treats null
        // and empty as different.
        activeSessionId = "";
    }

    public boolean isActiveSession(String sessionId) {
        return TextUtils.equals(sessionId, activeSessionId);
    }

    public void setSessionIds(List<Session> list) {
        // Replaces the set with a new one built from the list, so earlier ids are dropped and
        // duplicate ids collapse.
        sessionIdSet = new HashSet<>();
        for (Session session : list) {
            sessionIdSet.add(session.getSessionId());
        }
    }

    public void clearSessionIds() {
        sessionIdSet.clear();
    }

    /**
     * 发出新消息通知
     */
    public synchronized void notifySession(final Session session) {
        //处理是否显示新消息通知：通知过滤 1.当前会话在前台，不通知 2.当前会话在后台，通知 3.session.isMute为true,不通知
        if (session.isMute()) {
            return;
        }
        soundEnabled = NotificationSetManager.getInstance().isRingtone();//声音
        vibrateEnabled = NotificationSetManager.getInstance().isVibrate();//震动

        // Worked cases: app in background, defaults are built and a notification is posted below;
        // app in foreground with this session active, defaults are built but the foreground check
        // returns, so nothing is shown or played; app in foreground with another session, ringtone
        // and vibration play directly, then return.
        if (isActiveSession(session.getSessionId()) || !BimApp.getInstance().isInForeground()) {
            notificationDefaults = 0;
            if (soundEnabled) {
                notificationDefaults = notificationDefaults | NotificationCompat.DEFAULT_SOUND;
            }
            if (vibrateEnabled) {
                notificationDefaults = notificationDefaults | NotificationCompat.DEFAULT_VIBRATE;
            }
            // With both switches on, DEFAULT_ALL replaces the two separate bits and also adds the
            // default lights.
            if (soundEnabled && vibrateEnabled) {
                notificationDefaults = NotificationCompat.DEFAULT_ALL;
            }
        } else {
            if (!isSessionMuted(session.getSessionId()) && soundEnabled) {
                playRingtone();
            }
            if (vibrateEnabled) {
                vibrate();
            }
        }

        //是否显示notification
        if (BimApp.getInstance().isInForeground()) {
            return;
        }
        currentSessionId = session.getSessionId();
        List<String> lastMessages;

        // The list is created on the first snippet and put back on each call, so repeated calls
        // keep growing it; three messages in one session give a list of three.
        if (!pendingMessages.containsKey(currentSessionId)) {   //首次添加
            lastMessages = new ArrayList<>();
        } else {
            lastMessages = pendingMessages.get(currentSessionId);
        }

        lastMessages.add(EmojiUtil.toDisplayText(session.getSnippet()));

        pendingMessages.put(currentSessionId, lastMessages);

        // Public-number sessions show a count title and only the newest snippet.
        if (IMHelper.isNumberPlatformSession(session)) {
            notifyPublicNumber(lastMessages, session);
        } else {
            String contentTitle = "";
            Message contentMessage = null;
            if (session.getUser() != null) {
                String avatarUrl = session.getUser().getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // The avatar loads asynchronously. The notification is posted from the
                    // callback, with a null icon on failure so the launcher icon is used, and the
                    // early return avoids a second post. currentSessionId is set back to this
                    // session before showNotification runs.
                    List<String> finalLastMessages = lastMessages;
                    Glide.with(context)
                            .asBitmap()
                            .load(avatarUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            currentSessionId = session.getSessionId();
                            showNotification(session.getName(), finalLastMessages, resource, session.originMessage);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            currentSessionId = session.getSessionId();
                            showNotification(session.getName(), finalLastMessages, null, session.originMessage);
                        }
                    });
                    return;
                }

                contentTitle = session.getName();
                contentMessage = session.originMessage;
            } else {
                contentTitle = session.getName();
                contentMessage = session.originMessage;
            }

            showNotification(contentTitle, lastMessages, null, contentMessage);
        }

    }

    /***-- 发送公众号消息 --***/
    private void notifyPublicNumber(List<String> lastMessages, Session session) {
        // Example: five pending snippets give a title formatted with 5 and a one-item list holding
        // the fifth, which showNotification shows as plain content text.
        String notificationText = context.getString(R.string.public_number_notification, lastMessages.size());
        List<String> lastMessage = new ArrayList<>();
        lastMessage.add(lastMessages.get(lastMessages.size() - 1));
        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_number_icon);
        showNotification(notificationText, lastMessage, largeBitmap, session.originMessage);
    }

    /***-- 发出系统通知 --***/
    private void showNotification(String contentTitle, List<String> lastMessages, Bitmap largeIcon, final Message message) {

        // Null means no avatar, either because there is none or because it failed to load; the
        // launcher icon is used instead.
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        List<String> lastMessageCopy = new ArrayList<>();  //距离最近的消息在前
        lastMessageCopy.addAll(lastMessages);

        String summaryText = context.getString(R.string.notification_num, String.valueOf(lastMessageCopy.size()));
        // Reversing a copy leaves the stored per-session list in arrival order while the inbox
        // shows the newest line first.
        Collections.reverse(lastMessageCopy);
        inboxStyle.setBigContentTitle(contentTitle);
        inboxStyle.setSummaryText(summaryText);
        for (String singleMessage : lastMessageCopy) {
            inboxStyle.addLine(singleMessage);
        }


        PackageManager pm = context.getPackageManager();
        // Relaunches the app's launcher entry unless an advertisement message replaces the intent
        // below.
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());

        // All types update the existing content intent; CONF_STATUS auto-cancels on tap, the
        // other types stay after a tap.
        boolean autoCancel = false;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (message != null && message.getMessageType() == Message.Type.CONF_STATUS) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
            autoCancel = true;
        }

        // For an advertisement, a tap opens MainActivity with a deep link carrying the encoded ad
        // link and this session id; a null attachment keeps the launcher intent.
        if (message != null && message.getMessageType() == Message.Type.AD_NOTIFICATION) {
            AdNotificationBean text = (AdNotificationBean) message.getMessageUserData().getAttachment().data;
            if (text != null) {
                String uri = "doubim://advertisement" + "?advertisementData=" + Uri.encode(text.link) + "&sessionId=" + currentSessionId;
                intent = new Intent(context, MainActivity.class);
                intent.setData(Uri.parse(uri));

            }
        }

        //获取launcher的Activity
        PendingIntent pd = PendingIntent.getActivity(context, 0, intent, flags);

        //DeleteIntent
        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        // The session id in the action makes each session's delete PendingIntent distinct even
        // though every request code is 0, so NotificationReceiver gets the right id.
        deleteIntent.setAction("Notification_Delete" + currentSessionId);
        deleteIntent.putExtra("Notification_Id", currentSessionId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher_small)
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pd)
                .setDeleteIntent(pendingIntent)
                .setContentTitle(contentTitle)
                .setContentText(summaryText)
                .setDefaults(notificationDefaults)
                .setAutoCancel(autoCancel);


        // Explicit vibration and sound are set on top of the defaults, using the switches read in
        // notifySession.
        if (vibrateEnabled) builder.setVibrate(new long[]{1000L, 1000L});
        if (soundEnabled)
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // One snippet shows as the content text; two or more use the inbox style with the count as
        // summary.
        if (lastMessages.size() == 1) {
            builder.setContentText(lastMessages.get(0));
        } else {
            builder.setStyle(inboxStyle);
        }

        // The tag plus id 0 gives one notification per session; a new post for the same session
        // replaces the previous one.
        notificationManager.notify(currentSessionId, 0, builder.build());

    }

    /***-- 通知栏震动 */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Devices without a vibrator are skipped; any service failure is only logged.
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(500L);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /***-- 响铃 --***/
    private void playRingtone() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Rings only in normal ringer mode, so silent and vibrate modes stay quiet.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

            long ts = System.currentTimeMillis();
            // Rings less than 500 ms apart are dropped; for example, messages at 1000 ms and 1300
            // ms ring once.
            if (ts - lastRingTime < 500L) {
                return;
            }
            lastRingTime = ts;

            // Looked up once and cached; if looking up the actual default URI throws, the generic
            // default notification URI is tried.
            if (ringtone == null) {
                try {
                    ringtone = RingtoneManager.getRingtone(context, RingtoneManager
                            .getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
                } catch (Exception ex) {
                    ringtone = RingtoneManager.getRingtone(context, RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }
            }
            // Both lookups can return null, in which case no sound is played.
            if (ringtone == null) {
                return;
            }
            if (ringtone.isPlaying()) {
                ringtone.stop(); //播放铃声前先停止正在播放的铃声
            }
            ringtone.play();
        }
    }


    public void clearAllNotifications() {
        // Dropping the snippets makes the next notification for any session start its count at
        // one.
        if (pendingMessages != null) pendingMessages.clear();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public void clearNotification(String sessionId) {
        if (pendingMessages != null) pendingMessages.remove(sessionId);
        notificationManager.cancel(sessionId, 0);
    }

    /**
     * Returns false for every id, so in the foreground branch the ringtone depends only on the
     * ringtone setting.
     */
    public boolean isSessionMuted(String sessionId) {
        return false;
    }
}
