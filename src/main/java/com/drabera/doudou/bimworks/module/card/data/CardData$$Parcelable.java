/*
 * Moves a CardData through an Android Parcel. write emits an identity key, the scalar and string
 * fields, six string lists, the companyInfos and mobileInfos lists through their own wrappers, two
 * account strings and two booleans; read builds a new CardData from the same sequence. The
 * IdentityCollection is threaded through the nested CompanyInfo and MobileInfo calls, so a card
 * and all its parts share one key table per parcel.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for CardData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class CardData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.card.data.CardData> {

    private com.drabera.doudou.bimworks.module.card.data.CardData value;

    public CardData$$Parcelable(com.drabera.doudou.bimworks.module.card.data.CardData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.card.data.CardData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 from getKey means this card is new to the parcel; any other key is written alone, and
        // read resolves it to the same instance.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // This order is the contract with read: id, cardId, int type, five name strings, cardUrl,
        // long createdAt, then note. Each value must be read back at the same place.
        parcel.writeString(value.getId());
        parcel.writeString(value.getCardId());
        parcel.writeInt(value.getType());
        parcel.writeString(value.getName());
        parcel.writeString(value.getFirstName());
        parcel.writeString(value.getMiddleName());
        parcel.writeString(value.getLastName());
        parcel.writeString(value.getNickName());
        parcel.writeString(value.getCardUrl());
        parcel.writeLong(value.getCreatedAt());
        parcel.writeString(value.getNote());
        // writeStringList records the list size, -1 for null, before the strings, so
        // createStringArrayList in read gives back either null or an ArrayList of the same
        // strings.
        parcel.writeStringList(value.getMobiles());
        parcel.writeStringList(value.getPhones());
        parcel.writeStringList(value.getFaxes());
        parcel.writeStringList(value.getEmails());
        parcel.writeStringList(value.getAddresses());
        parcel.writeStringList(value.getWebUrls());
        // Nested lists use the same scheme written out by hand: -1 for null, otherwise the size
        // and then each item through its wrapper with the shared table.
        if (value.getCompanyInfos() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getCompanyInfos().size());
            for (CompanyInfo item : value.getCompanyInfos()) {
                CompanyInfo$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getMobileInfos() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getMobileInfos().size());
            for (MobileInfo item : value.getMobileInfos()) {
                MobileInfo$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        parcel.writeString(value.getSharerAccount());
        parcel.writeString(value.getSharedGroupId());
        // Booleans go as ints, 1 for true and 0 for false; read treats only 1 as true.
        parcel.writeInt(value.isSave() ? 1 : 0);
        parcel.writeInt(value.isSignup() ? 1 : 0);
    }

    @Override
    public com.drabera.doudou.bimworks.module.card.data.CardData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.card.data.CardData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the table is the same card met earlier; a key that is reserved but
        // unfinished is a reference loop and stops the read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.card.data.CardData) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.card.data.CardData value = new com.drabera.doudou.bimworks.module.card.data.CardData();
        // The card is placed in its reserved slot before the nested lists are read, so the table
        // holds it while they are built.
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setCardId(parcel.readString());
        value.setType(parcel.readInt());
        value.setName(parcel.readString());
        value.setFirstName(parcel.readString());
        value.setMiddleName(parcel.readString());
        value.setLastName(parcel.readString());
        value.setNickName(parcel.readString());
        value.setCardUrl(parcel.readString());
        value.setCreatedAt(parcel.readLong());
        value.setNote(parcel.readString());
        value.setMobiles(parcel.createStringArrayList());
        value.setPhones(parcel.createStringArrayList());
        value.setFaxes(parcel.createStringArrayList());
        value.setEmails(parcel.createStringArrayList());
        value.setAddresses(parcel.createStringArrayList());
        value.setWebUrls(parcel.createStringArrayList());
        int companyInfosSize = parcel.readInt();
        // A negative count, written for a null list, skips the setter so the field stays null; a
        // count of 0 sets an empty ArrayList.
        if (companyInfosSize >= 0) {
            java.util.ArrayList<CompanyInfo> companyInfos = new java.util.ArrayList<CompanyInfo>(companyInfosSize);
            for (int i = 0; i < companyInfosSize; i++) {
                companyInfos.add(CompanyInfo$$Parcelable.read(parcel, identityMap));
            }
            value.setCompanyInfos(companyInfos);
        }
        int mobileInfosSize = parcel.readInt();
        if (mobileInfosSize >= 0) {
            java.util.ArrayList<MobileInfo> mobileInfos = new java.util.ArrayList<MobileInfo>(mobileInfosSize);
            for (int i = 0; i < mobileInfosSize; i++) {
                mobileInfos.add(MobileInfo$$Parcelable.read(parcel, identityMap));
            }
            value.setMobileInfos(mobileInfos);
        }
        value.setSharerAccount(parcel.readString());
        value.setSharedGroupId(parcel.readString());
        value.setSave(parcel.readInt() == 1);
        value.setSignup(parcel.readInt() == 1);
        // The card is filed under the parcel's identity once every field is set.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<CardData$$Parcelable> CREATOR = new Parcelable.Creator<CardData$$Parcelable>() {

        @Override
        public CardData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a fresh table, paired with the one writeToParcel starts.
            return new CardData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CardData$$Parcelable[] newArray(int size) {
            return new CardData$$Parcelable[size];
        }
    };
}
