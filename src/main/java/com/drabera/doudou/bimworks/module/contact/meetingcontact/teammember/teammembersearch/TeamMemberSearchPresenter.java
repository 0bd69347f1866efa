/*
 * Fetches one page of joined team members from ContactRepo on RxUtil's schedulers, drops the
 * signed-in user and robots, and passes the rest to the view with a flag saying whether more pages
 * exist. The view's refresh runs when the request ends, whether it succeeds or fails. On failure
 * the view also gets showEmptyState.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class TeamMemberSearchPresenter extends TeamMemberSearchContract.Presenter {

    private TeamMemberSearchContract.View view;

    public TeamMemberSearchPresenter(TeamMemberSearchContract.View view) {
        this.view = view;
    }

    @Override
    void search(int currentPage, int pageSize, String searchKey) {
        ContactRepo.getInstance()
                .getJoinedTeamMembers(currentPage, pageSize, searchKey)
                .compose(RxUtil.<Result<TeamMemberData>>applySchedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new Action1<Result<TeamMemberData>>() {
                    @Override
                    public void call(Result<TeamMemberData> teamMemberDataResult) {
                        // A null meta skips showMembers, leaving the view unchanged apart from
                        // refresh.
                        TeamMemberData.Meta meta = teamMemberDataResult.getData().getMeta();
                        if (meta != null) {
                            // More pages exist while the rows covered so far are below the total.
                            // With limit 20 and total 45, page 2 covers 40 and gives true; page 3
                            // covers 60 and gives false.
                            boolean isHasMore = meta.getLimit() * meta.getPage() < meta.getTotal();
                            view.showMembers(filterOwnUsers(teamMemberDataResult.getData().getMembers()), isHasMore);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.refresh();
                        view.showEmptyState();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    // 过滤不能作为联系人的包括自己和机器人
    private List<User> filterOwnUsers(List<User> users) {
        // Keeps the server's order. TextUtils.equals compares accounts without throwing on null
        // and treats two nulls as equal.
        List<User> finalUsers = new ArrayList<>();
        for (User user : users) {
            if (TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount()) ||
                    user.isRobot()) {
                continue;
            } else {
                finalUsers.add(user);
            }
        }
        return finalUsers;
    }
}
