/*
 * Holds a User together with team, file and favorite totals as longs, which are 0 when not set.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

@NotProguard
public class UserDetailData {
    public User user;
    public long teamNum;
    public long fileTotal;
    public long favoriteTotal;
}
