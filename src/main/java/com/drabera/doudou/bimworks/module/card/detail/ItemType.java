/*
 * Maps each kind of card detail row to a lowercase string key, and maps a key back to its
 * constant, ignoring case and falling back to NONE.
 */
package com.drabera.doudou.bimworks.module.card.detail;

public enum ItemType {
    NONE("none"),
    HEADER("header"),
    NAME("name"),
    ENGLISH_NAME("english_name"),
    MOBILE("mobile"),
    WORK_PHONE("work_phone"),
    FAX("fax"),
    EMAIL("email"),
    COMPANY("company"),
    DEPARTMENT("department"),
    TITLE("title"),
    ADDRESS("address"),
    WEB_URL("webUrl"), // 此项类型变量名和value不一样
    NOTE("note");

    private String value;

    ItemType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Tries the constants in declaration order and returns the first whose value matches without
     * regard to case, so "EMAIL" and "email" both give EMAIL; any other text gives NONE. A null
     * argument throws NullPointerException.
     */
    public static ItemType fromString(String value) {
        for (ItemType type : ItemType.values())
            if (value.equalsIgnoreCase(type.getValue()))
                return type;
        return NONE;
    }
}
