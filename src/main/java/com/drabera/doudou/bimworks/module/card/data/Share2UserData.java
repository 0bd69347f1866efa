/*
 * Holds the lists of card ids, user ids and group ids sent to share cards with accounts and
 * groups.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Body to share cards with users (accounts) and groups.
 */
@NotProguard
public class Share2UserData {

    private List<String> cards;
    private List<String> users;
    private List<String> groups;

    public List<String> getCards() {
        return cards;
    }

    public void setCards(List<String> cards) {
        this.cards = cards;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    /**
     * Keeps the three list references as given rather than copies, so later changes to a caller's
     * list show up here. Any of the lists may be null.
     */
    public Share2UserData(List<String> cards, List<String> users, List<String> groups) {
        this.cards = cards;
        this.users = users;
        this.groups = groups;
    }
}
