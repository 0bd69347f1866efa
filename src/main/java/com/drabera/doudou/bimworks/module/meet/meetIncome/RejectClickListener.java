/*
 * Handles the refuse choice of the incoming-call dialog by rejecting the call by its id and
 * closing the activity; the activity field must be set before a click.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import android.content.DialogInterface;

import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;

// 来电选择拒绝
class RejectClickListener implements DialogInterface.OnClickListener {
    MeetComeActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConferenceService.rejectMeet(activity, activity.meetComeData.getCallId());
        activity.finish();
    }
}
