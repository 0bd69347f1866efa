/*
 * A parcelable bean holding an advertisement element's type and link; Parceler builds it through
 * the empty constructor.
 */
package com.drabera.doudou.bimworks.module.advertisement;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * 描述: 广告元素实体类
 */
@Parcel
@NotProguard
public class AdNotificationBean {
    public String type;
    public String link;


    public AdNotificationBean() {
    }

}
