/*
 * Wraps one User as an event payload; its public field is declared non-null, so pass a real user.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.User;

public class UserEvent {

    @NonNull
    public User user;

    public UserEvent(@NonNull User user) {
        this.user = user;
    }
}
