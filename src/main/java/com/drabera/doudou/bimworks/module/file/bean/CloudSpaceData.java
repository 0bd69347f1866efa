/*
 * Plain holder for three storage figures, size, used and available, as longs.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class CloudSpaceData {
    public long size;
    public long used;
    public long available;
}
