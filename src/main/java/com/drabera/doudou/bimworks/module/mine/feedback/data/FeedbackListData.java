/*
 * Wraps the list of feedback in a single field. The list is stored and returned by reference and
 * stays null until set.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * The feedback the user sent.
 */
@NotProguard
public class FeedbackListData {

    private List<FeedbackBean> feedbacks;

    public List<FeedbackBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbackBean> feedbacks) {
        this.feedbacks = feedbacks;
    }
}
