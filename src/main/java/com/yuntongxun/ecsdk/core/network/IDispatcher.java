/*
 * Defines a cross-process interface over Android Binder: a call on an IDispatcher is packed into a
 * Parcel, sent with an integer transaction code, and unpacked in the process that holds the real
 * implementation. Stub is the receiving side. Its onTransact switches on the code, checks the
 * interface token, reads the arguments in a fixed order, calls the abstract method a subclass
 * supplies, and writes a no-exception marker plus any result. Proxy2 is the sending side: it
 * writes the same token and arguments in the same order, calls transact on the remote IBinder,
 * rethrows any reported exception and reads the result. asInterface decides which of the two a
 * caller gets. Both sides must agree on the descriptor string, the code of each method, and the
 * order and encoding of every argument and result.
 */
package com.yuntongxun.ecsdk.core.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.voip.ConfigService;
import com.yuntongxun.ecsdk.core.voip.DataService;
import com.yuntongxun.ecsdk.core.voip.IChatService;
import com.yuntongxun.ecsdk.core.voip.IGroupService;
import com.yuntongxun.ecsdk.core.voip.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.voip.IMeetingService;
import com.yuntongxun.ecsdk.core.voip.IVoIPSetupService;
import com.yuntongxun.ecsdk.core.voip.ShareMeetingProxy;
import com.yuntongxun.ecsdk.core.voip.VoIPService;
import com.yuntongxun.ecsdk.core.service.ICooperateService;
import com.yuntongxun.ecsdk.core.service.ILiveStreamService;
import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;

/**
 * 对IBinder进行的一层封装
 */
public abstract interface IDispatcher extends IInterface {

    /**
     * Receiving side of the interface: a subclass implements the abstract methods and remote
     * callers reach them only through onTransact. Because Stub extends Binder, an instance can
     * itself be written into a Parcel and arrives in another process as an IBinder, which
     * asInterface then wraps in a Proxy2.
     */
    public static abstract class Stub extends Binder implements IDispatcher {

        /**
         * Transaction codes shared by both sides. Proxy2 sends these constants, but onTransact
         * matches the same values as literal case labels, so changing a constant without changing
         * its label routes calls to the wrong method or to the default branch. The values run from
         * 1 to 45 with no gaps or duplicates and are declared in alphabetical order of name, not
         * in numeric order.
         */
        static final int TRANSACTION_addListener = 38;
        static final int TRANSACTION_authenticate = 2;
        static final int TRANSACTION_cancelRequest = 16;
        static final int TRANSACTION_configureFlags = 29;
        static final int TRANSACTION_disconnect = 40;
        static final int TRANSACTION_fetchToken = 14;
        static final int TRANSACTION_getAccountService = 17;
        static final int TRANSACTION_getConfigService = 10;
        static final int TRANSACTION_getCooperateService = 12;
        static final int TRANSACTION_getDataService = 9;
        static final int TRANSACTION_getFileService = 8;
        static final int TRANSACTION_getLiveStreamService = 15;
        static final int TRANSACTION_getLogPath = 44;
        static final int TRANSACTION_getMediaService = 7;
        static final int TRANSACTION_getNetworkService = 6;
        static final int TRANSACTION_getProperty = 23;
        static final int TRANSACTION_getRecordService = 13;
        static final int TRANSACTION_getServerAddress = 45;
        static final int TRANSACTION_getSessionId = 19;
        static final int TRANSACTION_getSessionService = 5;
        static final int TRANSACTION_getVersion = 4;
        static final int TRANSACTION_getVoipService = 11;
        static final int TRANSACTION_isBusy = 35;
        static final int TRANSACTION_isConnected = 1;
        static final int TRANSACTION_isInitialized = 34;
        static final int TRANSACTION_isLoggedIn = 26;
        static final int TRANSACTION_isReady = 32;
        static final int TRANSACTION_isRunning = 33;
        static final int TRANSACTION_isSupported = 43;
        static final int TRANSACTION_joinArray = 18;
        static final int TRANSACTION_lookupName = 21;
        static final int TRANSACTION_postMessage = 3;
        static final int TRANSACTION_queryStatus = 28;
        static final int TRANSACTION_queryWithFlag = 41;
        static final int TRANSACTION_removeKey = 24;
        static final int TRANSACTION_removeListener = 39;
        static final int TRANSACTION_setEnabled = 36;
        static final int TRANSACTION_setKeepAlive = 42;
        static final int TRANSACTION_setLogEnabled = 37;
        static final int TRANSACTION_setMode = 31;
        static final int TRANSACTION_setNotifyOptions = 22;
        static final int TRANSACTION_setProperty = 27;
        static final int TRANSACTION_setState = 25;
        static final int TRANSACTION_submitRequest = 30;
        static final int TRANSACTION_uploadPersonInfo = 20;

