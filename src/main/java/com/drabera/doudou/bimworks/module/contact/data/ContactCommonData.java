/*
 * Response bean whose fields are filled depending on the call: a contact list, paging data for it,
 * or one contact relation. Meta extends the shared paging Meta with a max value, and Contact
 * exposes only the target user. Both nested classes have package-private fields and no setters.
 */
package com.drabera.doudou.bimworks.module.contact.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * Contacts of the user, one page of them, or the contact just added.
 */
@NotProguard
public class ContactCommonData {

    private List<User> contacts;
    private Meta meta;
    private Contact contact;

    public List<User> getContacts() {
        return contacts;
    }

    public void setContacts(List<User> contacts) {
        this.contacts = contacts;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @NotProguard
    public static class Meta extends com.drabera.doudou.bimworks.module.contact.data.Meta {
        int max;

        public int getMax() {
            return max;
        }
    }

    /** A contact relation from the user to another user. */
    @NotProguard
    public static class Contact {
        User to;

        public User getTo() {
            return to;
        }
    }
}
