/*
 * Dialog button handler that calls the held activity's inviteSelf, whichever button was pressed.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.content.DialogInterface;

 class InviteSelfClickListener implements DialogInterface.OnClickListener {
    MeetRecordActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.inviteSelf();
    }
}
