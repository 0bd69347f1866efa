/*
 * Holds one advertisement image resource: its URL, type, display duration and link, and can be
 * parceled or serialized.
 */
package com.drabera.doudou.bimworks.module.advertisement;

import com.drabera.doudou.bimworks.NotProguard;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class AdImageData implements Serializable {
    /**
     * AdvertisementManager downloads only the first resource's url.
     */
    public String url;
    public String type;
    public int duration;
    public String link;
}
