package com.drabera.mobile.android.frameworks.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.mobile.android.frameworks.push.javabean.PushMessage;
import com.drabera.mobile.android.frameworks.push.util.MQTTUtil;
import com.drabera.mobile.android.frameworks.push.util.PushMessageParserUtil;
import com.drabera.mobile.android.frameworks.service.GKNetWorkUtil;
import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttNotConnectedException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * 推送 service
 */
public abstract class PushMessageService extends Service {

    public static final String TAG = "MQTT";

    /**
     * Time of the last service creation or successful connection; scheduleReconnect measures
     * against it to decide whether to lengthen or reset the retry delay. Being static, it is
     * shared by every instance of every subclass.
     */
    private static long mStartTime;
    /**
     * Prefix for the four action strings below and for the keep-alive topic used in sendKeepAlive.
     */
    private static String MQTT_CLIENT_ID = "HNAGroupPush";

    /**
     * Intent actions carried by the static helpers and the alarms, and dispatched on in
     * onStartCommand; for example ACTION_START is MQTT_CLIENT_ID followed by .START.
     */
    private static String ACTION_START = MQTT_CLIENT_ID + ".START";
    private static String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
    private static String ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
    private static String ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";

    /**
     * Keys in the preferences file named package name plus PRE_DEVICE: PREF_STARTED lets onCreate
     * resume after the process is recreated, PREF_RETRY holds the current reconnect delay in
     * milliseconds, and PREF_TIME holds the last start-feedback time as yyyy-MM-dd HH:mm:ss.
     */
    public static final String PREF_STARTED = "isStarted";
    public static final String PREF_POST_NUM = "PREF_POST_NUM";
    public static final String PREF_RETRY = "retryInterval";
    public static final String PREF_HOST = "PREF_HOST";
    public static final String PREF_TIME = "Time";

    public static final String PREF_TOPIC_ID = "topicID";
    public static final String PREF_DEVICE_ID = "deviceID";

    /**
     * messagesFeedback compares the message type with these: index 0 (MDM commands) gets no
     * acknowledgement, index 1 (ordinary pushes) does.
     */
    public static final String[] INSTRUCTION_ARRAY = {"mdmcmd", "pushmsg"}; // MDM数组、普通消息
    public static final String[] MDM_INSTRUCTION_ARRAY = {"InstallApp", "EraseApp", "QueryDeviceInfo", "QueryAppList", "QueryLocation", "EraseAppCache", "EraseDevice", "DeviceLock", "ResetPassCode","ForcesQuitApp"}; // MDM命令
    /**
     * publishArrived posts what=1 with a map holding the application context, the parsed message
     * and the client; each branch starts a new thread for messagesFeedback, so the network publish
     * happens off the handler's thread.
     */
    public static Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                final Context context = (Context) hashMap.get("context");
                final PushMessage pushMessage = (PushMessage) hashMap.get("pushMessage");
                final IMqttClient mqttClient = (IMqttClient) hashMap.get("mqttClient");

