/*
 * Carries a ChatAttachmentBean across an Android Parcel through the Parceler library's
 * ParcelWrapper interface. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read pair. That pair must visit fields in exactly the same
 * order: four strings, the image list, then six strings. The identity collection lets an instance
 * met twice in one parcel be written once and read back as one shared object.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatAttachmentBean$$Parcelable
implements Parcelable, ParcelWrapper<ChatAttachmentBean>
{
	public static final Parcelable.Creator<ChatAttachmentBean$$Parcelable> CREATOR = new Parcelable.Creator<ChatAttachmentBean$$Parcelable>()
	{
		public ChatAttachmentBean$$Parcelable createFromParcel(Parcel parcel)
		{
			return new ChatAttachmentBean$$Parcelable(ChatAttachmentBean$$Parcelable.read(parcel, new IdentityCollection()));
		}
		
		public ChatAttachmentBean$$Parcelable[] newArray(int size)
		{
			return new ChatAttachmentBean$$Parcelable[size];
		}
	};
	private ChatAttachmentBean chatAttachmentBean$$0;
	
	public ChatAttachmentBean$$Parcelable(ChatAttachmentBean chatAttachmentBean)
	{
		this.chatAttachmentBean$$0 = chatAttachmentBean;
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public ChatAttachmentBean getParcel()
	{
		return this.chatAttachmentBean$$0;
	}
	
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(this.chatAttachmentBean$$0, parcel, flags, new IdentityCollection());
	}
	
	public static void write(ChatAttachmentBean chatAttachmentBean, Parcel parcel, int flags, IdentityCollection identityMap)
	{
		// an instance that was already written is referenced by its identity only
		int identity = identityMap.getKey(chatAttachmentBean);
		// Any key other than -1 means this instance was already written into the same parcel, so
		// only its key goes out and read() resolves it from the map.
		if (identity != -1)
		{
			parcel.writeInt(identity);
			return;
		}
		// The new key is written before the fields so that read() can register the instance under
		// it and recognise later repeats.
		parcel.writeInt(identityMap.put(chatAttachmentBean));
		parcel.writeString(chatAttachmentBean.mKey);
		parcel.writeString(chatAttachmentBean.mAttachmentID);
		parcel.writeString(chatAttachmentBean.mAttachmentName);
		parcel.writeString(chatAttachmentBean.mCompanyCode);
		// A null list is encoded as length -1, which keeps it apart from an empty list of length
		// 0.
		if (chatAttachmentBean.mZJPTImages == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(chatAttachmentBean.mZJPTImages.size());
			for (ChatZJPTImage image : chatAttachmentBean.mZJPTImages)
			{
				parcel.writeParcelable(image, flags);
			}
		}
		parcel.writeString(chatAttachmentBean.mMsgId);
		parcel.writeString(chatAttachmentBean.mKeyID);
		parcel.writeString(chatAttachmentBean.mZJPTImageJson);
		parcel.writeString(chatAttachmentBean.mSignature);
		parcel.writeString(chatAttachmentBean.mFileSize);
		parcel.writeString(chatAttachmentBean.mLocalFilePath);
	}
	
	public static ChatAttachmentBean read(Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity))
		{
			// A key that is reserved but not yet filled belongs to an instance still being built,
			// so the read stops rather than return a half-built object.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ChatAttachmentBean) identityMap.get(identity);
		}
		// The bean is registered under a reservation before its fields are read, so nested
		// references made during the read can find it.
		int reservation = identityMap.reserve();
		ChatAttachmentBean chatAttachmentBean = new ChatAttachmentBean();
		identityMap.put(reservation, chatAttachmentBean);
		chatAttachmentBean.mKey = parcel.readString();
		chatAttachmentBean.mAttachmentID = parcel.readString();
		chatAttachmentBean.mAttachmentName = parcel.readString();
		chatAttachmentBean.mCompanyCode = parcel.readString();
		// a negative size marks a null list
		int size = parcel.readInt();
		ArrayList<ChatZJPTImage> images = null;
		// A size of -1 leaves the list null and 0 gives an empty list, mirroring write().
		if (size >= 0)
		{
			images = new ArrayList<>(size);
			for (int i = 0; i < size; i++)
			{
				images.add((ChatZJPTImage) parcel.readParcelable(ChatAttachmentBean$$Parcelable.class.getClassLoader()));
			}
		}
		chatAttachmentBean.mZJPTImages = images;
		chatAttachmentBean.mMsgId = parcel.readString();
		chatAttachmentBean.mKeyID = parcel.readString();
		chatAttachmentBean.mZJPTImageJson = parcel.readString();
		chatAttachmentBean.mSignature = parcel.readString();
		chatAttachmentBean.mFileSize = parcel.readString();
		chatAttachmentBean.mLocalFilePath = parcel.readString();
		// The bean is stored under the key taken from the parcel only after all fields are read,
		// so later references to that key return this same instance.
		identityMap.put(identity, chatAttachmentBean);
		return chatAttachmentBean;
	}
}
