/*
 * Stores one feedback entry's id, issue, suggestion, time and sender, with getters and setters as
 * its only logic. FeedbackBean$$Parcelable reads and writes these fields in a fixed order through
 * those accessors.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

/**
 * A piece of feedback the user sent.
 */
@Parcel
@NotProguard
public class FeedbackBean {

    private String id;
    private String issue;
    private String suggest;
    /**
     * createdAt is kept as text and passes through a parcel as an unchanged string.
     */
    private String createdAt;
    private User feedbacker;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public User getFeedbacker() {
        return feedbacker;
    }

    public void setFeedbacker(User feedbacker) {
        this.feedbacker = feedbacker;
    }
}
