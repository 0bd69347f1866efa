/*
 * Holds an access token string, empty by default, together with its expiry.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class AccountToken {

    public String accessToken = "";

    public long expiresAt;           // Token过期时间
}
