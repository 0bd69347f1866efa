package com.drabera.doudou.bimworks.im.data.attachments;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.InfoType;

import org.parceler.Parcel;

/**
 * A meeting card sent in a chat; text is the InfoType placeholder, from which the deserializer sets type.
 */
@Parcel
@NotProguard
public class ConferenceDetailData implements Extra {

    public String text;
    public InfoType type;
    public ConferenceData.Info cinfo;
}
