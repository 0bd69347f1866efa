/*
 * Declares the Retrofit endpoints for teams, the rooms inside them, invite codes and group
 * membership. Each endpoint returns an Observable of Result wrapping the server's payload. Path
 * placeholders are filled from the matching @Path arguments, @Query arguments are appended to the
 * URL, and @Body objects become the request body.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.TeamAnDiscussionData;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.MemberData;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomListData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamListData;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamSliderData;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.module.team.join.JoinTeamData;
import com.drabera.doudou.bimworks.module.team.transfer.TransferData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TeamApi {
    /**
     * page and limit go out as query parameters, so paging is decided entirely by the server.
     */
    @GET("groups/teams")
    Observable<Result<TeamListData>> getTeams(@Query("page") int page, @Query("limit") int limit);

    @GET("groups/teams/rooms")
    Observable<Result<TeamAnDiscussionData>> getTeamRooms();

    @GET("groups/teams/tags")
    Observable<Result<TagData>> getTeamTags();

    @GET("teams/desc/sliders")
    Observable<Result<TeamSliderData>> getTeamSliders();

    @POST(value = "groups/teams")
    Observable<Result<TeamData>> createTeam(@Body TeamRequestData request);

    @GET("groups/teams/{id}")
    Observable<Result<TeamData>> getTeam(@Path("id") String id);

    @DELETE("groups/teams/{groupId}")
    Observable<Result<String>> deleteTeam(@Path("groupId") String groupId);

    @PUT("groups/teams/{id}/thumb/up")
    Observable<Result<ThumbData>> thumbUpTeam(@Path("id") String id);

    @PUT("groups/teams/{id}")
    Observable<Result<TeamData>> updateTeam(@Path("id") String id, @Body TeamRequestData request);

    @GET("groups/rooms/{id}")
    Observable<Result<RoomData>> getRoom(@Path("id") String id);

    /**
     * Hits the same groups/rooms path as getRooms below, but sends only _teamId, without isQuit or
     * paging.
     */
    @GET("groups/rooms")
    Observable<Result<RoomListData>> getRoomsOfTeam(@Query("_teamId") String teamId);

    @GET("groups/rooms")
    Observable<Result<RoomListData>> getRooms(@Query("_teamId") String teamId, @Query("isQuit") String isQuit, @Query("page") int page, @Query("limit") int limit);

    @POST("groups/rooms")
    Observable<Result<RoomData>> createRoom(@Body RoomRequestData request);

    @PUT("groups/rooms/{id}")
    Observable<Result<RoomData>> updateRoom(@Path("id") String id, @Body RoomRequestData request);

    @DELETE("groups/rooms/{groupId}")
    Observable<Result<String>> deleteRoom(@Path("groupId") String groupId);

    /**
     * Shares the inviteCode path with joinByInviteCode; this one is a GET, while the join variant
     * POSTs to the same path plus /join.
     */
    @GET("groups/inviteCode/{inviteCode}")
    Observable<Result<JoinTeamData>> getInviteInfo(@Path("inviteCode") String inviteCode);

    @POST("groups/inviteCode/{inviteCode}/join")
    Observable<Result<JoinTeamData>> joinByInviteCode(@Path("inviteCode") String inviteCode);

    /**
     * The _declared argument is sent under the query name declared, not under its parameter name.
     */
    @POST("groups/{groupId}/join")
    Observable<Result<String>> joinGroup(@Path("groupId") String groupId, @Query("declared") String _declared);

    @POST("groups/{groupId}/invite")
    Observable<Result<String>> inviteToGroup(@Path("groupId") String groupId, @Body InviteData data);

    /**
     * Leaving a group is issued as a GET even though it changes membership on the server.
     */
    @GET("groups/{groupId}/logout")
    Observable<Result<String>> logoutGroup(@Path("groupId") String groupId);

    /**
     * Both path segments must be filled: groupId for the group and id for the member receiving the
     * transfer.
     */
    @PUT("groups/{groupId}/transferAuth/{id}")
    Observable<Result<TransferData>> transferAuth(@Path("groupId") String groupId, @Path("id") String id);

    @GET("groups/{groupId}/IsNewComer")
    Observable<Result<NewComerBean>> isNewComer(@Path("groupId") String groupId);

    @HTTP(method = "DELETE", path = "groups/{groupId}/members", hasBody = true)
    Observable<Result<String>> removeGroupMember(@Path("groupId") String groupId, @Body MemberData data);
}
