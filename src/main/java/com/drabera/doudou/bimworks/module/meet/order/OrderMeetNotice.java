/*
 * Holds one conference notice: the conference info and the InfoType that decides how it is shown.
 * OrderMeetNotice$$Parcelable.read rebuilds it by calling the @ParcelConstructor constructor with
 * both values.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@NotProguard
@Parcel
public class OrderMeetNotice {

    @NonNull
    public ConferenceData.Info info;
    @NonNull
    public InfoType type;

    @ParcelConstructor
    public OrderMeetNotice(@NonNull ConferenceData.Info conferenceInfo, InfoType type) {
        this.info = conferenceInfo;
        this.type = type;
    }
}
