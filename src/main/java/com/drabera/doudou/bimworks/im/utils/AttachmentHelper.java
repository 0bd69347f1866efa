/*
 * Builds outgoing Attachment objects and classifies incoming attachment JSON. Each factory wraps a
 * typed payload in a new Attachment and sets its category string. Image and file payloads also get
 * a fileCategory tag, so both can share the "file" category. parseCategory works the other way: it
 * reads a JSON object's "category" and, for "file", "json" and "bimbot", descends into "data"
 * through the private helpers to pick a finer category. The two directions meet at fileCategory:
 * the "image" tag written by imageAttachment is read back as IMAGE_TRANSFER by parseFileCategory.
 */
package com.drabera.doudou.bimworks.im.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drabera.doudou.bimworks.im.data.Attachment;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.attachments.SnapchatData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;

public class AttachmentHelper {


    /**
     * Uses the literal "file" as the category rather than an enum value; only the payload's
     * fileCategory tells images from other files.
     */
    public static Attachment imageAttachment(ImageExtra data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        ((ImageExtra) attachment.data).setFileCategory("image");
        attachment.category = "file";
        return attachment;
    }


    /**
     * Same shape as imageAttachment, with the tag "file", which parseFileCategory maps to
     * FILE_TRANSFER.
     */
    public static Attachment fileAttachment(FileExtra data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        ((FileExtra) attachment.data).setFileCategory("file");
        attachment.category = "file";
        return attachment;
    }


    /**
     * The remaining factories store the payload unchanged and take the category string from the
     * matching Category enum value.
     */
    public static Attachment snapchatAttachment(SnapchatData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.SNAPCHAT.getValue();
        return attachment;
    }
    public static Attachment actionAttachment(ActionData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.ACTION.getValue();
        return attachment;
    }
    public static Attachment lightAppAttachment(LightAppData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.LIGHT_APP.getValue();
        return attachment;
    }
    public static Attachment conferenceDetailAttachment(ConferenceDetailData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.ORDER_CONF_DETAIL.getValue();
        return attachment;
    }
    public static Attachment cardAttachment(CardMessage data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.BUSINESS_CARD.getValue();
        return attachment;
    }

    public static Attachment batchCardAttachment(BatchCardData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.BATCH_BUSINESS_CARD.getValue();
        return attachment;
    }

    public static Attachment doudouZjgkAttachment(ChatAttachMentUserData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.DOUDOU_ZJGK.getValue();
        return attachment;
    }

    public static Attachment pnCardAttachment(PnCardData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.ACTION_DDPN_CARD.getValue();
        return attachment;
    }

    public static Attachment pnImgTxtAttachment(PnImgTxtData data) {
        Attachment attachment = new Attachment();
        attachment.data = data;
        attachment.category = Attachment.Category.ACTION_DDPN_IMGTXT.getValue();
        return attachment;
    }

    /**
     * Returns NONE for null input, non-object JSON, a missing "category" key, or an unmatched
     * value. For "file", "json" and "bimbot", "data" must be present and be an object: a missing
     * key makes obj.get return null and the chained call throws NullPointerException. Gson's
     * getAsJsonObject throws on a non-object.
     */
    public static Attachment.Category parseCategory(JsonElement json) {
        if (json != null && json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement categoryElt = obj.get("category");
            if (categoryElt == null) {
                return Attachment.Category.NONE;
            } else {
                // The match is exact and case-sensitive, so "File" falls to NONE. A JSON null
                // category is a JsonNull rather than a Java null, so it passes the check above and
                // getAsString throws instead of returning NONE.
                switch (categoryElt.getAsString()) {
                    // Example: {"category":"file","data":{"fileCategory":"image"}} goes to
                    // parseFileCategory and yields IMAGE_TRANSFER.
                    case "file":
                        return parseFileCategory(obj.get("data").getAsJsonObject());
                    case "json":
                        return parseJsonCategory(obj.get("data").getAsJsonObject());
                    case "bimbot":
                        return parseBimbotCategory(obj.get("data").getAsJsonObject());
                    case "snapchat":
                        return Attachment.Category.SNAPCHAT;
                    case "cmd":
                        return Attachment.Category.CMD;
                    case "system":
                        return Attachment.Category.SYSTEM;
                    case "confstatus":
                        return Attachment.Category.CONF_STATUS;
                    case "confdetails":
                        return Attachment.Category.CONF_DETAIL;
                    case "dataset":
                        return Attachment.Category.FORMBOT_CARD;
                    case "action":
                        return Attachment.Category.ACTION;
                    case "orderconfdetails":
                        return Attachment.Category.ORDER_CONF_DETAIL;
                    case "business_card":
                        return Attachment.Category.BUSINESS_CARD;
                    case "batch_business_card":
                        return Attachment.Category.BATCH_BUSINESS_CARD;
                    // Several card names are accepted at top level and also as bimbot mediaType
                    // values, with the same result, but the spellings can differ: "travel_card"
                    // here, "travel-card" under bimbot.
                    case "travel_card":
                        return Attachment.Category.BIMBOT_TRAVEL_CARD;
                    case "docCard":
                        return Attachment.Category.BIMBOT_DOC_CARD;
                    case "invoice_info":
                        return Attachment.Category.BIMBOT_INVOICE_INFO;
                    case "reminder-card":
                        return Attachment.Category.BIMBOT_REMINDER_CARD;
                    case "reimbursement_info":
                        return Attachment.Category.BIMBOT_REIMBURSEMENT_INFO_CARD;
                    case "protocol-hotel":
                        return Attachment.Category.BIMBOT_PROTOCOL_HOTEL_CARD;
                    case "hotel-url":
                        return Attachment.Category.BIMBOT_HOTEL_URL_CARD;
                    case "salary-card":
                        return Attachment.Category.BIMBOT_SALARY_CARD;
                    case "normal-flights":
                        return Attachment.Category.BIMBOT_NORMAL_FLIGHTS_CARD;
                    case "weather-card":
                        return Attachment.Category.BIMBOT_WEATHER_CARD;
                    case "business-form":
                        return Attachment.Category.BIMBOT_BUSINESS_FORM_CARD;
                    case "news":
                        return Attachment.Category.BIMBOT_NEWS_CARD;
                    case "light_app":
                        return Attachment.Category.LIGHT_APP;
                    case "doudou_zjgk":
                        return Attachment.Category.DOUDOU_ZJGK;
                    case "DDImageText":
                        return Attachment.Category.ACTION_DDPN_IMGTXT;
                    case "DDPublicNumber":
                        return Attachment.Category.ACTION_DDPN_CARD;
                    case "notification":
                        return Attachment.Category.AD_NOTIFICATION;
                    default:
                        return Attachment.Category.NONE;
                }
            }
        } else {
            return Attachment.Category.NONE;
        }
    }

