/*
 * Groups the integer codes for meeting types; instances carry no state, so parceling one keeps
 * only its identity.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetType {

    /**
     * voip.
     */
    public static final int MEET_TYPE_AUDIO = 0;
    /**
     * 电话会议.
     */
    public static final int MEET_TYPE_PHONE = 1;
    public static final int MEET_TYPE_VIDEO = 3;

}
