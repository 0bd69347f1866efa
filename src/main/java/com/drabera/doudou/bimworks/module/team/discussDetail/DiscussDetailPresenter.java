/*
 * Runs the discussion detail screen's network and storage requests and hands each result to the
 * DiscussDetailContract.View. Most operations subscribe to a repository Observable with an
 * ApiSubscriber, route success and API errors to matching view callbacks, and call view.refresh()
 * from doOnTerminate, which fires whether the request completes or fails. History is fetched page
 * by page into one shared list, sorted by creation time and passed to MessageService. Members come
 * first from RoomStorage and then from ContactRepo. roomStorage is injected in the constructor, so
 * it is set before any method here runs.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.http.api.MessageRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.http.payload.HistoryMessageData;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.data.HistoryMessage;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscussDetailPresenter extends DiscussDetailContract.Presenter {

    /**
     * Receives every callback issued by the methods below.
     */
    private DiscussDetailContract.View view;
    /**
     * Only disbandTeam uses this, to resolve its loading text; createGroup reads its string
     * through BimApp instead.
     */
    private Context context;
    /**
     * Filled by the app component during construction; loadLocalMembers reads stored members from
     * it.
     */
    @Inject
    RoomStorage roomStorage;

    public DiscussDetailPresenter(Context context, DiscussDetailContract.View view) {
        this.view = view;
        this.context = context;
        // Injection happens here, so roomStorage is already assigned when loadLocalMembers is
        // first called.
        BimApp.getInstance().getComponent().inject(DiscussDetailPresenter.this);
    }

    /**
     * Starts a full history download at page 1 with 99 messages per request. Results collect into
     * a new list that every recursive page call shares.
     */
    public void loadHistory(String roomId) {
        view.hideLoading();
        loadHistoryPage(roomId, new ArrayList<>(), 1, 99);
    }

    /**
     * Requests one page and recurses while the server's counts show more pages remain. messages
     * accumulates across the calls, and only the final or failing call passes it to saveHistory.
     */
    private void loadHistoryPage(String roomId, @NonNull List<HistoryMessage> messages, int page, int pageSize) {
        MessageRepo.getInstance().getHistoryMessages(roomId, page, pageSize)
                .subscribe(new ApiSubscriber<HistoryMessageData>() {
                    @Override
                    protected void onSuccess(HistoryMessageData data) {
                        // limit times page is how many messages the pages so far cover, so a
                        // product below total means another page exists. With limit 99 and total
                        // 150, page 1 gives 99 < 150 and asks for page 2, and page 2 gives 198 >=
                        // 150 and finishes. A total of 0 finishes at once with an empty list.
                        if (data.getLimit() * data.getPage() < data.getTotal()) {
                            // load next page
                            messages.addAll(data.getMessages());
                            // The next page number comes from the local page counter and pageSize,
                            // not from the page and limit values inside data.
                            loadHistoryPage(roomId, messages, page + 1, pageSize);
                        } else {
                            // finish load
                            messages.addAll(data.getMessages());
                            saveHistory(messages);
                        }
                    }

                    // A failed page does not discard earlier pages, because whatever was collected
                    // is still saved. An error on page 3 therefore keeps pages 1 and 2.
                    @Override
                    public void onError(Throwable e) {
                        saveHistory(messages);
                    }
                });
    }

    /**
     * An empty list skips MessageService and onHistoryLoaded entirely and only refreshes the view.
     */
    private void saveHistory(List<HistoryMessage> list) {
        if (list.size() > 0) {

            // observeOn moves delivery to the main thread, so the sort, the MessageService call
            // and the view callback all run there.
            Observable.just(list).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list1 -> {

                        // Sorts list in place, oldest first by msgDateCreated; list1 is the same
                        // list object.
                        Collections.sort(list, (message, message1) -> {
                            long time = message.getMsgDateCreated() - message1.getMsgDateCreated();
                            // Uses the sign of the long difference instead of casting it to int,
                            // which could truncate a large gap into the wrong sign. Times 5000 and
                            // 2000 give 3000, so the later message returns 1 and sorts after.
                            return time > 0 ? 1 : (time < 0 ? -1 : 0);
                        });
                        MessageService.sendHistoryMessages(list);
                        view.onHistoryLoaded();
                    }, throwable -> {
                        MessageService.sendHistoryMessages(new ArrayList<>());
                        view.onHistoryLoaded();
                    });

        } else {
            view.refresh();
        }
    }

    /**
     * Shows the fetched room or the API error message, and refresh runs afterwards in either case.
     */
    public void fetchRoom(String roomJid) {
        TeamRepo.getInstance().getRoom(roomJid)
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<RoomData>() {
                    @Override
                    protected void onSuccess(RoomData data) {
                        view.showRoom(data.getRoom());
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        view.showErrorMessage(exception.getError().getMessage());
                    }
                });
    }

    /**
     * Only success is handled here; failures fall to ApiSubscriber's own handling, and refresh
     * still runs.
     */
    public void fetchTeam(String teamJid) {
        TeamRepo.getInstance().getTeam(teamJid)
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<TeamData>() {
                    @Override
                    protected void onSuccess(TeamData data) {
                        view.showTeam(data.getTeam());
                    }
                });
    }

    /**
     * Shows a progress message before the request, whereas updateGroup, exitTeam and inviteMembers
     * call hideLoading instead.
     */
    public void createGroup(RoomRequestData data) {
        view.showLoadingMessage(BimApp.getInstance().getString(R.string.team_create_group_ing));
        TeamRepo.getInstance().createRoom(data)
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<RoomData>() {
                    @Override
                    protected void onSuccess(RoomData data) {
                        view.onRoomCreated(data.getRoom());
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        view.onCreateError(exception.getError().getMessage());
                    }
                });
    }

    public void updateGroup(String roomId, RoomRequestData data) {
        view.hideLoading();
        TeamRepo.getInstance().updateRoom(roomId, data)
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<RoomData>() {
                    @Override
                    protected void onSuccess(RoomData data) {
                        view.onRoomUpdated(data.getRoom());
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        view.onUpdateError(exception.getError().getMessage());
                    }
                });
    }

    /**
     * Displays the total from the returned file metadata as the room's file count.
     */
    public void loadFileCount(String roomJid) {
        FileRepo.getInstance().getRoomTotal(roomJid).subscribe(new ApiSubscriber<Meta>() {
            @Override
            protected void onSuccess(Meta metaBean) {
                view.setFileCount(metaBean.getTotal());
            }

            @Override
            protected void onApiError(ApiException exception) {
                view.onFileCountError(exception.getError().getMessage());
            }
        });
    }

    /**
     * Calls quitGroup but reports through the exit callbacks. This is the only team call here
     * that composes RxUtil.applySchedulers().
     */
    public void exitTeam(String roomId) {
        view.hideLoading();

        TeamRepo.getInstance().quitGroup(roomId)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onExitSuccess(data);
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        view.onExitError(exception.getError().getMessage());
                    }
                });
    }

    /**
     * ContactRepo hands the member Observable to this callback rather than returning it, and the
     * presenter subscribes inside the callback. Each emitted list reaches view.showMembers, and a
     * failure reaches onMembersError with the exception's message, which may be null.
     */
    public void loadMembers(String room) {
        ContactRepo.getInstance().loadDiscussionMembers(room, new Action1<Observable<List<User>>>() {
            @Override
            public void call(Observable<List<User>> listObservable) {
                listObservable.subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onMembersError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<User> users) {
                        showMembers(users);
                    }

                    public void showMembers(List<User> users) {
                        view.showMembers(users);
                    }

                });
            }
        });
    }

    /**
     * Shows stored members first and then asks ContactRepo through loadMembers, so the view
     * receives the local list and later the remote one.
     */
    public void loadLocalMembers(String room) {
        roomStorage.getRoomMembers(room)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onNext(List<User> users) {
                        showMembers(users);
                    }

                    // loadMembers runs once for every list that storage emits, not once per call
                    // of loadLocalMembers.
                    public void showMembers(List<User> users) {
                        view.showMembers(users);
                        loadMembers(room);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A storage failure still falls through to the remote load, so the view
                        // misses only the local list.
                        loadMembers(room);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Sends disbandRoom(groupId, roomId) and reports through the disband callbacks.
     */
    public void disbandTeam(String groupId, String roomId) {
        view.showLoadingMessage(context.getString(R.string.disband_team_text_ing));
        TeamRepo.getInstance().disbandRoom(groupId, roomId).doOnTerminate(() -> view.refresh()).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                view.onDisbandSuccess(data);
            }

            // Runs the base ApiSubscriber handling first, then reports exception.getMessage()
            // rather than the getError().getMessage() text that the other calls use.
            @Override
            protected void onApiError(ApiException exception) {
                super.onApiError(exception);
                view.onDisbandError(exception.getMessage());
            }
        });
    }

    /**
     * Reports through a plain Subscriber, so any Throwable ends in onInviteError. On success it
     * passes the Result's message rather than its data.
     */
    public void inviteMembers(String room, InviteData data) {

        view.hideLoading();

        TeamRepo.getInstance().inviteMembers(room, data)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new Subscriber<Result<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onInviteError(e.getMessage());
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<String> result) {
                        view.onInviteSuccess(result.getMessage());
                    }
                });
    }
}
