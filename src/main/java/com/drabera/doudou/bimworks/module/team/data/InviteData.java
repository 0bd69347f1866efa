/*
 * Holds a single TeamMember, which Parceler serializes through InviteData$$Parcelable.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class InviteData {

    TeamMember members;

    public InviteData() {
    }

    public TeamMember getMembers() {
        return members;
    }

    public void setMembers(TeamMember members) {
        this.members = members;
    }
}
