/*
 * Static helpers for the business card screens. They turn card data into chat and batch payloads,
 * fit a line of text to a TextView's width with a highlighted search keyword, open the SMS and
 * dialer apps, forward a card plus an optional note to chat sessions, and store a set of synced
 * contact ids in preferences. highlightKeywords relies on ellipsizeText to shorten the text around
 * the matched keyword before it places the spans. The sync-contact methods share one lazily
 * created PrefUtil and one preference key. ForwardCardSubscriber passes a successful API response
 * on to forwardCard and shows a failure toast otherwise.
 */
package com.drabera.doudou.bimworks.module.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;
import com.drabera.doudou.bimworks.module.card.detail.ItemType;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardUtil {
    /**
     * Created from the Context given to the first sync-contact call; every later call reuses it,
     * whatever Context it receives.
     */
    private static PrefUtil prefUtil;
    /**
     * Fallback when nothing is stored under the sync key. It stays empty because add and remove
     * work on a copy of the stored set.
     */
    private static Set<String> defaultSyncContacts = new HashSet<>();

    /**
     * Writes the asset to dstFilePath when the file is missing or empty. Errors are printed
     * and swallowed, so the caller cannot tell whether the copy succeeded.
     */
    public static void copyAsset(Context context, String dstFilePath, String assetPath) {
        File dstFile = new File(dstFilePath);
        // an existing non-empty file is left as it is
        if (dstFile.exists() && dstFile.length() > 0) {
            return;
        }

        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            is = assetManager.open(assetPath);
            fs = new FileOutputStream(dstFile);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fs.write(buffer, 0, len);
            }
            fs.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id is getId for the user's own card (TYPE_MINE) and getCardId for any other card. Title
     * and company come only from the first CompanyInfo, and stay unset when the list is null or
     * empty.
     */
    public static CardMessage toCardMessage(CardData cardData) {
        if (cardData == null) {
            return null;
        }

        CardMessage cardMessage = new CardMessage();
        cardMessage.setId(cardData.getType() == CardData.TYPE_MINE ? cardData.getId() : cardData.getCardId());
        cardMessage.setName(cardData.getName());
        cardMessage.setCardUrl(cardData.getCardUrl());
        if (cardData.getCompanyInfos() != null && cardData.getCompanyInfos().size() > 0) {
            CompanyInfo companyInfo = cardData.getCompanyInfos().get(0);
            cardMessage.setTitle(companyInfo.getTitle());
            cardMessage.setCompany(companyInfo.getCompany());
        }
        // This check runs after the copy, so a card without an id or a name yields null rather
        // than a partial message.
        if (cardMessage.getId() == null ||
                cardMessage.getName() == null) {
            return null;
        }
        return cardMessage;
    }

    /**
     * Only the number of cards with a non-empty card id is set on the result. For example, three
     * cards with one empty id give a quantity of 2. Null is returned when the list is null, empty,
     * or has no usable id.
     */
    public static BatchCardData toBatchCardData(List<CardData> cards) {
        if (cards == null || cards.size() < 1) {
            return null;
        }

        BatchCardData batchCardData = new BatchCardData();
        List<String> cardIds = new ArrayList<>();
        for (CardData cardData : cards) {
            if (!TextUtils.isEmpty(cardData.getCardId())) {
                cardIds.add(cardData.getCardId());
            }
        }
        if (cardIds.size() > 0) {
            batchCardData.setCardQuantity(cardIds.size());
            return batchCardData;
        } else {
            return null;
        }
    }

    /**
     * Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5, truncated
     * to 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 对字符串应用省略号
     *
     * @param str     要处理的字符串
     * @return 处理后的字符串
     */
    private static String ellipsizeText(TextView textView, String str, int start, int length) {

        // Fits str into the view's layout width while keeping the range [start, start + length)
        // visible. The result is str itself if it fits, the head plus an ellipsis if that range
        // lies in the fitting head, an ellipsis plus the tail if it lies in the fitting tail, or
        // otherwise a window around the range with an ellipsis on each side.
        String ellipsis = textView.getContext().getString(R.string.card_ellipsis);

        // The cast requires the TextView to sit in a LinearLayout. Null params yield an empty
        // string.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (params == null) {
            return "";
        }
        TextPaint tp = textView.getPaint();

        // The limit is the width field of the layout params, so the view must be given a fixed
        // pixel width.
        float maxWidth = params.width;
        float s_with = tp.measureText(str);
        if (s_with <= maxWidth) {
            return str;
        }
        float e_width = tp.measureText(ellipsis);

        String s = "";
        int end;
        // Finds the shortest prefix whose width plus the ellipsis reaches maxWidth. end becomes
        // that prefix's length, or str.length() if no prefix reaches it.
        for (end = 0; end < str.length(); end++) {
            s = str.substring(0, end);
            float s_f_width = tp.measureText(s);
            if (s_f_width + e_width >= maxWidth) {
                break;
            }
        }

        String c = str.substring(0, end) + ellipsis;
        // The prefix plus ellipsis must stay strictly narrower than maxWidth, so one more
        // character is dropped when it does not.
        if (tp.measureText(c) >= maxWidth) {
            end--;
        }

        if (end < 0) {
            return "";
        }

        int right = start + length;
        // right - 1 is the keyword's last index. If it lies before end, the whole keyword survives
        // in the kept head.
        if (right - 1 < end) {
            return str.substring(0, end) + ellipsis;
        }

        // Scans backwards for the first index whose suffix plus an ellipsis reaches maxWidth. Only
        // the characters after b_start are kept as the tail.
        int b_start = str.length() - 1;
        while (b_start >= 0) {
            s = str.substring(b_start, str.length());
            float h_f_width = tp.measureText(s);
            if (h_f_width + e_width >= maxWidth) {
                break;
            }
            b_start--;
        }

        // A keyword starting at or after b_start is treated as lying in the tail.
        if (start >= b_start) {
            return ellipsis + str.substring(b_start + 1, str.length());
        }
        int left = start;

        // widen the window alternately to the left and right; stop at an edge or when it no longer fits
        boolean left_f = true;
        // The window starts as exactly the keyword, left to right. For example, a keyword at
        // 10..12 widens to 9, then 13, then 8. When the window plus two ellipses no longer fits,
        // the side that was widened last is moved back by one character.
        while (true) {
            float f_n_f_width = tp.measureText(str.substring(left, right));
            if (f_n_f_width + 2 * e_width < maxWidth) {
                boolean edge = false;
                if (left_f) {
                    left--;
                    if (left <= 0) {
                        left = 0;
                        edge = true;
                    }
                } else {
                    right++;
                    if (right >= str.length()) {
                        right = str.length();
                        edge = true;
                    }
                }
                if (!edge) {
                    left_f = !left_f;
                    continue;
                }
            }

            if (left_f) {
                right--;
            } else {
                left++;
            }
            break;
        }

        return ellipsis + str.substring(left, right) + ellipsis;
    }

    /**
     * 使关键字高亮
     *
     * @param textView 要显示的文本
     * @param str      内容
     * @param keywords 关键字
     * @return 设置好样式的字符串
     */
    public static SpannableString highlightKeywords(TextView textView, String str, List<String> keywords) {
        // Matching ignores case by upper-casing both sides, and the first keyword in list order
        // that occurs in str decides the result. When that keyword alone is too wide, only its
        // truncated form is returned. Otherwise the text is shortened around that keyword's first
        // occurrence, and the matched keyword and the keywords after it in the list are
        // highlighted in the shortened text.
        if (keywords == null || keywords.size() < 1) {
            return new SpannableString(str);
        }
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }

        List<String> upKeywords = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            upKeywords.add(keywords.get(i).toUpperCase());
        }

        boolean findKeywordMatches = false;
        int findKeywordIndex = -1;//找到匹配的关键字
        //查找str中包含的关键字信息，findKeywordMatches返回true则代表找到
        for (int i = 0; i < keywords.size(); i++) {
            int start = str.toUpperCase().indexOf(upKeywords.get(i));
            // 忽略大小写后str.indexOf(keyword)比对
            if (start > -1) {
                findKeywordMatches = true;
                findKeywordIndex = i;
                break;
            }
        }

        if (!findKeywordMatches || findKeywordIndex < 0) { // 没找到匹配的关键字
            return new SpannableString(str);
        }

        //如果找到关键字
        String keyword = keywords.get(findKeywordIndex);
        String upKeyword = upKeywords.get(findKeywordIndex);
        // Recomputes the match position, because the search loop kept only the keyword's index.
        int start = str.toUpperCase().indexOf(upKeyword);
        if (start < 0) {
            return new SpannableString(str);
        }

        String ellipsis = textView.getContext().getString(R.string.card_ellipsis);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (params == null) {
            return new SpannableString("");
        }
        TextPaint tp = textView.getPaint();

        float maxWidth = params.width;
        float e_width = tp.measureText(ellipsis);
        float k_width = tp.measureText(keyword);

        // A keyword wider than the view is cut the same way as a too-long head in ellipsizeText,
        // and the surrounding text is dropped entirely.
        if (k_width >= maxWidth) {
            String s = "";
            int k_e;
            for (k_e = 0; k_e < keyword.length(); k_e++) {
                s = keyword.substring(0, k_e);
                float s_f_width = tp.measureText(s);
                if (s_f_width + e_width >= maxWidth) {
                    break;
                }
            }

            s = keyword.substring(0, k_e) + ellipsis;
            SpannableString k_word = new SpannableString(s);
            k_word.setSpan(new TextAppearanceSpan(textView.getContext(), R.style.style_highlight_keyword), 0, k_word.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return k_word;
        }

        // The shortened string replaces str, so every span index below refers to the shortened
        // text.
        str = ellipsizeText(textView, str, start, keyword.length());
        String upStr = str.toUpperCase();

        List<SpannableIndex> start_ends = new ArrayList<>();
        // Keywords earlier in the list are already known to be absent, so the scan starts at the
        // matched one. Each keyword gets at most one span, at its first occurrence. A keyword
        // removed by the shortening gets none.
        if (findKeywordIndex <= upKeywords.size() - 1) {
            for (int i = findKeywordIndex; i < upKeywords.size(); i++) {
                String upK = upKeywords.get(i);
                int s_start = upStr.indexOf(upK);
                if (s_start > -1) {
                    SpannableIndex spannableIndex = new SpannableIndex();
                    spannableIndex.start = s_start;
                    spannableIndex.end = s_start + upK.length();
                    start_ends.add(spannableIndex);
                }
            }
        }

        SpannableString spannableString = new SpannableString(str);
        if (start_ends.size() > 0) {
            for (SpannableIndex start_end : start_ends) {
                spannableString.setSpan(new TextAppearanceSpan(textView.getContext(), R.style.style_highlight_keyword), start_end.start, start_end.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Half-open character range [start, end) in the shortened string, used to place one highlight
     * span.
     */
    private static class SpannableIndex {
        public int start;
        public int end;
    }

    /**
     * Linear search comparing getId with TextUtils.equals, so two null ids count as equal. Returns
     * the first match, or -1 for null input, an empty list or no match.
     */
    public static int indexOfCard(CardData cardData, List<CardData> list) {
        if (cardData == null || list == null) {
            return -1;
        }

        if (list.size() < 1) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(cardData.getId(), list.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * ACTION_SENDTO with an smsto URI opens a messaging app with the number and body filled in.
     * The body is the message string resource followed by an invite link that carries the current
     * user's account. A logged-in user must be available from AppManager.
     */
    public static void sendInviteSms(Activity activity, String number) {
        if (activity == null || TextUtils.isEmpty(number)) {
            return;
        }

        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_SENDTO);
        Uri data = Uri.parse("smsto:" + number);
        smsIntent.setData(data);
        smsIntent.putExtra("sms_body",
                activity.getString(R.string.hna_msg_body)
                        + "https://invite.example/invite/index.html?schemapath=doubim://invite/personal?inviter="
                        + AppManager.getInstance().getUser().getAccount());
        activity.startActivity(smsIntent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public static void dial(Activity activity, String mobile) {
        if (activity == null || TextUtils.isEmpty(mobile)) {
            return;
        }
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_DIAL);
        callIntent.addCategory(Intent.CATEGORY_DEFAULT);
        callIntent.setData(Uri.parse("tel:" + mobile));
        activity.startActivity(callIntent);
    }

    /**
     * For each session the card goes out first. Then, if the trimmed EditText text is non-empty, a
     * text message is sent to the session's user, or to its room when there is no user. A session
     * with neither gets only the card. The toast reflects only the connection state after sending.
     */
    public static void forwardCard(Context context, CardMessage cardMessage, List<Session> sessions, EditText editText) {
        Message msg;
        for (Session session : sessions) {
            msg = MessageBuilder.buildCardMessage(session, cardMessage);
            Messenger.getInstance().sendMessage(msg);

            // The note is read again on every pass, so each session receives the same text.
            String content = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                msg = null;
                if (session.getUser() != null) {
                    msg = MessageBuilder.buildTextMessage(session.getUser(), content, null);
                } else if (session.getRoom() != null) {
                    msg = MessageBuilder.buildRoomTextMessage(session.getRoom(), content, null);
                }
                if (msg != null) {
                    Messenger.getInstance().sendMessage(msg);
                }
            }
        }

        //TODO:发送失败没有回调
        if (Connector.getInstance().isConnected()) {
            Toast.makeText(context, context.getString(R.string.forwarding_share_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.forwarding_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the stored set, adds the id and writes the whole set back under the shared key.
     * Adding an id that is already present leaves the set unchanged.
     */
    public static void addSyncContact(Context context, String contactId) {
        if (prefUtil == null) {
            prefUtil = PrefUtil.create(context);
        }
        Set<String> contactIds = new HashSet<>(prefUtil.getStringSet("business_card_sync_contact", defaultSyncContacts));
        contactIds.add(contactId);
        prefUtil.putStringSet("business_card_sync_contact", contactIds);
    }

    /**
     * Same copy-and-write-back pattern as addSyncContact. Removing an absent id writes back an
     * unchanged set.
     */
    public static void removeSyncContact(Context context, String contactId) {
        if (prefUtil == null) {
            prefUtil = PrefUtil.create(context);
        }
        Set<String> contactIds = new HashSet<>(prefUtil.getStringSet("business_card_sync_contact", defaultSyncContacts));
        contactIds.remove(contactId);
        prefUtil.putStringSet("business_card_sync_contact", contactIds);
    }

    /**
     * Reads the stored set directly; it is not modified here, so no copy is made.
     */
    public static boolean isSyncContact(Context context, String contactId) {
        if (prefUtil == null) {
            prefUtil = PrefUtil.create(context);
        }
        return prefUtil.getStringSet("business_card_sync_contact", defaultSyncContacts).contains(contactId);
    }

    /**
     * Uses the logged-in user's id from AppManager, so a current user must exist.
     */
    public static boolean isCurrentUserSynced(Context context) {
        return isSyncContact(context, AppManager.getInstance().getUser().getId());
    }

    public static void setCurrentUserSync(Context context, boolean sync) {
        User user = AppManager.getInstance().getUser();
        if (sync) {
            addSyncContact(context, user.getId());
        } else {
            removeSyncContact(context, user.getId());
        }
    }

    /**
     * Maps each item type to its label string. Any type without a case returns an empty string
     * instead of looking up resource 0.
     */
    public static String getItemLabel(Context context, ItemType itemType) {
        int resId = 0;
        switch (itemType) {
            case NAME:
                resId = R.string.card_name;
                break;
            case ENGLISH_NAME:
                resId = R.string.card_english_name;
                break;
            case MOBILE:
                resId = R.string.card_mobile;
                break;
            case WORK_PHONE:
                resId = R.string.card_work_phone;
                break;
            case FAX:
                resId = R.string.card_fax;
                break;
            case COMPANY:
                resId = R.string.card_company;
                break;
            case DEPARTMENT:
                resId = R.string.card_department;
                break;
            case TITLE:
                resId = R.string.card_title;
                break;
            case ADDRESS:
                resId = R.string.card_address;
                break;
            case EMAIL:
                resId = R.string.card_email;
                break;
            case WEB_URL:
                resId = R.string.card_web_url;
                break;
            case NOTE:
                resId = R.string.card_note;
                break;
            default:
                return "";
        }
        return context.getString(resId);
    }

    /**
     * Reports a fixed event name through CollectionApiUtil.
     */
    public static void logScanBusinessCard() {
        CollectionApiUtil.reportEvent("scan business card");
    }

    public static void logShareBusinessCard() {
        CollectionApiUtil.reportEvent("share business card");
    }

    /**
     * Carries the forwarding arguments across an API call. On success it forwards the card to the
     * stored sessions with the stored EditText's note. An API error or any other failure shows the
     * forwarding-failed toast. sessions is a raw List and is passed to forwardCard, which expects
     * Session elements.
     */
    private static final class ForwardCardSubscriber extends ApiSubscriber<Sync2UserResponseDatas> {

        final Context context;
        final EditText editText;
        final CardMessage message;
        final List sessions;

        ForwardCardSubscriber(EditText editText, Context context, CardMessage message, List sessions) {
            this.editText = editText;
            this.context = context;
            this.message = message;
            this.sessions = sessions;
        }

        @Override
        protected void onSuccess(Sync2UserResponseDatas data) {
            CardUtil.forwardCard(this.context, this.message, this.sessions, this.editText);
        }

        @Override
        protected void onApiError(ApiException e) {
            Toast.makeText(this.context, this.context.getString(R.string.forwarding_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onFailure(Throwable e) {
            Toast.makeText(this.context, this.context.getString(R.string.forwarding_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
