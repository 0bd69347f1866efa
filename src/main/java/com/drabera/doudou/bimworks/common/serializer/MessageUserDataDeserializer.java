/*
 * Turns a chat message's JSON into a MessageUserData and decodes its "attachment" object into a
 * payload class chosen by the attachment's category. deserialize hands off to
 * parseMessageUserData. That method first reads the attachment generically, then replaces its data
 * and type in a category switch. Next it deletes "attachment" from the incoming JSON, parses the
 * rest of the message, and sets the decoded attachment on the result. Bot replies that carry media
 * go through loadBimbotMedia, which stores body.media as either one media or a list. Any exception
 * is printed and produces null.
 */
package com.drabera.doudou.bimworks.common.serializer;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.Attachment;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.CmdData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.attachments.SnapchatData;
import com.drabera.doudou.bimworks.im.data.attachments.SystemData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.Bimbot_Confirm;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ApprovalDocCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_BusinessFormCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Doc;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_DocCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Flight;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Hotel;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_HotelUrlCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_InvoiceInfoCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_NewsListCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_NormalFlights;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Option;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ProtocolHotelCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ReimbursementInfoCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_ReminderCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_SalaryCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Travel;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_TravelCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_URL;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_WeatherCard;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.utils.AttachmentHelper;
import com.drabera.doudou.bimworks.module.advertisement.AdNotificationBean;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.formbot.data.FormCard;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A raw JsonDeserializer, so deserialize returns Object. The supplied context is never used; all
 * parsing goes through a Gson built inside parseMessageUserData.
 */
