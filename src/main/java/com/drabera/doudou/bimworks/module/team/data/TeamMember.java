/*
 * Request part listing members to add, built from a User list by sorting each user into one of two
 * string lists.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Members to add: AD users by account, the others by initialize id.
 */
@Parcel
@NotProguard
public class TeamMember {

    private List<String> ad;
    private List<String> normal;

    public List<String> getAd() {
        return ad;
    }

    public void setAd(List<String> ad) {
        this.ad = ad;
    }

    public List<String> getNormal() {
        return normal;
    }

    public void setNormal(List<String> normal) {
        this.normal = normal;
    }

    public TeamMember() {
    }

    /**
     * Each user with isAd true adds its account to ad, and each other user adds its initialize id
     * to normal. A null list gives two empty lists, not null ones. Example: an ad user with
     * account "a1" and a user with initialize id "n1" give ad [a1] and normal [n1].
     */
    public TeamMember(List<User> users) {
        ad = new ArrayList<>();
        normal = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                if (user.isAd()) {
                    ad.add(user.getAccount());
                } else {
                    normal.add(user.getInitializeId());
                }
            }
        }
    }
}
