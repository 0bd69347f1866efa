/*
 * Holds two strings, message and key, which SnapchatData$$Parcelable writes and reads in that
 * order.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class SnapchatData {

    public String message;
    public String key;
}