        /**
         * attachInterface pairs this object with the descriptor, so queryLocalInterface on this
         * binder in the same process returns the object itself. The string must match the token
         * that Proxy2 writes with writeInterfaceToken and that each case checks with
         * enforceInterface.
         */
        public Stub() {
            attachInterface(this, "com.yuntongxun.ecsdk.core.network.IDispatcher");
        }

        /**
         * Turns a raw IBinder into an IDispatcher. A null binder yields null, not a proxy. If the
         * binder is a Stub in this process, queryLocalInterface returns it and calls become
         * ordinary method calls with no Parcel involved. Otherwise a Proxy2 wraps the binder, and
         * every call becomes a transaction.
         */
        public static IDispatcher asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
            // The instanceof test keeps a local interface of some other type, registered under
            // this descriptor, from being cast and failing. Such a binder falls through to a
            // Proxy2 instead.
            if (iInterface != null && (iInterface instanceof IDispatcher)) {
                return (IDispatcher) iInterface;
            }
            return new Proxy2(iBinder);
        }

        /**
         * The Stub is its own binder, so writing it into a Parcel sends this very object to the
         * other side.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles one incoming transaction. A code from 1 to 45 runs the same steps: check the
         * token, read the arguments as the proxy wrote them, call the subclass method, then write
         * the no-exception marker and the result. Returning true tells Binder the code was
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Any other code goes to Binder's own handling, which answers the codes the
                // framework defines and reports the rest as unhandled.
                default:
                    return super.onTransact(code, data, reply, flags);
                // This code reads no arguments and skips enforceInterface. The reply holds only
                // the descriptor string, with no no-exception marker before it, so a caller can
                // ask which interface this binder implements.
                case 1598968902:
                    reply.writeString("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    return true;
                // enforceInterface reads the token at the front of the parcel and throws
                // SecurityException if it differs from this descriptor. A parcel built for another
                // interface is therefore rejected before any argument is read, and the check must
                // come first because the token precedes all arguments.
                case 1:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean connected = isConnected();
                    // The marker has to be written before the result. The proxy's readException
                    // consumes it first and only then reads the int, so writing the result first
                    // would shift every read by one value.
                    reply.writeNoException();
                    int connectedInt = 0;
                    // A boolean travels as an int: true is sent as 1 and false as 0, and the proxy
                    // treats any nonzero value as true.
                    if (connected)
                        connectedInt = 1;
                    reply.writeInt(connectedInt);
                    return true;
                case 2:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    YuntxAuthParameters parameters;
                    // A leading int says whether a YuntxAuthParameters object follows. 0 means the
                    // caller passed null and nothing else was written. Any other value means the
                    // object's fields come next and CREATOR builds a new instance from them.
                    // Example: authenticate(null) on the proxy writes only 0, so here parameters
                    // is null and authenticate(null) runs.
                    if (data.readInt() != 0)
                        parameters = (YuntxAuthParameters) YuntxAuthParameters.CREATOR.createFromParcel(data);
                    else
                        parameters = null;
                    boolean authenticated = authenticate(parameters);
                    reply.writeNoException();
                    int authenticatedInt = 0;
                    if (authenticated)
                        authenticatedInt = 1;
                    reply.writeInt(authenticatedInt);
                    return true;
                // postMessage is one-way. The proxy sends it with flag 1 and no reply parcel, so
                // nothing is written to reply here, not even the no-exception marker, and the
                // caller does not wait for the implementation to finish.
                case 3:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    postMessage(data.readString());
                    return true;
                case 4:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String version = getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                case 5:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Each service getter returns another Binder interface, which is sent as its
                    // binder, not copied. When the implementation returns null, sessionBinder
                    // stays null and a null binder is written, which readStrongBinder on the proxy
                    // side reads back as null.
                    IChatService chatService = getSessionService();
                    reply.writeNoException();
                    IBinder sessionBinder = null;
                    if (chatService != null)
                        sessionBinder = chatService.asBinder();
                    reply.writeStrongBinder(sessionBinder);
                    return true;
                case 6:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The method name and the returned type differ here: the caller receives an
                    // IGroupService, sent the same way as the other services.
                    IGroupService groupService = getNetworkService();
                    reply.writeNoException();
                    IBinder networkBinder = null;
                    if (groupService != null)
                        networkBinder = groupService.asBinder();
                    reply.writeStrongBinder(networkBinder);
                    return true;
                case 7:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Code 7 carries a VoIPService; the type, not the method name, decides what
                    // the caller gets.
                    VoIPService voipService = getMediaService();
                    reply.writeNoException();
                    IBinder mediaBinder = null;
                    if (voipService != null)
                        mediaBinder = voipService.asBinder();
                    reply.writeStrongBinder(mediaBinder);
                    return true;
                case 8:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Code 8 carries an IVoIPSetupService.
                    IVoIPSetupService setupService = getFileService();
                    reply.writeNoException();
                    IBinder fileBinder = null;
                    if (setupService != null)
                        fileBinder = setupService.asBinder();
                    reply.writeStrongBinder(fileBinder);
                    return true;
                case 9:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    DataService dataService = getDataService();
                    reply.writeNoException();
                    // Declared as Object, but it only ever holds null or the IBinder from
                    // asBinder, so the cast on the next write cannot fail. The cases for codes 10
                    // to 17 use the same shape.
                    Object dataBinder = null;
                    if (dataService != null)
                        dataBinder = dataService.asBinder();
                    reply.writeStrongBinder(((IBinder) (dataBinder)));
                    return true;
                case 10:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    ConfigService configService = getConfigService();
                    reply.writeNoException();
                    Object configBinder = null;
                    if (configService != null)
                        configBinder = configService.asBinder();
                    reply.writeStrongBinder(((IBinder) (configBinder)));
                    return true;
                case 11:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Code 11 carries an IMeetingService, not a VoIPService; that type goes with
                    // code 7.
                    IMeetingService meetingService = getVoipService();
                    reply.writeNoException();
                    Object voipBinder = null;
                    if (meetingService != null)
                        voipBinder = meetingService.asBinder();
                    reply.writeStrongBinder(((IBinder) (voipBinder)));
                    return true;
                case 12:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    ICooperateService cooperateService = getCooperateService();
                    reply.writeNoException();
                    Object cooperateBinder = null;
                    if (cooperateService != null)
                        cooperateBinder = cooperateService.asBinder();
                    reply.writeStrongBinder(((IBinder) (cooperateBinder)));
                    return true;
                case 13:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Code 13 carries an ILiveChatRoom.
                    ILiveChatRoom liveChatRoom = getRecordService();
                    reply.writeNoException();
                    Object recordBinder = null;
                    if (liveChatRoom != null)
                        recordBinder = liveChatRoom.asBinder();
                    reply.writeStrongBinder(((IBinder) (recordBinder)));
                    return true;
                case 14:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Arguments are read in the proxy's write order: the string first, then the
                    // boolean as an int. Example: fetchToken("a", true) writes "a" and 1, so
                    // fetchArg is "a" and fetchFlag becomes true.
                    String fetchArg = data.readString();
                    boolean fetchFlag = false;
                    if (data.readInt() != 0)
                        fetchFlag = true;
                    String token = fetchToken(fetchArg, fetchFlag);
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
                case 15:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    ILiveStreamService liveStreamService = getLiveStreamService();
                    reply.writeNoException();
                    Object liveStreamBinder = null;
                    if (liveStreamService != null)
                        liveStreamBinder = liveStreamService.asBinder();
                    reply.writeStrongBinder(((IBinder) (liveStreamBinder)));
                    return true;
                case 16:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Unlike postMessage this call is synchronous, so the proxy waits for the
                    // no-exception marker below even though no value comes back.
                    cancelRequest(data.readString());
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Code 17 carries a ShareMeetingProxy.
                    ShareMeetingProxy meetingProxy = getAccountService();
                    reply.writeNoException();
                    Object accountBinder = null;
                    if (meetingProxy != null)
                        accountBinder = meetingProxy.asBinder();
                    reply.writeStrongBinder(((IBinder) (accountBinder)));
                    return true;
                case 18:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // createStringArray reads the length-prefixed array that writeStringArray
                    // produced; a null array from the caller arrives here as null.
                    String joined = joinArray(data.createStringArray());
                    reply.writeNoException();
                    reply.writeString(joined);
                    return true;
                case 19:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String sessionId = getSessionId();
                    reply.writeNoException();
                    reply.writeString(sessionId);
                    return true;
                case 20:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    PersonInfo info;
                    // Same null-marker rule as for the auth parameters: 0 means null, and any
                    // other value means a PersonInfo follows and CREATOR rebuilds it.
                    if (data.readInt() != 0)
                        info = (PersonInfo) PersonInfo.CREATOR.createFromParcel(data);
                    else
                        info = null;
                    String uploadResult = uploadPersonInfo(info);
                    reply.writeNoException();
                    reply.writeString(uploadResult);
                    return true;
                case 21:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String name = lookupName(data.readString());
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case 22:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    ECNotifyOptions options;
                    // Same null-marker rule for ECNotifyOptions. Since the method returns nothing,
                    // only the no-exception marker goes back.
                    if (data.readInt() != 0)
                        options = (ECNotifyOptions) ECNotifyOptions.CREATOR.createFromParcel(data);
                    else
                        options = null;
                    setNotifyOptions(options);
                    reply.writeNoException();
                    return true;
                case 23:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String property = getProperty(data.readString());
                    reply.writeNoException();
                    reply.writeString(property);
                    return true;
                case 24:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    removeKey(data.readString());
                    reply.writeNoException();
                    return true;
                case 25:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The int is passed through unchecked; any range rule is up to the
                    // implementation.
                    setState(data.readInt());
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean loggedIn = isLoggedIn();
                    reply.writeNoException();
                    int loggedInInt = 0;
                    if (loggedIn)
                        loggedInInt = 1;
                    reply.writeInt(loggedInInt);
                    return true;
                case 27:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Java evaluates call arguments left to right, so the first readString becomes
                    // key and the second becomes value, matching the proxy's write order. Swapping
                    // the writes in Proxy2.setProperty would swap key and value here.
                    setProperty(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 28:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Three ints read left to right. Example: queryStatus(1, 2, 3) writes 1, 2 and
                    // 3, and the implementation is called with i=1, j=2, k=3 and its int result is
                    // written back.
                    int status = queryStatus(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case 29:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean first;
                    boolean second;
                    boolean third;
                    int configureResult;
                    // Three booleans arrive as three ints in argument order, and each nonzero int
                    // becomes true. Example: configureFlags(true, false, true) sends 1, 0, 1, and
                    // the implementation sees true, false, true.
                    if (data.readInt() != 0)
                        first = true;
                    else
                        first = false;
                    if (data.readInt() != 0)
                        second = true;
                    else
                        second = false;
                    third = false;
                    if (data.readInt() != 0)
                        third = true;
                    configureResult = configureFlags(first, second, third);
                    reply.writeNoException();
                    reply.writeInt(configureResult);
                    return true;
                case 30:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Five values are read as string, int, int, string, string. Each read consumes
                    // exactly what the matching write produced, so the proxy must write the same
                    // types in the same sequence, or every later value is misread.
                    int submitResult = submitRequest(data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(submitResult);
                    return true;
                case 31:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean modeFlag = false;
                    // The flag is read before the mode int because the proxy writes it first. The
                    // second readInt inside the call runs after this one, which keeps that order.
                    if (data.readInt() != 0)
                        modeFlag = true;
                    setMode(modeFlag, data.readInt());
                    reply.writeNoException();
                    return true;
                case 32:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The status queries for codes 32 to 35 all send their boolean as 1 or 0, like
                    // isConnected.
                    boolean ready = isReady();
                    reply.writeNoException();
                    int readyInt = 0;
                    if (ready)
                        readyInt = 1;
                    reply.writeInt(readyInt);
                    return true;
                case 33:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean running = isRunning();
                    reply.writeNoException();
                    int runningInt = 0;
                    if (running)
                        runningInt = 1;
                    reply.writeInt(runningInt);
                    return true;
                case 34:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean initialized = isInitialized();
                    reply.writeNoException();
                    int initializedInt = 0;
                    if (initialized)
                        initializedInt = 1;
                    reply.writeInt(initializedInt);
                    return true;
                case 35:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean busy = isBusy();
                    reply.writeNoException();
                    int busyInt = 0;
                    if (busy)
                        busyInt = 1;
                    reply.writeInt(busyInt);
                    return true;
                case 36:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean enabled = false;
                    // Any nonzero int from the caller enables and 0 disables. The same rule
                    // applies to codes 37, 41 and 42.
                    if (data.readInt() != 0)
                        enabled = true;
                    setEnabled(enabled);
                    reply.writeNoException();
                    return true;
                case 37:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean logEnabled = false;
                    if (data.readInt() != 0)
                        logEnabled = true;
                    setLogEnabled(logEnabled);
                    reply.writeNoException();
                    return true;
                case 38:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The caller's callback arrives as a binder. The implementation receives the
                    // object that IServiceCallback.Stub.asInterface builds from it, not the
                    // caller's own object. A null binder from the caller is passed to that
                    // asInterface as null.
                    addListener(com.yuntongxun.ecsdk.core.network.
                            IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 39:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Built the same way as for addListener, from the binder the caller sends.
                    removeListener(com.yuntongxun.ecsdk.core.network.
                            IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 40:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // No arguments and no result. The caller still blocks until this returns,
                    // because the proxy sends with flag 0 and reads the marker.
                    disconnect();
                    reply.writeNoException();
                    return true;
                case 41:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean queryFlag = false;
                    if (data.readInt() != 0)
                        queryFlag = true;
                    int queryResult = queryWithFlag(queryFlag);
                    reply.writeNoException();
                    reply.writeInt(queryResult);
                    return true;
                case 42:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    boolean keepAlive = false;
                    if (data.readInt() != 0)
                        keepAlive = true;
                    setKeepAlive(keepAlive);
                    reply.writeNoException();
                    return true;
                case 43:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // One string in and a boolean out, encoded as 1 or 0.
                    boolean supported = isSupported(data.readString());
                    reply.writeNoException();
                    int supportedInt = 0;
                    if (supported)
                        supportedInt = 1;
                    reply.writeInt(supportedInt);
                    return true;
                case 44:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String logPath = getLogPath();
                    reply.writeNoException();
                    reply.writeString(logPath);
                    return true;
                case 45:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    String serverAddress = getServerAddress();
                    reply.writeNoException();
                    reply.writeString(serverAddress);
                    return true;
            }
        }

        /**
         * Sending side, used when the binder is not a Stub in this process. Each method obtains
         * pooled parcels, writes the token and then the arguments, calls transact with the
         * matching code, lets readException rethrow any exception the stub reported, reads the
         * result, and recycles both parcels in finally. Its only state is the remote binder.
         */
        private static final class Proxy2 implements IDispatcher {

