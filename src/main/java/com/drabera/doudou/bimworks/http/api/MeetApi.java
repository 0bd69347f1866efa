/*
 * Retrofit interface for the meeting endpoints. It covers creating, updating, listing and querying
 * meetings; inviting members; mute, unmute, switch and quit calls; and meeting rooms with their
 * files. Every call is a POST: some send a request object as the body, others carry their
 * arguments as query parameters with no body. Each returns a cold Observable of a Result wrapper.
 */
package com.drabera.doudou.bimworks.http.api;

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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MeetApi {

    /**
     * MeetAddRequestData is the body shared by deleteMeetRoom, addMeeting, deleteMeeting and
     * addMeetRoom.
     */
    @POST("ivrs/cards/delete")
    Observable<Result<MeetRoomUpdatedData>> deleteMeetRoom(@Body final MeetAddRequestData meetAddRequestData);

    @POST("ivrs/cancel")
    Observable<Result<String>> cancelMeeting(@Body final MeetCancelRequestData meetCancelRequestData);

    @POST("ivrs/drop")
    Observable<Result<String>> dropMeeting(@Body final MeetDropRequestData meetDropRequestData);

    /**
     * Paging here uses limit and skip query parameters instead of page.
     */
    @POST("ivrs/cards/getCard")
    Observable<Result<MeetRoom>> getMeetRoom(@Query(value = "id") String id, @Query(value = "limit") int limit, @Query(value = "skip") int skip);

    /**
     * files is a List, which Retrofit expands into one files query parameter per element; a null
     * list or name is left out.
     */
    @POST("ivrs/cards/update")
    Observable<Result<MeetRoomUpdatedData>> updateMeetRoom(@Query(value = "id") String id, @Query(value = "cname") String name, @Query(value = "files") List<String> files);

    @POST("ivrs/cards/getFiles")
    Observable<Result<MeetRoom>> getMeetRoomFiles(@Query(value = "id") String id, @Query(value = "limit") int limit, @Query(value = "skip") int skip);


    @POST("ivrs/cameraState")
    Observable<Result<String>> setCameraState(@Query(value = "id") String id, @Query(value = "ctype") String cameraType);

    @POST("ivrs/pstn")
    Observable<Result<MeetData>> createPstnMeeting(@Body final MeetRequestData meetRequestData);

    @POST("ivrs/cards/create")
    Observable<Result<MeetRoomData>> createMeetRoom(@Body final MeetRequestData meetRequestData);

    @POST("ivrs/add")
    Observable<Result<MeetRoomUpdatedData>> addMeeting(@Body final MeetAddRequestData meetAddRequestData);

    /**
     * Uses the raw Result type, so no payload type is declared for this response.
     */
    @POST("ivrs/UserReceipt")
    Observable<Result> submitUserReceipt(@Body final MeetUserReceipt meetUserReceipt);

    @POST("ivrs/update")
    Observable<Result<MeetData>> updateMeeting(@Body final MeetRequestData meetRequestData);

    @POST("ivrs")
    Observable<Result<MeetData>> createMeeting(@Body final MeetRequestData meetRequestData);

    @POST("ivrs/invite")
    Observable<Result<List<MeetMember>>> inviteMeetingMembers(@Body final MeetInviteRequestData meetInviteRequestData);

    @POST("ivrs/query")
    Observable<Result<List<MeetData>>> queryMeetings(@Query(value = "id") String id, @Query(value = "confid") String confId);

    @POST("ivrs/list")
    Observable<Result<List<MeetData>>> listMeetings(@Body final MeetMainRequestData meetMainRequestData);

    /**
     * All four values travel as query parameters. type is an int, so it is always sent, unlike the
     * String values, which drop out when null.
     */
    @POST("ivrs/mute")
    Observable<Result<String>> muteMeetingMember(@Query(value = "id") String id, @Query(value = "groupId") String groupId,
                                                 @Query(value = "number") String number, @Query(value = "type") int type);

    @POST("ivrs/unmute")
    Observable<Result<String>> unmuteMeetingMember(@Query(value = "id") String id, @Query(value = "groupId") String groupId,
                                                   @Query(value = "number") String number, @Query(value = "type") int type);

    @POST("ivrs/switch")
    Observable<Result<String>> switchMeeting(@Query(value = "id") String id, @Query(value = "groupId") String groupId);

    @POST("ivrs/quit")
    Observable<Result<String>> quitMeeting(@Query(value = "id") String id, @Query(value = "groupId") String groupId, @Query(value = "number") String number);

    /**
     * Takes no arguments, so the POST has neither a body nor a query.
     */
    @POST("ivrs/findLastestConf")
    Observable<Result<MeetData>> findLatestMeeting();

    @POST("ivrs/delete")
    Observable<Result<MeetRoomUpdatedData>> deleteMeeting(@Body final MeetAddRequestData meetAddRequestData);

    @POST("ivrs/cards/add")
    Observable<Result<MeetRoomUpdatedData>> addMeetRoom(@Body final MeetAddRequestData meetAddRequestData);

    /**
     * Lists rooms with the same limit and skip paging as getMeetRoom.
     */
    @POST("ivrs/cards/list")
    Observable<Result<List<MeetRoom>>> listMeetRooms(@Query(value = "limit") int limit, @Query(value = "skip") int skip);
}
