/*
 * Handles the join-by-phone choice of the incoming-call dialog. It rejects the current call, shows
 * a "processing, please wait" toast, and finishes the activity at once. It also posts the
 * activity's inviteSelfToMeet on the calling thread's looper 1500 ms later, so that invite runs
 * after the finish. The activity field must be set before any click.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import android.content.DialogInterface;
import android.os.Handler;

import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.ToastUtil;

class InviteSelfClickListener implements DialogInterface.OnClickListener {
    MeetComeActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConferenceService.rejectMeet(activity, activity.meetComeData.getCallId());
        ToastUtil.showShort(activity.getApplicationContext(), "正在处理中，请稍后...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.inviteSelfToMeet();
            }
        }, 1500);
        activity.finish();
    }
}
