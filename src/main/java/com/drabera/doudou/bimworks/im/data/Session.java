/*
 * Holds one chat session: its ids, type, the contact user or room, last-message snippet, draft,
 * unread count, send status, date and team id. Instances come either from the no-arg constructor
 * plus setters, as the parcel reader uses, or from Builder, which carries only the scalar fields
 * and converts a direction string into a Direction. Mute and pin state are not stored here but
 * looked up on every call in the SessionSettingManager singleton by sessionId. type is kept as a
 * plain string, while direction is an enum converted to and from its text.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class Session implements Cloneable {

    /**
     * Shared sentinel for no session; isEmpty compares references, so a new Session with every
     * field unset is not empty, and changing EMPTY through its setters changes it for every
     * holder.
     */
    public static final Session EMPTY = new Session();

    private String sessionId;
    private String contactId;
    private String type;

    private User user;
    private Room room;

    private String name;
    private String snippet;
    private String messageType;
    private String draft;
    private Direction direction;
    private int unreadCount;
    private String sendStatus;

    private long date;
    private String teamId;

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public Session() {
    }

    /**
     * Copies builder fields through the setters; user, room, payload and originMessage stay null.
     * Direction.fromString never returns null, so a missing direction becomes NONE: with
     * builder.direction null, no constant's text matches and the loop falls through to NONE.
     */
    private Session(Builder builder) {
        setSessionId(builder.sessionId);
        setContactId(builder.contactId);
        setName(builder.name);
        setType(builder.type);
        setSnippet(builder.snippet);
        setDraft(builder.draft);
        setUnreadCount(builder.unreadCount);
        setSendStatus(builder.sendStatus);
        setDate(builder.date);
        setMessageType(builder.messageType);
        setDirection(Direction.fromString(builder.direction));
        setTeamId(builder.teamId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Session copy) {
        return new Builder(copy);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * Replaces the room with the one IMHelper derives from the team; teamId is left unchanged.
     */
    public void setTeam(Team team) {
        room = IMHelper.toRoom(team);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Mute, pin and pin order are read from SessionSettingManager on each call, so they follow the
     * current settings and depend on sessionId being set.
     */
    public boolean isMute() {
        return SessionSettingManager.getInstance().isMuted(sessionId);
    }

    public boolean isTop() {
        return SessionSettingManager.getInstance().isTop(sessionId);
    }

    public int topIndex() {
        return SessionSettingManager.getInstance().indexOfTop(sessionId);
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same User, Room, payload and
     * originMessage instances.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Runtime-only attachments: neither is written by Session$$Parcelable nor copied by Builder.
     */
    public Object payload;
    public Message originMessage;

    @NotProguard
    public static final class Builder {
        private String sessionId;
        private String contactId;
        private String name;
        private String type;
        private String snippet;
        private String draft;
        private String sendStatus;
        private String messageType;
        private String direction;
        private String teamId;
        private int unreadCount;
        private long date;
        private Builder() {
        }
        /**
         * Copies the scalar fields of an existing session so a changed copy can be built;
         * direction goes out as its text and back through fromString, so a null direction becomes
         * NONE in the built copy.
         */
        private Builder(Session session) {
            sessionId(session.sessionId)
                    .contactId(session.contactId)
                    .name(session.name)
                    .snippet(session.snippet)
                    .draft(session.draft)
                    .type(session.type)
                    .unreadCount(session.unreadCount)
                    .sendStatus(session.sendStatus)
                    .date(session.date)
                    .messageType(session.messageType)
                    .teamId(session.teamId)
                    .direction(session.direction == null ? null : session.direction.getValue());
        }

        public Builder sessionId(String val) {
            sessionId = val;
            return this;
        }
        public Builder teamId(String val) {
            teamId = val;
            return this;
        }
        public Builder contactId(String val) {
            contactId = val;
            return this;
        }
        public Builder type(String val) {
            type = val;
            return this;
        }
        /**
         * Stores the enum's text, for example Type.MESSAGE becomes "message"; a null argument
         * throws NullPointerException.
         */
        public Builder type(Type type) {
            this.type = type.getValue();
            return this;
        }
        public Builder name(String val) {
            name = val;
            return this;
        }
        public Builder snippet(String val) {
            snippet = val;
            return this;
        }
        public Builder draft(String val) {
            draft = val;
            return this;
        }
        public Builder unreadCount(int val) {
            unreadCount = val;
            return this;
        }
        public Builder sendStatus(String val) {
            sendStatus = val;
            return this;
        }
        public Builder sendStatus(Message.SendStatus sendStatus) {
            this.sendStatus = sendStatus.getValue();
            return this;
        }
        public Builder date(long val) {
            date = val;
            return this;
        }
        public Builder messageType(String val) {
            messageType = val;
            return this;
        }
        public Builder direction(String direction) {
            this.direction = direction;
            return this;
        }
        /**
         * A null argument throws NullPointerException here; the String overload with null ends as
         * NONE after build.
         */
        public Builder direction(Session.Direction direction) {
            this.direction = direction.getValue();
            return this;
        }
        public Session build() {
            return new Session(this);
        }
    }

    @NotProguard
    public enum Direction {
        NONE("none"),
        SEND("send"),
        RECEIVE("receive"),
        DRAFT("draft");

        private String text;

        Direction(String text) {
            this.text = text;
        }

        public String getValue() {
            return this.text;
        }

        /**
         * Matches the text case-insensitively, so "SEND" and "send" both give SEND; unknown text
         * or null falls back to NONE.
         */
        public static Direction fromString(String text) {
            for (Direction d : Direction.values()) {
                if (d.text.equalsIgnoreCase(text)) {
                    return d;
                }
            }
            return NONE;
        }
    }

    @NotProguard
    public enum Type {
        NONE("none"),
        MESSAGE("message"),
        DOUDOU_MODULE("doudou_module");

        private String text;

        Type(String text) {
            this.text = text;
        }

        public String getValue() {
            return this.text;
        }

        /**
         * Same lookup as Direction.fromString, case-insensitive on the text value and NONE when
         * nothing matches; Session keeps type as a string, so callers convert explicitly.
         */
        public static Type fromString(String text) {
            for (Type d : Type.values()) {
                if (d.text.equalsIgnoreCase(text)) {
                    return d;
                }
            }
            return NONE;
        }
    }
}
