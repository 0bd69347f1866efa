/*
 * Turns chat text into display-ready spans and time labels. toFormattedSpannable converts emoji
 * codes and then runs email, web-URL and phone linkifying, in that order, on one Spannable,
 * swapping Linkify's URLSpans for the app's link and phone spans. Mention helpers create
 * MentionSpans for "@" inserts and read user ids back out of edited text. Two time formatters turn
 * timestamps into relative labels for the chat and session list, and the notification formatter
 * prefixes message text with a sender label.
 */
package com.drabera.doudou.bimworks.im.utils;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.widget.span.LinkSpan;
import com.drabera.doudou.bimworks.widget.span.MentionSpan;
import com.drabera.doudou.bimworks.widget.span.PhoneSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

public class MessageFormatter {
    /**
     * Matches one CJK unified ideograph. It is used to blank ideographs out before URL and email
     * matching, and to reject phone matches that contain them.
     */
    private final static Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * 传人消息内容，返回富文本Spannable数据
     * 目前作用是：识别出phone和url做对应的显示
     *
     * @param content 消息内容
     * @return spannable
     */
    public static Spannable toSpannable(String content) {
        return toFormattedSpannable(content, BimApp.getInstance().getResources().getColor(R.color.primary_alpha8));
    }

    /**
     * Empty or null content yields an empty builder instead of running Linkify. Emoji conversion
     * runs first, so link offsets are computed on the final display text.
     */
    public static Spannable toFormattedSpannable(String content, @ColorInt int textColor) {
        if (!TextUtils.isEmpty(content)) {
            content = EmojiUtil.toDisplayText(content);
            Spannable spannable = linkifyEmails(new SpannableString(content), textColor);
            spannable = linkifyWebUrls(spannable, textColor);
            spannable = linkifyPhoneNumbers(spannable, textColor);
            return spannable;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    public static Spannable toPlainSpannable(String content) {
        if (!TextUtils.isEmpty(content)) {
            content = EmojiUtil.toDisplayText(content);
            return new SpannableString(content);
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * Within the same minute, and only when checkMin is set, this returns the "just now" label.
     * Otherwise: the same calendar day gives the clock only; one day back gives "昨天" plus the
     * clock; up to six days back gives the weekday plus the clock. Anything older gives MM/dd, or
     * yyyy/MM/dd in another year, plus the clock. Example: a time three days ago at 09:30 gives
     * the Chinese weekday name, then a space, then the morning marker and 09:30.
     */
    public static String formatChatTime(long time, boolean checkMin) {
        StringBuilder builder = new StringBuilder();
        DateTime source = new DateTime(time);
        DateTime now = DateTime.now();
        if (checkMin && Minutes.minutesBetween(source, now).getMinutes() == 0) {
            return "刚刚";
        }
        if (source.toLocalDate().equals(now.toLocalDate())) {
            builder.append(formatClock(source));
        }
        //昨天
        else if (Days.daysBetween(source.toLocalDate(), now.toLocalDate()).getDays() == 1) {
            builder.append("昨天").append(" ").append(formatClock(source));
        }
        //一个星期内
        else if (Days.daysBetween(source.toLocalDate(), now.toLocalDate()).getDays() <= 6) {
            builder.append(source.toString("E ", Locale.SIMPLIFIED_CHINESE)).append(formatClock(source));
        }
        //其他
        else {
            builder.append(source.getYear() == now.getYear() ?
                    source.toString("MM/dd ") :
                    source.toString("yyyy/MM/dd ")).append(formatClock(source));
        }

        return builder.toString();
    }

    /**
     * Non-positive timestamps give an empty string, so sessions with no time show nothing. The
     * branches match formatChatTime, except yesterday and the weekday branch omit the clock, and
     * the "just now" check always applies.
     */
    public static String formatSessionTime(long time) {
        if(time<=0) {
            return "";
        }
        DateTime source = new DateTime(time);
        DateTime now = DateTime.now();
        if (Minutes.minutesBetween(source, now).getMinutes() == 0) {
            return "刚刚";
        }
        if (source.toLocalDate().equals(now.toLocalDate())) {
            return formatClock(source);
        }
        //昨天
        else if (Days.daysBetween(source.toLocalDate(), now.toLocalDate()).getDays() == 1) {
            return "昨天";
        }
        //一个星期内
        else if (Days.daysBetween(source.toLocalDate(), now.toLocalDate()).getDays() <= 6) {
            return source.toString("E", Locale.SIMPLIFIED_CHINESE);
        }
        //其他
        else {
            return source.getYear() == now.getYear() ?
                    source.toString("MM/dd") :
                    source.toString("yyyy/MM/dd");
        }
    }

    /**
     * Half-day marker followed by the 12-hour hour. For example, 14:05 gives the Chinese afternoon
     * marker then 02:05.
     */
    private static String formatClock(DateTime dt) {
        return dt.toString("ahh:mm", Locale.SIMPLIFIED_CHINESE);
    }

    public static Spannable linkifyWebUrls(Spannable content, @ColorInt int textColor) {
        Linkify.addLinks(content, Linkify.WEB_URLS);
        String fakeResult = content.toString().replaceAll(chinesePattern.pattern(), " ");
        Spannable fakeSpannable = new SpannableString(fakeResult);
        Linkify.addLinks(fakeSpannable, Linkify.WEB_URLS);
        URLSpan[] urlSpans = fakeSpannable.getSpans(0, fakeSpannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = fakeSpannable.getSpanStart(urlSpan);
            int end = fakeSpannable.getSpanEnd(urlSpan);
            fakeSpannable.removeSpan(urlSpan);
            content.removeSpan(urlSpan);
            // The LinkSpan is exclusive at both ends, so text typed right next to the link does
            // not extend it.
            content.setSpan(new LinkSpan(urlSpan.getURL(), textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Same ideograph-blanking scheme as linkifyWebUrls, applied to email addresses. It runs first
     * in toFormattedSpannable.
     */
    public static Spannable linkifyEmails(Spannable content, @ColorInt int textColor) {
        Linkify.addLinks(content, Linkify.EMAIL_ADDRESSES);
        String fakeResult = content.toString().replaceAll(chinesePattern.pattern(), " ");
        Spannable fakeSpannable = new SpannableString(fakeResult);
        Linkify.addLinks(fakeSpannable, Linkify.EMAIL_ADDRESSES);
        URLSpan[] emailSpans = fakeSpannable.getSpans(0, fakeSpannable.length(), URLSpan.class);
        for (URLSpan urlSpan : emailSpans) {
            int start = fakeSpannable.getSpanStart(urlSpan);
            int end = fakeSpannable.getSpanEnd(urlSpan);
            fakeSpannable.removeSpan(urlSpan);
            content.removeSpan(urlSpan);
            content.setSpan(new LinkSpan(urlSpan.getURL(), textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Checks every URLSpan on the content at this point. A span whose URL contains an ideograph is
     * removed outright. The rest are removed and replaced by a PhoneSpan only when 5 to 15
     * characters long. Example: "12345" is kept, while "1234" loses its span.
     */
    public static Spannable linkifyPhoneNumbers(Spannable content, @ColorInt int textColor) {
        Linkify.addLinks(content, Linkify.PHONE_NUMBERS);
        URLSpan[] phoneSpans = content.getSpans(0, content.length(), URLSpan.class);
        for (URLSpan urlSpan : phoneSpans) {
            String matchingString = urlSpan.getURL();
            Matcher matcher = chinesePattern.matcher(matchingString);
            if (matcher.find()) {
                content.removeSpan(urlSpan);
                continue;
            }
            int start = content.getSpanStart(urlSpan);
            int end = content.getSpanEnd(urlSpan);
            int len = Math.abs(end - start);
            content.removeSpan(urlSpan);
            if (len <= 15 && len >= 5) {
                content.setSpan(new PhoneSpan(urlSpan.getURL(), textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return content;
    }

    /**
     * The inverse of the emoji step in toFormattedSpannable: display emoji are turned back into
     * raw text, and spans are dropped.
     */
    public static String toPlainText(Spannable content) {
        if (content == null) {
            return "";
        }
        String text = content.toString();
        return EmojiUtil.toRawText(text);
    }


    /**
     * The null guard ensures callers always get an array, empty when no mention exists.
     */
    public static MentionSpan[] getMentionSpans(Spannable content) {
        MentionSpan[] spans = content.getSpans(0, content.length(), MentionSpan.class);
        if (spans == null) {
            return new MentionSpan[0];
        }
        return spans;
    }

    /**
     * Only a MentionSpan carrying a non-empty ids array counts, as created by
     * createMentionAllText. Single-user spans built by createMentionText do not make this return
     * true.
     */
    public static boolean hasMentions(Spannable spannable) {
        if (spannable.length() == 0) {
            return false;
        }
        MentionSpan[] mentionSpans = spannable.getSpans(0, spannable.length(), MentionSpan.class);
        for (MentionSpan span : mentionSpans) {
            if (span.getIds() != null && span.getIds().length > 0) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static String[] getMentionedUserIds(Spannable content) {
        if (content.length() == 0) {
            return new String[0];
        }
        MentionSpan[] mentionSpans = content.getSpans(0, content.length(), MentionSpan.class);
        List<String> mentionsUserIds = new ArrayList<>();
        for (MentionSpan mentionSpan : mentionSpans) {
            if (content.toString().contains(mentionSpan.getName())) {
                String id = mentionSpan.getMentionId();
                if (!TextUtils.isEmpty(id)) {
                    if (!mentionsUserIds.contains(id)) {
                        mentionsUserIds.add(id);
                    }
                } else {
                    if (mentionSpan.getIds() != null && mentionSpan.getIds().length > 0) {
                        Collections.addAll(mentionsUserIds, mentionSpan.getIds());
                    }
                }
            }
        }
        return mentionsUserIds.toArray(new String[mentionsUserIds.size()]);
    }

    /**
     * INCLUSIVE_EXCLUSIVE keeps text typed right after the mention out of the span, while text
     * inserted at its start joins it.
     */
    public static SpannableString createMentionText(User user) {
        String name = "@" + user.getName();
        SpannableString text = new SpannableString(name);
        MentionSpan span = new MentionSpan(name, user.getInitializeId());
        text.setSpan(
                span,
                0,
                text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The whole argument becomes the span's single-element ids array, which hasMentions and
     * getMentionedUserIds then read.
     */
    public static SpannableString createMentionAllText(String initializeIds) {
        String name = "@所有人";
        SpannableString text = new SpannableString(name);
        MentionSpan span = new MentionSpan(name, new String[]{initializeIds});
        text.setSpan(
                span,
                0,
                text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * SYSTEM and CONF_STATUS bodies are shown without a sender prefix. Image, file and voice
     * messages show a fixed placeholder; every other type shows its body after the prefix.
     */
    public static String formatMessageForNotification(Message message) {
        String prefix = getSenderPrefix(message);
        switch (message.getMessageType()) {
            case TEXT:
                return String.format("%s%s", prefix, message.getBody());
            case IMAGE:
                return String.format("%s%s", prefix, "[图片]");
            case FILE:
                return String.format("%s%s", prefix, "[文件]");
            case VOICE:
                return String.format("%s%s", prefix, "[语音]");
            case SYSTEM:
            case CONF_STATUS:
                return message.getBody();
            default:
                return String.format("%s%s", prefix, message.getBody());
        }
    }

    /**
     * Labels are tried in order: the fixed "me" label for the current user's own id, then the
     * sender name, then an empty label for SYSTEM. Next come the sender account, then the attached
     * user's account, then an empty label for the "bimbot_load_history" id. Anything left gets the
     * anonymous-user label.
     */
    private static String getSenderPrefix(Message message) {
        if (AppManager.isInitializeIdOfUser(message.getSenderId())) {
            return "我: ";
        }
        if (!TextUtils.isEmpty(message.getSenderName())) {
            return message.getSenderName() + ": ";
        } else if (message.getMessageType() == Message.Type.SYSTEM) {
            return "";
        } else {
            if (!TextUtils.isEmpty(message.getSenderAccount())) {
                return message.getSenderAccount() + ": ";
            } else if (message.getUser() != null && !message.getUser().isEmpty()) {
                return message.getUser().getAccount() + ": ";
            } else if (!TextUtils.isEmpty(message.getMessageId()) && message.getMessageId().equals("bimbot_load_history")) {
                return "";
            }
        }
        return "匿名用户: ";
    }
}
