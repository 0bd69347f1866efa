/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: ECChatManager
 * over the IM server. Sending uploads a message's local file first (POST sdk/files), then posts the
 * message (POST sdk/messages); reads, read-status queries and deletes go to sdk/messages/{id}/...
 * Work runs on a background thread, listeners are called on the main thread.
 */
package com.yuntongxun.ecsdk.core.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECReadMessageMember;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChatManagerImpl implements ECChatManager {

    private static final String TAG = Logger2.getTag(ChatManagerImpl.class);

    private final Context context;
    private final ImConnection connection;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public ChatManagerImpl(Context context, ImConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    @Override
    public String sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        if (message == null) {
            return null;
        }
        if (TextUtils.isEmpty(message.getMsgId())) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        message.setFrom(connection.getAccount());
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        message.setMsgTime(System.currentTimeMillis());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ECError error = send(message, listener);
                message.setMsgStatus(error.isSuccess() ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                if (listener != null) {
                    postSendResult(listener, error, message);
                }
            }
        });
        return message.getMsgId();
    }

    private ECError send(final ECMessage message, final OnSendMessageListener listener) {
        String session = connection.getSession();
        if (session == null) {
            return new ECError(ImConnection.ERROR_NETWORK, "not signed in");
        }
        if (TextUtils.isEmpty(message.getTo())) {
            return new ECError(170002, "no receiver");
        }
        try {
            if (message.getBody() instanceof ECFileMessageBody) {
                ECFileMessageBody file = (ECFileMessageBody) message.getBody();
                if (TextUtils.isEmpty(file.getRemoteUrl())) {
                    if (TextUtils.isEmpty(file.getLocalUrl()) || !new File(file.getLocalUrl()).isFile()) {
                        return new ECError(170002, "no file to send");
                    }
                    File local = new File(file.getLocalUrl());
                    JSONObject uploaded = connection.getHttp().upload("sdk/files", local, new ImHttp.Progress() {
                        @Override
                        public void onProgress(final int total, final int done) {
                            if (listener != null) {
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(message.getMsgId(), total, done);
                                    }
                                });
                            }
                        }
                    });
                    file.setRemoteUrl(uploaded.getString("url"));
                    if (file.getLength() <= 0) {
                        file.setLength(local.length());
                    }
                    if (file instanceof ECImageMessageBody
                            && TextUtils.isEmpty(((ECImageMessageBody) file).getThumbnailFileUrl())) {
                        ((ECImageMessageBody) file).setThumbnailFileUrl(file.getRemoteUrl());
                    }
                }
            }
            JSONObject body = MessageCodec.toJson(message);
            body.put("session", session);
            JSONObject answer = connection.getHttp().post("sdk/messages", body);
            int code = answer.optInt("statusCode", ImConnection.ERROR_NETWORK);
            if (code == ECError.SUCCESS) {
                message.setMsgTime(answer.optLong("msgDateCreated", message.getMsgTime()));
            }
            return new ECError(code, answer.optString("statusMsg"));
        } catch (IOException | JSONException e) {
            Logger2.printException(TAG, e, "send message %s", message.getMsgId());
            return new ECError(ImConnection.ERROR_NETWORK, String.valueOf(e.getMessage()));
        }
    }

    private void postSendResult(final OnSendMessageListener listener, final ECError error, final ECMessage message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageComplete(error, message);
            }
        });
    }

    @Override
    public void readMessage(final ECMessage message, final OnReadMessageListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ECError error = post(message, "read");
                if (error.isSuccess()) {
                    message.setMsgStatus(ECMessage.MessageStatus.READ);
                }
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReadMessage(error, message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void queryMessageReadStatus(final ECMessage message, final OnQueryMessageReadStatusListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ECError error;
                final List<ECReadMessageMember> read = new ArrayList<>();
                final List<ECReadMessageMember> unread = new ArrayList<>();
                String session = connection.getSession();
                if (message == null || TextUtils.isEmpty(message.getMsgId()) || session == null) {
                    error = new ECError(170002, "no message or not signed in");
                } else {
                    try {
                        JSONObject answer = connection.getHttp().get("sdk/messages/"
                                + ImHttp.encode(message.getMsgId()) + "/readers?session=" + ImHttp.encode(session));
                        error = new ECError(answer.optInt("statusCode", ImConnection.ERROR_NETWORK),
                                answer.optString("statusMsg"));
                        members(answer.optJSONArray("read"), read);
                        members(answer.optJSONArray("unread"), unread);
                    } catch (IOException | JSONException e) {
                        error = new ECError(ImConnection.ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                }
                final ECError result = error;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryMessageReadStatus(result, read, unread);
                        }
                    });
                }
            }
        });
    }

    private static void members(JSONArray items, List<ECReadMessageMember> into) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            into.add(new ECReadMessageMember(item.getString("account"), item.optLong("time")));
        }
    }

    @Override
    public void downloadMediaMessage(final ECMessage message, final OnDownloadMessageListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ECError error;
                if (message == null || !(message.getBody() instanceof ECFileMessageBody)
                        || TextUtils.isEmpty(((ECFileMessageBody) message.getBody()).getRemoteUrl())) {
                    error = new ECError(170002, "no file to download");
                } else {
                    ECFileMessageBody file = (ECFileMessageBody) message.getBody();
                    File target = TextUtils.isEmpty(file.getLocalUrl()) ? defaultFile(message, file) : new File(file.getLocalUrl());
                    try {
                        connection.getHttp().download(file.getRemoteUrl(), target, new ImHttp.Progress() {
                            @Override
                            public void onProgress(final int total, final int done) {
                                if (listener != null) {
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onProgress(message.getMsgId(), total, done);
                                        }
                                    });
                                }
                            }
                        });
                        file.setLocalUrl(target.getAbsolutePath());
                        error = new ECError(ECError.SUCCESS, "");
                    } catch (IOException e) {
                        Logger2.printException(TAG, e, "download %s", file.getRemoteUrl());
                        error = new ECError(ImConnection.ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                }
                final ECError result = error;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadMessageComplete(result, message);
                        }
                    });
                }
            }
        });
    }

    /** Files of received messages are kept under the app's files folder, one folder per message. */
    private File defaultFile(ECMessage message, ECFileMessageBody file) {
        String name = TextUtils.isEmpty(file.getFileName()) ? "file" : new File(file.getFileName()).getName();
        File folder = new File(new File(context.getFilesDir(), "ECSDK_Msg"), String.valueOf(message.getMsgId()).replace('/', '_'));
        return new File(folder, name);
    }

    @Override
    public void deleteMessage(final ECMessage message, final OnDeleteMessageListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ECError error = post(message, "delete");
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDeleteMessage(error, message);
                        }
                    });
                }
            }
        });
    }

    private ECError post(ECMessage message, String action) {
        String session = connection.getSession();
        if (message == null || TextUtils.isEmpty(message.getMsgId()) || session == null) {
            return new ECError(170002, "no message or not signed in");
        }
        try {
            JSONObject body = new JSONObject();
            body.put("session", session);
            JSONObject answer = connection.getHttp().post("sdk/messages/" + ImHttp.encode(message.getMsgId()) + "/" + action, body);
            return new ECError(answer.optInt("statusCode", ImConnection.ERROR_NETWORK), answer.optString("statusMsg"));
        } catch (IOException | JSONException e) {
            return new ECError(ImConnection.ERROR_NETWORK, String.valueOf(e.getMessage()));
        }
    }

    public void shutdown() {
        worker.shutdownNow();
    }
}
