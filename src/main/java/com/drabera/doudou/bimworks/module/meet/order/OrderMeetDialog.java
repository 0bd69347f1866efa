/*
 * Handles a list choice about a meeting, but only while that meeting has not yet ended. The inner
 * PositionStateCallback passes the chosen list position to updateState. updateState checks
 * isMeetValid first. If the end time is in the future, it records a state code and asks
 * ConferenceService.checkMeetInTalk to run; otherwise it shows the meet_member_state_changed
 * toast.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.ToastUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class OrderMeetDialog {
    private Context context;
    private MeetData meetData;
    private int state;

    public OrderMeetDialog(Context context, MeetData meetData) {
        this.context = context;
        this.meetData = meetData;
    }

    /**
     * Position 0 stores state 0 and position 1 stores state 3. Any other position keeps the
     * earlier state, but checkMeetInTalk still runs.
     */
    final void updateState(int which) {
        if (isMeetValid()) {
            switch (which) {
                case 0:
                    state = 0;
                    break;
                case 1:
                    state = 3;
                    break;
            }
            ConferenceService.checkMeetInTalk(context);
        } else {
            ToastUtil.showShort(context, context.getString(R.string.meet_member_state_changed));
        }
    }

    private boolean isMeetValid() {
        if (!TextUtils.isEmpty(meetData.getStime()) && !TextUtils.isEmpty(meetData.getEtime())) {
            // Both times must be non-empty, yet only the end time is compared. Joda parses it as
            // an ISO string, and withZone changes the zone but not the instant, so the millis
            // comparison is against the current instant.
            return DateTime.parse(meetData.getEtime()).withZone(DateTimeZone.getDefault()).getMillis() > new DateTime().getMillis();
        }
        return false;
    }

    private class PositionStateCallback implements MaterialDialog.ListCallback {
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            OrderMeetDialog.this.updateState(position);
        }
    }
}
