/*
 * Parceler wrapper that writes a MessageData into an Android Parcel and rebuilds it, using an
 * IdentityCollection so each instance is written once and later occurrences become a
 * back-reference id. write and read must handle the same fields in the same order, because a
 * Parcel stores bare values with no names. CREATOR starts each top-level read with a fresh
 * IdentityCollection.
 */
package com.drabera.doudou.bimworks.http.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.Message;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageData$$Parcelable
    implements Parcelable, ParcelWrapper<MessageData>
{

  private MessageData messageData;

  public MessageData$$Parcelable(MessageData messageData)
  {
    this.messageData = messageData;
  }

  public void writeToParcel(Parcel parcel, int i)
  {
    write(messageData, parcel, i, new IdentityCollection());
  }

  public static void write(MessageData messageData, Parcel parcel, int i, IdentityCollection identitycollection)
  {
    // getKey gives -1 for an object not yet written; put assigns it an id, which is written before
    // the fields. Otherwise only the existing id is written, and the reader returns the instance
    // it already built.
    int identity = identitycollection.getKey(messageData);
    if (identity == -1)
    {
      parcel.writeInt(identitycollection.put(messageData));
      // This order must match read exactly; moving one write shifts every later value into the
      // wrong field.
      parcel.writeString(messageData.userData);
      parcel.writeString(messageData.receiverName);
      parcel.writeString(messageData.receiverAvatarUrl);
      parcel.writeString(messageData.messageId);
      parcel.writeString(messageData.sessionId);
      Message.Type type = messageData.type;
      String typeName;
      // A null type is written as a null string so read restores null; otherwise the constant's
      // name is written.
      if (type == null)
      {
        typeName = null;
      } else
      {
        String name = type.name();
        typeName = name;
      }
      parcel.writeString(typeName);
      parcel.writeString(messageData.content);
      parcel.writeString(messageData.senderName);
      parcel.writeString(messageData.senderAvatarUrl);
      parcel.writeString(messageData.createdTime);
      parcel.writeString(messageData.from);
      parcel.writeString(messageData.to);
      // The boolean travels as an int, 1 for true and 0 for false, and is read back as "== 1".
      parcel.writeInt(messageData.isGroup ? 1 : 0);
    }
    else
    {
      parcel.writeInt(identity);
    }
  }

  public MessageData getParcel()
  {
    return messageData;
  }

  public static final android.os.Parcelable.Creator<MessageData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<MessageData$$Parcelable>()
  {

    public MessageData$$Parcelable createFromParcel(Parcel parcel)
    {
      return new MessageData$$Parcelable(MessageData$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public MessageData$$Parcelable[] newArray(int i)
    {
      return new MessageData$$Parcelable[i];
    }
  };

  public static MessageData read(Parcel parcel, IdentityCollection identitycollection)
  {
    MessageData result;
    // The id comes first; a known id returns the stored instance, and an id still reserved means a
    // reference loop, so reading stops with an exception.
    int identity = parcel.readInt();
    if (identitycollection.containsKey(identity))
    {
      if (identitycollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      result = (MessageData) identitycollection.get(identity);
    }
    else
    {
      // The new instance is registered under a reserved slot before its fields are filled, then
      // stored under the parcel's id at the end so later back-references resolve to it.
      int reserved = identitycollection.reserve();
      MessageData messageData = new MessageData();
      identitycollection.put(reserved, messageData);
      messageData.userData = parcel.readString();
      messageData.receiverName = parcel.readString();
      messageData.receiverAvatarUrl = parcel.readString();
      messageData.messageId = parcel.readString();
      messageData.sessionId = parcel.readString();
      String typeName = parcel.readString();
      Message.Type type;
      if (typeName == null)
      {
        type = null;
      }
      else
      {
        // valueOf throws IllegalArgumentException when no Message.Type constant has that name.
        Message.Type parsed = Message.Type.valueOf(typeName);
        type = parsed;
      }
      messageData.type = type;
      messageData.content = parcel.readString();
      messageData.senderName = parcel.readString();
      messageData.senderAvatarUrl = parcel.readString();
      messageData.createdTime = parcel.readString();
      messageData.from = parcel.readString();
      messageData.to = parcel.readString();
      messageData.isGroup = ((parcel.readInt()) == 1);
      identitycollection.put(identity, messageData);
      result = messageData;
    }
    return result;
  }

  public int describeContents()
  {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

}
