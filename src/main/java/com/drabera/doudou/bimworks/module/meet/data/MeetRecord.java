package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * One past run of a meeting room.
 */
@Parcel
@NotProguard
public class MeetRecord {

}
