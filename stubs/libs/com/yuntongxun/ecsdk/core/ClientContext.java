/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: what one
 * initialised SDK holds (see ECDevice). Messaging runs over the IM server (core.im); calls and
 * meetings run through the SDK's own call code (core.call, core.voip) on a stand-in device (core.jni).
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.call.VoIPCallManagerImpl;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingManagerImpl;
import com.yuntongxun.ecsdk.core.im.ChatManagerImpl;
import com.yuntongxun.ecsdk.core.im.ImConnection;
import com.yuntongxun.ecsdk.core.im.ImHttp;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.session.SessionManager2;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class ClientContext {

    /** The connection state, as ECDevice reports it. */
    public interface Callback extends ImConnection.StateListener {
    }

    private static final String TAG = Logger2.getTag(ClientContext.class);

    private final Context context;
    private final ImConnection connection;
    private final ChatManagerImpl chatManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CallStack calls;

    public ClientContext(Context context, String serverAddress, Callback callback) {
        this.context = context;
        this.connection = new ImConnection(new ImHttp(serverAddress), callback);
        this.chatManager = new ChatManagerImpl(context, connection);
        this.calls = new CallStack(this);
        // the call services are up before sign-in, so no call the server holds is missed
        calls.getVoIPCallManager();
    }

    public Context getContext() {
        return context;
    }

    public ImConnection getConnection() {
        return connection;
    }

    public ECChatManager getChatManager() {
        return chatManager;
    }

    public VoIPCallManagerImpl getVoIPCallManager() {
        return calls.getVoIPCallManager();
    }

    public MeetingManagerImpl getMeetingManager() {
        return calls.getMeetingManager();
    }

    public void login(ECInitParams params, ECDevice.AndroidDeviceType deviceType) {
        SdkConfig.setUserAccount(params.getUserid());
        SdkConfig.setAccountPrefix(params.getAppKey());
        SessionManager2.getInstance().open(params.getUserid());
        connection.login(params, deviceType.name());
    }

    /** Blocks while the server is told. */
    public void logout() {
        connection.logout();
        SessionManager2.getInstance().close();
    }

    /** Stops the SDK; the server is told of the sign-out in the background. */
    public void release() {
        connection.stopPolling();
        new Thread(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, "ECSDK-release").start();
        chatManager.shutdown();
        calls.release();
    }

    public void setPersonInfo(final PersonInfo info, final ECChatManager.OnSetPersonInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ECError error;
                int version = 0;
                String session = connection.getSession();
                if (session == null || info == null) {
                    error = new ECError(ImConnection.ERROR_NETWORK, "not signed in");
                } else {
                    try {
                        JSONObject body = new JSONObject();
                        body.put("session", session);
                        body.put("nickName", info.getNickName());
                        body.put("birth", info.getBirth());
                        body.put("sign", info.getSign());
                        body.put("sex", info.getSex() == null ? null : info.getSex().name());
                        JSONObject answer = connection.getHttp().post("sdk/person", body);
                        error = new ECError(answer.optInt("statusCode", ImConnection.ERROR_NETWORK), answer.optString("statusMsg"));
                        version = answer.optInt("version");
                        info.setVersion(version);
                    } catch (IOException | JSONException e) {
                        error = new ECError(ImConnection.ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                }
                final ECError result = error;
                final int resultVersion = version;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSetPersonInfoComplete(result, resultVersion);
                        }
                    });
                }
            }
        }, "ECSDK-person").start();
    }

    public void reportPushToken(final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String session = connection.getSession();
                if (session == null) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("session", session);
                    body.put("token", token);
                    connection.getHttp().post("sdk/push-token", body);
                } catch (IOException | JSONException e) {
                    Logger2.printException(TAG, e, "report push token");
                }
            }
        }, "ECSDK-push").start();
    }
}
