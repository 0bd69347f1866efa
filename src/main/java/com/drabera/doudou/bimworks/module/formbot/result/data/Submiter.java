package com.drabera.doudou.bimworks.module.formbot.result.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import org.parceler.Parcel;

import java.util.List;

/**
 * A colleague who is to fill in a form, and when he did.
 */
@Parcel
@NotProguard
public class Submiter {

    private String account;
    private String name;
    private String avatarUri;
    private long createdAt;
    private List<Colleague.Job> jobs;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<Colleague.Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Colleague.Job> jobs) {
        this.jobs = jobs;
    }

    /** The avatar address; avatarUri is a path on the file server unless it is already an address. */
    public String getFullAvatarUri() {
        if (TextUtils.isEmpty(avatarUri) || avatarUri.startsWith("http")) {
            return avatarUri;
        }
        return "https://files.example" + avatarUri;
    }
}
