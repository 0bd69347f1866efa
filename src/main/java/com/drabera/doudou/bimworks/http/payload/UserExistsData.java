/*
 * Holds one existence flag, reachable as a public field and through a getter and setter.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class UserExistsData {
    public boolean isExists;

    public boolean isExists() {
        return isExists;
    }

    public void setExists(boolean exists) {
        isExists = exists;
    }
}
