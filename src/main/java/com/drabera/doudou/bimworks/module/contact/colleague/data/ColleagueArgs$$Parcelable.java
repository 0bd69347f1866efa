/*
 * Serializes ColleagueArgs into an Android Parcel and back for Parceler. The wrapper holds one
 * instance; writeToParcel and CREATOR.createFromParcel call the static write and read, each with a
 * fresh IdentityCollection that tracks instances already handled so a shared object is written
 * once and later referenced by its key. read must consume values in exactly the order write
 * produced them: hasSelectUsers, includeSelf, isFirstPage, cannotSelectUsers, limitCount,
 * notRemoveUsers, title, createCurrentPage. Colleague elements go through Colleague$$Parcelable
 * with the same identity map.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ColleagueArgs$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs>
{

	private com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs colleagueArgs$$0;

	public ColleagueArgs$$Parcelable(com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs colleagueArgs$$2)
	{
		colleagueArgs$$0 = colleagueArgs$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags)
	{
		// A new identity map per top-level write means shared instances are only detected within
		// this one parcel.
		write(colleagueArgs$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs colleagueArgs$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0)
	{
		// getKey returns -1 for an object not yet seen; a seen object is written as its key alone
		// and nothing else, which read recognises by finding that key already mapped.
		int identity$$0 = identityMap$$0 .getKey( colleagueArgs$$1);
		if (identity$$0 != -1)
		{
			parcel$$1.writeInt(((int) identity$$0));
			return;
		}
		// The new key is written before any field so read can register the instance before reading
		// its fields.
		parcel$$1.writeInt(((int) identityMap$$0.put( colleagueArgs$$1)));
		if (colleagueArgs$$1.getHasSelectUsers() == null)
		{
			// Lists are written as a count followed by that many colleagues, with -1 marking null;
			// an empty list writes 0, so null and empty survive the round trip as different
			// values. A two-element list writes 2 then two colleague records.
			parcel$$1.writeInt(-1);
		}
		else
		{
			parcel$$1.writeInt(colleagueArgs$$1.getHasSelectUsers().size());
			for (com.drabera.doudou.bimworks.module.colleagues.data.Colleague colleague$$2: colleagueArgs$$1.getHasSelectUsers())
			{
				com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.write(colleague$$2, parcel$$1, flags, identityMap$$0);
			}
		}
		// Booleans travel as 1 or 0; read treats only 1 as true.
		parcel$$1.writeInt(colleagueArgs$$1.isIncludeSelf() ? 1 : 0);
		parcel$$1.writeInt(colleagueArgs$$1.isFirstPage()  == true ? 1 : 0);
		if (colleagueArgs$$1.getCannotSelectUsers() == null)
		{
			parcel$$1.writeInt(-1);
		}
		else
		{
			parcel$$1.writeInt(colleagueArgs$$1.getCannotSelectUsers().size());
			for (com.drabera.doudou.bimworks.module.colleagues.data.Colleague colleague$$3: colleagueArgs$$1.getCannotSelectUsers())
			{
				com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.write(colleague$$3, parcel$$1, flags, identityMap$$0);
			}
		}
		parcel$$1.writeInt(colleagueArgs$$1.getLimitCount());
		if (colleagueArgs$$1.getNotRemoveUsers() == null)
		{
			parcel$$1.writeInt(-1);
		}
		else
		{
			parcel$$1.writeInt(colleagueArgs$$1.getNotRemoveUsers().size());
			for (com.drabera.doudou.bimworks.module.colleagues.data.Colleague colleague$$4: colleagueArgs$$1.getNotRemoveUsers())
			{
				com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.write(colleague$$4, parcel$$1, flags, identityMap$$0);
			}
		}
		parcel$$1.writeString(colleagueArgs$$1.getTitle());
		parcel$$1.writeInt(colleagueArgs$$1.isCreateCurrentPage() ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs getParcel()
	{
		return colleagueArgs$$0;
	}

	public static final Creator<com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable> CREATOR = new Creator<com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable>()
	{


		@Override
		public com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable createFromParcel(Parcel parcel$$3)
		{
			return new com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable[] newArray(int size)
		{
			return new com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs$$Parcelable[size];
		}
	};

	public static com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs read(Parcel parcel$$4, IdentityCollection identityMap$$1)
	{
		int identity$$1 = parcel$$4.readInt();
		// A known key returns the instance already stored for it, unless the key is still only
		// reserved, in which case an instance loop is reported and reading stops.
		if (identityMap$$1.containsKey(identity$$1))
		{
			if (identityMap$$1.isReserved(identity$$1))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return ((com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs) identityMap$$1.get(identity$$1));
		}
		// The empty instance is registered under a reservation before any field is read, because
		// the nested colleague reads share this identity map; after the last field it is stored
		// under the identity read from the parcel.
		int reservation$$0 = identityMap$$1 .reserve();
		com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs colleagueArgs$$7 = new com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs();
		identityMap$$1.put( reservation$$0,  colleagueArgs$$7);
		int count$$1 = parcel$$4.readInt();
		java.util.ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague> list$$1;

		// A negative count restores null rather than an empty list.
		if (count$$1 < 0)
		{
			list$$1 = null;
		}
		else
		{
			list$$1 = new ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague>(count$$1);
			for (int i$$1 = 0; i$$1 < count$$1; i$$1++)
			{
				list$$1.add(com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.read(parcel$$4, identityMap$$1) );
			}

		}
		colleagueArgs$$7.setHasSelectUsers(list$$1);
		colleagueArgs$$7.setIncludeSelf(parcel$$4.readInt() == 1);
		colleagueArgs$$7.setFirstPage(parcel$$4.readInt() == 1);
		int count$$2 = parcel$$4.readInt();
		java.util.ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague> list$$2;

		if (count$$2 < 0)
		{
			list$$2 = null;
		}
		else
		{
			list$$2 = new ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague>(count$$2);
			for (int i$$2 = 0; i$$2 < count$$2; i$$2++)
			{
				list$$2.add(com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.read(parcel$$4, identityMap$$1) );
			}

		}
		colleagueArgs$$7.setCannotSelectUsers(list$$2);
		colleagueArgs$$7.setLimitCount(parcel$$4.readInt());
		int count$$3 = parcel$$4.readInt();
		java.util.ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague> list$$3;

		if (count$$3 < 0)
		{
			list$$3 = null;
		}
		else
		{
			list$$3 = new ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague>(count$$3);
			for (int i$$3 = 0; i$$3 < count$$3; i$$3++)
			{
				list$$3.add(com.drabera.doudou.bimworks.module.colleagues.data.Colleague$$Parcelable.read(parcel$$4, identityMap$$1) );
			}

		}
		colleagueArgs$$7.setNotRemoveUsers(list$$3);
		colleagueArgs$$7.setTitle(parcel$$4.readString());
		colleagueArgs$$7.setCreateCurrentPage(parcel$$4.readInt() == 1);
		identityMap$$1.put( identity$$1,  colleagueArgs$$7);
		return colleagueArgs$$7;
	}
}
