/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the SDK's
 * entry point. initServer takes the server list (the IM server is its LVS entry), initial starts the
 * SDK, login signs in to the IM server (see core.im.ImConnection), and the managers give chat, calls
 * and meetings (see core.ClientContext).
 */
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.core.ClientContext;
import com.yuntongxun.ecsdk.core.network.AppHolder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

public final class ECDevice {

    public enum ECConnectState {
        CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED
    }

    public enum AndroidDeviceType {
        ANDROID_PHONE
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static String serverAddress;
    private static ClientContext client;
    private static OnECDeviceConnectListener connectListener;
    private static AndroidDeviceType deviceType = AndroidDeviceType.ANDROID_PHONE;
    private static boolean receiveAllOffline;
    private static volatile String huaweiToken;

    private ECDevice() {
    }

    /**
     * Takes the server list: &lt;ServerAddr&gt;&lt;Connector|LVS|FileServer&gt;&lt;server&gt;&lt;host/&gt;&lt;port/&gt;...
     * The IM server is the first LVS server. Returns false when the list names none.
     */
    public static boolean initServer(Context context, String serverXml) {
        String address = lvsAddress(serverXml);
        if (address == null) {
            return false;
        }
        serverAddress = address;
        return true;
    }

    private static String lvsAddress(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml.replaceFirst("^<\\?xml[^>]*\\?>", "")));
            String section = null;
            String tag = null;
            String host = null;
            String port = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("Connector".equals(tag) || "LVS".equals(tag) || "FileServer".equals(tag)) {
                        section = tag;
                    }
                } else if (event == XmlPullParser.TEXT && "LVS".equals(section)) {
                    if ("host".equals(tag) && host == null) {
                        host = parser.getText().trim();
                    } else if ("port".equals(tag) && port == null) {
                        port = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            if (host == null || host.isEmpty()) {
                return null;
            }
            return "http://" + host + (port == null || port.isEmpty() ? "" : ":" + port);
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
    }

    public static boolean isInitialized() {
        return client != null;
    }

    /** Starts the SDK; the listener is told on the main thread. */
    public static void initial(Context context, final InitListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (client == null) {
            if (serverAddress == null) {
                final Exception error = new IllegalStateException("ECDevice.initServer was not called");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
                return;
            }
            AppHolder.init(context);
            client = new ClientContext(context.getApplicationContext(), serverAddress, new ClientContext.Callback() {
                @Override
                public void onSignedIn() {
                    if (huaweiToken != null && client != null) {
                        client.reportPushToken(huaweiToken);
                    }
                    OnECDeviceConnectListener l = connectListener;
                    if (l != null) {
                        l.onConnect();
                        l.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(ECError.SUCCESS, ""));
                    }
                }

                @Override
                public void onConnecting(ECError error) {
                    OnECDeviceConnectListener l = connectListener;
                    if (l != null) {
                        l.onConnectState(ECConnectState.CONNECTING, error);
                    }
                }

                @Override
                public void onSignedOut(ECError error) {
                    OnECDeviceConnectListener l = connectListener;
                    if (l != null) {
                        l.onDisconnect(error);
                        l.onConnectState(ECConnectState.CONNECT_FAILED, error);
                    }
                }
            });
            client.getConnection().setReceiveAllOffline(receiveAllOffline);
        }
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitialized();
                }
            });
        }
    }

    /** Stops the SDK: signs out and drops every manager and the push token. */
    public static void unInitial() {
        if (client != null) {
            client.release();
            client = null;
        }
        connectListener = null;
        huaweiToken = null;
    }

    public static void setCurrentDeviceType(AndroidDeviceType type) {
        deviceType = type;
    }

    public static void setReceiveAllOfflineMsgEnabled(boolean enabled) {
        receiveAllOffline = enabled;
        if (client != null) {
            client.getConnection().setReceiveAllOffline(enabled);
        }
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    /** What an incoming call starts; without one the call is broadcast to the app's ECNotifyReceiver. */
    public static void setPendingIntent(PendingIntent intent) {
        AppHolder.setIncomingCallIntent(intent);
    }

    /** Signs in; the outcome comes to the OnECDeviceConnectListener. */
    public static void login(ECInitParams params) {
        if (client == null) {
            throw new IllegalStateException("ECDevice.initial was not called");
        }
        if (params == null || !params.validate()) {
            throw new IllegalArgumentException("invalid ECInitParams");
        }
        client.login(params, deviceType);
    }

    /** Signs out on the server; the listener is told on the main thread. */
    public static void logout(final OnLogoutListener listener) {
        final ClientContext current = client;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.logout();
                }
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLogout();
                        }
                    });
                }
            }
        }, "ECSDK-logout").start();
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        if (client != null) {
            client.getConnection().setChatListener(listener);
        }
    }

    public static void setPersonInfo(PersonInfo info, ECChatManager.OnSetPersonInfoListener listener) {
        if (client == null) {
            if (listener != null) {
                listener.onSetPersonInfoComplete(new ECError(170013, "not initialized"), 0);
            }
            return;
        }
        client.setPersonInfo(info, listener);
    }

    /** Registers the device's push token with the IM server; a token given before sign-in goes at sign-in. */
    public static void reportHuaWeiToken(String token) {
        huaweiToken = token;
        if (client != null) {
            client.reportPushToken(token);
        }
    }

    public static ECChatManager getECChatManager() {
        return client == null ? null : client.getChatManager();
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return client == null ? null : client.getVoIPCallManager();
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return client == null ? null : client.getVoIPCallManager();
    }

    public static ECMeetingManager getECMeetingManager() {
        return client == null ? null : client.getMeetingManager();
    }
}
