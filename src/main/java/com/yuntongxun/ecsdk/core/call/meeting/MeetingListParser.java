/*
 * Turns a JSON meeting-list response into ECMeeting objects and keeps a per-type table of meeting
 * numbers in the session's meeting-number storage. parseMeetings first clears the stored entries
 * of the requested type. It then parses each element of the "meetings" array through parseMeeting.
 * For voice, video and shared meetings it swaps each long number for its 30-character short form
 * via createCacheEntry, and stores all entries in one insertAll. resolveMeetingNo applies the same
 * shortening to a single number, and getCachedValue reads a stored value back by id.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.session.SessionManager2;
import com.yuntongxun.ecsdk.core.storage.MeetingNoEntry;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingListParser {

    private static final String TAG = Logger2.getTag(MeetingListParser.class);

    /**
     * Delegates to queryMeetingNo on the session's meeting-number storage, so the result depends
     * on what parseMeetings or resolveMeetingNo inserted earlier.
     */
    public static String getCachedValue(String id) {
        return SessionManager2.getInstance().getMeetingNoStorage().queryMeetingNo(id);
    }

    public static List<ECMeeting> parseMeetings(
            ECMeetingManager.ECMeetingType meetingType, String data) {
        // The delete runs before the empty check, so the stored entries of this type are dropped
        // even when data is empty and null is returned.
        long result = SessionManager2.getInstance().getMeetingNoStorage().deleteByType(meetingType.ordinal());

        Logger2.d(TAG, "del meeting cache meetingType %s " +
                " result %b", meetingType, result);

        if (TextUtils.isEmpty(data)) {
            return null;
        }
        List<ECMeeting> list = new ArrayList<ECMeeting>();
        List<MeetingNoEntry> musterCacheList = new ArrayList<MeetingNoEntry>();
        try {

            JSONObject jsonObject = new JSONObject(data);
            // A body without a "meetings" key yields an empty list, not null.
            if (jsonObject.has("meetings")) {
                JSONArray jsonArray = jsonObject.getJSONArray("meetings");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ECMeeting meeting = parseMeeting(
                            jsonArray.getJSONObject(i).toString());
                    // After this step callers see only the short number; the full number stays in
                    // the entry's meetingNo field, and every entry also carries the whole response
                    // body in data.
                    if (needsCache(meetingType)) {
                        MeetingNoEntry cache = createCacheEntry(meeting.getMeetingNo());
                        meeting.setMeetingNo(cache.shortMeetingNo);
                        cache.meetingType = meetingType.ordinal();
                        cache.data = data;
                        musterCacheList.add(cache);
                    }
                    list.add(meeting);
                }
            }
        } catch (JSONException e) {
            // When an element fails to parse, the loop stops, but the meetings parsed before it
            // are still returned and their entries are still inserted below.
            e.printStackTrace();
            Logger2.e(TAG, "[getMeetings] parser meetings error : " + e.getMessage());
        }
        // Entries are written in one batch after the loop, and an empty batch skips the storage
        // call.
        if (!musterCacheList.isEmpty()) {
            SessionManager2.getInstance().getMeetingNoStorage().insertAll(musterCacheList);
        }
        return list;
    }

    /**
     * Only multi-voice, shared and multi-video meetings get shortened numbers; intercom and any
     * other type keep the number unchanged.
     */
    private static boolean needsCache(ECMeetingType meetingType) {
        return meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE ||
                meetingType == ECMeetingType.MEETING_SHARED ||
                meetingType == ECMeetingType.MEETING_MULTI_VIDEO;
    }

    /**
     * Builds one ECMeeting from a single array element; missing keys leave the ECMeeting defaults,
     * and a JSON error returns whatever fields were set before it.
     */
    private static ECMeeting parseMeeting(String data) {
        ECMeeting meeting = new ECMeeting();
        if (StringUtils2.isEmpty(data)) {
            return meeting;
        }
        try {
            JSONObject object = new JSONObject(data);
            // Keys are matched in lower case, so this looks up "meetingid".
            if (object.has("meetingId".toLowerCase())) {
                meeting.setMeetingNo(object.getString("meetingId".toLowerCase()));
            }
            if (object.has("name")) {
                meeting.setMeetingName(object.getString("name"));
            }
            // The creator is a SIP address; only its number part is kept.
            if (object.has("creator")) {
                SipParser.SipAddress numberParser =
                        SipParser.parse(object.getString("creator"));
                meeting.setCreator(numberParser.number);
            }

            if (object.has("square")) {
                meeting.setSquare(object.getInt("square"));
            }

            if (object.has("validate")) {
                // Only a validate value of 2 sets validate to true; any other number sets it
                // false.
                meeting.setValidate(object.getInt("validate") == 2);
            }
            if (object.has("keywords")) {
                meeting.setKeywords(object.getString("keywords"));
            }

            if (object.has("joined")) {
                meeting.setJoined(object.getInt("joined"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return meeting;
    }

    /**
     * Shortens one meeting number the same way parseMeetings does and inserts its entry with empty
     * data, returning the short form; for types outside needsCache the number comes back unchanged
     * and nothing is stored.
     */
    public static String resolveMeetingNo(ECMeetingType meetingType, String meetingNo) {
        if (needsCache(meetingType)) {
            MeetingNoEntry cache = createCacheEntry(meetingNo);
            cache.meetingType = meetingType.ordinal();
            cache.data = "";
            SessionManager2.getInstance().getMeetingNoStorage().insert(cache);
            meetingNo = cache.shortMeetingNo;
        }
        return meetingNo;
    }

    /**
     * Pairs a full meeting number with its short form; a null or empty number, or one of at most
     * 30 characters, is kept whole with suffix 11.
     */
    private static MeetingNoEntry createCacheEntry(String meetingNo) {
        MeetingNoEntry cache = new MeetingNoEntry();
        cache.meetingNo = meetingNo;
        // numbers longer than 30 chars are cut; the rest is kept as a numeric suffix
        if (StringUtils2.isEmpty(meetingNo) || meetingNo.length() <= 30) {
            cache.shortMeetingNo = meetingNo;
            cache.suffix = 11;
        } else {
            cache.shortMeetingNo = meetingNo.substring(0, 30);
            // Every occurrence of the 30-character prefix is removed, so for a 35-character number
            // the last 5 characters are what gets parsed, with 11 passed as parseInt's second
            // argument.
            String last = meetingNo.replace(cache.shortMeetingNo, "");
            cache.suffix = StringUtils2.parseInt(last, 11);
        }
        return cache;
    }
}
