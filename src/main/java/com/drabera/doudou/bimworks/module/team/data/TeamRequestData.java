/*
 * Request body for creating or updating a team: a plain set of values with getters and setters and
 * no checks of its own. Members go as a TeamMember holding ad accounts and other users' initialize
 * ids, projects go as whole ProjectData objects, and business is a list of strings.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Body to create or update a team. Tags are sent by id.
 */
@NotProguard
public class TeamRequestData {

    private String name;
    private String description;
    private String avatarUrl;
    private String bannerUrl;
    /**
     * members is null until set; the TeamMember(List<User>) constructor gives empty lists, not
     * null ones, for a null user list.
     */
    private TeamMember members;
    private List<String> tags;
    private List<String> business;
    private List<ProjectData> projects;
    /**
     * isPrivate and type are false and 0 when never set. isPrivate is read through isPrivate() and
     * written through setPrivate.
     */
    private boolean isPrivate;
    private int type;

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

    public TeamMember getMembers() {
        return members;
    }

    public void setMembers(TeamMember members) {
        this.members = members;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getBusiness() {
        return business;
    }

    public void setBusiness(List<String> business) {
        this.business = business;
    }

    public List<ProjectData> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectData> projects) {
        this.projects = projects;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
