/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the signed-in
 * connection to the IM server. login() signs in (POST sdk/login); a background thread then asks the
 * server for what it holds for the account (GET sdk/sync) and hands messages, notices and incoming
 * calls on: the first answer after sign-in as the offline batch, later ones as live messages.
 * Listener calls are posted to the main thread and dropped if the connection was closed meanwhile.
 */
package com.yuntongxun.ecsdk.core.im;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.im.ECMessageDeleteNotify;
import com.yuntongxun.ecsdk.im.group.ECDismissGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECQuitGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECRemoveMemberMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImConnection {

    /** What the connection reports to ECDevice. */
    public interface StateListener {
        void onSignedIn();

        void onConnecting(ECError error);

        void onSignedOut(ECError error);
    }

    /** Where incoming calls and meeting notices from the server go. */
    public interface CallSink {
        void onCallNotice(JSONObject notice);
    }

    public static final int ERROR_NETWORK = 170013;

    private static final String TAG = Logger2.getTag(ImConnection.class);
    private static final long POLL_MILLIS = 1000;

    private final ImHttp http;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StateListener stateListener;
    private volatile String account;
    private volatile String session;
    private volatile OnChatReceiveListener chatListener;
    private volatile CallSink callSink;
    private volatile boolean receiveAllOffline;
    private Thread poller;

    public ImConnection(ImHttp http, StateListener stateListener) {
        this.http = http;
        this.stateListener = stateListener;
    }

    public ImHttp getHttp() {
        return http;
    }

    public String getAccount() {
        return account;
    }

    public String getSession() {
        return session;
    }

    public boolean isSignedIn() {
        return session != null;
    }

    public void setChatListener(OnChatReceiveListener listener) {
        chatListener = listener;
    }

    public void setCallSink(CallSink sink) {
        callSink = sink;
    }

    public void setReceiveAllOffline(boolean all) {
        receiveAllOffline = all;
    }

    /** Signs in on a background thread; the outcome goes to the state listener. */
    public synchronized void login(final ECInitParams params, final String deviceType) {
        stopPolling();
        session = null;
        account = params.getUserid();
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                loginAndPoll(params, deviceType, Thread.currentThread());
            }
        }, "ECSDK-IM");
        poller.setDaemon(true);
        poller.start();
    }

    /** Signs out on the server and stops receiving. */
    public void logout() {
        String current = session;
        stopPolling();
        session = null;
        if (current != null) {
            try {
                JSONObject body = new JSONObject();
                body.put("session", current);
                http.post("sdk/logout", body);
            } catch (IOException | JSONException e) {
                Logger2.printException(TAG, e, "logout");
            }
        }
    }

    public synchronized void stopPolling() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    private boolean current(Thread thread) {
        synchronized (this) {
            return poller == thread && !thread.isInterrupted();
        }
    }

    private void loginAndPoll(ECInitParams params, String deviceType, Thread self) {
        try {
            JSONObject body = new JSONObject();
            body.put("userid", params.getUserid());
            body.put("appKey", params.getAppKey());
            body.put("token", params.getToken());
            body.put("mode", params.getMode().name());
            body.put("deviceType", deviceType);
            JSONObject answer = http.post("sdk/login", body);
            int code = answer.optInt("statusCode", ERROR_NETWORK);
            if (code != ECError.SUCCESS) {
                report(self, false, new ECError(code, answer.optString("statusMsg")));
                return;
            }
            if (!current(self)) {
                return;
            }
            session = answer.getString("session");
        } catch (IOException | JSONException e) {
            Logger2.printException(TAG, e, "login");
            report(self, false, new ECError(ERROR_NETWORK, String.valueOf(e.getMessage())));
            return;
        }
        post(self, new Runnable() {
            @Override
            public void run() {
                stateListener.onSignedIn();
            }
        });
        boolean first = true;
        boolean reachable = true;
        while (current(self)) {
            try {
                JSONObject answer = http.get("sdk/sync?session=" + ImHttp.encode(session));
                int code = answer.optInt("statusCode", ERROR_NETWORK);
                if (code != ECError.SUCCESS) {
                    session = null;
                    report(self, false, new ECError(code, answer.optString("statusMsg")));
                    return;
                }
                if (!reachable) {
                    reachable = true;
                    post(self, new Runnable() {
                        @Override
                        public void run() {
                            stateListener.onSignedIn();
                        }
                    });
                }
                deliver(self, answer, first);
                first = false;
            } catch (IOException | JSONException e) {
                if (reachable) {
                    reachable = false;
                    report(self, true, new ECError(ERROR_NETWORK, String.valueOf(e.getMessage())));
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void report(Thread self, final boolean connecting, final ECError error) {
        if (!current(self)) {
            return;
        }
        post(self, new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    stateListener.onConnecting(error);
                } else {
                    stateListener.onSignedOut(error);
                }
            }
        });
    }

    /** Posts a report to the main thread; it runs only if this connection is still the current one then. */
    private void post(final Thread self, final Runnable report) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current(self)) {
                    report.run();
                }
            }
        });
    }

    private void deliver(Thread self, JSONObject answer, final boolean offline) throws JSONException {
        final List<ECMessage> messages = new ArrayList<>();
        JSONArray items = answer.optJSONArray("messages");
        for (int i = 0; items != null && i < items.length(); i++) {
            ECMessage message = MessageCodec.fromJson(items.getJSONObject(i), account);
            if (message != null) {
                messages.add(message);
            }
        }
        final List<Object> notices = new ArrayList<>();
        JSONArray noticeItems = answer.optJSONArray("notices");
        for (int i = 0; noticeItems != null && i < noticeItems.length(); i++) {
            JSONObject notice = noticeItems.getJSONObject(i);
            String kind = notice.optString("kind");
            if ("delete".equals(kind)) {
                notices.add(new ECMessageDeleteNotify(notice.optString("msgId"), notice.optString("sessionId"),
                        notice.optString("member")));
            } else if ("group".equals(kind)) {
                ECGroupNoticeMessage groupNotice = toGroupNotice(notice);
                if (groupNotice != null) {
                    notices.add(groupNotice);
                }
            } else if (("call".equals(kind) || "meeting".equals(kind)) && callSink != null) {
                callSink.onCallNotice(notice);
            }
        }
        if (messages.isEmpty() && notices.isEmpty() && !offline) {
            return;
        }
        post(self, new Runnable() {
            @Override
            public void run() {
                dispatch(messages, notices, offline);
            }
        });
    }

    private static ECGroupNoticeMessage toGroupNotice(JSONObject notice) {
        String groupId = notice.optString("groupId");
        long time = notice.optLong("time");
        String member = notice.optString("member");
        switch (notice.optString("type")) {
            case "QUIT":
                return new ECQuitGroupMsg(groupId, member, time);
            case "REMOVE_MEMBER":
                return new ECRemoveMemberMsg(groupId, member, time);
            case "DISMISS":
                return new ECDismissGroupMsg(groupId, time);
            default:
                return null;
        }
    }

    private void dispatch(List<ECMessage> messages, List<Object> notices, boolean offline) {
        OnChatReceiveListener listener = chatListener;
        if (listener == null) {
            return;
        }
        if (offline) {
            int wanted = listener.onGetOfflineMessage();
            listener.onOfflineMessageCount(messages.size());
            List<ECMessage> batch = messages;
            if (!receiveAllOffline && wanted >= 0 && wanted < messages.size()) {
                batch = messages.subList(messages.size() - wanted, messages.size());
            }
            if (!batch.isEmpty()) {
                listener.onReceiveOfflineMessage(new ArrayList<>(batch));
            }
            listener.onReceiveOfflineMessageCompletion();
        } else {
            for (ECMessage message : messages) {
                listener.OnReceivedMessage(message);
            }
        }
        for (Object notice : notices) {
            if (notice instanceof ECMessageDeleteNotify) {
                listener.onReceiveMessageNotify((ECMessageDeleteNotify) notice);
            } else {
                listener.OnReceiveGroupNoticeMessage((ECGroupNoticeMessage) notice);
            }
        }
    }
}
