/*
 * Chooses whether voice-message audio goes to the loudspeaker or the earpiece, based on a stored
 * user setting, a speakerAllowed flag and a proximity sensor, and leaves the route alone while a
 * wired or Bluetooth headset is present. start() fetches the system services, reads the setting,
 * registers the proximity listener once, records the current speakerphone state and audio mode,
 * and then applies the route. stop() restores that recorded state. Sensor readings and
 * updatePlayMode() both go through updateRouting(), which reapplies the route only when the
 * computed earpiece choice changes. While the sensor reads near, a proximity screen-off wake lock
 * is held, and the listener can stay registered after stop() until the sensor reads far again.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import com.drabera.doudou.bimworks.im.manager.MessageSetManager;

/**
 * 语音消息播放模式助手类
 * <p>
 * 根据设置、距离传感器和耳机状态切换扬声器/听筒
 */
public class MsgMediaPlayModeHelper {

    private Context context;
    // 听筒免提
    private SensorManager sensorManager;
    /**
     * Kept so the listener can compare each reading against this sensor's maximum range.
     */
    private Sensor proximitySensor;
    /**
     * Non-null exactly while the listener is registered, so it also serves as the registration
     * flag.
     */
    private DistanceSensorEventListener sensorListener;
    private PowerManager powerManager;
    /**
     * Created lazily on the first near reading and set back to null on release, so the next near
     * reading creates a new lock.
     */
    private PowerManager.WakeLock wakeLock;
    private OnSpeakerListener speakerListener;
    private AudioManager audioManager;

	/* mode      说明 
     * MODE_NORMAL            普通模式，即常规音频模式。 
	 * MODE_RINGTONE        铃音模式。 
	 * MODE_IN_CALL       通话模式，在接听电话时使用。 
	 * MODE_IN_COMMUNICATION  VoIP助手模式。
	 * MODE_INVALID       无效的音频模式 
	 */

    private boolean speakerAllowed = true;
    /**
     * Local copy of the stored headphone setting, refreshed by start() and updatePlayMode().
     */
    private boolean earpieceSetting = false;
    /**
     * Latest proximity state; while true, stop() keeps the sensor registered.
     */
    private boolean nearSensor = false;
    /**
     * Route from the last computation; updateRouting compares against it to detect a change, even
     * when a headset stopped the route from being applied.
     */
    private boolean useEarpiece = false;
    /**
     * This flag and savedAudioMode are recorded by saveStateAndApply and written back by
     * restoreAudioState.
     */
    private boolean wasSpeakerOn = false;
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    /**
     * True between start() and stop(); far readings reroute only while it is set.
     */
    private boolean running = false;

    /**
     * Services are fetched in start(), not here, so methods that use audioManager do nothing, or
     * fall back, until start() has run.
     */
    public MsgMediaPlayModeHelper(Context context) {
        this.context = context;
    }

    public void setOnSpeakerListener(OnSpeakerListener listener) {
        this.speakerListener = listener;
    }


