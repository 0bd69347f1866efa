/*
 * Turns phone activity on the device into meeting events through EventManager.postPhone. An
 * outgoing-call broadcast posts SYSTEM_PHONE at once. Any other broadcast registers
 * phoneStateListener with TelephonyManager. That listener then posts SYSTEM_PHONE when a call goes
 * off-hook and SYSTEM_PHONE_OUT with the number when the line returns to idle.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;

/**
 * 监听手机来电
 */
public class SystemPhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast must carry an action, because equals is called on it directly.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            //如果是去电（拨出）
            EventManager.postPhone(MeetManager.State.SYSTEM_PHONE, "");
        } else {
            //非去电即来电
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Ringing posts nothing; only off-hook counts as being in a call, so an unanswered incoming
     * call produces only the idle event.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //挂断
                    EventManager.postPhone(MeetManager.State.SYSTEM_PHONE_OUT, incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    EventManager.postPhone(MeetManager.State.SYSTEM_PHONE, "");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //来电
                    break;
            }
        }
    };
}
