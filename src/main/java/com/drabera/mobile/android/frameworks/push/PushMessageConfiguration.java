package com.drabera.mobile.android.frameworks.push;

import android.content.Context;

import com.evdalix.android.ekingutils.DeviceIDUtil;
import com.ibm.mqtt.MqttPersistence;

/**
 * Settings of the push connection (MQTT) and of the messages that PushMessageService sends back.
 */
public class PushMessageConfiguration {

    /** Where the service reports delivered messages and its start. */
    public static final String TOPIC_PUSH_MSG = "pushmsg";
    /** Where the service reports its start to the device management. */
    public static final String TOPIC_PUSH_MDM = "mdmcmd";
    public static final String KEY_PUSH_BACK = "PushBack:";
    public static final String KEY_PUSH_START = "PushStart:";
    public static final String KEY_MDM_START = "MdmStart:";

    /** Alarm interval of the keep-alive, in milliseconds. */
    public static final long KEEP_ALIVE_INTERVAL = 1000 * 60 * 28;
    /** First and longest wait before a reconnect, in milliseconds. */
    public static final long INITIAL_RETRY_INTERVAL = 1000 * 10;
    public static final long MAXIMUM_RETRY_INTERVAL = 1000 * 60 * 30;

    /** No persistence: messages in flight are not kept across restarts. */
    public static final MqttPersistence MQTT_PERSISTENCE = null;
    public static final boolean MQTT_CLEAN_START = true;
    /** Keep-alive that the broker is told, in seconds. */
    public static final int MQTT_KEEP_ALIVE = 60 * 15;
    public static final int[] MQTT_QUALITIES_OF_SERVICE = {0};
    public static final boolean MQTT_RETAINED_PUBLISH = false;

    /** The MQTT client id: the device id, cut to the 23 characters that MQTT 3.1 allows. */
    public static String getDeviceID(Context context) {
        String id = getTopicID(context);
        return id.length() > 23 ? id.substring(id.length() - 23) : id;
    }

    /** The device id, which names the device's topic. */
    public static String getTopicID(Context context) {
        return DeviceIDUtil.getDeviceId(context);
    }
}