    public void start() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }

        // 读取听筒播放设置
        earpieceSetting = MessageSetManager.getInstance().isMediaHeadphone();
        // Set before the sensor is registered, so far readings that arrive from then on are
        // handled as active playback.
        running = true;

        // 注册传感器
        if (sensorListener == null) {
            // The listener is registered only when none exists, so a second start(), or a start()
            // after stop() left the listener alive because the phone was near, does not register
            // twice.
            sensorListener = new DistanceSensorEventListener();
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Runs on every start(), after the setting and the sensor state are current, so the choice
        // and the recorded state are both fresh.
        saveStateAndApply();
    }

    /**
     * 恢复音频状态并注销传感器
     */
    public void stop() {
        // Restores before clearing running, so a sensor event during stop still sees the helper as
        // active.
        restoreAudioState();
        running = false;

        // When the phone is near, the listener is kept so the later far reading can release the
        // wake lock and then unregister itself.
        if (!nearSensor && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
    }

    /**
     * 是否连接了耳机(有线或蓝牙)
     */
    private boolean isHeadsetConnected() {
        // From API 23 the output device list is inspected; older versions use the wired-headset
        // and A2DP flag queries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            // 有线耳机或蓝牙耳机
            for (int i = 0; i < audioDevices.length; i++) {
                AudioDeviceInfo deviceInfo = audioDevices[i];
                // Wired headphones, wired headsets, Bluetooth A2DP and (just below) Bluetooth SCO
                // all count as a headset.
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                } else if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        }
    }

    /**
     * Before start() there is no AudioManager, so the answer comes from useEarpiece, which is
     * initially false, giving true.
     */
    public boolean isSpeakerOn() {
        return null != audioManager ? audioManager.isSpeakerphoneOn() : !useEarpiece;
    }

    /**
     * 保存当前音频状态并应用播放设备
     */
    private void saveStateAndApply() {
        if (audioManager != null) {
            // Recorded before the route is changed, so restoreAudioState returns to the state from
            // before playback.
            wasSpeakerOn = audioManager.isSpeakerphoneOn();
            savedAudioMode = audioManager.getMode();

            // Earpiece if any one condition holds; for example, setting off and nearSensor true
            // gives earpiece. speakerAllowed is only ever true in this class, so in practice the
            // setting and the sensor decide.
            useEarpiece = earpieceSetting || !speakerAllowed || nearSensor;
            // With a headset the route is left untouched, but useEarpiece is still updated so
            // later comparisons in updateRouting stay correct.
            if (!isHeadsetConnected()) {
                applyAudioRoute();
            }
        }
    }

    /**
     * 恢复设备(扬声器/耳机)
     */
    public void restoreAudioState() {
        if (audioManager != null) {
            // The speakerphone flag and the recorded mode are written back. On the speaker branch
            // the music volume is rewritten with its current value; otherwise the voice-call
            // stream is set to its maximum.
            if (wasSpeakerOn) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(savedAudioMode);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(savedAudioMode);

                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }
    }

    /**
     * Rereads the headphone setting after the user changed it, and reroutes playback.
     */
    public void updatePlayMode() {
        // Must be called after the stored setting changes, because otherwise the setting is read
        // only in start().
        earpieceSetting = MessageSetManager.getInstance().isMediaHeadphone();
        updateRouting();
    }

    /**
     * 当是否使用听筒变化时调用更新 {@link MsgMediaPlayModeHelper#applyAudioRoute()}
     */
    private void updateRouting() {
        // Same rule as in saveStateAndApply, now using the current sensor state.
        boolean shouldUseEarpiece = earpieceSetting || !speakerAllowed || nearSensor;
        // Acts only on a change, so onRouteChanged fires only when the route switches and not on
        // every sensor event.
        if (shouldUseEarpiece != useEarpiece) {
            useEarpiece = shouldUseEarpiece;
            // With a headset connected, neither the route nor onRouteChanged is triggered,
            // although useEarpiece has already flipped.
            if (!isHeadsetConnected()) {
                applyAudioRoute();
                /** 通知改变了播放设备(扬声器/听筒) */
                if (speakerListener != null) {
                    speakerListener.onRouteChanged(useEarpiece);
                }
            }
        }
    }


    /**
     * 根据 useEarpiece 切换播放设备(扬声器/听筒)
     */
    public void applyAudioRoute() {
        // For the earpiece, speakerphone goes off, the mode becomes MODE_IN_COMMUNICATION on API
        // 21+ or MODE_IN_CALL before that, and voice-call volume goes to its maximum. For the
        // speaker, speakerphone goes on with MODE_NORMAL and the music volume is rewritten as is.
        // It does nothing before start().
        if (audioManager != null) {
            if (useEarpiece) {
                audioManager.setSpeakerphoneOn(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                }
            } else {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
            }
            // onRouteApplied fires whenever a route is applied, including from start(), while
            // onRouteChanged comes only from updateRouting.
            if (speakerListener != null) {
                speakerListener.onRouteApplied(useEarpiece);
            }
        }
    }

    /**
     * 设置关闭屏幕
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            // A proximity screen-off lock turns the screen off while something is near the sensor.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MsgMediaControl");
        }
        if (wakeLock != null) {
            // Runs on every near reading, so a reference-counted lock can be acquired several
            // times in a row.
            wakeLock.acquire();
        }
    }

    /**
     * 设置亮屏
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Turning off reference counting before release makes this single release free the
            // lock however many times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }


    public boolean isWakeLockHeld() {
        return wakeLock != null ? wakeLock.isHeld() : false;
    }


    /*
     * 内部类
     */

    private class DistanceSensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Per the Android sensor API this is the distance reading. Many proximity sensors
            // report only 0 or their maximum range, hence the >= test: with a maximum of 5.0, a
            // reading of 5.0 means far and 0.0 means near.
            float distance = event.values[0];
            if (distance >= proximitySensor.getMaximumRange()) {
                //远离
                nearSensor = false;
                // Far readings reroute only during playback, but they always release the wake
                // lock.
                if (running) {
                    updateRouting();
                }
                releaseWakeLock();

                // Finishes the unregistration that stop() postponed because the phone was near at
                // that moment.
                if (!running && sensorListener != null) {
                    sensorManager.unregisterListener(sensorListener);
                    sensorListener = null;
                }
            } else {
                //贴近
                nearSensor = true;
                // Near readings reroute even when running is false.
                updateRouting();
                if (!isHeadsetConnected()) {
                    // The screen is only turned off when audio is not going to a headset.
                    acquireWakeLock();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /*
     * 接口类
     */

    public interface OnSpeakerListener {

        /** 显示应用的输出设备 */
        void onRouteApplied(boolean useEarpiece);

        /** 显示更改的的输出设备 */
        void onRouteChanged(boolean useEarpiece);
    }
}
