/*
 * Describes a splash advertisement fetched from the server and cached whole in preferences by
 * AdvertisementManager. Its interval is counted in hours.
 */
package com.drabera.doudou.bimworks.module.advertisement;

import com.drabera.doudou.bimworks.NotProguard;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class AdvertisementData implements Serializable {
    public String id;
    public int version;
    public int interval;
    public int duration;
    public String link;
    public List<AdImageData> resources;
}
