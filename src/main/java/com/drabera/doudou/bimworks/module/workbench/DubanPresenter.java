/*
 * Loads a DubanUser's members in pages of 20 and creates one private group chat room for all of
 * them. loadPage slices the nickname list and asks TaskRepo for the matching employees on the io
 * scheduler. It hands the users to the view on the main thread, together with the page index and
 * whether that page is the last. createGroup maps every nickname to an account, adds the current
 * user and sends a single room request through TeamRepo. Both paths end in view.refresh, which
 * stops the view's indicators.
 */
package com.drabera.doudou.bimworks.module.workbench;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.TaskRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomMeta;
import com.drabera.doudou.bimworks.module.team.data.RoomMetaData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.workbench.data.Demployees;
import com.drabera.doudou.bimworks.module.workbench.data.DubanUser;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DubanPresenter extends DubanContract.Presenter {
    private DubanContract.View view;
    private DubanUser dubanUser;
    /**
     * Number of pages of 20, fixed at construction from the list size.
     */
    private int pageCount;

    public DubanPresenter(DubanContract.View view, DubanUser dubanUser) {
        this.view = view;
        this.dubanUser = dubanUser;
        int count = dubanUser.userInfo.size();
        // pages of 20 users, the last one possibly partial
        pageCount = count / 20 + (count % 20 == 0 ? 0 : 1);
    }

    public void loadPage(int nextPage) {
        view.hideLoading();
        List<DubanUser.DUserInfo> userInfo = new ArrayList<>();
        if (nextPage <= pageCount) {
            int count = dubanUser.userInfo.size();
            int fromIndex = nextPage * 20;
            // toIndex here is really the slice length, capped at 20. For 45 users and page 2,
            // fromIndex is 40 and 45 - 40 = 5, so the slice runs from 40 to 45.
            int toIndex = count - (nextPage * 20) > 20 ? 20 : count - (nextPage * 20);
            userInfo = dubanUser.userInfo.subList(fromIndex, toIndex + fromIndex);
        }
        // The nicknames of the slice are gathered into one list and sent in a single employees
        // request. An empty slice still emits one empty list.
        Observable.from(userInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<DubanUser.DUserInfo, String>() {
                    @Override
                    public String call(DubanUser.DUserInfo duserInfo) {
                        return duserInfo.nickname;
                    }
                })
                .toList()
                .flatMap(new Func1<List<String>, Observable<Result<Demployees>>>() {
                    @Override
                    public Observable<Result<Demployees>> call(List<String> strings) {
                        return TaskRepo.getInstance().getEmployees(strings);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<Result<Demployees>, Demployees>() {
                    @Override
                    public Demployees call(Result<Demployees> demployeesResult) {
                        return demployeesResult.getData();
                    }
                })
                .map(new Func1<Demployees, List<Demployees.Employee>>() {
                    @Override
                    public List<Demployees.Employee> call(Demployees demployees) {
                        return demployees.employees;
                    }
                })
                .map(new Func1<List<Demployees.Employee>, List<User>>() {
                    @Override
                    public List<User> call(List<Demployees.Employee> employees) {
                        List<User> userList = new ArrayList<>();
                        for (Demployees.Employee employee : employees) {
                            userList.add(employee.user);
                        }
                        return userList;
                    }
                })
                .filter(new Func1<List<User>, Boolean>() {
                    @Override
                    public Boolean call(List<User> users) {
                        return !ListUtil.isEmpty(users);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the indicators; no message reaches the view.
                        view.refresh();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        onUsersLoaded(users);
                    }

                    @Override
                    public void onCompleted() {
                        view.refresh();
                    }

                    public void onUsersLoaded(List<User> users) {
                        // The requested index goes out as the page argument, and the batch is
                        // marked final on the last page: with 3 pages, page 2 gives 2 + 1 == 3.
                        view.showUsers(users, nextPage, nextPage + 1 == pageCount);
                    }
                });
    }

    public void createGroup() {
        view.showMessage(BimApp.getInstance().getString(R.string.team_create_group_ing));
        // Without a dubanUser or any members, no request is sent.
        if (dubanUser == null || ListUtil.isEmpty(dubanUser.userInfo)) return;
        Observable.from(dubanUser.userInfo)
                .map(new Func1<DubanUser.DUserInfo, User>() {
                    @Override
                    public User call(DubanUser.DUserInfo duserInfo) {
                        // Each nickname becomes an account of type "AD".
                        User user = new User();
                        user.setType("AD");
                        user.setAccount(duserInfo.nickname);
                        return user;
                    }
                })
                .toList()
                .filter(new Func1<List<User>, Boolean>() {
                    @Override
                    public Boolean call(List<User> users) {
                        return !ListUtil.isEmpty(users);
                    }
                })
                .map(new Func1<List<User>, RoomRequestData>() {
                    @Override
                    public RoomRequestData call(List<User> users) {
                        // The user returned by AppManager is appended, so the room holds the
                        // creator as well as every listed nickname.
                        users.add(AppManager.getInstance().getUser());
                        RoomRequestData data = new RoomRequestData();
                        data.setName(dubanUser.worksheet_name);
                        data.setMembers(new TeamMember(users));
                        // The room is private and typed by the ordinal of Room.Type.GROUP. Its
                        // meta links it to the worksheet id with fixed platform and type strings,
                        // and the room takes the worksheet name.
                        data.setPrivate(true);
                        data.setType(Room.Type.GROUP.ordinal());
                        RoomMeta roomMeta = new RoomMeta();
                        roomMeta.setName(view.getContext().getString(R.string.label_quanjing_platform));
                        roomMeta.setPlatform("QUAN_JING");
                        roomMeta.setType("TASK");
                        RoomMetaData roomMetaData = new RoomMetaData();
                        roomMetaData.setId(dubanUser.worksheet_id);
                        roomMeta.setData(roomMetaData);
                        data.setMeta(roomMeta);
                        return data;
                    }
                })
                .flatMap(data -> TeamRepo.getInstance().createRoom(data)
                        .subscribeOn(Schedulers.io()))
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<RoomData>() {
                    @Override
                    protected void onSuccess(RoomData roomData) {
                        // A created room goes to the view, which opens its chat; API errors are
                        // shown as a create-failure message instead.
                        view.showChatRoom(roomData.getRoom());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.showCreateError(e.getMessage());
                    }
                });
    }
}
