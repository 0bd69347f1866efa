/*
 * Represents one meeting participant. It holds identity and call fields, a nested MeetMemberState
 * whose fstatus and ustatus strings carry mute, no-listen and call state, and transient fields for
 * local use. The mute, no-listen and call-state accessors read and rewrite those strings, creating
 * the state object on first write. meetMemberState maps the isReceipt code to a MeetData.MeetState
 * value, and clone gives the copy its own state.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetMember implements Cloneable{

    private String _id;

    private String member;

    private String number;

    private String callid;

    private String calltype;

    private String isReceipt;

    private String isdel;

    private String uinfo;

    private String account;

    private String card;

    /**
     * Null until a call-state or function-state setter creates it; the getters treat null as 0 or
     * false.
     */
    private MeetMemberState state;

    private String nickname;

    private User user;

    /**
     * Transient fields are skipped by Java serialization and by Gson with default settings, yet
     * MeetMember$$Parcelable still writes them through their getters.
     */
    private transient boolean shouldUpdate = true;

    private transient int requestState = 0;

    private transient String initializeId;

    private transient String ip;

    private transient int port;

    private transient boolean isPublish = false;

    private transient int viewIndex = -1;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A missing state or empty ustatus reads as 0; a non-numeric ustatus throws
     * NumberFormatException.
     */
    public int getCallState() {
        if (state == null || TextUtils.isEmpty(state.getUstatus()))
            return 0;
        else
            return Integer.parseInt(state.getUstatus());
    }

    /**
     * Bit 4 of fstatus is mute and bit 2 is no-listen: fstatus "6" reads as muted and not
     * listening, "4" as muted only.
     */
    public boolean isMute() {
        return state != null && !TextUtils.isEmpty(state.getFstatus()) && (Integer.parseInt(state.getFstatus()) & 4) == 4;
    }

    public boolean isNoListen() {
        return state != null && !TextUtils.isEmpty(state.getFstatus()) && (Integer.parseInt(state.getFstatus()) & 2) == 2;
    }

    /**
     * The id checked is member when non-empty, else the user's id; with no current app user or no
     * id at all the result is false.
     */
    public boolean isMe() {
        if (AppManager.getInstance().getUser() != null){
            String id = !TextUtils.isEmpty(member) ? member : (user != null && !TextUtils.isEmpty(user.getId()) ? user.getId() : null);
            if (id != null && AppManager.isUserId(id))
                return true;
        }

        return false;
    }

    /**
     * Replaces the whole fstatus, so any mute or no-listen bit missing from functionState is
     * cleared.
     */
    public void setFunctionState(int functionState) {
        if (state == null) {
            state = new MeetMemberState();
        }

        state.setFstatus(String.valueOf(functionState));
    }

    public void setCallState(int callState) {
        if (state == null) {
            state = new MeetMemberState();
        }

        state.setUstatus(String.valueOf(callState));
    }

    /**
     * Only bit 2 changes: fstatus "4" becomes "6" when set and stays "4" when cleared, and an
     * empty fstatus starts from 0.
     */
    public void setNoListen(boolean noListen) {
        if (state == null) {
            state = new MeetMemberState();
        }

        int functionState = TextUtils.isEmpty(state.getFstatus()) ? 0 : Integer.parseInt(state.getFstatus());
        if (noListen) {
            functionState = functionState | 2;
        } else {
            functionState = functionState & ~2;
        }

        state.setFstatus(String.valueOf(functionState));
    }

    /**
     * Only bit 4 changes: fstatus "6" becomes "2" when cleared and stays "6" when set.
     */
    public void setMute(boolean mute) {
        if (state == null) {
            state = new MeetMemberState();
        }

        int functionState = TextUtils.isEmpty(state.getFstatus()) ? 0 : Integer.parseInt(state.getFstatus());
        if (mute) {
            functionState = functionState | 4;
        } else {
            functionState = functionState & ~4;
        }

        state.setFstatus(String.valueOf(functionState));
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    /**
     * Null and unlisted codes fall to the default branch, so they read as MEMBER_TO_BE_CONFIRMED,
     * the same as "0".
     */
    public MeetData.MeetState meetMemberState() {
        switch (isReceipt == null ? "" : isReceipt) {
//            待确认
            case "0":
                return MeetData.MeetState.MEMBER_TO_BE_CONFIRMED;
//                已参加
            case "2":
                return MeetData.MeetState.MEMBER_JOINED;
//                已拒绝
            case "4":
                return MeetData.MeetState.MEMBER_REJECTED;
//                未处理
            case "6":
                return MeetData.MeetState.MEMBER_NOT_DECIDE;
            default:
                return MeetData.MeetState.MEMBER_TO_BE_CONFIRMED;
        }
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getUinfo() {
        return uinfo;
    }

    public void setUinfo(String uinfo) {
        this.uinfo = uinfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public MeetMemberState getState() {
        return state;
    }

    public void setState(MeetMemberState state) {
        this.state = state;
    }

    public String getInitializeId() {
        return initializeId;
    }

    public void setInitializeId(String initializeId) {
        this.initializeId = initializeId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRequestState() {
        return requestState;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    /**
     * super.clone copies fields shallowly, so the copy shares user; only state is cloned, so
     * changing mute or call state on the copy leaves the original's state unchanged.
     */
    @Override
    public MeetMember clone() throws CloneNotSupportedException {
        MeetMember meetMember = (MeetMember) super.clone();
        if (getState() != null)
            meetMember.setState(getState().clone());

        return meetMember;
    }

    /**
     * Prints only initializeId, member, number and account, one per line.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("initializeId: ").append(initializeId).append("\n")
                .append("member: ").append(member).append("\n")
                .append("number: ").append(number).append("\n")
                .append("account: ").append(account).append("\n");

        return stringBuilder.toString();
    }
}
