/*
 * Holds a member's status as two numeric strings: fstatus, whose bit 2 means no-listen and bit 4
 * means mute, and ustatus, a call-state code. The boolean getters and setters parse fstatus or
 * ustatus, treating null or empty as 0.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetMemberState implements Cloneable {

    private String fstatus;
    private String ustatus;

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getUstatus() {
        return ustatus;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }

    /**
     * Only bit 2 changes: "5" becomes "7" when set and stays "5" when cleared; a non-numeric
     * fstatus throws NumberFormatException.
     */
    public void setNoListen(boolean noListen) {
        int functionState = TextUtils.isEmpty(fstatus) ? 0 : Integer.parseInt(fstatus);
        if (noListen) {
            functionState = functionState | 2;
        } else {
            functionState = functionState & ~2;
        }

        setFstatus(String.valueOf(functionState));
    }

    public void setMute(boolean mute) {
        int functionState = TextUtils.isEmpty(fstatus) ? 0 : Integer.parseInt(fstatus);
        if (mute) {
            functionState = functionState | 4;
        } else {
            functionState = functionState & ~4;
        }

        setFstatus(String.valueOf(functionState));
    }

    public boolean isMute() {
        return !TextUtils.isEmpty(fstatus) && (Integer.parseInt(fstatus) & 4) == 4;
    }

    public boolean isNoListen() {
        return !TextUtils.isEmpty(fstatus) && (Integer.parseInt(fstatus) & 2) == 2;
    }

    /**
     * ustatus 2 counts as in the meeting and 1 as calling; an empty value is neither.
     */
    public boolean isInMeeting() {
        if (TextUtils.isEmpty(ustatus))
            return false;

        return Integer.parseInt(ustatus) == 2;
    }

    public boolean isCalling() {
        if (TextUtils.isEmpty(ustatus))
            return false;

        return Integer.parseInt(ustatus) == 1;
    }

    /**
     * A field-by-field copy suffices because both fields are immutable Strings.
     */
    @Override
    public MeetMemberState clone() throws CloneNotSupportedException {
        return (MeetMemberState) super.clone();
    }
}