            /**
             * Every transaction goes to this binder. asBinder returns it, so writing this proxy
             * into a Parcel forwards the same remote object.
             */
            private IBinder remote;

            public int queryStatus(int i, int j, int k)
                    throws RemoteException {
                // Parcel.obtain takes parcels from a shared pool. The finally block returns both
                // even when transact or readException throws, and the result is copied into a
                // local first because a recycled parcel must not be read.
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                int l;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeInt(i);
                    data.writeInt(j);
                    data.writeInt(k);
                    // Flag 0 makes the call synchronous: transact blocks until the remote
                    // onTransact returns and has filled reply. If the remote process is gone,
                    // transact throws RemoteException before anything is read.
                    remote.transact(Stub.TRANSACTION_queryStatus, data, reply, 0);
                    // readException reads the header the stub wrote. If it describes an exception,
                    // it is rethrown here and the readInt below is skipped.
                    reply.readException();
                    l = reply.readInt();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return l;
            }

            public int submitRequest(String s, int i, int j, String param, String extra)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                int k;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Write order is string, int, int, string, string, the same order in which
                    // case 30 of onTransact reads them.
                    data.writeString(s);
                    data.writeInt(i);
                    data.writeInt(j);
                    data.writeString(param);
                    data.writeString(extra);
                    remote.transact(Stub.TRANSACTION_submitRequest, data, reply, 0);
                    reply.readException();
                    k = reply.readInt();
                } finally {


                    reply.recycle();
                    data.recycle();
                }
                return k;
            }

            public int configureFlags(boolean first, boolean second, boolean third)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                int i;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Each boolean becomes 1 or 0. The stub treats any nonzero int as true, so
                    // only the position of each value matters.
                    data.writeInt(first ? 1 : 0);
                    data.writeInt(second ? 1 : 0);
                    data.writeInt(third ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_configureFlags, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return i;
            }

            public String uploadPersonInfo(PersonInfo info)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String s;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // A null object is sent as a single 0. Otherwise 1 is written, then the
                    // object's own fields through writeToParcel with flags 0. The stub reads the
                    // marker before deciding whether to call CREATOR.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_uploadPersonInfo, data, reply, 0);
                    reply.readException();
                    s = reply.readString();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            public String fetchToken(String s, boolean flag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The string goes first and the flag second, matching the two reads in case
                    // 14.
                    data.writeString(s);
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_fetchToken, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String joinArray(String values[])
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String s;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // writeStringArray writes the length and then each element, and it accepts a
                    // null array, which createStringArray on the other side reads back as null.
                    data.writeStringArray(values);
                    remote.transact(Stub.TRANSACTION_joinArray, data, reply, 0);
                    reply.readException();
                    s = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            /**
             * Methods that return nothing still pass a reply parcel and call readException, so an
             * exception reported by the stub reaches the caller as a thrown exception.
             */
            public void setState(int i)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeInt(i);
                    remote.transact(Stub.TRANSACTION_setState, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            public void setNotifyOptions(ECNotifyOptions options)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // Same null-marker encoding as uploadPersonInfo: 0 alone for null, or 1
                    // followed by the options' fields.
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_setNotifyOptions, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The callback is sent as its binder, not copied, so the remote side can call back
             * into it. A null callback becomes a null binder, and the stub passes that to
             * IServiceCallback.Stub.asInterface.
             */
            public void addListener(IServiceCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    IBinder ibinder;
                    if (callback != null)
                        ibinder = callback.asBinder();
                    else
                        ibinder = null;
                    data.writeStrongBinder(ibinder);
                    remote.transact(Stub.TRANSACTION_addListener, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            public void setProperty(String key, String value)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // key is written before value. Case 27 depends on that order to keep the two
                    // apart.
                    data.writeString(key);
                    data.writeString(value);
                    remote.transact(Stub.TRANSACTION_setProperty, data, reply, 0);
                    reply.readException();
                } finally {


                    reply.recycle();
                    data.recycle();
                }
            }

            public void setEnabled(boolean flag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setEnabled, data, reply, 0);
                    reply.readException();
                } finally {


                    reply.recycle();
                    data.recycle();
                }
            }

            public void setMode(boolean flag, int i)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The flag is written before the mode int, matching the two reads in case 31.
                    data.writeInt(flag ? 1 : 0);
                    data.writeInt(i);
                    remote.transact(Stub.TRANSACTION_setMode, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isConnected()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean flag;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    // The reply int is turned back into a boolean by comparing it with zero, the
                    // reverse of the stub's 1 or 0 encoding.
                    flag = reply.readInt() != 0;

                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public boolean authenticate(YuntxAuthParameters parameters)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                boolean flag;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // A null parameters object is sent as a single 0; otherwise 1 is followed by
                    // the object's own fields.
                    if (parameters != null) {
                        data.writeInt(1);
                        parameters.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_authenticate, data, reply, 0);
                    reply.readException();
                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public String getVersion()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String s;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    s = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            public void removeListener(IServiceCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    IBinder ibinder;
                    // Same encoding as addListener: the callback goes over as its binder, or as
                    // null.
                    if (callback != null)
                        ibinder = callback.asBinder();
                    else
                        ibinder = null;
                    data.writeStrongBinder(ibinder);
                    remote.transact(Stub.TRANSACTION_removeListener, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One-way call: flag 1 marks the transaction as one-way and no reply parcel is
             * obtained, so readException is never called. The method returns without waiting for
             * the remote implementation, and any exception that implementation throws is not
             * reported back here. Only the data parcel needs recycling.
             */
            public void postMessage(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeString(s);
                    // A null reply is allowed only because the transaction is one-way. A
                    // synchronous call with flag 0 needs a reply parcel to read the no-exception
                    // marker from.
                    remote.transact(Stub.TRANSACTION_postMessage, data, null, 1);
                } finally {

                    data.recycle();
                }
            }

            public void setLogEnabled(boolean flag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setLogEnabled, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            public int queryWithFlag(boolean flag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                int i;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The boolean goes over as 1 or 0, and the int result is read only after
                    // readException succeeds.
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_queryWithFlag, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return i;
            }

            public IChatService getSessionService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                IChatService chatService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getSessionService, data, reply, 0);
                    reply.readException();
                    // The returned binder is wrapped with IChatService.Stub.asInterface. A null
                    // binder from the stub, meaning the implementation returned no service,
                    // reaches that call as null.
                    chatService = com.yuntongxun.ecsdk.core.voip.IChatService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return chatService;
            }

            public void cancelRequest(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // The call blocks until the stub has run cancelRequest and written its marker.
                    data.writeString(s);
                    remote.transact(Stub.TRANSACTION_cancelRequest, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            public IGroupService getNetworkService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                IGroupService groupService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getNetworkService, data, reply, 0);
                    reply.readException();
                    // The caller gets an IGroupService, matching what case 6 writes.
                    groupService = com.yuntongxun.ecsdk.core.voip.IGroupService.Stub.asInterface(reply.readStrongBinder());

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return groupService;
            }

            public String lookupName(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeString(s);
                    remote.transact(Stub.TRANSACTION_lookupName, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public void setKeepAlive(boolean flag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setKeepAlive, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public VoIPService getMediaService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                VoIPService voipService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getMediaService, data, reply, 0);
                    reply.readException();
                    // The caller gets a VoIPService, matching case 7.
                    voipService = com.yuntongxun.ecsdk.core.voip.VoIPService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return voipService;
            }

            public String getProperty(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeString(s);
                    remote.transact(Stub.TRANSACTION_getProperty, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public IVoIPSetupService getFileService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                IVoIPSetupService setupService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getFileService, data, reply, 0);
                    reply.readException();
                    // The caller gets an IVoIPSetupService, matching case 8.
                    setupService = com.yuntongxun.ecsdk.core.voip.IVoIPSetupService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return setupService;
            }

            public void removeKey(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeString(s);
                    remote.transact(Stub.TRANSACTION_removeKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DataService getDataService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                DataService dataService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getDataService, data, reply, 0);
                    reply.readException();
                    // The caller gets a DataService, matching case 9.
                    dataService = com.yuntongxun.ecsdk.core.voip.DataService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return dataService;
            }

            public boolean isSupported(String s)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                boolean flag;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    data.writeString(s);
                    remote.transact(Stub.TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int means true.
                    flag = reply.readInt() != 0;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public ConfigService getConfigService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                ConfigService configService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getConfigService, data, reply, 0);
                    reply.readException();
                    // The caller gets a ConfigService, matching case 10.
                    configService = com.yuntongxun.ecsdk.core.voip.ConfigService.Stub.asInterface(reply.readStrongBinder());

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return configService;
            }

            public IMeetingService getVoipService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                IMeetingService meetingService;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getVoipService, data, reply, 0);
                    reply.readException();
                    // The caller gets an IMeetingService, matching case 11.
                    meetingService = com.yuntongxun.ecsdk.core.voip.IMeetingService.Stub.asInterface(reply.readStrongBinder());

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return meetingService;
            }

            /**
             * The interface declares this method without throws RemoteException, so the override
             * cannot declare it either. A RemoteException from transact or readException is caught
             * and rethrown unchanged through sneakyThrow, so callers still receive it but the
             * compiler does not force them to catch it. The inner finally recycles both parcels
             * before the catch runs.
             */
            public ICooperateService getCooperateService() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply;
                    reply = Parcel.obtain();
                    ICooperateService cooperateService;
                    try {
                        data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                        remote.transact(Stub.TRANSACTION_getCooperateService, data, reply, 0);
                        reply.readException();
                        cooperateService = com.yuntongxun.ecsdk.core.service.ICooperateService.Stub.asInterface(reply.readStrongBinder());

                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return cooperateService;
                } catch (RemoteException e) {
                    // The throw keyword only tells the compiler that the method ends here.
                    // sneakyThrow always throws and never returns a value.
                    throw sneakyThrow(e);
                }
            }

            public ILiveChatRoom getRecordService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                ILiveChatRoom liveChatRoom;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getRecordService, data, reply, 0);
                    reply.readException();
                    // The caller gets an ILiveChatRoom, matching case 13.
                    liveChatRoom = com.yuntongxun.ecsdk.core.voip.ILiveChatRoom.Stub.asInterface(reply.readStrongBinder());

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return liveChatRoom;
            }

            /**
             * Same structure as getCooperateService, and for the same reason: the interface
             * declares this method without a checked exception.
             */
            public ILiveStreamService getLiveStreamService() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply;
                    reply = Parcel.obtain();
                    ILiveStreamService liveStreamService;
                    try {
                        data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                        remote.transact(Stub.TRANSACTION_getLiveStreamService, data, reply, 0);
                        reply.readException();
                        liveStreamService = com.yuntongxun.ecsdk.core.service.ILiveStreamService.Stub.asInterface(reply.readStrongBinder());

                    } finally {

                        reply.recycle();
                        data.recycle();
                    }
                    return liveStreamService;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public ShareMeetingProxy getAccountService()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                ShareMeetingProxy meetingProxy;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getAccountService, data, reply, 0);
                    reply.readException();
                    // The caller gets a ShareMeetingProxy, matching case 17.
                    meetingProxy = com.yuntongxun.ecsdk.core.voip.ShareMeetingProxy.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return meetingProxy;
            }

            public String getSessionId()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String s;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getSessionId, data, reply, 0);
                    reply.readException();
                    // readString can return null when the implementation returned null, because
                    // writeString carries null as a distinct value.
                    s = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            public boolean isLoggedIn()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                boolean flag;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isLoggedIn, data, reply, 0);
                    reply.readException();
                    // The login state comes back as 1 or 0 and is compared with zero.
                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public boolean isReady()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                boolean flag;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isReady, data, reply, 0);
                    reply.readException();
                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public boolean isRunning()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                boolean flag;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();

                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public boolean isInitialized()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                boolean flag;

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isInitialized, data, reply, 0);
                    reply.readException();

                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public boolean isBusy()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                boolean flag;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_isBusy, data, reply, 0);
                    reply.readException();

                    flag = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            public void disconnect()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    // No arguments and no result, but flag 0 still makes the caller wait for the
                    // remote disconnect to return.
                    remote.transact(Stub.TRANSACTION_disconnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getLogPath()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String s;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getLogPath, data, reply, 0);
                    reply.readException();
                    // The reply holds one string after the marker, and it is null if the
                    // implementation returned null.
                    s = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            public String getServerAddress()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                String s;
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IDispatcher");
                    remote.transact(Stub.TRANSACTION_getServerAddress, data, reply, 0);
                    reply.readException();
                    s = reply.readString();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
                return s;
            }

            /**
             * Returns the remote binder, not this proxy. Writing the proxy into another Parcel
             * therefore forwards the original remote object.
             */
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Private, so only asInterface creates proxies. That method has already excluded a
             * null binder, and the binder is stored as given.
             */
            private Proxy2(IBinder ibinder) {

                remote = ibinder;
            }

            // Rethrows a checked exception from a method that does not declare it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so no cast happens at run time and the
                // original exception is thrown with its type and stack trace. At a call site like
                // throw sneakyThrow(e), T is inferred as RuntimeException, which is why the
                // calling method needs no throws clause.
                throw (T) thrown;
            }
        }
    }

    /**
     * Runs with code 3 as a one-way call. The caller does not wait for it, and an exception thrown
     * here is not returned to the caller.
     */
    public abstract void postMessage(String s)
            throws RemoteException;

    /**
     * Receives the callback built by IServiceCallback.Stub.asInterface from the caller's binder,
     * or null if the caller sent a null binder.
     */
    public abstract void addListener(IServiceCallback callback)
            throws RemoteException;

    /**
     * The returned service is sent as its binder. Returning null gives the caller null.
     */
    public abstract ConfigService getConfigService()
            throws RemoteException;

    /**
     * Declared without throws RemoteException, so Proxy2 rethrows transport failures as unchecked
     * throws that callers are not made to catch.
     */
    public abstract ICooperateService getCooperateService();

    public abstract DataService getDataService()
            throws RemoteException;

    /**
     * The name and the returned IVoIPSetupService differ; callers get the type, sent over code 8.
     */
    public abstract IVoIPSetupService getFileService()
            throws RemoteException;

    /**
     * Declared without a checked exception, like getCooperateService, so Proxy2 rethrows
     * RemoteException through sneakyThrow.
     */
    public abstract ILiveStreamService getLiveStreamService();

    public abstract String getLogPath()
            throws RemoteException;

    public abstract VoIPService getMediaService()
            throws RemoteException;

    /**
     * Returns an IGroupService over code 6, whatever the method name suggests.
     */
    public abstract IGroupService getNetworkService()
            throws RemoteException;

    public abstract String getProperty(String s)
            throws RemoteException;

    /**
     * Returns an ILiveChatRoom over code 13.
     */
    public abstract ILiveChatRoom getRecordService()
            throws RemoteException;

    public abstract String getServerAddress()
            throws RemoteException;

    /**
     * Returns an IChatService over code 5.
     */
    public abstract IChatService getSessionService()
            throws RemoteException;

    public abstract String getVersion()
            throws RemoteException;

    /**
     * Returns an IMeetingService over code 11. The VoIPService type comes from getMediaService
     * over code 7.
     */
    public abstract IMeetingService getVoipService()
            throws RemoteException;

    /**
     * Like the other is-queries, the result crosses as 1 or 0.
     */
    public abstract boolean isBusy()
            throws RemoteException;

    public abstract boolean isConnected()
            throws RemoteException;

    public abstract boolean isInitialized()
            throws RemoteException;

    public abstract boolean isLoggedIn()
            throws RemoteException;

    public abstract boolean isReady()
            throws RemoteException;

    public abstract boolean isRunning()
            throws RemoteException;

    public abstract boolean isSupported(String s)
            throws RemoteException;

    /**
     * The three ints arrive in argument order, because case 28 reads them left to right.
     */
    public abstract int queryStatus(int i, int j, int k)
            throws RemoteException;

    /**
     * The flag arrives as any nonzero int for true. The int result is returned to the caller
     * unchanged.
     */
    public abstract int queryWithFlag(boolean flag)
            throws RemoteException;

    /**
     * Receives an object built from the binder the caller sent, not the caller's own object.
     */
    public abstract void removeListener(IServiceCallback callback)
            throws RemoteException;

    public abstract void setEnabled(boolean flag)
            throws RemoteException;

    public abstract void setLogEnabled(boolean flag)
            throws RemoteException;

    /**
     * The stub reads key before value, matching the proxy's write order.
     */
    public abstract void setProperty(String key, String value)
            throws RemoteException;

    /**
     * Arguments are read as string, int, int, string, string, and both sides must keep that order.
     */
    public abstract int submitRequest(String s, int i, int j, String param, String extra)
            throws RemoteException;

    /**
     * info is null when the caller passed null; otherwise it is a new instance rebuilt by
     * PersonInfo.CREATOR.
     */
    public abstract String uploadPersonInfo(PersonInfo info)
            throws RemoteException;

    /**
     * The three flags arrive in argument order, each rebuilt from one int.
     */
    public abstract int configureFlags(boolean first, boolean second, boolean third)
            throws RemoteException;

    /**
     * The string is read before the flag, and the returned string is written after the marker.
     */
    public abstract String fetchToken(String s, boolean flag)
            throws RemoteException;

    /**
     * values is null when the caller passed a null array.
     */
    public abstract String joinArray(String values[])
            throws RemoteException;

    public abstract void setState(int i)
            throws RemoteException;

    /**
     * options is null when the caller passed null; otherwise it is a new instance rebuilt by
     * ECNotifyOptions.CREATOR.
     */
    public abstract void setNotifyOptions(ECNotifyOptions options)
            throws RemoteException;

    public abstract void cancelRequest(String s)
            throws RemoteException;

    public abstract String lookupName(String s)
            throws RemoteException;

    public abstract void setKeepAlive(boolean flag)
            throws RemoteException;

    /**
     * Returns a ShareMeetingProxy over code 17.
     */
    public abstract ShareMeetingProxy getAccountService()
            throws RemoteException;

    public abstract String getSessionId()
            throws RemoteException;

    public abstract void removeKey(String s)
            throws RemoteException;

    /**
     * parameters is null when the caller passed null. The boolean result crosses as 1 or 0.
     */
    public abstract boolean authenticate(YuntxAuthParameters parameters)
            throws RemoteException;

    public abstract void disconnect()
            throws RemoteException;

    /**
     * The flag is read before mode, matching the order in which the proxy writes them.
     */
    public abstract void setMode(boolean flag, int mode)
            throws RemoteException;
}
