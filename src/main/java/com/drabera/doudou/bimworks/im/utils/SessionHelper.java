/*
 * Builds and refreshes chat Session values from a Message, Room, Team or User, and picks the
 * drawable shown for a session in lists. Each update method starts a fresh builder keyed by the
 * source's id when handed an empty session (the create methods pass Session.EMPTY); otherwise it
 * copies the existing session and overwrites date, contact, name and send status. Message updates
 * also set the snippet, direction and unread count. Room, Team and User updates attach that object
 * to the session after build(). Both icon lookups depend on how IMHelper classifies the session.
 */
package com.drabera.doudou.bimworks.im.utils;

import android.support.annotation.DrawableRes;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.SecretBoxBean;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

import org.joda.time.DateTime;

public class SessionHelper {

    /**
     * Checks run in order: plain group, then team group, then team contact. Any other kind of
     * session throws IllegalArgumentException, so callers must pass only room-style sessions.
     */
    public static @DrawableRes int getIconResource(final Session session) {
        if (IMHelper.isPlainGroupSession(session)) {
            return R.drawable.icon_group;
        } else if (IMHelper.isTeamGroupSession(session)) {
            return R.drawable.icon_discuss;
        } else if (IMHelper.isTeamContactSession(session)) {
            return R.drawable.icon_team;
        } else {
            throw new IllegalArgumentException("非Room Session");
        }
    }

    /**
     * 获取UI上显示的角标(用以辨别 不同的服务公告)
     *
     * 注意部分字段可能为null
     *
     * @return 有角标则返回角标, 否则返回null
     */
    public static Object getSessionIcon(final Session session) {
        // The first module check that matches decides the icon, so the order of these checks
        // matters when a session could match more than one.
        if (IMHelper.isDocumentModuleSession(session)) {
            return R.drawable.gongwen_session;
        }

        if (IMHelper.isInspectModuleSession(session)) {
            return R.drawable.duban_session;
        }

        if (IMHelper.isLightAppModuleSession(session)) {
            return R.drawable.lightapp_session;
        }

        // A doudou-module session with a null payload skips this block and goes on to the later
        // checks. A non-null payload that is not a SecretBoxBean returns null right away.
        if (IMHelper.isDoudouModuleSession(session) && session.payload != null) {
            if (session.payload instanceof SecretBoxBean) {
                // The return type is Object so that whatever getMsgIcon returns can be passed back
                // alongside the drawable ids.
                return ((SecretBoxBean) session.payload).getMsgIcon();
            }
            return null;
        }

        if (IMHelper.isNumberPlatformSession(session)) {
            return R.drawable.fuwuhao;
        }

        if (IMHelper.isAnnualMeetingSession(session)) {
            return R.drawable.annual_meeting;
        }

        return null;
    }

    public static Session createSessionFromMessage(final Message message) {
        // Passing Session.EMPTY makes the update start a new builder keyed by the message's
        // session id. The unread increment is then based on the EMPTY session's count.
        return updateSessionFromMessage(Session.EMPTY, message);
    }