public class MessageUserDataDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // typeOfT and context are passed along but ignored, so the result is always a
        // MessageUserData or null.
        return parseMessageUserData(json, typeOfT, context);
    }

    /**
     * Public, so it can also be called directly. It changes the given JsonElement: on every
     * successful branch the "attachment" key is removed, so a caller that reuses the element will
     * no longer see it.
     */
    public MessageUserData parseMessageUserData(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context)
            throws JsonParseException {
        // Stays null when an exception occurs before either parse of MessageUserData succeeds,
        // which is how callers see a failure.
        MessageUserData messageUserData = null;
        // A new Gson is built on every call, with room, team and tag adapters registered for the
        // nested fields of the message.
        Gson gson = new GsonProvider.Builder().registerRoomAdapter().registerTeamAndTagAdapters().build();
        try {
            // Logs the full message before its "attachment" key is removed further down.
            Logger.json(json.toString());
            Attachment attachment;
            // null when the message has no "attachment" key. Gson.fromJson then returns null, the
            // switch is skipped, and the result gets a null attachment.
            JsonElement attachJson = json.getAsJsonObject().get("attachment");
            // The generic parse supplies the base Attachment fields. Every branch except CMD and
            // NONE keeps this object and overwrites only data and type.
            attachment = gson.fromJson(attachJson, Attachment.class);
            if (attachJson != null) {
                // The branch is picked from the raw attachment JSON by AttachmentHelper, not from
                // the type field of the generic parse.
                Attachment.Category category = AttachmentHelper.parseCategory(attachJson);
                // Every branch removes "attachment" from the message JSON before the message
                // itself is parsed. Gson therefore never maps the raw attachment into
                // MessageUserData.attachment, and the decoded one is assigned afterwards.
                switch (category) {
                    case IMAGE_TRANSFER:
                        // The payload is the attachment's "data" member read as ImageExtra. If
                        // "data" is missing, fromJson returns null and data stays null.
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().get("data"), ImageExtra.class);
                        json.getAsJsonObject().remove("attachment");
                        attachment.type = Attachment.Category.IMAGE_TRANSFER;
                        break;
                    case FILE_TRANSFER:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().get("data"), FileExtra.class);
                        json.getAsJsonObject().remove("attachment");
                        attachment.type = Attachment.Category.FILE_TRANSFER;
                        break;
                    case CMD:
                        // CMD throws away the generically parsed attachment, so only type and data
                        // are set. It then parses the message and returns here instead of reaching
                        // the shared code after the switch.
                        attachment = new Attachment();
                        attachment.type = Attachment.Category.CMD;
                        // getAsJsonObject("data") casts the member. A non-object "data" throws
                        // ClassCastException, and the outer catch turns that into a null result.
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                CmdData.class);
                        json.getAsJsonObject().remove("attachment");
                        messageUserData = gson.fromJson(json, MessageUserData.class);
                        messageUserData.attachment = attachment;
                        return messageUserData;
                    case SYSTEM:
                        // SYSTEM payloads sit one level deeper, under data.body. If "data" is
                        // missing, the chained get throws NullPointerException and the method
                        // returns null.
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data").get("body"),
                                SystemData.class);
                        attachment.type = Attachment.Category.SYSTEM;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case SNAPCHAT:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                SnapchatData.class);
                        attachment.type = Attachment.Category.SNAPCHAT;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case CONF_STATUS:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                ConferenceData.class);
                        attachment.type = Attachment.Category.CONF_STATUS;
                        // type is derived from text only when data was parsed and its text is
                        // non-empty. Otherwise whatever Gson parsed for type is kept.
                        if (attachment.data != null && !TextUtils.isEmpty(((ConferenceData)attachment.data).text)) {
                            ((ConferenceData)attachment.data).type = InfoType.fromString(((ConferenceData)attachment.data).text);
                        }
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case CONF_DETAIL:
                    // Both categories share the ConferenceDetailData payload. Assigning category
                    // keeps the one that actually matched.
                    case ORDER_CONF_DETAIL:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                ConferenceDetailData.class);
                        attachment.type = category;
                        if (attachment.data != null && !TextUtils.isEmpty(((ConferenceDetailData)attachment.data).text)) {
                            ((ConferenceDetailData)attachment.data).type = InfoType.fromString(((ConferenceDetailData)attachment.data).text);
                        }
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BUSINESS_CARD:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                CardMessage.class);
                        attachment.type = category;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BATCH_BUSINESS_CARD:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                BatchCardData.class);
                        attachment.type = category;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_TEXT:
                        // Plain bot text is read straight from data.body as a BimbotReply, with no
                        // media conversion.
                        attachment.data = gson.fromJson(
                                attachJson.getAsJsonObject().getAsJsonObject("data").get("body"), BimbotReply.class);
                        attachment.type = Attachment.Category.BIMBOT_TEXT;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_URL:
                        // A single payload class is used here, so loadBimbotMedia only succeeds
                        // when body.media is a JSON object. The result goes into finalMedia.
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_URL.class);
                        attachment.type = Attachment.Category.BIMBOT_URL;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_DOCS:
                        // A list type is used here, so body.media is expected to be a JSON array.
                        // loadBimbotMedia stores the parsed list in medias.
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_Doc>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_DOCS;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_TRIP:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_Travel.class);
                        attachment.type = Attachment.Category.BIMBOT_TRIP;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_HOTEL:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_Hotel.class);
                        attachment.type = Attachment.Category.BIMBOT_HOTEL;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_FLIGHT:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_Flight.class);
                        attachment.type = Attachment.Category.BIMBOT_FLIGHT;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_EMPLOYEE:
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_Employee>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_EMPLOYEE;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_ENSURE:
                        // Parsed the same way as BIMBOT_TEXT; only the type differs.
                        attachment.data = gson.fromJson(
                                attachJson.getAsJsonObject().getAsJsonObject("data").get("body"), BimbotReply.class);
                        attachment.type = Attachment.Category.BIMBOT_ENSURE;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_CONFIRM:
                        attachment.data = gson.fromJson(
                                attachJson.getAsJsonObject().getAsJsonObject("data").get("body"), BimbotReply.class);
                        attachment.type = Attachment.Category.BIMBOT_CONFIRM;
                        ((BimbotReply) attachment.data).finalMedia = new Bimbot_Confirm();
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_OPTION:
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_Option>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_OPTION;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_DOC_DETAIL:
                        // Decoded with the same media class as BIMBOT_URL; only the type differs.
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_URL.class);
                        attachment.type = Attachment.Category.BIMBOT_DOC_DETAIL;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case FORMBOT_CARD:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"), FormCard.class);
                        attachment.type = Attachment.Category.FORMBOT_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_TRAVEL_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_TravelCard.class);
                        attachment.type = Attachment.Category.BIMBOT_TRAVEL_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_DOC_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_DocCard.class);
                        attachment.type = Attachment.Category.BIMBOT_DOC_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_INVOICE_INFO:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_InvoiceInfoCard.class);
                        attachment.type = Attachment.Category.BIMBOT_INVOICE_INFO;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_REMINDER_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_ReminderCard.class);
                        attachment.type = Attachment.Category.BIMBOT_REMINDER_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_REIMBURSEMENT_INFO_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_ReimbursementInfoCard.class);
                        attachment.type = Attachment.Category.BIMBOT_REIMBURSEMENT_INFO_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_PROTOCOL_HOTEL_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_ProtocolHotelCard>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_PROTOCOL_HOTEL_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_APPROVAL_DOC_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_ApprovalDocCard>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_APPROVAL_DOC_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_HOTEL_URL_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_HotelUrlCard.class);
                        attachment.type = Attachment.Category.BIMBOT_HOTEL_URL_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_SALARY_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_SalaryCard.class);
                        attachment.type = Attachment.Category.BIMBOT_SALARY_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_NORMAL_FLIGHTS_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_NormalFlights.class);
                        attachment.type = Attachment.Category.BIMBOT_NORMAL_FLIGHTS_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case LIGHT_APP:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                LightAppData.class);
                        attachment.type = Attachment.Category.LIGHT_APP;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case DOUDOU_ZJGK:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                ChatAttachMentUserData.class);
                        attachment.type = Attachment.Category.DOUDOU_ZJGK;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_WEATHER_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_WeatherCard.class);
                        attachment.type = Attachment.Category.BIMBOT_WEATHER_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_BUSINESS_FORM_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, BotMedia_BusinessFormCard.class);
                        attachment.type = Attachment.Category.BIMBOT_BUSINESS_FORM_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case BIMBOT_NEWS_CARD:
                        loadBimbotMedia(attachment, gson, attachJson, new TypeToken<List<BotMedia_NewsListCard>>() {
                        }.getType());
                        attachment.type = Attachment.Category.BIMBOT_NEWS_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case ACTION_DDPN_CARD:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                PnCardData.class);
                        attachment.type = Attachment.Category.ACTION_DDPN_CARD;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case ACTION_DDPN_IMGTXT:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                PnImgTxtData.class);
                        attachment.type = Attachment.Category.ACTION_DDPN_IMGTXT;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    case AD_NOTIFICATION:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                AdNotificationBean.class);
                        attachment.type = Attachment.Category.AD_NOTIFICATION;
                        json.getAsJsonObject().remove("attachment");
                        break;
                    // No typed payload: the attachment is set to null on purpose and the message
                    // is returned without one.
                    case NONE:
                        // attachJson is non-null on this path, so the key is always present here
                        // and is always removed.
                        if (json.getAsJsonObject().get("attachment") != null) {
                            json.getAsJsonObject().remove("attachment");
                        }
                        attachment = null;
                        messageUserData = gson.fromJson(json, MessageUserData.class);
                        messageUserData.attachment = attachment;
                        return messageUserData;
                    // Every category without its own case is decoded as ActionData and its type is
                    // forced to ACTION, so the specific category is not kept.
                    default:
                        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data"),
                                ActionData.class);
                        attachment.type = Attachment.Category.ACTION;
                        json.getAsJsonObject().remove("attachment");
                        break;
                }
            }
            messageUserData = gson.fromJson(json, MessageUserData.class);
            // Assigned after parsing, so it replaces anything Gson put into the attachment field.
            messageUserData.attachment = attachment;
        } catch (Exception e) {
            // Parse errors, bad casts and missing nested objects all land here. messageUserData
            // has not been assigned yet at any point that can throw, so the method returns null.
            ThrowableExtension.printStackTrace(e);
        }
        return messageUserData;
    }

    /**
     * Handles bot replies that carry media. `type` must match the shape of body.media: a class
     * when it is an object, a List TypeToken when it is an array. A mismatch makes Gson throw, and
     * the caller then returns null.
     */
    private void loadBimbotMedia(Attachment attachment, Gson gson, JsonElement attachJson, Type type) {
        // The whole body is parsed as a BimbotReply first. The typed media below then overwrite
        // finalMedia or medias on that object.
        attachment.data = gson.fromJson(attachJson.getAsJsonObject().getAsJsonObject("data").get("body"),
                BimbotReply.class);
        // A missing data or body throws NullPointerException here. So does a missing media key,
        // one line later at isJsonObject.
        JsonElement mediaJson = attachJson.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("body").get("media");
        // An object fills finalMedia and an array fills medias. A primitive or JSON null media
        // leaves the reply exactly as the BimbotReply parse produced it.
        if (mediaJson.isJsonObject()) {
            ((BimbotReply) attachment.data).finalMedia = (BimbotMedia) gson.fromJson(mediaJson, type);
        } else if (mediaJson.isJsonArray()) {
            ((BimbotReply) attachment.data).medias = (ArrayList<BimbotMedia>) gson.fromJson(mediaJson, type);
        }
    }
}
