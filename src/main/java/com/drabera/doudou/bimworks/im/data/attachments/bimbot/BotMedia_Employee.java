/*
 * Carries employee details as bot media: eight profile strings and a list of Job entries, each Job
 * holding five strings. Parcelling writes the strings and then the jobs as a typed list. The
 * Parcel constructor reads them back in that order and rebuilds each element through Job.CREATOR.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Bimbot 员工信息 Bean
 */
@NotProguard
public class BotMedia_Employee extends BimbotMedia implements Parcelable {

    public String id;

    public String username;

    public String nickname;

    public String englishName;

    public String email;

    public String phone;

    public String mobile;

    public String avatar;

    /**
     * Parcelled with writeTypedList, which stores each element through its own writeToParcel
     * without a class name, so reading needs Job.CREATOR; a null list comes back as null.
     */
    public List<Job> jobs;

    public BotMedia_Employee() {
        super();
    }

    protected BotMedia_Employee(Parcel in) {
        super(in);
        id = in.readString();
        username = in.readString();
        nickname = in.readString();
        englishName = in.readString();
        email = in.readString();
        phone = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        jobs = in.createTypedArrayList(Job.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings from id to avatar and then the job list; the constructor reads
     * these fields in this same order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(englishName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeTypedList(jobs);
    }

    /**
     * Android reads this field by name to rebuild an employee; createFromParcel calls the
     * protected Parcel constructor.
     */
    public static final Creator<BotMedia_Employee> CREATOR = new Creator<BotMedia_Employee>() {
        @Override
        public BotMedia_Employee createFromParcel(Parcel in) {
            return new BotMedia_Employee(in);
        }

        @Override
        public BotMedia_Employee[] newArray(int size) {
            return new BotMedia_Employee[size];
        }
    };

    /**
     * One position held by the employee: title, level, department, organizationId and company as
     * strings, in that order in both parcel methods.
     */
    @NotProguard
    public static final class Job implements Parcelable {

        public String title;
        public String level;
        public String department;
        public String organizationId;
        public String company;

        public Job() {
        }

        protected Job(Parcel in) {
            title = in.readString();
            level = in.readString();
            department = in.readString();
            organizationId = in.readString();
            company = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(level);
            dest.writeString(department);
            dest.writeString(organizationId);
            dest.writeString(company);
        }

        /**
         * Passed to createTypedArrayList when reading the employee's job list, so each element is
         * rebuilt through the Job constructor.
         */
        public static final Creator<Job> CREATOR = new Creator<Job>() {
            @Override
            public Job createFromParcel(Parcel in) {
                return new Job(in);
            }

            @Override
            public Job[] newArray(int size) {
                return new Job[size];
            }
        };
    }
}