    /**
     * Always returns NONE, but only after getAsInt succeeds: a missing "type" throws
     * NullPointerException, and a non-numeric string throws NumberFormatException.
     */
    private static Attachment.Category parseJsonCategory(JsonObject data) {
        // The type is read but not mapped to any category.
        data.get("type").getAsInt();
        return Attachment.Category.NONE;
    }

    /**
     * Reads data.body.mediaType, and both body and mediaType must exist, or a NullPointerException
     * reaches parseCategory's caller. Example:
     * {"category":"bimbot","data":{"body":{"mediaType":"hotels"}}} gives BIMBOT_HOTEL. Unmatched
     * media types give NONE.
     */
    private static Attachment.Category parseBimbotCategory(JsonObject data) {
        JsonObject body = data.get("body").getAsJsonObject();
        String mediaType = body.get("mediaType").getAsString();
        switch (mediaType) {
            case "text":
                return Attachment.Category.BIMBOT_TEXT;
            case "employees":
                return Attachment.Category.BIMBOT_EMPLOYEE;
            case "ensure":
                return Attachment.Category.BIMBOT_ENSURE;
            case "hotels":
                return Attachment.Category.BIMBOT_HOTEL;
            case "flights":
                return Attachment.Category.BIMBOT_FLIGHT;
            case "url":
                return Attachment.Category.BIMBOT_URL;
            case "travel-docs":
                return Attachment.Category.BIMBOT_DOCS;
            case "trip-summary":
                return Attachment.Category.BIMBOT_TRIP;
            case "confirm":
                return Attachment.Category.BIMBOT_CONFIRM;
            case "option-list":
                return Attachment.Category.BIMBOT_OPTION;
            case "docDetail":
                return Attachment.Category.BIMBOT_DOC_DETAIL;
            case "travel-card":
                return Attachment.Category.BIMBOT_TRAVEL_CARD;
            // Both spellings lead to the same category.
            case "doc-card":
            case "docCard":
                return Attachment.Category.BIMBOT_DOC_CARD;
            case "invoice_info":
                return Attachment.Category.BIMBOT_INVOICE_INFO;
            case "reminder-card":
                return Attachment.Category.BIMBOT_REMINDER_CARD;
            case "reimbursement_info":
                return Attachment.Category.BIMBOT_REIMBURSEMENT_INFO_CARD;
            // BIMBOT_APPROVAL_DOC_CARD comes only from a bimbot mediaType; parseCategory's
            // top-level switch has no case that returns it.
            case "approval-doc-card":
                return Attachment.Category.BIMBOT_APPROVAL_DOC_CARD;
            case "protocol-hotel":
                return Attachment.Category.BIMBOT_PROTOCOL_HOTEL_CARD;
            case "hotel-url":
                return Attachment.Category.BIMBOT_HOTEL_URL_CARD;
            case "salary-card":
                return Attachment.Category.BIMBOT_SALARY_CARD;
            case "normal-flights":
                return Attachment.Category.BIMBOT_NORMAL_FLIGHTS_CARD;
            case "weather-card":
                return Attachment.Category.BIMBOT_WEATHER_CARD;
            case "business-form":
                return Attachment.Category.BIMBOT_BUSINESS_FORM_CARD;
            case "news":
                return Attachment.Category.BIMBOT_NEWS_CARD;
            default:
                return Attachment.Category.NONE;
        }
    }

    /**
     * Any fileCategory other than "image", "file" included, yields FILE_TRANSFER. A missing key
     * throws NullPointerException.
     */
    private static Attachment.Category parseFileCategory(JsonObject data) {
        String fileCategory = data.get("fileCategory").getAsString();
        switch (fileCategory) {
            case "file":
                return Attachment.Category.FILE_TRANSFER;
            case "image":
                return Attachment.Category.IMAGE_TRANSFER;
            default:
                return Attachment.Category.FILE_TRANSFER;
        }
    }
}
