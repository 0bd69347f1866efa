/*
 * Each helper wraps its payload in an event type and posts it to EventBus.getDefault(), so a
 * subscriber sees these events only if it registered on that default bus. Most posts are plain,
 * but postFeature and postShowFormNotFilledEvent post sticky, so the bus keeps the latest instance
 * for subscribers that register later. postSession can post twice for one session: once right
 * away, and once after SessionManager fills it in. postUser filters its input and posts nothing
 * for null or empty users. A few helpers take an event the caller already built and post it
 * unchanged.
 */
package com.drabera.doudou.bimworks.event;

import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.RoomNotify;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.hnaresearch.IEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Static helpers wrap each payload in its event type and hand it to the process-wide default
 * EventBus. Only kickOut is an instance method.
 */
public class EventManager implements IEventManager {

  /**
   * Returns the same default bus that every helper here posts to, so subscribers should register
   * on this instance.
   */
  public static EventBus getEventBus() {
    return EventBus.getDefault();
  }

  /**
   * This sends the same event as kickOut.
   */
  public static void postKickOut() {
    EventBus.getDefault().post(new KickOutEvent());
  }

  public static void postConnect(Connector.State state) {
    EventBus.getDefault().post(new ConnectEvent(state));
  }

  //======================================== begin message ========================================//

  public static void postNewMessage(Message message) {
    EventBus.getDefault().post(new NewMessageEvent(message));
  }

  public static void postReplaceMessage(Message oldMessage, Message newMessage) {
    EventBus.getDefault().post(new ReplaceMessageEvent(oldMessage, newMessage));
  }

  /**
   * NewHistoryMessageEvent stores the list reference itself, so subscribers and the caller share
   * one list instance.
   */
  public static void postNewHistoryMessages(List<Message> messages) {
    EventBus.getDefault().post(new NewHistoryMessageEvent(messages));
  }

  public static void postUpdateMessage(Message message) {
    EventBus.getDefault().post(new UpdateMessageEvent(message));
  }

  public static void postUpdateMessageSendStatus(Message message) {
    EventBus.getDefault().post(new UpdateMessageSendStatusEvent(message));
  }

  public static void postMessageDelete(Message message) {
    EventBus.getDefault().post(new MessageDeleteEvent(message));
  }

  public static void postMessageDeleteNotify(String sessionId, String messageId) {
    EventBus.getDefault().post(new MessageDeleteNotifyEvent(sessionId, messageId));
  }

  //======================================== end message ==========================================//

  //======================================= begin session =========================================//

  public static void postSession(Session session) {
    // A session without user, room and payload is filled in and posted once more
    if ((session.getUser() == null && session.getRoom() == null) && session.payload == null) {
      // fillSession mutates the same Session object and map returns it, so both SessionEvents
      // carry one instance. The order of the two posts depends on the schedulers that
      // RxUtil.applySchedulers applies.
      Observable.just(session)
          .map((p) -> {
            SessionManager.getInstance().fillSession(p);
            return p;
          })
          .compose(RxUtil.<Session>applySchedulers())
          .subscribe((s) -> EventBus.getDefault().post(new SessionEvent(s)));
    }
    // Posted for every session, filled or not; a null session throws at the getUser check above
    // before reaching this line.
    EventBus.getDefault().post(new SessionEvent(session));
  }



  /**
   * postSticky makes the bus keep the latest FeatureEvent, so a subscriber that registers later
   * still receives it until the event is removed.
   */
  public static void postFeature(FeatureEvent featureEvent) {
    EventBus.getDefault().postSticky(featureEvent);
  }

  /**
   * The unread count is forwarded without any range check, so zero or negative values reach
   * subscribers as they are.
   */
  public static void postSessionUnread(String sessionId, int unread) {
    EventBus.getDefault().post(new SessionUnreadEvent(sessionId, unread));
  }

  public static void postSessionDraft(String sessionId, String draft) {
    EventBus.getDefault().post(new SessionDraftEvent(sessionId, draft));
  }

  public static void postSessionDelete(String sessionId) {
    EventBus.getDefault().post(new SessionDeleteEvent(sessionId));
  }

  public static void postSessionClear(String sessionId) {
    EventBus.getDefault().post(new SessionClearEvent(sessionId));
  }

  public static void postSessionSnippet(String sessionId, String snippet) {
    EventBus.getDefault().post(new SessionSnippetEvent(sessionId, snippet));
  }

  public static void postSessionTop(String sessionId) {
    EventBus.getDefault().post(new SessionTopEvent(sessionId));
  }

