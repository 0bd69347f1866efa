/*
 * Gives the app its team and room (discussion group) operations against the v3 backend, and keeps
 * local storage in step with what the server returns. Most methods wrap one TeamApi call: they
 * apply RxUtil's schedulers and hand back the Observable. Team and room responses are pushed into
 * DataSync as a side effect. loadTeams and loadRooms are different: they subscribe themselves and
 * walk the paged list endpoints, building one list. They pass that list to a callback and then
 * write it to the injected storages. The storages are filled by dependency injection inside the
 * private constructor, so any instance from getInstance has them set before a load method runs.
 */
package com.drabera.doudou.bimworks.http.api;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.TeamAnDiscussionData;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.MemberData;
import com.drabera.doudou.bimworks.module.team.data.Meta;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomListData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamListData;
import com.drabera.doudou.bimworks.module.team.data.TeamMeta;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamSliderData;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.module.team.join.JoinTeamData;
import com.drabera.doudou.bimworks.module.team.transfer.TransferData;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.CookieJar;

import rx.Observable;
import rx.functions.Action1;

public class TeamRepo {
  /**
   * Static, so it is built once by the first constructor call and then shared; later cookie jars
   * are never applied to it.
   */
  private static TeamApi api;
  @Inject RoomStorage roomStorage;
  @Inject TeamStorage teamStorage;
  @Inject SessionStorage sessionStorage;

  /**
   * Creates the repository lazily on the first getInstance call and returns that same object
   * afterwards.
   */
  private static class Holder {
    private static TeamRepo instance;

    static TeamRepo getInstance(CookieJar cookieJar) {
      if (instance == null) {
        instance = new TeamRepo(cookieJar);
      }
      return instance;
    }
  }

  public static TeamRepo getInstance() {
    // The cookie jar is looked up on every call but only matters for the first construction.
    return Holder.getInstance(AppManager.getInstance().getCookieJar());
  }

  private TeamRepo(CookieJar cookieJar) {
    if (api == null) {
      api = ApiFactory.createService("https://backend.example/api/v3/",
        TeamApi.class, cookieJar);
    }
    // Must run in the constructor: fetchTeamPage and fetchRoomPage write to roomStorage,
    // teamStorage and sessionStorage, which stay null until this injection fills them.
    BimApp.getInstance().getComponent().inject(this);
  }

  public Observable<Result<TeamData>> createTeam(TeamRequestData data) {
    return api.createTeam(data)
      .compose(RxUtil.applySchedulers())
      .doOnNext(result -> {
        if (result.success() && result.getData() != null && result.getData().getTeam() != null)
          DataSync.getInstance().saveTeam(result.getData().team);
      });
  }

  public Observable<Result<TeamData>> updateTeam(String teamId, TeamRequestData data) {
    return api.updateTeam(teamId, data)
      .compose(RxUtil.applySchedulers())
      .doOnNext(result -> {
        if (result.success() && result.getData() != null && result.getData().getTeam() != null)
          DataSync.getInstance().saveTeam(result.getData().team);
      });
  }

  public Observable<Result<String>> quitGroup(String teamId) {
    // No schedulers are applied here, and the local session keyed by teamId is deleted for every
    // emitted result, successful or not.
    return api.logoutGroup(teamId).doOnNext(result -> SessionManager.getInstance().deleteSessionFully(teamId));
  }


  public Observable<Result<TeamData>> getTeam(String teamId) {
    return api.getTeam(teamId)
      .compose(RxUtil.applySchedulers())
      .doOnNext(result -> {
        if (result.success() && result.getData() != null && result.getData().getTeam() != null)
          DataSync.getInstance().saveTeam(result.getData().team);
      });
  }

  public Observable<Result<TeamSliderData>> getTeamSliders() {
    return api.getTeamSliders().compose(RxUtil.applySchedulers());
  }

  /**
   * Starts paging at page 1 with a fresh list; the callback gets either the full team list or the
   * error from the first failed page.
   */
  public void loadTeams(Action1<Observable<List<Team>>> action) {
    fetchTeamPage(1, new ArrayList<>(), action);
  }

  /**
   * cache is shared by every recursive call and gathers all pages; each page asks for at most 10
   * teams, and the next request starts only after the previous one succeeds.
   */
  private void fetchTeamPage(int currentPage, List<Team> cache, Action1<Observable<List<Team>>> action) {
    api.getTeams(currentPage, 10).compose(RxUtil.applySchedulers()).subscribe(new ApiSubscriber<TeamListData>() {
      @Override
      protected void onSuccess(TeamListData data) {
        if (data != null) {
          if (!ListUtil.isEmpty(data.getTeams())) {
            cache.addAll(data.getTeams());
          }
          TeamMeta meta = data.getMeta();
          if (meta != null) {
            int total = meta.getTotal();
            int page = meta.getPage();
            // The server's page and limit decide whether to continue: with total 25 and limit 10,
            // page 1 (10) and page 2 (20) fetch more, while page 3 (30) stops and delivers all 25.
            if (total > meta.getLimit() * page) {
              fetchTeamPage(currentPage + 1, cache, action);
              return;
            }
            // The caller is notified before storage is written, so it sees the list without
            // waiting for the room conversion or session sync.
            if (action != null) {
              action.call(Observable.just(cache));
            }
            teamStorage.saveTeams(cache);
            cacheTeams(cache);
            syncTeamSessions(cache);
            return;
          }
        }
        // A null body or missing meta ends paging, and whatever has been gathered so far is
        // delivered and stored.
        if (action != null) {
          action.call(Observable.just(cache));
        }
        teamStorage.saveTeams(cache);
        cacheTeams(cache);
        syncTeamSessions(cache);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (action != null) {
          // An error on a later page drops the earlier pages: they are neither delivered nor
          // saved.
          action.call(Observable.error(e));
        }
      }
    });

  }

