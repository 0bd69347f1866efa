/*
 * Holds one InfoType value, which Gson fills from a JSON property named "text" rather than from
 * one named after the field.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.InfoType;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class SystemData {
    @SerializedName("text")
    public InfoType infoType;
}