  public static void postTeamTop(String teamId) {
    EventBus.getDefault().post(new TeamTopEvent(teamId));
  }

  public static void postSessionMute(String sessionId) {
    EventBus.getDefault().post(new SessionMuteEvent(sessionId));
  }

  //======================================== end session ==========================================//

  //========================================= begin user ==========================================//

  public static void postUser(User user) {
    // A null user is ignored without error, and a user whose isEmpty is true returns before
    // posting; only non-empty users reach subscribers.
    if (user != null) {
      if (user.isEmpty()) {
        return;
      }
      EventBus.getDefault().post(new UserEvent(user));
    }
  }

  //=========================================== end user ==========================================//

  //========================================= begin room ==========================================//

  public static void postRoom(Room room) {
    EventBus.getDefault().post(new RoomEvent(room));
  }

  //=========================================== end room ==========================================//

  //========================================= begin team ==========================================//
  public static void postTeam(Team team) {
    EventBus.getDefault().post(new TeamEvent(team));
  }

  public static void postTeamLike(ThumbData thumbData) {
    EventBus.getDefault().post(new TeamLikeEvent(thumbData));
  }

  //=========================================== end team ==========================================//

  //======================================== begin notify =========================================//

  public static void postRoomNotify(String roomId, RoomNotify roomNotify) {
    // RoomNotifyEvent's constructor is package-private, so code outside this package cannot build
    // one directly and comes through this helper.
    EventBus.getDefault().post(new RoomNotifyEvent(roomId, roomNotify));
  }

  //========================================= end notify ==========================================//

  //====================================== begin fileProgress =====================================//
  public static void postFileProgress(String sessionId, String messageId, long progress, long total) {
    // progress and total are forwarded raw; any percentage or completion test is left to the
    // subscriber.
    EventBus.getDefault().post(new FileProgressEvent(sessionId, messageId, progress, total));
  }
  //======================================== end fileProgress =====================================//

  //====================================== begin meet =====================================//
  public static void postMeetData(MeetManager.State state, String meetRoomId, MeetData meetData) {
    // Only state is marked @NonNull in MeetDataEvent; meetRoomId and meetData pass through
    // unchecked.
    EventBus.getDefault().post(new MeetDataEvent(state, meetRoomId, meetData));
  }

  public static void postMeetInfo(MeetManager.State state, String repeat) {
    EventBus.getDefault().post(new MeetInfoEvent(state, repeat));
  }

  public static void postPhone(MeetManager.State state, String meetId) {
    EventBus.getDefault().post(new PhoneEvent(state, meetId));
  }

  /**
   * This helper and the next two post the caller's own event object unchanged, rather than
   * building a new one.
   */
  public static void postScrollToBottom(ScrollToBottomEvent event) {
    EventBus.getDefault().post(event);
  }

  public static void postSessionTabDoubleTap(SessionTabDoubleTapEvent event) {
    EventBus.getDefault().post(event);
  }

  public static void postOrderMeetingRemind(OrderMeetingRemindEvent event) {
    EventBus.getDefault().post(event);
  }

  public static void postMeetRemind(MeetManager.State state, String meetId) {
    EventBus.getDefault().post(new MeetRemindEvent(state, meetId));
  }
  //======================================== end meet =====================================//

  //======================================== begin loadHistory =====================================//
  public static void postLoadHistoryComplete(){
    EventBus.getDefault().post(new LoadHistoryCompleteEvent());
  }
  //======================================== end loadHistory =====================================//

  //======================================== begin favorite =====================================//
  public static void postFavoriteAdd() {
    EventBus.getDefault().post(new FavoriteAddEvent());
  }

  public static void postFavoriteCancel(String id) {
    EventBus.getDefault().post(new FavoriteCancelEvent(id));
  }
  //======================================== end favorite =====================================//

  //======================================== begin swipeRefresh =====================================//
  public static void postCancelRefresh() {
    EventBus.getDefault().post(new CancelRefreshEvent());
  }
  //======================================== end swipeRefresh =====================================//


  //======================================== begin showFormNotFilled =====================================//
  public static void postShowFormNotFilledEvent() {
    // Sticky like postFeature: the bus keeps the last ShowFormNotFilledEvent and delivers it to
    // each subscriber that registers later, until it is removed.
    EventBus.getDefault().postSticky(new ShowFormNotFilledEvent());
  }
  //======================================== end showFormNotFilled =====================================//

  @Override
  public void kickOut() {
    // Posts the same KickOutEvent as postKickOut, for callers that hold this object through
    // IEventManager.
    EventBus.getDefault().post(new KickOutEvent());
  }
}
