/*
 * Turns an Organization into Parcel data and back, keeping shared references and the parent to
 * child cycle intact. write and read are recursive: each instance is given an integer key in an
 * IdentityCollection, and a second visit writes or reads just that key instead of the fields
 * again. The two methods must visit the fields in exactly the same order, since the parcel holds
 * only raw values with no field names. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so keys are only valid within one parcel.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Organization so it can be passed wherever an Android Parcelable is required; getParcel
 * returns the wrapped instance.
 */
public class Organization$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization> {
    private com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization organization;

    public Organization$$Parcelable(com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization organization) {
        this.organization = organization;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per call means two separate writes do not share keys.
        write(organization, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization organization, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // An instance already written in this parcel produces only its key, which is how a child's
        // back reference to its parent stops the recursion.
        int key = identityCollection.getKey(organization);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The instance is registered before its fields are written, so its children, whose parent
        // is this instance, find it at 198 and write just the key.
        parcel.writeInt(identityCollection.put(organization));

        parcel.writeString(organization.getVcOrganID());
        // A null list is written as -1 and an empty list as 0, so read can restore null and empty
        // differently; for example, two children write 2 followed by each child's full record.
        if (organization.getChildren() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(organization.getChildren().size());
            for (com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization child : organization.getChildren()) {
                write(child, parcel, flags, identityCollection);
            }
        }
        parcel.writeString(organization.getVcParentID());
        parcel.writeString(organization.getVcShortName());
        parcel.writeString(organization.getnNodeID());
        parcel.writeString(organization.getVcFullName());
        // Parent goes through the same recursive write, usually hitting the already registered key
        // when the parent is the enclosing node.
        write(organization.getParentNode(), parcel, flags, identityCollection);
        parcel.writeString(organization.get_id());
        parcel.writeString(organization.getcFlag());
        parcel.writeString(organization.getVcName());
        // Booleans are stored as 1 or 0, and read turns back only 1 into true.
        parcel.writeInt(organization.isLeaf() ? 1 : 0);
        parcel.writeInt(organization.getcLevel());
    }

    @Override
    public com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization getParcel() {
        return organization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Organization$$Parcelable> CREATOR = new Creator<Organization$$Parcelable>() {
        @Override
        public Organization$$Parcelable createFromParcel(Parcel parcel) {
            // Reading starts with an empty identity map, matching the fresh map used when writing.
            return new Organization$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Organization$$Parcelable[] newArray(int size) {
            return new Organization$$Parcelable[size];
        }
    };

    /**
     * Must consume values in the same order write produced them; any mismatch shifts every later
     * field.
     */
    public static com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        // A known key means this instance was already rebuilt earlier in the parcel, so the same
        // object is returned, keeping shared references shared.
        if (identityCollection.containsKey(key)) {
            // A slot still in the reserved state is treated as an unfinished instance loop and
            // reading stops with an exception.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization) identityCollection.get(key);
        }
        // reserve an identity slot so nested references back to this instance resolve while it is being read
        int reservation = identityCollection.reserve();
        com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization organization = new com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization();
        identityCollection.put(reservation, organization);


        organization.setVcOrganID(parcel.readString());
        int childrenSize = parcel.readInt();
        // A negative count restores null, otherwise a list sized to the count; the loop then runs
        // zero times for null because the count is negative.
        ArrayList<com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization> children = childrenSize < 0 ? null : new ArrayList<com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization>(childrenSize);
        for (int i = 0; i < childrenSize; i++) {
            children.add(read(parcel, identityCollection));
        }
        organization.setChildren(children);
        organization.setVcParentID(parcel.readString());
        organization.setVcShortName(parcel.readString());
        organization.setnNodeID(parcel.readString());
        organization.setVcFullName(parcel.readString());
        // A parent already rebuilt, such as the node whose children are being read, resolves
        // through its key to the same object.
        organization.setParentNode(read(parcel, identityCollection));
        organization.set_id(parcel.readString());
        organization.setcFlag(parcel.readString());
        organization.setVcName(parcel.readString());
        organization.setLeaf(parcel.readInt() == 1);
        organization.setcLevel(parcel.readInt());

        // Stores the finished object under the key read from the parcel, so later references with
        // that key return it.
        identityCollection.put(key, organization);
        return organization;
    }
}
