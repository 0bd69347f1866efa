/*
 * A plain holder for one supervised item: its name, a progress value, a report count, the people
 * who reported and a path on the supervision host. There is no validation or derived state.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One supervised item: its progress and who reported on it; url is a path on the supervision host.
 */
@NotProguard
public class SuperviseDetailData {

    private String name;
    /**
     * Taken as given; no range is checked.
     */
    private int progress;
    /**
     * Kept apart from reportPeople; nothing here keeps the count equal to the size of that list.
     */
    private int reportNum;
    /**
     * Stays null unless set; the getter returns the list itself.
     */
    private List<PersonalData> reportPeople;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
