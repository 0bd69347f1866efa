/*
 * Sends the meeting screen's requests through the MeetRepo singleton and reports each result to
 * the view given at construction. Each operation starts one repository request and subscribes an
 * ApiSubscriber. That subscriber maps onSuccess to a success callback and onApiError to a failure
 * callback carrying the server error's message; only continueMeet and queryMeet also override
 * onFailure for other errors. makeMeet writes the new room's id into the request it was given, and
 * continueMeet copies the request's type and members onto the returned meeting, so request objects
 * are changed in place. Apart from the view reference, the presenter keeps no state.
 */
package com.drabera.doudou.bimworks.module.meet.meetService;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetDropRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;

import java.util.List;

public class MeetPresenter extends MeetContract.Presenter {

    /**
     * Receives every callback from this presenter. It is set once in the constructor and read
     * later from inside the subscribers' callbacks, after each request answers.
     */
    private MeetContract.View view;

    public MeetPresenter(MeetContract.View view) {
        this.view = view;
    }

    @Override
    public void makeMeet(final MeetRequestData data) {
        // Asks for a meeting room built from the request. On success the room's id is stored as
        // the request's cid, and that same request object is passed to onRoomCreated, not the room
        // data. The caller therefore sees its own object updated in place.
        MeetRepo.getInstance().getMeetRoom(data)
                .subscribe(new ApiSubscriber<MeetRoomData>() {
                    @Override
                    protected void onSuccess(MeetRoomData meetRoomData) {
                        data.setCid(meetRoomData.getId());
                        view.onRoomCreated(data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // onFailure is not overridden here, unlike in continueMeet and queryMeet,
                        // so only API errors reach onRoomCreateFailed from this subscriber.
                        view.onRoomCreateFailed(e.getError().getMessage());
                    }
                });
    }

    /**
     * 创建会议
     */
    @Override
    public void continueMeet(final MeetRequestData data) {
        // A ctype of 1 goes through the phone request (ivrs/pstn) and every other value through ivrs. Both
        // branches handle the response the same way.
        if (data.getCtype() == MeetType.MEET_TYPE_PHONE) {
            MeetRepo.getInstance().getMeetDetail(data)
                    .subscribe(new ApiSubscriber<MeetData>() {
                        @Override
                        protected void onSuccess(MeetData meetData) {
                            // The returned meeting gets the request's ctype as text (ctype 1
                            // becomes "1") and the request's member list before the view sees it.
                            meetData.setCtype(String.valueOf(data.getCtype()));
                            meetData.setMembers(data.getMembers());
                            view.onMeetCreated(meetData);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            // Non-API failures print their stack trace and forward getMessage(),
                            // which is null for throwables created without a message.
                            throwable.printStackTrace();
                            view.onMeetCreateFailed(throwable.getMessage());
                        }

                        @Override
                        protected void onApiError(ApiException e) {
                            view.onMeetCreateFailed(e.getError().getMessage());
                        }
                    });
        } else {
            MeetRepo.getInstance().getMeet(data)
                    .subscribe(new ApiSubscriber<MeetData>() {
                        @Override
                        protected void onSuccess(MeetData meetData) {
                            // Same copying of ctype and members as in the phone branch, so the
                            // view receives meetings shaped the same way from either request.
                            meetData.setCtype(String.valueOf(data.getCtype()));
                            meetData.setMembers(data.getMembers());
                            view.onMeetCreated(meetData);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            throwable.printStackTrace();
                            view.onMeetCreateFailed(throwable.getMessage());
                        }

                        @Override
                        protected void onApiError(ApiException e) {
                            view.onMeetCreateFailed(e.getError().getMessage());
                        }
                    });
        }
    }

    @Override
    public void queryMeet(String cid, String keyword) {
        // Searches with the conference id and a free-text keyword. The resulting list goes to the
        // view unchanged, and both kinds of failure end in onMeetListLoadFailed.
        MeetRepo.getInstance().searchMeets(cid, keyword)
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> meetDatas) {
                        view.onMeetListLoaded(meetDatas);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        view.onMeetListLoadFailed(throwable.getMessage());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onMeetListLoadFailed(e.getError().getMessage());
                    }
                });
    }

    @Override
    public void quitMember(final String cid, String uid, final String memberId) {
        // The request sent is submitMeetAnswer with cid, uid and memberId. memberId is captured as
        // final so both callbacks can name the member the outcome belongs to.
        MeetRepo.getInstance().submitMeetAnswer(cid, uid, memberId)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        view.onMemberQuit(memberId);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onMemberQuitFailed(memberId, e.getError().getMessage());
                    }
                });
    }

    @Override
    public void dropMembers(MeetDropRequestData data) {
        // The String response is ignored, so the success callback carries no data and only reports
        // that the drop was accepted.
        MeetRepo.getInstance().dropMeet(data)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        view.onMembersDropped();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onMembersDropFailed(e.getError().getMessage());
                    }
                });
    }

    /**
     * Uses the same query as queryMeet, with roomId in the conference-id position, but
     * reports through onMeetQueriedForJoin and onMeetQueryForJoinFailed. Only API errors are handled here.
     */
    @Override
    public void queryMeetForJoin(String cid, String roomId) {
        MeetRepo.getInstance().searchMeets(cid, roomId)
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> meetDatas) {
                        view.onMeetQueriedForJoin(meetDatas);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onMeetQueryForJoinFailed(e.getError().getMessage());
                    }
                });
    }

    /**
     * 新增成员
     */
    @Override
    public void addMembers(MeetAddRequestData data) {
        // Members are added through editMeet. The returned MeetRoomUpdatedData is not read; only
        // success or the API error message is reported.
        MeetRepo.getInstance().editMeet(data).subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
            @Override
            protected void onSuccess(MeetRoomUpdatedData meetRoomUpdatedData) {
                view.onMembersAdded();
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onMembersAddFailed(e.getError().getMessage());
            }
        });
    }

    @Override
    public void switchToPhone(String cid, String uid) {
        // Switching to phone is done by removeMeetMember for this uid in meeting cid. Success and
        // API errors map to the switch-to-phone callbacks.
        MeetRepo.getInstance().removeMeetMember(cid, uid).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                view.onSwitchedToPhone();
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onSwitchToPhoneFailed(e.getError().getMessage());
            }
        });
    }

    @Override
    public void mute(String cid, String uid, final String userId, int role) {
        // userId names the member whose state is set and is echoed to both callbacks. role is
        // passed to setMeetItemState untouched.
        MeetRepo.getInstance().setMeetItemState(cid, uid, userId, role).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                view.onMemberMuted(userId);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onMuteFailed(userId, e.getError().getMessage());
            }
        });
    }

    /**
     * Works like mute, but uses the unmute request and callbacks.
     */
    @Override
    public void unmute(String cid, String uid, final String userId, int role) {
        MeetRepo.getInstance().clearMeetItemState(cid, uid, userId, role).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                view.onMemberUnmuted(userId);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onUnmuteFailed(userId, e.getError().getMessage());
            }
        });
    }

    @Override
    public void inviteMembers(MeetInviteRequestData data, final String cid) {
        // cid is not part of the invite request. It is captured only so onMembersInvited can be
        // told which meeting the returned members belong to.
        MeetRepo.getInstance().inviteMembers(data).subscribe(new ApiSubscriber<List<MeetMember>>() {
            @Override
            protected void onSuccess(List<MeetMember> meetMembers) {
                view.onMembersInvited(cid, meetMembers);
            }

            @Override
            protected void onApiError(ApiException e) {
                String message = e.getError().getMessage();
                // An error code of 597 replaces the server's message with a fixed text saying the
                // meeting is over its participant limit. Every other code keeps the server
                // message.
                if(e.getError().getCode() == 597){
                    message = "会议人数已超过上限";
                }
                view.onMembersInviteFailed(message);
            }
        });
    }

    @Override
    public void updateCameraState(String cid, String mid) {
        // Success and API error both call onCameraStateUpdated, so the view refreshes either way
        // and is not told whether getMeetRoomState succeeded.
        MeetRepo.getInstance().getMeetRoomState(cid, mid)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        view.onCameraStateUpdated();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onCameraStateUpdated();
                    }
                });
    }
}
