/*
 * Holds the fields of a form request: name, category, theme, a workday flag, the form body, two
 * lists of BimUser recipients (share and to) and a list of admin strings. The @Parcel annotation
 * lets Parceler build FormRequestData$$Parcelable, which reads and writes every field through
 * these getters and setters.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class FormRequestData {
    private String name;
    private Form.Body body;
    private boolean workday;
    /**
     * share, to and admins may be null, and the parcel wrapper keeps null distinct from an empty
     * list.
     */
    private List<Colleague.BimUser> share;
    private String theme;
    private List<Colleague.BimUser> to;
    private List<String> admins;
    private String category;


    /**
     * The wrapper's read creates the object with this no-argument constructor before it sets any
     * field, so the constructor must stay public and take no parameters.
     */
    public FormRequestData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Form.Body getBody() {
        return body;
    }

    public void setBody(Form.Body body) {
        this.body = body;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }

    public List<Colleague.BimUser> getTo() {
        return to;
    }

    public void setTo(List<Colleague.BimUser> to) {
        this.to = to;
    }

    public List<Colleague.BimUser> getShare() {
        return share;
    }

    public void setShare(List<Colleague.BimUser> share) {
        this.share = share;
    }

    public boolean isWorkday() {
        return workday;
    }

    public void setWorkday(boolean workday) {
        this.workday = workday;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