  /**
   * Converts each team to a Room so teams also show up in the room store; any exception while
   * converting or saving is caught here and not passed on.
   */
  private void cacheTeams(List<Team> teams) {
    try {
      List<Room> rooms = new ArrayList<>();
      for (Team team : teams) {
        rooms.add(IMHelper.toRoom(team));
      }
      roomStorage.saveRooms(rooms);
    } catch (Exception e) {
    }
  }

  private void syncTeamSessions(List<Team> teams) {
    if (teams == null) return;
    // Only teams with a non-blank group id that already have a local session are re-saved through
    // DataSync; the rest are skipped without any write.
    Observable.from(teams)
      .onBackpressureBuffer()
      .filter(team -> team != null && !team.isEmpty() && !TextUtils.isEmpty(team.getGroupId()))
      .flatMap(team -> sessionStorage.observeSessionExists(team.getGroupId())
        .filter(v -> v)
        .map(exist -> team))
      .subscribe(team -> DataSync.getInstance().saveTeam(team));
  }

  public Observable<Result<TagData>> getTags() {
    return api.getTeamTags().compose(RxUtil.applySchedulers());
  }

  public Observable<Result<ThumbData>> thumbUpTeam(String id) {
    return api.thumbUpTeam(id).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<RoomData>> createRoom(RoomRequestData data) {
    return api.createRoom(data).compose(RxUtil.applySchedulers()).doOnNext(result -> {
      if (result.success() && result.getData() != null && result.getData().getRoom() != null)
        DataSync.getInstance().saveRoom(result.getData().room);
    });
  }

  public Observable<Result<RoomData>> updateRoom(String roomId, RoomRequestData data) {
    return api.updateRoom(roomId, data)
      .compose(RxUtil.applySchedulers())
      .doOnNext(result -> {
        if (result.success() && result.getData() != null && result.getData().room != null)
          DataSync.getInstance().saveRoom(result.getData().room);
      });
  }

  public Observable<Result<RoomData>> getRoom(String roomId) {
    // Here the save step sits upstream of the scheduler composition, unlike the other room
    // methods, and it runs whenever the body is non-null, whether or not it holds a room.
    return api.getRoom(roomId).doOnNext(result -> {
      if (result != null && result.success() && result.getData() != null)
        DataSync.getInstance().saveRoom(result.getData().room);
    }).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<RoomListData>> getRooms(String teamId) {
    return api.getRoomsOfTeam(teamId).compose(RxUtil.applySchedulers());
  }

  public void loadRooms(String id, String keyword, Action1<Observable<List<Room>>> action) {
    // Same paging as loadTeams, filtered by keyword; the result is written only to roomStorage,
    // with no session sync.
    fetchRoomPage(id, keyword, action, 1, new ArrayList<>());
  }

  private void fetchRoomPage(String id, String keyword, Action1<Observable<List<Room>>> action, int currentPage, List<Room> rooms) {
    api.getRooms(id, keyword, currentPage, 10)
      .compose(RxUtil.applySchedulers())
      .subscribe(new ApiSubscriber<RoomListData>() {
        @Override
        protected void onSuccess(RoomListData data) {
          if (data != null) {
            if (!ListUtil.isEmpty(data.getRooms())) {
              rooms.addAll(data.getRooms());
            }
            Meta meta = data.getMeta();
            if (meta != null) {
              int total = meta.getTotal();
              int page = meta.getPage();
              // Uses the same rule as team paging: with total 12 and limit 10, page 1 asks for
              // page 2, and page 2 (20) ends the walk.
              if (total > meta.getLimit() * page) {
                fetchRoomPage(id, keyword, action, currentPage + 1, rooms);
                return;
              }
              if (action != null) {
                action.call(Observable.just(rooms));
              }
              roomStorage.saveRooms(rooms);
              return;
            }
          }
          if (action != null) {
            action.call(Observable.just(rooms));
          }
          roomStorage.saveRooms(rooms);
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          if (action != null) {
            action.call(Observable.error(e));
          }
        }
      });

  }


  public Observable<Result<String>> joinGroup(String teamId, String field) {
    return api.joinGroup(teamId, field).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<String>> removeMembers(String teamId, MemberData data) {
    return api.removeGroupMember(teamId, data).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<JoinTeamData>> getJoinTeamInfo(String code) {
    // This call and the next two get no schedulers, so the caller must pick the subscribe and
    // observe threads.
    return api.getInviteInfo(code);
  }

  public Observable<Result<JoinTeamData>> getJoinTeamByCode(String code) {
    return api.joinByInviteCode(code);
  }

  public Observable<Result<TeamAnDiscussionData>> getTeamsAndDiscussions() {
    return api.getTeamRooms();
  }

  public Observable<Result<String>> disbandTeam(String teamId) {
    return api.deleteTeam(teamId).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<String>> disbandRoom(String groupId, String roomId) {
    // The server removes the room by roomId, while the local session is deleted by groupId for
    // every emitted result, before the schedulers are applied.
    return api.deleteRoom(roomId).doOnNext(result -> SessionManager.getInstance().deleteSessionFully(groupId)).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<TransferData>> transferTeam(String teamId, String targetId) {
    return api.transferAuth(teamId, targetId).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<String>> inviteMembers(String teamId, InviteData inviteData) {
    return api.inviteToGroup(teamId, inviteData).compose(RxUtil.applySchedulers());
  }

  public Observable<Result<NewComerBean>> getNewComers(String teamId) {
    return api.isNewComer(teamId).compose(RxUtil.applySchedulers());
  }
}
