/*
 * Plain data holder for one invitable colleague: an id, display name, login email, email domain,
 * an hnaAccount flag, avatar URL and a team id, each read and written through a matching getter
 * and setter. No setter checks its input, so every String field stays null until set, and
 * hnaAccount starts as false.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class ColleagueInvite {

    private String id;
    private String name;
    private String emailForLogin;
    private String emailDomain;
    private boolean hnaAccount;
    private String avatarUrl;
    private String _teamId;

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

    public String getEmailForLogin() {
        return emailForLogin;
    }

    public void setEmailForLogin(String emailForLogin) {
        this.emailForLogin = emailForLogin;
    }

    public String getEmailDomain() {
        return emailDomain;
    }

    public void setEmailDomain(String emailDomain) {
        this.emailDomain = emailDomain;
    }

    public boolean isHnaAccount() {
        return hnaAccount;
    }

    public void setHnaAccount(boolean hnaAccount) {
        this.hnaAccount = hnaAccount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String get_teamId() {
        return _teamId;
    }

    public void set_teamId(String _teamId) {
        this._teamId = _teamId;
    }

    @Override
    public String toString() {
        return "ColleaguesInviteModel{" +
                "account='" + id + '\'' +
                ", name='" + name + '\'' +
                ", emailForLogin='" + emailForLogin + '\'' +
                ", emailDomain='" + emailDomain + '\'' +
                ", hnaAccount=" + hnaAccount +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", _teamId='" + _teamId + '\'' +
                ", team=" +
                ", room=" +
                '}';
    }
}
