/*
 * Holds one form as the server returns it, with a plain getter and setter for each field. The
 * @Parcel annotation pairs it with Form$$Parcelable, which copies every one of these fields
 * through the accessors, and the nested Body and RouteOnToday each have their own wrapper. A field
 * added here needs a matching write and read in that wrapper.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

import java.util.List;

/**
 * A form of the form bot: its fields (body), who fills it in (to), who sees the results (share) and
 * who runs it (admins). status "SUBMITTED"/"UNSUBMITTED" is the current user's filling of it.
 */
@Parcel
@NotProguard
public class Form {

    private String id;
    private String name;
    private String theme;
    private String status;
    private String route;
    private long createdAt;
    private boolean workday;
    /**
     * body, the three user lists and routeOnTody start null and stay null unless set. The parcel
     * wrapper keeps a null list null and an empty list empty, so readers must check for null.
     */
    private Body body;
    /**
     * to, share and admins are separate lists. A user object that appears in more than one of them
     * is parcelled once and comes back as the same instance in each.
     */
    private List<User> to;
    private List<User> share;
    private List<User> admins;
    private RouteOnToday routeOnTody;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isWorkday() {
        return workday;
    }

    public void setWorkday(boolean workday) {
        this.workday = workday;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public List<User> getTo() {
        return to;
    }

    public void setTo(List<User> to) {
        this.to = to;
    }

    public List<User> getShare() {
        return share;
    }

    public void setShare(List<User> share) {
        this.share = share;
    }

    public List<User> getAdmins() {
        return admins;
    }

    public void setAdmins(List<User> admins) {
        this.admins = admins;
    }

    public RouteOnToday getRouteOnTody() {
        return routeOnTody;
    }

    public void setRouteOnTody(RouteOnToday routeOnTody) {
        this.routeOnTody = routeOnTody;
    }

    /**
     * The field names of a form and its note.
     */
    @Parcel
    @NotProguard
    public static class Body {

        /**
         * A null headers list stays null after parcelling, which keeps it distinct from an empty
         * list.
         */
        private List<String> headers;
        private String note;

        public List<String> getHeaders() {
            return headers;
        }

        public void setHeaders(List<String> headers) {
            this.headers = headers;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * Today's result set of a form.
     */
    @Parcel
    @NotProguard
    public static class RouteOnToday {

        /**
         * This is the single value parcelled for RouteOnToday, and null passes through as null.
         */
        private String dataSetId;

        public String getDataSetId() {
            return dataSetId;
        }

        public void setDataSetId(String dataSetId) {
            this.dataSetId = dataSetId;
        }
    }
}
