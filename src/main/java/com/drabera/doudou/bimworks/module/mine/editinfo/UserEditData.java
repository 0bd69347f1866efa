/*
 * Holds a user together with three counts: favorites, files and teams.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

@NotProguard
public class UserEditData {
    public User user;
    public long favoriteTotal;
    public long fileTotal;
    public long teamNum;
}