    public static Session updateSessionFromMessage(final Session session, final Message message) {
        Session.Builder builder;
        if (session.isEmpty()) {
            builder = Session.newBuilder();
            // Only a new session takes its id from the message; an existing session keeps its own
            // id.
            builder.sessionId(message.getSessionId());
        } else {
            builder = Session.newBuilder(session);
        }

        // These fields always come from the latest message, so the session reflects the last
        // message applied.
        builder.date(message.getCreateDate())
                .snippet(MessageFormatter.formatMessageForNotification(message))
                .sendStatus(message.getSendStatus())
                .messageType(message.getMessageType().getValue());

        // Messages this user sent count as sent and never raise the unread count; only received
        // content messages add one.
        if (IMHelper.isSentBySelf(message)) {
            builder.direction(Session.Direction.SEND);
        } else {
            builder.direction(Session.Direction.RECEIVE);

            if (IMHelper.isContentMessage(message)) {
                // For example, a received content message on a session with 3 unread gives 4.
                // Received non-content messages leave the copied count unchanged.
                builder.unreadCount(session.getUnreadCount() + 1);
            }
        }

        String name;
        // The group check comes first, so a message this user sent in a group is named after its
        // room. Other messages keep the old team id.
        if (IMHelper.isGroupMessage(message)) {
            // For group messages, the team and the room (as contact id) come from the message's
            // user data.
            builder.teamId(message.getMessageUserData().getTeamId());
            builder.contactId(message.getMessageUserData().getRoomId());
            // The message's Room name is used when present and non-empty; otherwise the room name
            // carried in the user data is used.
            name = (message.getRoom() == null || message.getRoom().isEmpty()) ?
                    message.getMessageUserData().getRoomName() : message.getRoom().getName();
        } else if (IMHelper.isSentBySelf(message)) {
            // getUser() must be non-null for messages this user sent here.
            builder.contactId(message.getUser().getId());
            // Here both the contact id and the name come from the same User object.
            name = message.getUser().getName();
        } else {
            builder.contactId(message.getMessageUserData().getUserId());
            // The contact id comes from the user data. The name prefers the attached User and
            // falls back to the sender name when that User is null or empty.
            name = (message.getUser() == null || message.getUser().isEmpty()) ?
                    message.getSenderName() : message.getUser().getName();
        }
        builder.name(name);

        return builder.build();
    }

    public static Session createSessionFromRoom(final Room room) {
        return updateSessionFromRoom(Session.EMPTY, room);
    }

    public static Session updateSessionFromRoom(final Session session, final Room room) {
        Session.Builder builder;
        // Unlike the message update, a null session is accepted here and treated like an empty
        // one.
        if (session == null || session.isEmpty()) {
            builder = Session.newBuilder();
            builder.sessionId(room.getGroupId());
        } else {
            builder = Session.newBuilder(session);
        }

        // The date is reset to the room's creation time even for an existing session, and send
        // status is cleared to NONE.
        builder.date(room.getCreatedAt())
                .contactId(room.getId())
                .teamId(room.getTeamId())
                .name(room.getName())
                .sendStatus(Message.SendStatus.NONE);

        Session result = builder.build();
        // The Room is attached to the built session rather than set through the builder.
        result.setRoom(room);
        return result;
    }

    public static Session createSessionFromTeam(final Team team) {
        return updateSessionFromTeam(Session.EMPTY, team);
    }

    public static Session updateSessionFromTeam(final Session session, final Team team) {
        Session.Builder builder;
        if (session == null || session.isEmpty()) {
            builder = Session.newBuilder();
            builder.sessionId(team.getGroupId());
        } else {
            builder = Session.newBuilder(session);
        }

        builder.date(team.getCreatedAt())
                .contactId(team.getId())
                .teamId(team.getId())
                .name(team.getName())
                .sendStatus(Message.SendStatus.NONE);

        Session result = builder.build();
        // The team is converted with IMHelper.toRoom, so team sessions carry a Room just as room
        // sessions do.
        result.setRoom(IMHelper.toRoom(team));
        return result;
    }

    public static Session createSessionFromUser(final User user) {
        return updateSessionFromUser(Session.EMPTY, user);
    }

    public static Session updateSessionFromUser(final Session session, final User user) {
        Session.Builder builder;
        if (session == null || session.isEmpty()) {
            builder = Session.newBuilder();
            // A new user session is keyed by the user's initialize id, not by getId(), which
            // becomes the contact id.
            builder.sessionId(user.getInitializeId());
        } else {
            builder = Session.newBuilder(session);
        }

        // The date is stamped with the current time, so refreshing from a user moves the session's
        // date to now.
        builder.date(DateTime.now().getMillis())
                .contactId(user.getId())
                .name(user.getName())
                .sendStatus(Message.SendStatus.NONE);

        Session result = builder.build();
        result.setUser(user);
        return result;
    }
}
