/*
 * Keeps one connection to the messaging SDK (ECDevice) and tracks whether it is connecting,
 * connected or failed. connect() starts the SDK and, once it is ready, onInitialized() logs in the
 * current app user. The SDK later reports the result through onConnectState(), which updates the
 * shared state and tells the stored ConnectListener. release() tears the SDK down and drops the
 * singleton, so the next getInstance() starts over.
 */
package com.drabera.doudou.bimworks.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.MainActivity;
import com.drabera.doudou.bimworks.im.config.IMConfig;
import com.drabera.doudou.bimworks.im.utils.ECHelper;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

public final class Connector implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

    /**
     * The field holding this is null until the first connect; isConnected and isConnecting compare
     * against it.
     */
    public enum State {
        CONNECT_SUCCESS,
        CONNECTING,
        CONNECT_FAILED
    }

    // -- static ------------------------------------------------------- //

    private static Connector instance;

    /**
     * Lazy singleton with no locking. After release() sets instance to null, the next call builds
     * a fresh Connector with a null state and no listener.
     */
    public static Connector getInstance() {
        if (instance == null) { instance = new Connector(); }
        return instance;
    }


    // -- fields -------------------------------------------------------- //

    private Context context;
    /**
     * Null means no attempt has been made yet. connect() treats null like CONNECT_FAILED, because
     * neither guard returns and a new attempt starts.
     */
    private State state = null;
    /**
     * Replaced only when connect() actually starts an attempt. SDK callbacks always report to the
     * most recently stored listener.
     */
    private ConnectListener listener;

    // -- ctor ---------------------------------------------------------- //

    private Connector() { }

    // -- methods ------------------------------------------------------- //

    public void release() {
        // The state is set to failed before uninitializing, so anyone still holding this object
        // sees it as not connected.
        state = State.CONNECT_FAILED;
        if (ECDevice.isInitialized()) {
            ECDevice.unInitial();
        }
        instance = null;
    }

    /**
     * The context is stored even when the method returns early, so notifyServerError and
     * onInitialized use the newest context. A listener passed while already connected or
     * connecting is not stored and gets no callback.
     */
    public void connect(Context context, ConnectListener listener) {
        this.context = context;

        if (isConnected()) {
            return;
        }

        if (isConnecting()) {
            return;
        }

        this.listener = listener;
        // Setting CONNECTING before any SDK call means a second connect() during startup returns
        // at the isConnecting guard.
        state = State.CONNECTING;

        ECDevice.initServer(context, IMConfig.getServerConfigXml());
        if (!ECDevice.isInitialized()) {
            try {
                ECDevice.initial(context, this);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                state = State.CONNECT_FAILED;
                if (listener != null) {
                    listener.onFailed();
                }
            }
            ECDevice.setCurrentDeviceType(ECDevice.AndroidDeviceType.ANDROID_PHONE);
            return;
        }

        onInitialized();
    }

    @Override
    public void onInitialized() {
        ECDevice.setReceiveAllOfflineMsgEnabled(true);

        // Login parameters are built from the current app user's initialize id. Force-login mode
        // is used.
        ECInitParams params = ECInitParams.createParams();
        String account = AppManager.getInstance().getInitializeId();
        params.setUserid(account);
        params.setAppKey("YOUR_APP_KEY");
        params.setToken("YOUR_APP_TOKEN");
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);

        // Invalid parameters leave the state at CONNECT_FAILED and no listener method is called.
        if (!params.validate()) {
            state = State.CONNECT_FAILED;
            return;
        }

        // This object is registered as the connect listener before login, so the login result
        // arrives at onConnectState.
        ECDevice.setOnDeviceConnectListener(this);
        Intent mIntent = new Intent(context, MainActivity.class);
        ECDevice.setPendingIntent(
                PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        ECDevice.setPendingIntent(null);

        try {
            // Login runs asynchronously and its outcome comes through onConnectState. A thrown
            // exception is reported at once as a failure.
            ECDevice.login(params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            state = State.CONNECT_FAILED;
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisconnect(ECError error) {

    }

    @Override
    public void onError(Exception exception) {
        // Only the state changes here; the listener is not notified.
        state = State.CONNECT_FAILED;
        ThrowableExtension.printStackTrace(exception);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Both bounds are exclusive: code 510001 shows the toast, while 510000 and 610000 do not.
        if (error.errorCode > 510000 && error.errorCode < 610000) {
            ToastUtil.showShort(BimApp.getInstance(),
                    String.format("消息服务商数据异常(容联%d)", error.errorCode));
        }

        // Any SDK state other than success or connecting maps to CONNECT_FAILED. On success the
        // user's profile is also pushed to the IM side.
        switch (state) {
            case CONNECT_SUCCESS:
                this.state = State.CONNECT_SUCCESS;
                ECHelper.updatePersonInfo(AppManager.getInstance().getUser());
                break;
            case CONNECTING:
                this.state = State.CONNECTING;
                break;
            default:
                this.state = State.CONNECT_FAILED;
                break;
        }

        // For this code the state is already updated, but the message goes to MessageService.kick
        // instead. Listener registration and listener notification below are both skipped.
        if (error.errorCode == 175004) {
            notifyServerError(error.errorMsg);
            return;
        }

        switch (this.state) {
            case CONNECT_SUCCESS:
                // Fresh chat and VoIP listeners are installed on every successful connect-state
                // callback.
                ECDevice.setOnChatReceiveListener(new MessageReceiveListener());
                ECDevice.getECVoIPCallManager().setOnVoIPCallListener(new VoipCallListener());
                if (listener != null) {
                    listener.onConnected();
                }
                break;
            case CONNECTING:
                if (listener != null) {
                    listener.onConnecting();
                }
                break;
            case CONNECT_FAILED:
                if (listener != null) {
                    listener.onFailed();
                }
                break;
        }
    }

    private void notifyServerError(String message) {
        MessageService.kick(context, message);
    }

    public boolean isConnecting() {
        return state == State.CONNECTING;
    }

    public boolean isConnected() {
        return state == State.CONNECT_SUCCESS;
    }

    public State getState() {
        return state;
    }

    /**
     * Package-private, so only classes in this package can supply a listener to connect().
     */
    interface ConnectListener {
        void onConnecting();
        void onConnected();
        void onFailed();
    }
}
