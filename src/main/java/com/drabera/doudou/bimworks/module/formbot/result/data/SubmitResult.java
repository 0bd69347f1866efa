/*
 * Holds the submitted and not-submitted Submiter lists, using plain getters and setters. Either
 * list may be null; the Parceler wrapper records a null list with a count of -1.
 */
package com.drabera.doudou.bimworks.module.formbot.result.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

import org.parceler.Parcel;

/**
 * 提交结果的实体类
 */

@Parcel
@NotProguard
public class SubmitResult {

    //已提交的
    private List<Submiter> submits;

    //未提交的
    private List<Submiter> unSubmits;

    /**
     * SubmitResult$$Parcelable.read needs this no-argument constructor: it creates an empty
     * instance first and then fills both lists through the setters.
     */
    public SubmitResult() {
    }

    public List<Submiter> getSubmits() {
        return submits;
    }

    public void setSubmits(List<Submiter> submits) {
        this.submits = submits;
    }

    public List<Submiter> getUnSubmits() {
        return unSubmits;
    }

    public void setUnSubmits(List<Submiter> unSubmits) {
        this.unSubmits = unSubmits;
    }
}
