/*
 * Message attachment model carried between components with Parceler. It holds a category string, a
 * typed Category that starts as NONE, and an untyped data payload. The payload goes through
 * FieldValueConverter when parcelled. The Category enum pairs each constant with the string value
 * of the same-named Message.Type, so getEnum can turn a received string back into a constant.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.FieldValueConverter;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelPropertyConverter;

@Parcel
@NotProguard
public class Attachment {
    /**
     * A plain string kept apart from the enum in type, and parcelled unchanged.
     */
    public String category;
    /**
     * A new Attachment holds NONE until this is assigned. A parcel that carried a null type
     * restores null.
     */
    public Category type = Category.NONE;
    /**
     * Because this field is typed Object, Parceler is told to use FieldValueConverter for it, and
     * Attachment$$Parcelable calls that same converter directly.
     */
    @ParcelPropertyConverter(FieldValueConverter.class)
    public Object data;

    @NotProguard
    @Parcel public enum Category {
        /**
         * Each constant stores the string value of the Message.Type constant with the same name;
         * getEnum searches these strings.
         */
        NONE(Message.Type.NONE.getValue()),
        FILE_TRANSFER(Message.Type.FILE_TRANSFER.getValue()),
        IMAGE_TRANSFER(Message.Type.IMAGE_TRANSFER.getValue()),
        SNAPCHAT(Message.Type.SNAPCHAT.getValue()),
        CMD(Message.Type.CMD.getValue()),
        SYSTEM(Message.Type.SYSTEM.getValue()),
        BIMBOT_TEXT(Message.Type.BIMBOT_TEXT.getValue()),
        BIMBOT_EMPLOYEE(Message.Type.BIMBOT_EMPLOYEE.getValue()),
        BIMBOT_URL(Message.Type.BIMBOT_URL.getValue()),
        BIMBOT_ENSURE(Message.Type.BIMBOT_ENSURE.getValue()),
        BIMBOT_FLIGHT(Message.Type.BIMBOT_FLIGHT.getValue()),
        BIMBOT_DOCS(Message.Type.BIMBOT_DOCS.getValue()),
        BIMBOT_TRIP(Message.Type.BIMBOT_TRIP.getValue()),
        BIMBOT_HOTEL(Message.Type.BIMBOT_HOTEL.getValue()),
        BIMBOT_CONFIRM(Message.Type.BIMBOT_CONFIRM.getValue()),
        BIMBOT_OPTION(Message.Type.BIMBOT_OPTION.getValue()),
        BIMBOT_DOC_DETAIL(Message.Type.BIMBOT_DOC_DETAIL.getValue()),
        CONF_STATUS(Message.Type.CONF_STATUS.getValue()),
        CONF_DETAIL(Message.Type.CONF_DETAIL.getValue()),
        FORMBOT_CARD(Message.Type.FORMBOT_CARD.getValue()),
        ACTION(Message.Type.ACTION.getValue()),
        ORDER_CONF_DETAIL(Message.Type.ORDER_CONF_DETAIL.getValue()),
        BUSINESS_CARD(Message.Type.BUSINESS_CARD.getValue()),
        BIMBOT_TRAVEL_CARD(Message.Type.BIMBOT_TRAVEL_CARD.getValue()),
        BIMBOT_DOC_CARD(Message.Type.BIMBOT_DOC_CARD.getValue()),
        BIMBOT_INVOICE_INFO(Message.Type.BIMBOT_INVOICE_INFO.getValue()),
        BIMBOT_REMINDER_CARD(Message.Type.BIMBOT_REMINDER_CARD.getValue()),
        BIMBOT_REIMBURSEMENT_INFO_CARD(Message.Type.BIMBOT_REIMBURSEMENT_INFO_CARD.getValue()),
        BIMBOT_PROTOCOL_HOTEL_CARD(Message.Type.BIMBOT_PROTOCOL_HOTEL_CARD.getValue()),
        BIMBOT_HOTEL_URL_CARD(Message.Type.BIMBOT_HOTEL_URL_CARD.getValue()),
        BIMBOT_SALARY_CARD(Message.Type.BIMBOT_SALARY_CARD.getValue()),
        BIMBOT_APPROVAL_DOC_CARD(Message.Type.BIMBOT_APPROVAL_DOC_CARD.getValue()),
        BIMBOT_NORMAL_FLIGHTS_CARD(Message.Type.BIMBOT_NORMAL_FLIGHTS_CARD.getValue()),
        BIMBOT_WEATHER_CARD(Message.Type.BIMBOT_WEATHER_CARD.getValue()),
        BIMBOT_BUSINESS_FORM_CARD(Message.Type.BIMBOT_BUSINESS_FORM_CARD.getValue()),
        BIMBOT_NEWS_CARD(Message.Type.BIMBOT_NEWS_CARD.getValue()),
        LIGHT_APP(Message.Type.LIGHT_APP.getValue()),
        DOUDOU_ZJGK(Message.Type.DOUDOU_ZJGK.getValue()),
        BATCH_BUSINESS_CARD(Message.Type.BATCH_BUSINESS_CARD.getValue()),
        ACTION_DDPN_CARD(Message.Type.ACTION_DDPN_CARD.getValue()),
        ACTION_DDPN_IMGTXT(Message.Type.ACTION_DDPN_IMGTXT.getValue()),
        AD_NOTIFICATION(Message.Type.AD_NOTIFICATION.getValue());

        private String value;

        /**
         * Marked for Parceler. It stores the string that getEnum compares against.
         */
        @ParcelConstructor
        Category(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order, comparing without regard to case, and the first
         * match wins. A null or unmatched string falls through to NONE. For example, CMD's value
         * written in different letter case returns CMD, and an unknown string returns NONE.
         */
        public static Category getEnum(String catString) {
            for (Category cat : values()) {
                if (cat.value.equalsIgnoreCase(catString)) {
                    return cat;
                }
            }
            return Category.NONE;
        }
    }
}
