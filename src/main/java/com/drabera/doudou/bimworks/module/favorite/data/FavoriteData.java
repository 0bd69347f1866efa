/*
 * A message favorite, exchanged as JSON and passed between Android components through a Parcel.
 * The Message constructor copies the message id and files the receiver under group or to,
 * depending on whether it is a group id. It stores the converted MessageData both as an object and
 * as its Gson JSON text.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.http.payload.MessageData;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
@NotProguard
public class FavoriteData {
    @SerializedName("id")
    public String id;
    public String messageId;
    public long createdAt;
    public long updatedAt;
    public String to;
    public String group;

    public MessageData messageData;

    public String message;

    @ParcelConstructor
    public FavoriteData() {
    }

    public FavoriteData(Message message) {
        messageId = message.getMessageId();
        if (IMHelper.isGroupId(message.getReceiver())) {
            group = message.getReceiver();
        } else {
            to = message.getReceiver();
        }
        messageData = IMHelper.toMessageData(message);
        this.message = GsonProvider.getGson().toJson(messageData);
    }
}
