/*
 * Mutable team record with a getter and setter for each field, a Builder that sets a subset of
 * them, and checks that read session settings by groupId. Team$$Parcelable rebuilds it through the
 * no-argument constructor and the setters, so every parcelled field needs both a getter and a
 * setter here.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;

import org.parceler.Parcel;

import java.util.List;

/**
 * A team with its members, tags, projects, business lines and discussion rooms.
 */
@Parcel
@NotProguard
public class Team {

    private String id;
    /**
     * groupId is the key for the session lookups in isTop and topIndex, and one of the two ids
     * that isEmpty checks.
     */
    private String groupId;
    private String name;
    private String description;
    private String avatarUrl;
    private String bannerUrl;
    private String inviteCode;
    /**
     * _creatorId and creator are separate fields; nothing here keeps the id equal to the creator's
     * id.
     */
    private String _creatorId;
    private User creator;
    private long createdAt;
    private long updatedAt;
    private int shareCount;
    /**
     * The lists are null until set, and Team$$Parcelable keeps null and empty apart, so callers
     * must check for null before iterating.
     */
    private List<User> members;
    private List<Tag> tags;
    private List<ProjectData> projects;
    private List<String> business;
    private List<Room> rooms;
    private String thumb;
    private int thumbUpCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<ProjectData> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectData> projects) {
        this.projects = projects;
    }

    public List<String> getBusiness() {
        return business;
    }

    public void setBusiness(List<String> business) {
        this.business = business;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    /**
     * EMPTY is one shared instance from the no-argument constructor, so every field is null or 0
     * and isEmpty is true; because it has setters, any change to it is seen by every reader of
     * EMPTY.
     */
    public static final Team EMPTY = new Team();

    /**
     * Team$$Parcelable.read and Builder both create teams through this constructor.
     */
    public Team() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * True only when both id and groupId are null or empty. Example: id "" with groupId null gives
     * true; id "" with groupId "g1" gives false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(groupId);
    }

    /** Pinned in the session list; a team's session is keyed by its group id. */
    public boolean isTop() {
        return SessionSettingManager.getInstance().isTop(groupId);
    }

    public int topIndex() {
        // Asks SessionSettingManager for the pin position of groupId, the same key isTop uses.
        return SessionSettingManager.getInstance().indexOfTop(groupId);
    }

    @NotProguard
    public static final class Builder {
        /**
         * The builder fills one Team directly and build returns that same instance, so calling
         * build twice gives one object, and builder calls made after build still change it.
         */
        private final Team team = new Team();

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder() {
        }

        public Builder id(String id) {
            team.id = id;
            return this;
        }

        public Builder groupId(String groupId) {
            team.groupId = groupId;
            return this;
        }

        public Builder name(String name) {
            team.name = name;
            return this;
        }

        public Builder description(String description) {
            team.description = description;
            return this;
        }

        public Builder createdAt(long createdAt) {
            team.createdAt = createdAt;
            return this;
        }

        public Builder updatedAt(long updatedAt) {
            team.updatedAt = updatedAt;
            return this;
        }

        public Builder inviteCode(String inviteCode) {
            team.inviteCode = inviteCode;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            team.avatarUrl = avatarUrl;
            return this;
        }

        public Builder _creatorId(String creatorId) {
            team._creatorId = creatorId;
            return this;
        }

        public Builder shareCount(int shareCount) {
            team.shareCount = shareCount;
            return this;
        }

        /**
         * Fields with no builder method, such as bannerUrl, creator and the lists, stay at their
         * defaults of null or 0.
         */
        public Team build() {
            return team;
        }
    }
}
