/*
 * Holds call and meeting details and can be built from an Android Bundle. The Bundle constructor
 * parses prefix=value strings from one string array into the meeting fields, then reads call id,
 * caller and call type from separate keys. getBundle builds a Bundle in that same layout from a
 * ConferenceData for the constructor to read. The no-argument constructor and setters serve
 * MeetComeData$$Parcelable.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Bundle;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetComeData {
    /**
     * Prefixes the Bundle constructor matches with startsWith against each remote entry; getBundle
     * writes its entries as confid=... and nickname=....
     */
    static final String KEY_CONF = "confid";
    static final String KEY_TEL = "tel";
    static final String KEY_DPNAME = "dpname";
    static final String KEY_NAME = "nickname";
    static final String KEY_CONFTYPE = "conftype";

    private boolean isMeeting = false;
    private String meetingNo = "";
    private int meetingType;
    private String inviteNumber = "";
    private String inviteName = "";
    private String callId;
    private String callNumber;
    private ECVoIPCallManager.CallType callType;


    public MeetComeData() {
    }

    public MeetComeData(Bundle bundle) {
        String callRemoteData[] = bundle.getStringArray("com.ccp.phone.remote");
        // isMeeting becomes true for any non-empty remote array, even one whose entries match no
        // prefix; without the array the string fields keep their empty-string defaults.
        if (callRemoteData != null && callRemoteData.length > 0) {
            isMeeting = true;

            for (String string : callRemoteData) {
                // When a prefix appears in several entries the last one wins; tel and dpname
                // entries both feed inviteName, while nickname entries feed inviteNumber.
                if (string.startsWith(KEY_CONF)) {
                    meetingNo = StringUtil.substringAfter(string, "=");
                } else if (string.startsWith(KEY_TEL) || string.startsWith(KEY_DPNAME)) {
                    inviteName = StringUtil.substringAfter(string, "=");
                } else if (string.startsWith(KEY_NAME)) {
                    inviteNumber = StringUtil.substringAfter(string, "=");
                } else if (string.startsWith(KEY_CONFTYPE)) {
                    // Integer.parseInt throws NumberFormatException if the conftype value is not a
                    // decimal integer.
                    meetingType = Integer.parseInt(StringUtil.substringAfter(string, "="));
                }
            }
        }

        // These three are read whether or not the remote array was present, and a missing key
        // leaves the field null.
        this.callId = bundle.getString("com.ccp.phone.callId");
        this.callNumber = bundle.getString("com.ccp.phone.caller");
        this.callType = (ECVoIPCallManager.CallType) bundle.getSerializable("com.ccp.phone.call_type");
    }

    /**
     * For a cinfo with id 42 and owner u1 the array is {"confid=42", "nickname=u1"}, read back
     * into meetingNo and inviteNumber. The owner also becomes the caller, and no call_type entry
     * is put, so callType comes back null.
     */
    public static Bundle getBundle(ConferenceData data) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("com.ccp.phone.remote", new String[]{KEY_CONF + "=" + data.cinfo.getId(), KEY_NAME + "=" + data.cinfo.getOwner()});
        bundle.putString("com.ccp.phone.callId", data.cinfo.getCid());
        bundle.putString("com.ccp.phone.caller", data.cinfo.getOwner());

        return bundle;
    }

    public boolean isMeeting() {
        return isMeeting;
    }

    public void setMeeting(boolean meeting) {
        isMeeting = meeting;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getInviteNumber() {
        return inviteNumber;
    }

    public void setInviteNumber(String inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public ECVoIPCallManager.CallType getCallType() {
        return callType;
    }

    public void setCallType(ECVoIPCallManager.CallType callType) {
        this.callType = callType;
    }
}
