/*
 * Checks the conference-order message session of the logged-in account, driven by start intents
 * that carry one of three actions. "checkService" subscribes to the stored messages of session
 * "conf_order_<account>" unless the instance's hasChecked flag already blocks it. "setCheck"
 * overwrites that flag, and "getCheck" posts a meeting-remind event while the flag is false. The
 * static helpers build these intents. Every command is ignored until an account is set, and the
 * flag lives only on the current service instance.
 */
package com.drabera.doudou.bimworks.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Subscriber;

public class ConfOrderCheckService extends Service {
    /**
     * Starts false on each new service instance, so after the system destroys and recreates the
     * service, the next "checkService" runs the subscription again.
     */
    private boolean hasChecked = false;

    @Inject
    MessageStorage messageStorage;

    /**
     * Sends no "hasChecked" extra, so once the flag is set, the default of true read in
     * onStartCommand keeps it set and the check is not repeated.
     */
    public static void startCheck(Context context) {
        Intent intent = new Intent(context, ConfOrderCheckService.class);
        intent.setAction("checkService");
        context.startService(intent);
    }

    /**
     * Passing false clears an already-set flag before it is tested, which forces a new
     * subscription; passing true leaves a set flag unchanged.
     */
    public static void startCheckWithState(Context context, boolean hasChecked) {
        Intent intent = new Intent(context, ConfOrderCheckService.class);
        intent.setAction("checkService");
        intent.putExtra("hasChecked", hasChecked);
        context.startService(intent);
    }

    /**
     * Uses the application instance as the context, so it can be called without a Context at hand;
     * it only overwrites the flag and starts no check.
     */
    public static void sendCheckState(boolean hasChecked) {
        Intent intent = new Intent(BimApp.getInstance(), ConfOrderCheckService.class);
        intent.setAction("setCheck");
        intent.putExtra("hasChecked", hasChecked);
        BimApp.getInstance().startService(intent);
    }

    /**
     * The remind event follows only if no check has run yet or the flag was cleared.
     */
    public static void requestCheckState(Context context) {
        Intent intent = new Intent(context, ConfOrderCheckService.class);
        intent.setAction("getCheck");
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills messageStorage through the app's component; the "checkService" branch is skipped
        // while that field is still null.
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a logged-in account no action applies, because the session id is built from the
        // account.
        if (TextUtils.isEmpty(AppManager.getInstance().getAccount())) {
            return Service.START_NOT_STICKY;
        }
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (TextUtils.equals("checkService", action) && messageStorage != null) {
            // Trace: a set flag with extra false becomes false, so the block below runs; a set
            // flag with no extra stays true; a clear flag skips this line and always checks.
            if (this.hasChecked) {
                this.hasChecked = intent.getBooleanExtra("hasChecked", true);
            }
            if (!this.hasChecked) {
                // Set before subscribing, so a second "checkService" arriving while the query is
                // pending does not start another subscription.
                this.hasChecked = true;
                final String sessionId = "conf_order_" + AppManager.getInstance().getAccount();
                // onNext may fire several times; when the stream completes, the session is cleared
                // via clearSession.
                messageStorage.observeMessages(sessionId)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new Subscriber<List<Message>>() {
                            @Override
                            public void onCompleted() {
                                messageStorage.clearSession(sessionId);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<Message> messages) {
                                handleMessages(messages);
                            }

                            public void handleMessages(List<Message> messages) {
                                // The session's notification is cleared on every delivery, before
                                // the messages are examined.
                                NotificationHelper.getInstance().clearNotification(sessionId);
                                Log.d("CONF_CHECK", "onNext() called with: messages = [" + messages + "]");
                                for (Message message : messages) {
                                    // Only conference-status messages whose attachment is
                                    // ConferenceData with text equal to CONF_ORDER_STATUS, and
                                    // whose cinfo id, cid, stime and etime are all non-empty,
                                    // reach the time parsing.
                                    if (message.getMessageType() == Message.Type.CONF_STATUS) {
                                        if (message.getMessageUserData() != null && message.getMessageUserData().getAttachment() != null) {
                                            ConferenceData data = (ConferenceData) message.getMessageUserData().getAttachment().data;
                                            if (data != null && TextUtils.equals(data.text, InfoType.CONF_ORDER_STATUS.toString())) {
                                                if (!TextUtils.isEmpty(data.cinfo.id) && !TextUtils.isEmpty(data.cinfo.cid)
                                                        && !TextUtils.isEmpty(data.cinfo.stime) && !TextUtils.isEmpty(data.cinfo.etime)) {
                                                    long joinTime = DateTime.parse(data.cinfo.etime)
                                                            .withZone(DateTimeZone.getDefault()).getMillis();
                                                    long currentTime = DateTime.now().getMillis();
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        });
            }
        } else if (TextUtils.equals("setCheck", action)) {
            // Defaults to false when the extra is absent, so a bare "setCheck" reopens the check.
            this.hasChecked = intent.getBooleanExtra("hasChecked", false);
        } else if (TextUtils.equals("getCheck", action)) {
            if (!hasChecked) {
                // Here hasChecked is always false, so the string argument is always "false".
                EventManager.postMeetRemind(MeetManager.State.MEET_NEED_REMIND, String.valueOf(hasChecked));
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed unless start intents are still pending.
        return Service.START_NOT_STICKY;
    }
}
