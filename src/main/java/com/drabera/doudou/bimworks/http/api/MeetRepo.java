/*
 * Wraps the meeting Retrofit service in a lazily created singleton, so callers share one client
 * bound to the app's cookie jar. getInstance reads the cookie jar from AppManager, and the nested
 * Holder builds the repository on first use. The constructor builds the MeetApi service into a
 * static field. Each public method forwards its arguments unchanged to one MeetApi call. All but
 * sendReceipt then compose the stream with RxUtil.applySchedulers before returning it.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetCancelRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetDropRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMainRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;
import com.drabera.doudou.bimworks.module.meet.data.MeetUserReceipt;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class MeetRepo {
    /**
     * Static, so the service built during the first construction is shared; the null check in the
     * constructor keeps any later construction from rebuilding it.
     */
    private static MeetApi api;

    /**
     * The cookie jar is fetched on every call, but Holder uses it only when no instance exists
     * yet, so a jar swapped in AppManager afterwards never reaches this repository.
     */
    public static MeetRepo getInstance() {
        return Holder.getOrCreate(AppManager.getInstance().getCookieJar());
    }

    private MeetRepo(CookieJar cookieJar) {
        if (api == null) {
            api = ApiFactory.createService("https://backend.example/api/v3/", MeetApi.class, cookieJar);
        }
    }

    private static class Holder {
        private static MeetRepo instance;

        /**
         * Creates the instance on the first call and returns the same object on every later call,
         * ignoring the cookieJar passed then.
         */
        static MeetRepo getOrCreate(CookieJar cookieJar) {
            if (instance == null) {
                instance = new MeetRepo(cookieJar);
            }
            return instance;
        }
    }

    /**
     * Method names here do not always match the MeetApi method they call, so when changing one,
     * check the endpoint it forwards to rather than relying on the name.
     */
    public Observable<Result<MeetData>> getMeet(MeetRequestData body) {
        return api.createMeeting(body).compose(RxUtil.applySchedulers());
    }

    /**
     * Takes the same MeetRequestData body as getMeet but forwards it to createPstnMeeting.
     */
    public Observable<Result<MeetData>> getMeetDetail(MeetRequestData body) {
        return api.createPstnMeeting(body).compose(RxUtil.applySchedulers());
    }

    /**
     * Both filter strings are passed through as given; no trimming or empty checks happen here.
     */
    public Observable<Result<List<MeetData>>> searchMeets(String _titleInfo, String status) {
        return api.queryMeetings(_titleInfo, status).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<List<MeetData>>> listMeets(MeetMainRequestData body) {
        return api.listMeetings(body).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> cancelMeet(MeetCancelRequestData body) {
        return api.cancelMeeting(body).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<List<MeetMember>>> inviteMembers(MeetInviteRequestData body) {
        return api.inviteMeetingMembers(body).compose(RxUtil.applySchedulers());
    }

    /**
     * All three parameters are Strings, so they must stay in the order quitMeeting declares; a
     * swapped argument would still compile.
     */
    public Observable<Result<String>> submitMeetAnswer(String meetingId, String operate, String meetingUserId) {
        return api.quitMeeting(meetingId, operate, meetingUserId).compose(RxUtil.applySchedulers());
    }

    /**
     * Has the same signature as clearMeetItemState below; the two differ only in calling
     * muteMeetingMember versus unmuteMeetingMember, and isOpen is forwarded untouched.
     */
    public Observable<Result<String>> setMeetItemState(String operateType, String fileOrScreen, String value, int isOpen) {
        return api.muteMeetingMember(operateType, fileOrScreen, value, isOpen).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> clearMeetItemState(String operateType, String fileOrScreen, String value, int isOpen) {
        return api.unmuteMeetingMember(operateType, fileOrScreen, value, isOpen).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetData>> getMeetSummary(MeetRequestData meetRequestData) {
        return api.updateMeeting(meetRequestData).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> removeMeetMember(String meetingId, String cancel) {
        return api.switchMeeting(meetingId, cancel).compose(RxUtil.applySchedulers());
    }

    /**
     * addMeet, editMeet, updateMeet and reviseMeet all take a MeetAddRequestData and return
     * MeetRoomUpdatedData, so the endpoint each forwards to is the only difference between them.
     */
    public Observable<Result<MeetRoomUpdatedData>> addMeet(MeetAddRequestData appointBody) {
        return api.deleteMeeting(appointBody).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> dropMeet(MeetDropRequestData body) {
        return api.dropMeeting(body).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetRoomUpdatedData>> editMeet(MeetAddRequestData appointBody) {
        return api.addMeeting(appointBody).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetData>> getMeetTemplates() {
        return api.findLatestMeeting().compose(RxUtil.applySchedulers());
    }

    /**
     * The raw Result is returned without RxUtil.applySchedulers, so the thread the request runs on
     * is left to whoever subscribes.
     */
    public Observable<Result> sendReceipt(MeetUserReceipt receipt) {
        return api.submitUserReceipt(receipt);
    }

    public Observable<Result<MeetRoomData>> getMeetRoom(MeetRequestData meetRequestData) {
        return api.createMeetRoom(meetRequestData).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetRoomUpdatedData>> updateMeet(MeetAddRequestData appointBody) {
        return api.addMeetRoom(appointBody).compose(RxUtil.applySchedulers());
    }

    /**
     * The list of meeting user ids is forwarded as the same list object, with no copy or empty
     * check.
     */
    public Observable<Result<MeetRoomUpdatedData>> addMeetRoomMembers(String id, String meetingId, List<String> usersMeetingId) {
        return api.updateMeetRoom(id, meetingId, usersMeetingId).compose(RxUtil.applySchedulers());
    }

    /**
     * page and size are not validated here, so paging bounds are whatever the server accepts.
     */
    public Observable<Result<List<MeetRoom>>> listMeetRooms(int page, int size) {
        return api.listMeetRooms(page, size).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetRoomUpdatedData>> reviseMeet(MeetAddRequestData body) {
        return api.deleteMeetRoom(body).compose(RxUtil.applySchedulers());
    }

    /**
     * Shares its signature with getMeetRoomSlice; this one calls getMeetRoom and the other calls
     * getMeetRoomFiles, both returning a MeetRoom.
     */
    public Observable<Result<MeetRoom>> getMeetRoomPage(String roomId, int page, int size) {
        return api.getMeetRoom(roomId, page, size).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<MeetRoom>> getMeetRoomSlice(String roomId, int page, int size) {
        return api.getMeetRoomFiles(roomId, page, size).compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> getMeetRoomState(String meetingId, String key) {
        return api.setCameraState(meetingId, key).compose(RxUtil.applySchedulers());
    }
}
