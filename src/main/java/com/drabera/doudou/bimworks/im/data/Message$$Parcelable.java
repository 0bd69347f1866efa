/*
 * Flattens a Message into an Android Parcel and rebuilds it, so a message can be passed as a
 * Parcelable. The instance side wraps one message, and the static write and read methods carry the
 * actual field sequence. Nested MessageUserData, Room and User objects go through their own write
 * and read with the same IdentityCollection, so an object met twice in one graph is written once
 * and afterwards referred to by its key. The read order must match the write order field for
 * field.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.module.team.data.Room$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable implements Parcelable, ParcelWrapper<Message> {
    private Message message$$0;
    public static final Parcelable.Creator<Message$$Parcelable> CREATOR = new Parcelable.Creator<Message$$Parcelable>() {
        public Message$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a fresh IdentityCollection, so back-references are resolved
            // only within this one parcel.
            return new Message$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Message$$Parcelable[] newArray(int i) {
            return new Message$$Parcelable[i];
        }
    };

    public Message$$Parcelable(Message message$$0) {
        this.message$$0 = message$$0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity table for each write means repeated objects are shared only inside this
        // parcel.
        write(message$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Message message, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A message already written in this parcel is emitted as its key alone, and the reader
        // returns the earlier instance instead of reading fields.
        int identity = identityCollection.getKey(message);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key goes first so read can register the instance before its fields. Every
            // field below must keep the same order as in read.
            parcel.writeInt(identityCollection.put(message));
            parcel.writeInt(message.isTranslating() ? 1 : 0);
            // The read flag is written twice: here as a 0/1 boolean, and further down as the raw
            // int. Read applies the int last, so a stored value such as 2 survives the round trip.
            parcel.writeInt(message.isRead() ? 1 : 0);
            parcel.writeString(message.getUserData());
            parcel.writeString(message.getReceiver());
            MessageUserData$$Parcelable.write(message.getMessageUserData(), parcel, i, identityCollection);
            parcel.writeInt(message.getIsRead());
            parcel.writeString(message.getMessageId());
            parcel.writeLong(message.getReceiveDate());
            parcel.writeString(message.getSessionId());
            parcel.writeString(message.getBody());
            Room$$Parcelable.write(message.getRoom(), parcel, i, identityCollection);
            parcel.writeString(message.getSenderId());
            // getSenderName may fill an unset sender name from the user data before it is written.
            parcel.writeString(message.getSenderName());
            Message.Type type = message.getMessageType();
            // getMessageType never returns null, so a missing type is written as the constant name
            // NONE. The constant name goes into the parcel, not the enum's text value.
            parcel.writeString(type == null ? null : type.name());
            parcel.writeString(message.getExtra());
            if (message.getMentions() == null) {
                // -1 marks a null array. Otherwise the length comes before the strings, so
                // {"a","b"} is written as 2, "a", "b".
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(message.getMentions().length);
                for (String str : message.getMentions()) {
                    parcel.writeString(str);
                }
            }
            parcel.writeString(message.getTranslation());
            Message.SendStatus status = message.getSendStatus();
            parcel.writeString(status != null ? status.name() : null);
            User$$Parcelable.write(message.getUser(), parcel, i, identityCollection);
            parcel.writeLong(message.getCreateDate());

        }
    }

    public Message getParcel() {
        return this.message$$0;
    }

    public static Message read(Parcel parcel, IdentityCollection identityCollection) {
        String enumName;
        int size;
        String[] strArr;
        int i = parcel.readInt();
        // A key that is already known but not reserved means the message was fully built earlier
        // in this parcel. A key that is still reserved means it is mid-construction, and the
        // exception is thrown.
        if (identityCollection.containsKey(i)) {
            if (!identityCollection.isReserved(i)) {
                return (Message) identityCollection.get(i);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // reserve a slot so nested references to this message resolve while it is being read
        int reservedId = identityCollection.reserve();
        Message message = new Message();
        identityCollection.put(reservedId, message);
        message.setTranslating(parcel.readInt() == 1);

        message.setRead(parcel.readInt() == 1);

        message.setUserData(parcel.readString());
        message.setReceiver(parcel.readString());
        message.setMessageUserData(MessageUserData$$Parcelable.read(parcel, identityCollection));
        // Replaces the 0/1 value that setRead stored with the exact int.
        message.setIsRead(parcel.readInt());
        message.setMessageId(parcel.readString());
        message.setReceiveDate(parcel.readLong());
        message.setSessionId(parcel.readString());
        message.setBody(parcel.readString());
        message.setRoom(Room$$Parcelable.read(parcel, identityCollection));
        message.setSenderId(parcel.readString());
        // Sender name is read after the user data, so the stored name replaces the one
        // setMessageUserData derived.
        message.setSenderName(parcel.readString());
        enumName = parcel.readString();
        // valueOf expects the constant name that write stored. A name with no matching constant
        // throws IllegalArgumentException.
        message.setMessageType(enumName == null ? null : Message.Type.valueOf(enumName));
        message.setExtra(parcel.readString());

        size = parcel.readInt();
        if (size < 0) {
            strArr = null;
        } else {
            strArr = new String[size];
            for (int i3 = 0; i3 < size; i3++) {
                strArr[i3] = parcel.readString();
            }
        }
        message.setMentions(strArr);
        message.setTranslation(parcel.readString());
        enumName = parcel.readString();
        message.setSendStatus(enumName != null ? Message.SendStatus.valueOf(enumName) : null);
        message.setUser(User$$Parcelable.read(parcel, identityCollection));
        message.setCreateDate(parcel.readLong());
        // Registers the finished message under the key read from the parcel, so later
        // back-references in the same parcel return this instance.
        identityCollection.put(i, message);
        return message;
    }
}
