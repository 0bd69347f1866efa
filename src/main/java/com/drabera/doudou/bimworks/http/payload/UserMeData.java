/*
 * Holds a User in the field me, next to key and crypto strings.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

@NotProguard
public class UserMeData {
    public User me;
    public String key;
    public String crypto;
}
