/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the meeting
 * part of its native media engine, as core.call.MeetingCallService drives it. Meeting rooms live on
 * the IM server (sdk/meetings/...): requests answer "retvalue:0, serialNum:<n>" at once and their
 * results come to the method MeetingCallService registered (onMeetingServiceCallback(event, text,
 * state, serial)): 1 created, 2 members, 3 dismissed, 4 meeting list, 5 invited, 6 member removed,
 * 8 microphone, 9 a notice of the room (serial: the notice's code), 10/11 own video published or
 * withdrawn, 12 a member's video requested, 259 a member's speak/listen rights set.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.view.View;

import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.im.ImConnection;
import com.yuntongxun.ecsdk.core.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns meeting calls into requests to the IM server and reports each result, by reflection, to
 * the object registered through setMeetingCallBackParams, with the four arguments event, text,
 * state and serial. Most request methods go through request: it takes a fresh serial from Engine,
 * queues the work on Engine's delayed single thread, and returns at once with that serial packed
 * by CallResult.build. When the work runs, state is the answer's statusCode, or 200 if no answer
 * was kept, or ImConnection.ERROR_NETWORK with empty text when the request throws. Events emitted
 * before a callback is registered are dropped, because Engine.invoke returns on a null target. The
 * synchronized MEETINGS set is filled by expectMeeting and by both create methods, and meetingFor
 * checks it, so a number is treated as a room only after it is marked. join and leave run
 * synchronously and are called from IVoIPNative rather than through request, and several video
 * methods only store a value or return 0.
 */
public final class IMeetingNativeInterface {

    private static final Set<String> MEETINGS = Collections.synchronizedSet(new HashSet<String>());
    private static volatile Object target;
    private static volatile Method callback;
    private static volatile String namePrefix = "";
    private static volatile String videoAddress;

    private IMeetingNativeInterface() {
    }

    public static void setMeetingCallBackParams(Object callbackTarget, String method, String signature) {
        callback = Engine.find(callbackTarget, method, int.class, String.class, int.class, int.class);
        target = callbackTarget;
    }

    private static void emit(int event, String text, int state, int serial) {
        Engine.invoke(target, callback, event, text, state, serial);
    }

    /** Runs a request to the IM server; the result goes out as the event under a new serial number. */
    private interface Request {
        /** Returns the event's text; the state is the answer's statusCode. */
        String call(JSONObject[] answer) throws IOException, JSONException;
    }

    private static String request(final int event, final Request request) {
        final int serial = Engine.nextSerial();
        Engine.run(new Runnable() {
            @Override
            public void run() {
                JSONObject[] answer = new JSONObject[1];
                String text;
                int state;
                try {
                    text = request.call(answer);
                    state = answer[0] == null ? 200 : Engine.status(answer[0]);
                } catch (IOException | JSONException e) {
                    Logger2.printException(Engine.TAG, e, "meeting request %d", event);
                    text = "";
                    state = ImConnection.ERROR_NETWORK;
                }
                emit(event, text, state, serial);
            }
        });
        return CallResult.build(0, serial);
    }

    // -- the rooms the call part joins ---------------------------------------------------------------

    /** Marks a number as a meeting's, so that a call placed to it joins the meeting's room. */
    public static void expectMeeting(String meetingNo) {
        if (meetingNo != null && !meetingNo.isEmpty()) {
            MEETINGS.add(meetingNo);
        }
    }

    static String meetingFor(String number) {
        return number != null && MEETINGS.contains(number) ? number : null;
    }

    /** Joins a room (voice or video); returns the server's code. */
    static int join(String meetingNo, boolean video) {
        try {
            return Engine.status(Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/join",
                    new JSONObject().put("video", video)));
        } catch (IOException | JSONException e) {
            return ImConnection.ERROR_NETWORK;
        }
    }

    static void leave(String meetingNo) {
        try {
            Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/exit", new JSONObject());
        } catch (IOException | JSONException e) {
            Logger2.printException(Engine.TAG, e, "leave meeting %s", meetingNo);
        }
    }

    /** A notice of a room this account is in: {action, data}. */
    static void onNotice(JSONObject notice) {
        final int action = notice.optInt("action");
        final String data = notice.optString("data");
        Engine.run(new Runnable() {
            @Override
            public void run() {
                emit(9, data, 0, action);
            }
        });
    }

    // -- requests ---------------------------------------------------------------------------------------

    /** typeCode: 1 voice, 2 video, 3 intercom, 6 shared. */
    public static String createMultimediaMeeting(final int typeCode, final String title, final String password, final String founder,
                                                 final int voiceMode, final boolean autoClose, final boolean autoDelete,
                                                 final String billInfoId, final String notice, final String keywords, final String rate) {
        return request(1, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings", new JSONObject().put("type", typeCode).put("name", title)
                        .put("password", password).put("keywords", keywords).put("autoClose", autoClose));
                String meetingNo = answer[0].optString("meetingNo");
                expectMeeting(meetingNo);
                return meetingNo;
            }
        });
    }

    public static String createInterphoneMeeting(final String[] members, int toneMode) {
        return request(1, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings", new JSONObject().put("type", 3));
                String meetingNo = answer[0].optString("meetingNo");
                expectMeeting(meetingNo);
                JSONArray invited = new JSONArray();
                for (String member : members) {
                    invited.put(member);
                }
                Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/invite", new JSONObject().put("members", invited));
                return meetingNo;
            }
        });
    }

    public static String queryMeetingMembers(int typeCode, final String meetingNo) {
        return request(2, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException {
                answer[0] = Engine.get("sdk/meetings/" + Engine.encode(meetingNo) + "/members");
                return answer[0].toString();
            }
        });
    }

    public static String queryMultiMediaMeetings(final int typeCode, String account, int pageSize, int pageNo, boolean asc) {
        return request(4, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException {
                answer[0] = Engine.get("sdk/meetings?type=" + typeCode);
                return answer[0].toString();
            }
        });
    }

    public static String deleteMemberMultiMediaMeeting(int typeCode, final String meetingNo, final String member, boolean removeMedia) {
        return request(6, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/remove", new JSONObject().put("member", member));
                return meetingNo;
            }
        });
    }

    public static String dismissMultiMediaMeeting(int typeCode, final String meetingNo) {
        return request(3, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/dismiss", new JSONObject());
                return meetingNo;
            }
        });
    }

    /** membersJson: {"members":[{"useracc":..., "isvoip":0|1}]}; invited members get an incoming call. */
    public static String inviteJoinMultiMediaMeeting(final String meetingNo, final String membersJson, final boolean video,
                                                     boolean audio, String authorization, String licenseId, String credential) {
        return request(5, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                JSONArray given = new JSONObject(membersJson).optJSONArray("members");
                JSONArray members = new JSONArray();
                for (int i = 0; given != null && i < given.length(); i++) {
                    members.put(given.getJSONObject(i).getString("useracc"));
                }
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/invite",
                        new JSONObject().put("members", members).put("video", video));
                return meetingNo;
            }
        });
    }

    public static String obtainVideo(final boolean publish, final String meetingNo) {
        return request(publish ? 10 : 11, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/video", new JSONObject().put("publish", publish));
                return meetingNo;
            }
        });
    }

    /** listenType: 1 speak and listen, 2 speak only, 3 listen only, 4 neither. */
    public static String setMemberSpeakListen(int typeCode, final String meetingNo, final String member, boolean open,
                                              final int listenType) {
        return request(259, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/forbid", new JSONObject()
                        .put("member", member).put("listen", listenType == 2 || listenType == 4 ? 1 : 0)
                        .put("speak", listenType == 3 || listenType == 4 ? 1 : 0));
                return meetingNo;
            }
        });
    }

    public static String controlInterphoneMic(final boolean open, final String meetingNo) {
        return request(8, new Request() {
            @Override
            public String call(JSONObject[] answer) throws IOException, JSONException {
                answer[0] = Engine.post("sdk/meetings/" + Engine.encode(meetingNo) + "/mic", new JSONObject().put("open", open));
                return answer[0].optString("who");
            }
        });
    }

    // -- video ------------------------------------------------------------------------------------------

    /** Asks for a member's video; event 12 tells that it comes (the frames are not part of the stand-in). */
    public static int requestMemberVideo(final String meetingNo, String password, final String account, String member,
                                         String ip, int port, String authorization, String licenseId) {
        Engine.run(new Runnable() {
            @Override
            public void run() {
                try {
                    emit(12, new JSONObject().put("meetingId", meetingNo).put("sip", account).toString(), 0, 0);
                } catch (JSONException e) {
                    Logger2.printException(Engine.TAG, e, "member video %s", account);
                }
            }
        });
        return 0;
    }

    public static int stopMemberVideo(String meetingNo, String password, String account, String ip, int port) {
        return 0;
    }

    public static int resetVideoMeetingWindow(String account, View view) {
        return 0;
    }

    public static void setVideoMeetingAddr(String address) {
        videoAddress = address;
    }

    public static void releaseVideoConference() {
        videoAddress = null;
    }

    public static int setVideoConferenceLocalNamePrefix(String prefix) {
        namePrefix = prefix == null ? "" : prefix;
        return 0;
    }
}
