/*
 * Holds one task as plain fields with getters and setters: text content, a type name, a url, an
 * int reportNum and a list of PersonalData as reportPeople. Task$$Parcelable copies each of these
 * by position, so a new field here must be added there too.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.workbench.data.PersonalData;

import org.parceler.Parcel;

import java.util.List;

/**
 * A task from the supervision system; url is a path on its host.
 */
@Parcel
@NotProguard
public class Task {

    private String content;
    private String typeName;
    private String url;
    private int reportNum;
    /**
     * Kept as the setter gives it, and may be null; null and empty are separate states in the
     * Parcel form.
     */
    private List<PersonalData> reportPeople;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public List<PersonalData> getReportPeople() {
        return reportPeople;
    }

    public void setReportPeople(List<PersonalData> reportPeople) {
        this.reportPeople = reportPeople;
    }
}
