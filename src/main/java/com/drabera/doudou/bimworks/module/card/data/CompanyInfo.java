/*
 * Value holder for the company, department and title on a card. It is marked for Parceler, so
 * CompanyInfo$$Parcelable moves it through a Parcel with its getters and setters.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * Company, department and title on a card.
 */
@Parcel
@NotProguard
public class CompanyInfo {

    private String company;
    private String department;
    private String title;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The Parcel reader calls this constructor first and then fills the fields through setters.
     */
    public CompanyInfo() {
    }

    /**
     * Stores the three values as given, without checks, so a null is kept as null.
     */
    public CompanyInfo(String company, String department, String title) {
        this.company = company;
        this.department = department;
        this.title = title;
    }
}
