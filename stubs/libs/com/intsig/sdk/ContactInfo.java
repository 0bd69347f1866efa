/*
 * Stand-in for the IntSig business-card recognition SDK's ContactInfo (no registry serves the SDK): the items read
 * from a card. The stand-in engine never runs (its licence is refused), so none is ever made.
 */
package com.intsig.sdk;

import java.util.ArrayList;

/**
 * No field of any item is ever set in this stub, so every getter gives null, while the real SDK
 * fills them from the recognised card.
 */
public class ContactInfo {
    private final ArrayList<ContactItem> items = new ArrayList<>();

    public ArrayList<ContactItem> getItems() {
        return items;
    }

    public static class ContactItem {
        public int type;
    }

    static class ValueItem extends ContactItem {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class NameItem extends ContactItem {
        private String firstName, middleName, lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    public static class PhoneItem extends ValueItem {
        private String label;

        public String getLabel() {
            return label;
        }
    }

    public static class EmailItem extends ValueItem {
    }

    public static class WebItem extends ValueItem {
    }

    public static class NickNameItem extends ValueItem {
    }

    public static class CompanyItem extends ContactItem {
        private String company, department, title;

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class AddressItem extends ContactItem {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    public static class EventItem extends ContactItem {
    }

    public static class SNSItem extends ContactItem {
    }
}
