/*
 * Pairs a room id with its RoomNotify; the package-private constructor means code outside this
 * package obtains these through EventManager.postRoomNotify.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.RoomNotify;

public class RoomNotifyEvent {
    @NonNull public String roomId;
    @NonNull public RoomNotify notify;

    RoomNotifyEvent(@NonNull String roomId,
                    @NonNull RoomNotify notify) {
        this.roomId = roomId;
        this.notify = notify;
    }
}