                // PushMessage Feedback To Maplink( MDM )
                new Thread(new Runnable() {
                    public void run() {
                        messagesFeedback(context, pushMessage, mqttClient);
                    }
                }).start();

            } else if (msg.what == 2) {
                // what=2 is handled exactly like what=1.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                final Context context = (Context) hashMap.get("context");
                final PushMessage pushMessage = (PushMessage) hashMap.get("pushMessage");
                final IMqttClient mqttClient = (IMqttClient) hashMap.get("mqttClient");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        messagesFeedback(context, pushMessage, mqttClient);
                    }
                }).start();
            }
        }
    };
    /**
     * Loaded on the onCreate thread and again when ACTION_START is handled; it stores the started
     * flag, host, port, retry delay and feedback time.
     */
    private SharedPreferences mPrefs;
    /**
     * Connectivity receiver, registered in start() and unregistered in stop().
     */
    private mConnectivityChanged connectivityChanged = null;
    /**
     * In-memory started flag, kept in step with PREF_STARTED by setStarted; a fresh instance
     * begins false, so start() proceeds after a restart.
     */
    private boolean mStarted;

    /**
     * Live connection, or null when never connected, lost or torn down; reconnectIfNecessary only
     * connects while it is null.
     */
    private MQTTConnection mConnection;

    /**
     * Acknowledges a received message. An MDM command (mdmcmd) returns without publishing. An
     * ordinary message (pushmsg) publishes KEY_PUSH_BACK plus its UUID to TOPIC_PUSH_MSG at QoS 0,
     * not retained. Any other type does nothing. MQTT errors are only logged, so a failed
     * acknowledgement is not retried.
     */
    private static void messagesFeedback(final Context context, final PushMessage pushMessage, IMqttClient mqttClient) {
        String msgId = pushMessage.getMsgUUID();
        String mdmType = pushMessage.getMsgType();
        Log.i("maplink", "mdmType = " + pushMessage.getMsgContent());
        try {
            // MDM Message
            if ((mdmType.equals(INSTRUCTION_ARRAY[0]))) {
                return;
            }
            if (mdmType.equals(INSTRUCTION_ARRAY[1])) {
                mqttClient.publish(PushMessageConfiguration.TOPIC_PUSH_MSG, (PushMessageConfiguration.KEY_PUSH_BACK + msgId).getBytes(), 0, false);
                Log.i("MQTT", "普通推送消息反馈成功");
            }
        } catch (MqttNotConnectedException e) {
            ThrowableExtension.printStackTrace(e);
            Log.i("MQTT", "反馈异常1(MqttNotConnectedException) = " + e.toString());
        } catch (MqttPersistenceException e) {
            ThrowableExtension.printStackTrace(e);
            Log.i("MQTT", "反馈异常2(MqttPersistenceException) = " + e.toString());
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            Log.i("MQTT", "反馈异常3(IllegalArgumentException) = " + e.toString());
        } catch (MqttException e) {
            ThrowableExtension.printStackTrace(e);
            Log.i("MQTT", "反馈异常4(MqttException) = " + e.toString());
        }
    }

    /**
     * Starts the MQTT client, and initiates the intent receiver.
     *
     * @param context
     */
    public static void actionStart(Context context, Class<? extends PushMessageService> service) {
        // The service handles this on a new thread in onStartCommand; for ACTION_START it copies
        // the intent's MQTT_HOST and MQTT_PORT_NUM extras into preferences before calling start().
        Intent i = new Intent(context, service);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_START);
        context.startService(i);
        Log.i(PushMessageService.TAG, "启动服务(actionStart)");
    }

    /**
     * Stops the MQTT client.
     *
     * @param context
     */
    public static void actionStop(Context context, Class<? extends PushMessageService> service) {
        // ACTION_STOP makes onStartCommand call stop() and then stopSelf().
        Intent i = new Intent(context, service);
        i.setAction(ACTION_STOP);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startService(i);
        Log.i(PushMessageService.TAG, "关闭服务(actionStop)");
    }

    /**
     * Send a request to the MQTT client to "keep alive" by pinging the server.
     *
     * @param context
     */
    public static void actionPing(Context context, Class<? extends PushMessageService> service) {
        // ACTION_KEEPALIVE makes onStartCommand call keepAlive(), which publishes only while
        // started with a live connection; the repeating alarm from startKeepAlives sends the same
        // action.
        Intent i = new Intent(context, service);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_KEEPALIVE);
        context.startService(i);
        Log.i(PushMessageService.TAG, "保持连接(actionPing)");
    }

    /**
     * Implemented by subclasses and called from publishArrived with the decoded payload and parsed
     * message, only for a UUID not already in the recent-ID list.
     */
    public abstract void messagesArrived(Context context, String message, PushMessage pushMessage);

    @Override
    public void onCreate() {
        Log.i(PushMessageService.TAG, "onCreate");
        super.onCreate();
        // The receiver is only created here; start() registers it. Loading preferences and the
        // resume check run on a new thread rather than in onCreate itself.
        connectivityChanged = new mConnectivityChanged();
        new Thread(new Runnable() {
            public void run() {
                Log.i(TAG, "启动服务(onCreate)");
                // Resetting mStartTime at creation makes the first retry delay measure from
                // service start.
                mStartTime = System.currentTimeMillis();
                // 获取SharedPreferences对象
                String packageName = PushMessageService.this.getPackageName();
                mPrefs = PushMessageService.this.getSharedPreferences(packageName + "PRE_DEVICE", Context.MODE_PRIVATE);
                // 开启推送
                handleCrashedService();
            }
        }).start();
    }

    // handleCrashedService,thread run
    private void handleCrashedService() {
        // Resumes only when PREF_STARTED is still true, meaning an earlier run connected and never
        // reached stop(). Keep-alive alarms left from that run are cancelled before start() arms
        // new ones.
        if (wasStarted() == true) {
            Log.i(TAG, "处理冲突服务...(handleCrashedService)");

            // Stop the services, if they are running
            stopKeepAlives();

            // Start the service
            start();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "销毁服务 (服务启动状态 =" + mStarted + ")");

        // Only an instance that reached start() calls stop(), which also clears PREF_STARTED;
        // otherwise the stored flag is left as it was.
        if (mStarted == true) {
            stop();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent is skipped. Each action's work runs on a new thread, and the return value
        // is Service's default.
        if (intent != null) {
            Log.i(PushMessageService.TAG, "启动服务  intent=" + intent + "  (onStartCommand)");

            new Thread(new Runnable() {
                public void run() {
                    if (intent.getAction().equals(ACTION_STOP) == true) {
                        stop();
                        PushMessageService.this.stopSelf();
                        // 启动服务
                    } else if (intent.getAction().equals(ACTION_START) == true) {
                        // 获取SharedPreferences对象
                        String packageName = PushMessageService.this.getPackageName();
                        mPrefs = PushMessageService.this.getSharedPreferences(packageName + "PRE_DEVICE", Context.MODE_PRIVATE);
                        // Host and port are saved before start() because MQTTConnection reads both
                        // back from preferences; a missing port extra stores 0.
                        mPrefs.edit().putString(PREF_HOST, intent.getStringExtra("MQTT_HOST")).commit();
                        mPrefs.edit().putInt(PREF_POST_NUM, intent.getIntExtra("MQTT_PORT_NUM", 0)).commit();
                        // 开启推送
                        start();
                    } else if (intent.getAction().equals(ACTION_KEEPALIVE) == true) {
                        keepAlive();
                    } else if (intent.getAction().equals(ACTION_RECONNECT) == true) {
                        // A reconnect alarm acts only when the network is up and
                        // reconnectIfNecessary finds a started service without a connection.
                        if (FrameworkNetUtil.isNetworkAvailable(PushMessageService.this)) {
                            reconnectIfNecessary();
                        }
                    }
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("MQTT", "binder");
        // Returning null means the service cannot be bound; it is driven only through start
        // intents.
        return null;
    }

    /**
     * 检查连接状态
     *
     * @return
     */
    private boolean wasStarted() {
        // Reads the persisted flag, so it reports the last saved state rather than this instance's
        // mStarted.
        return mPrefs.getBoolean(PREF_STARTED, false);
    }

    private void setStarted(boolean started) {
        // commit() writes synchronously, so the flag is stored before the field changes.
        mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
        mStarted = started;
    }

    /**
     * 判断是否需要发送连接反馈（距上次反馈至少3分钟）
     *
     * @param time
     * @return
     */
    private Boolean isFeedBack(String time) {
        // Returns true when no time is cached, when parsing fails, or when
        // MQTTUtil.getIntervalMinutes reports three or more minutes between the cached time and
        // time. For example, a cached time 2 minutes earlier gives 2 and no feedback; 5 minutes
        // earlier gives 5 and feedback.
        boolean b = false;
        String startTime = mPrefs.getString(PREF_TIME, "");
        Log.i("maplink", "缓存时间 = " + startTime);
        if (TextUtils.isEmpty(startTime)) {
            b = true;
        } else {
            try {
                int minute = MQTTUtil.getIntervalMinutes(startTime, time, "yyyy-MM-dd HH:mm:ss");
                Log.i("maplink", "与本地时间相差 =  " + minute + "分钟");
                if (minute >= 3) {
                    b = true;
                }
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
                b = true;
            }
        }
        return b;
    }

    /**
     * 开始连接线程
     */
    private synchronized void start() {
        Log.i(TAG, "启动服务...(start)");
        // Returns early while mStarted is true, so repeated ACTION_START intents do not open a
        // second connection. connect() sets mStarted even when it fails, and the connectivity
        // receiver is registered after it.
        if (mStarted == true) {
            Log.i(TAG, "连接已被激活，无需重新连接");
            return;
        }
        connect();
        if (connectivityChanged == null) {
            connectivityChanged = new mConnectivityChanged();
        }
        registerReceiver(connectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 开始停止线程
     */
    private synchronized void stop() {
        // Clearing the flag first makes reconnectIfNecessary a no-op from here on. The receiver is
        // then unregistered, any pending reconnect alarm cancelled, and the connection closed,
        // which also cancels its keep-alive alarm.
        if (mStarted == false) {
            Log.i(TAG, "Attempt to stop connection not active.");
            return;
        }

        // Save stopped state in the preferences
        setStarted(false);
        if (connectivityChanged == null) {
            connectivityChanged = new mConnectivityChanged();
        }
        unregisterReceiver(connectivityChanged);
        cancelReconnect();

        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }

    }

    /**
     * 连接线程
     */
    private synchronized void connect() {
        Log.i(TAG, "连接...(connect)");
        // MQTTConnection's constructor connects synchronously, and on success it becomes
        // mConnection. On MqttException mConnection keeps its earlier value and the service is
        // still marked started, so connectivity changes and alarms can retry through
        // reconnectIfNecessary; a reconnect alarm is armed only when a network is available.
        String devId = PushMessageConfiguration.getDeviceID(PushMessageService.this);
        try {
            mConnection = new MQTTConnection(PushMessageService.this, mPrefs.getString(PREF_HOST, ""), devId);
            setStarted(true);
        } catch (MqttException e) {
            Log.i(TAG, "连接错误: Cause = " + e.getCause() + "\nMessage = " + ((e.getMessage() != null) ? e.getMessage() : "NULL"));
            setStarted(true);
            // Schedule a reconnect, if we failed to connect
            if (FrameworkNetUtil.isNetworkAvailable(PushMessageService.this)) {
                scheduleReconnect(mStartTime);
            }
        }
    }

    /**
     * 保持连接
     */
    private synchronized void keepAlive() {
        Log.i(TAG, "计划保存链接keepAlive");
        // Publishes only while started with a connection. If the publish fails, the connection is
        // closed (disconnect also cancels the keep-alive alarm), cleared, and a reconnect alarm is
        // armed.
        try {
            if (mStarted == true && mConnection != null) {
                mConnection.sendKeepAlive();
            }
        } catch (MqttException e) {
            Log.i(TAG, "MQTT连接异常: " + ((e.getMessage() != null) ? e.getMessage() : "NULL") + "   (keepAlive)");
            mConnection.disconnect();
            mConnection = null;
            scheduleReconnect(mStartTime);
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 开启心跳
     */
    private void startKeepAlives() {
        Log.i(TAG, "计划保存链接");
        // The alarm sends ACTION_KEEPALIVE to the concrete subclass (getClass()) after
        // KEEP_ALIVE_INTERVAL ms and then every interval, waking the device. Request code 0 with
        // an equal intent means a repeat call replaces the earlier alarm rather than adding one.
        Intent i = new Intent();
        i.setClass(this, getClass());
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PushMessageConfiguration.KEEP_ALIVE_INTERVAL, PushMessageConfiguration.KEEP_ALIVE_INTERVAL, pi);
    }

    /**
     * 取消心跳
     */
    private void stopKeepAlives() {
        // Rebuilds an intent equal to the keep-alive one (same class and action), so getService
        // returns the matching sender and cancel removes that alarm.
        Intent i = new Intent();
        i.setClass(this, getClass());
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    /**
     * @param predicted
     */
    public void scheduleReconnect(long predicted) {
        // Backs off while failures come soon after predicted. If less than the stored interval has
        // passed since then, the interval is multiplied by 4 up to MAXIMUM_RETRY_INTERVAL;
        // otherwise it falls back to INITIAL_RETRY_INTERVAL. For example, with 10000 ms stored and
        // predicted 3 s ago, the next delay is 40000 ms, or the maximum if lower; with predicted
        // 20 s ago, it resets.
        long interval = mPrefs.getLong(PREF_RETRY, PushMessageConfiguration.INITIAL_RETRY_INTERVAL);
        long time = System.currentTimeMillis();
        if ((time - predicted) < interval) {
            interval = Math.min((interval * 4), PushMessageConfiguration.MAXIMUM_RETRY_INTERVAL);
        } else {
            interval = PushMessageConfiguration.INITIAL_RETRY_INTERVAL;
        }
        Log.i(TAG, "在" + interval / 1000 + "秒后重新安排连接");
        // Saved so the next call multiplies from this interval.
        mPrefs.edit().putLong(PREF_RETRY, interval).commit();
        Intent i = new Intent();
        i.setClass(this, getClass());
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_RECONNECT);
        // The RECONNECT action keeps this alarm apart from the keep-alive one; set() with the same
        // sender replaces any pending reconnect alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, time + interval, pi);
    }

    /**
     * 取消期待连接
     */
    public void cancelReconnect() {
        // Builds the same intent as scheduleReconnect so its pending alarm is found and cancelled;
        // nothing happens if none is pending.
        Log.i(TAG, "取消计划连接...(cancelReconnect)");
        Intent i = new Intent();
        i.setClass(this, getClass());
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction(ACTION_RECONNECT);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    private synchronized void reconnectIfNecessary() {
        // Connects only when the service is marked started and holds no connection, so it does
        // nothing after stop() or while a connection is live.
        if (mStarted == true && mConnection == null) {
            Log.i(TAG, "重新连接...");
            connect();
        }
    }

    /**
     * Wraps one IMqttClient session. The constructor runs the whole connect sequence, and the
     * instance is also the client's callback for lost connections and arriving messages.
     */
    private class MQTTConnection implements MqttSimpleCallback {
        IMqttClient mqttClient = null;
        Context context;

        public MQTTConnection(Context context, String brokerHostName, String devId) throws MqttException {
            Log.i(TAG, "brokerHostName = " + brokerHostName);
            this.context = context;
            String mqttConnSpec = "tcp://" + brokerHostName + "@" + mPrefs.getInt(PREF_POST_NUM, 0);
            mqttClient = MqttClient.createMqttClient(mqttConnSpec, PushMessageConfiguration.MQTT_PERSISTENCE);
            String mqttClientId = PushMessageConfiguration.getDeviceID(PushMessageService.this);
            Log.i(TAG, "clientID = " + mqttClientId);
            // The client ID is the device ID, and the keep-alive setting is narrowed to short. The
            // simple handler is registered right after connect, so callbacks only start on a
            // connected client.
            mqttClient.connect(mqttClientId, PushMessageConfiguration.MQTT_CLEAN_START, (short) PushMessageConfiguration.MQTT_KEEP_ALIVE);
            mqttClient.registerSimpleHandler(this);
            String deviceID = PushMessageConfiguration.getTopicID(context);
            // Topic is the topic ID and package name joined by an underscore, so each app on a
            // device has its own topic; sendToService builds the same string as DeviceToKen.
            String topic = deviceID + "_" + context.getPackageName();
            Log.i(TAG, "topicID = " + topic);
            subscribeToTopic(topic);
            // Errors in the start feedback are caught here so they do not fail the connection,
            // while errors from createMqttClient, connect or subscribe above propagate to
            // connect().
            try {
                //是否反馈
                String time = MQTTUtil.getCurrentTime();
                if (isFeedBack(time)) {
                    Log.i("maplink", "链接反馈");
                    // Announces the connection on both the push and MDM topics at QoS 0. The time
                    // is cached only after both publishes succeed, so a failure lets the next
                    // connection try again.
                    mqttClient.publish(PushMessageConfiguration.TOPIC_PUSH_MSG, (PushMessageConfiguration.KEY_PUSH_START + PushMessageConfiguration.getTopicID(context)).getBytes(), 0, false);
                    String text = PushMessageConfiguration.KEY_MDM_START + PushMessageConfiguration.getTopicID(context);
                    Log.i("maplink", text);
                    mqttClient.publish(PushMessageConfiguration.TOPIC_PUSH_MDM, text.getBytes(), 0, false);
                    Log.i(TAG, "推送链接反馈成功");
                    mPrefs.edit().putString(PREF_TIME, time).commit();
                } else {
                    Log.i("maplink", "链接不反馈");
                }
            } catch (MqttNotConnectedException e) {
                ThrowableExtension.printStackTrace(e);
                Log.i(TAG, "反馈异常1(MqttNotConnectedException) = " + e.toString());
            } catch (MqttPersistenceException e) {
                ThrowableExtension.printStackTrace(e);
                Log.i(TAG, "反馈异常2(MqttPersistenceException) = " + e.toString());
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
                Log.i(TAG, "反馈异常3(IllegalArgumentException) = " + e.toString());
            } catch (MqttException e) {
                ThrowableExtension.printStackTrace(e);
                Log.i(TAG, "反馈异常4(MqttException) = " + e.toString());
            }
            Log.i(TAG, "MQTT连接激活,服务地址 :" + brokerHostName + "  topic = " + topic);
            // Records the successful connect time, which scheduleReconnect compares against to
            // tell a failure soon after connecting from a later one.
            mStartTime = System.currentTimeMillis();
            startKeepAlives();
        }

        public void disconnect() {
            // Cancels the keep-alive alarm before closing the client; only
            // MqttPersistenceException is caught here.
            try {
                stopKeepAlives();
                mqttClient.disconnect();
            } catch (MqttPersistenceException e) {
                Log.i(TAG, "MQTT连接异常：" + ((e.getMessage() != null) ? e.getMessage() : " NULL") + "  (disconnect)");
            }
        }

        /**
         * subscribed to the topicName on the specified broker
         *
         * @param topicName
         */
        private void subscribeToTopic(String topicName) throws MqttException {
            // With no connected client it only logs, so the subscription is skipped without
            // throwing.
            if ((mqttClient == null) || (mqttClient.isConnected() == false)) {
                Log.i(TAG, "Connection error" + "No connection");
            } else {
                String[] topics = {topicName};
                mqttClient.subscribe(topics, PushMessageConfiguration.MQTT_QUALITIES_OF_SERVICE);
            }
        }

        private void publishToTopic(String topicName, String message) throws MqttException {
            // Same no-connection rule as subscribeToTopic; publishes at QoS 0 with the configured
            // retained flag.
            if ((mqttClient == null) || (mqttClient.isConnected() == false)) {
                Log.i(TAG, "MQTT连接对象不存在");
            } else {
                Log.i(TAG, "MQTT连接发布主题");
                mqttClient.publish(topicName, message.getBytes(), 0, PushMessageConfiguration.MQTT_RETAINED_PUBLISH);
            }
        }

        /**
         * Sends a message to the message server, attaching our client Id.
         *
         * @throws MqttException
         */
        public void sendKeepAlive() throws MqttException {
            Log.i(TAG, "反馈链接回执(sendKeepAlive)");
            // Publishes the stored device ID, or an empty payload if none is saved, to
            // MQTT_CLIENT_ID/keepalive; a failure propagates to keepAlive(), which drops the
            // connection and reschedules.
            publishToTopic(MQTT_CLIENT_ID + "/keepalive", mPrefs.getString(PREF_DEVICE_ID, ""));
        }

        @Override
        public void connectionLost() throws Exception {
            // mConnection is cleared before reconnecting because reconnectIfNecessary only
            // connects when it is null; with no network the retry is left to the connectivity
            // receiver.
            Log.i(TAG, "****>>>MQTT连接丢失...");
            stopKeepAlives();
            mConnection = null;
            Boolean networkConnectionStatus = FrameworkNetUtil.isNetworkAvailable(PushMessageService.this);
            Log.i(TAG, "网络连接状态：" + networkConnectionStatus);
            if (networkConnectionStatus) {
                reconnectIfNecessary();
            }
        }

        @Override
        public void publishArrived(String topicName, byte[] payload, int qos, boolean retained) {
            // The payload is decoded with the platform default charset, and messages without a
            // parsed UUID are only logged. Otherwise the acknowledgement is queued to mUIHandler
            // before the duplicate check, so duplicates are acknowledged too; new UUIDs go to
            // messagesArrived and repeated ones are reported through sendToService.
            String s = new String(payload);
            Log.i(TAG, "---------->>收到推送: " + s);
            PushMessage pushMessage = PushMessageParserUtil.parserPushMessage(s);
            HashMap<String, Object> hashMap = new HashMap<>();
            Message msg = new Message();
            if ((pushMessage != null) && (!(TextUtils.isEmpty(pushMessage.getMsgUUID())))) {
                msg.what = 1;
                hashMap.put("context", context.getApplicationContext());
                hashMap.put("pushMessage", pushMessage);
                hashMap.put("mqttClient", mqttClient);
                msg.obj = hashMap;
                mUIHandler.sendMessage(msg);
                //判断有无重复
                if (isSendToClient(context, pushMessage.getMsgUUID())) {
                    Log.i("maplink", "无重复，回调");
                    messagesArrived(context, s, pushMessage);
                } else {
                    Log.i("maplink", "有重复，不回调");
                    sendToService(context, pushMessage, s);
                }
            } else {
                Log.i(TAG, "---推送消息格式有误: " + s);
            }
        }
    }

    /**
     * Keeps up to 100 recent message UUIDs as one comma-separated preference string. It returns
     * false when msgUUID is already stored; otherwise it appends msgUUID and returns true.
     */
    private boolean isSendToClient(Context context, String msgUUID) {
        boolean is = true;
        String str = (String) MQTTUtil.getPerferences(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", "");
        Log.i("maplink", "本地缓存：" + str);
        // Empty store: this UUID becomes the whole list.
        if (TextUtils.isEmpty(str)) {
            MQTTUtil.setPerferences(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", msgUUID);
        } else {
            String[] strArray = str.split(",");
            // One stored ID: a match is a duplicate and leaves the store unchanged; otherwise both
            // are saved as storedId,msgUUID.
            if (strArray.length == 1) {
                if (msgUUID.equals(strArray[0])) {
                    is = false;
                } else {
                    String SpiltStr = strArray[0] + "," + msgUUID;
                    MQTTUtil.setPerferences(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", SpiltStr);
                }
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < strArray.length; i++) {
                    list.add(strArray[i]);
                    // Returns as soon as a match is found, before anything is saved.
                    if (msgUUID.equals(strArray[i])) {
                        return false;
                    }
                }
                // At exactly 100 entries the oldest is dropped so that adding one keeps 100; for
                // example, IDs 1 to 100 become IDs 2 to 100 followed by msgUUID.
                if (list.size() == 100) {
                    list.remove(0);
                }
                list.add(msgUUID);
                StringBuilder sbuffer = new StringBuilder();
                // Joins the list with commas; the break at index 99 caps the written string at 100
                // IDs.
                for (int i = 0; i < list.size(); i++) {
                    String temp = "";
                    if (i != 0) {
                        sbuffer.append(",");
                        temp = list.get(i);
                    } else {
                        temp = list.get(i);
                    }
                    sbuffer.append(temp);
                    if (i == 99) {
                        break;
                    }
                }
                MQTTUtil.setPerferences(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", sbuffer.toString());
                Log.i("maplink", "保存之后本地缓存：" + sbuffer.toString());
            }
        }
        return is;
    }

    private void sendToService(Context context, PushMessage pushMessage, String xml) {
        // Reports a duplicate push through the ReportErrorPush call as an XML Params string:
        // ErrorType 1, the topicID_package device token, the message content, the UUID and the raw
        // payload are concatenated in as text. Both callbacks only log the result.
        String TokenId = PushMessageConfiguration.getTopicID(context) + "_" + context.getPackageName();
        String xmlContentString = "<Params>" + "<ErrorType>" + 1 + "</ErrorType>" + "<DeviceToKen>" + TokenId + "</DeviceToKen>" + "<PushContent>" + pushMessage.getMsgContent() + "</PushContent>" + "<PushID>" + pushMessage.getMsgUUID() + "</PushID>" + "<PushXml>" + xml + "</PushXml>" + "</Params>";
        GKNetWorkUtil.with(PushMessageService.this).commonInvoke("ReportErrorPush", xmlContentString, new OnResultCallback() {
            @Override
            public void resultCallback(String result) {
                Log.i("maplink", "重复推送反馈 = " + result);
            }

            @Override
            public void resultCodeCallback(String resultCode, String resultMessage, String result) {
                Log.i("maplink", "重复推送反馈 =  = " + result);
            }
        });
    }

    /**
     * Handles each connectivity broadcast on a new thread. With connectivity, reconnectIfNecessary
     * restores a missing connection. Without it, an existing connection is closed, the pending
     * reconnect cancelled, mConnection cleared and connect() tried at once; if that fails, a
     * reconnect alarm is armed only when a network is available.
     */
    class mConnectivityChanged extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    // A missing NETWORK_INFO extra counts as no connectivity.
                    boolean hasConnectivity = (info != null && info.isConnected()) ? true : false;
                    Log.i(TAG, "连接发生改变,连接状态=  " + (hasConnectivity ? "成功" : "失败"));

                    if (hasConnectivity) {
                        reconnectIfNecessary();
                    } else {
                        // Locks the service object, as the synchronized methods do, so the check,
                        // disconnect and reconnect do not interleave with start, stop or
                        // keepAlive.
                        synchronized (PushMessageService.this) {
                            MQTTConnection connection = mConnection;
                            if (connection != null) {
                                // if there no connectivity, make sure mqtt connection is destroyed
                                connection.disconnect();
                                cancelReconnect();
                                mConnection = null;
                                connect();
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
