/*
 * Carries three colleague lists, an int limit, a title and three flags as one value that Parceler
 * can put in a Parcel. Parceler rebuilds it with the public no-arg constructor and setters, while
 * callers create it through newBuilder(), and the two paths start from different defaults.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
@NotProguard
public class ColleagueArgs {
    /**
     * Lists are stored by reference, not copied, so later changes to a list passed in show up
     * here.
     */
    private List<Colleague> hasSelectUsers;
    private List<Colleague> notRemoveUsers;
    private List<Colleague> cannotSelectUsers;
    /**
     * The no-arg constructor leaves this 0, while the builder defaults it to -1.
     */
    private int limitCount;
    private boolean createCurrentPage;
    private String title;
    private boolean isFirstPage;//是第一页还是第二页
    private boolean includeSelf;

    /**
     * Required by Parceler for reading; all fields start at Java defaults: null lists and title, 0
     * limit, false flags.
     */
    @ParcelConstructor
    public ColleagueArgs() {

    }

    public List<Colleague> getHasSelectUsers() {
        return hasSelectUsers;
    }

    public void setHasSelectUsers(List<Colleague> hasSelectUsers) {
        this.hasSelectUsers = hasSelectUsers;
    }

    public List<Colleague> getNotRemoveUsers() {
        return notRemoveUsers;
    }

    public void setNotRemoveUsers(List<Colleague> notRemoveUsers) {
        this.notRemoveUsers = notRemoveUsers;
    }

    public List<Colleague> getCannotSelectUsers() {
        return cannotSelectUsers;
    }

    public void setCannotSelectUsers(List<Colleague> cannotSelectUsers) {
        this.cannotSelectUsers = cannotSelectUsers;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public boolean isCreateCurrentPage() {
        return createCurrentPage;
    }

    public void setCreateCurrentPage(boolean createCurrentPage) {
        this.createCurrentPage = createCurrentPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    /**
     * The setter drops the is prefix, so the parcel reader and writer reach this field as
     * setFirstPage and isFirstPage.
     */
    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public boolean isIncludeSelf() {
        return includeSelf;
    }

    public void setIncludeSelf(boolean includeSelf) {
        this.includeSelf = includeSelf;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every builder field, so a builder can be changed after build() without affecting
     * earlier results, though the lists themselves are shared.
     */
    private ColleagueArgs(Builder builder) {
        hasSelectUsers = builder.hasSelectUsers;
        notRemoveUsers = builder.notRemoveUsers;
        cannotSelectUsers = builder.cannotSelectUsers;
        limitCount = builder.limitCount;
        createCurrentPage = builder.createCurrentPage;
        title = builder.title;
        isFirstPage = builder.isFirstPage;
        includeSelf = builder.includeSelf;
    }

    @NotProguard
    public static class Builder {
        /**
         * Builder defaults: no lists, limit -1, first page true, self excluded; createCurrentPage
         * and title stay false and null unless set.
         */
        private List<Colleague> hasSelectUsers = null;
        private List<Colleague> notRemoveUsers = null;
        private List<Colleague> cannotSelectUsers = null;
        private int limitCount = -1;
        private boolean createCurrentPage;
        private String title;
        private boolean isFirstPage = true;//是第一页还是第二页
        private boolean includeSelf = false;

        private Builder() {
        }

        public Builder hasSelectUsers(List<Colleague> val) {
            hasSelectUsers = val;
            return this;
        }

        public Builder notRemoveUsers(List<Colleague> val) {
            notRemoveUsers = val;
            return this;
        }

        public Builder cannotSelectUsers(List<Colleague> val) {
            cannotSelectUsers = val;
            return this;
        }

        public Builder limitCount(int val) {
            limitCount = val;
            return this;
        }

        public Builder createCurrentPage(boolean val) {
            createCurrentPage = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder isFirstPage(boolean val) {
            isFirstPage = val;
            return this;
        }

        public Builder includeSelf(boolean val) {
            includeSelf = val;
            return this;
        }

        /**
         * No field is checked; any combination, including null lists, is accepted.
         */
        public ColleagueArgs build() {
            return new ColleagueArgs(this);
        }
    }
}
