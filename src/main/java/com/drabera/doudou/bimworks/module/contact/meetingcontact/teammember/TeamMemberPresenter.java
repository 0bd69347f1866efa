/*
 * Fetches one page of joined team members from ContactRepo and hands them to the view after
 * removing the signed-in user and robot accounts. The request runs through RxUtil.applySchedulers,
 * and doOnTerminate calls view.refresh once the stream completes or fails. On failure the error
 * handler calls refresh again and then onLoadError. A result without a meta block reaches no view
 * method other than refresh.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class TeamMemberPresenter extends TeamMemberContract.Presenter{

    private TeamMemberContract.View view;

    public TeamMemberPresenter(TeamMemberContract.View view) {
        this.view = view;
    }

    @Override
    void loadMembers(int pageIndex, int pageSize, String keyWord) {
        ContactRepo.getInstance().getJoinedTeamMembers(pageIndex, pageSize, keyWord)
                .compose(RxUtil.<Result<TeamMemberData>>applySchedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new Action1<Result<TeamMemberData>>() {
                    @Override
                    public void call(Result<TeamMemberData> result) {
                        TeamMemberData.Meta meta = result.getData().getMeta();
                        if(meta != null){
                            boolean hasNextPage = false;
                            // There is a next page while the rows covered so far, limit × page,
                            // are fewer than total. For example, limit 20, page 2 and total 45
                            // give 40 < 45, so another page exists. With total 40 there is none.
                            if(meta.getLimit() * meta.getPage() < meta.getTotal()){
                                hasNextPage = true;
                            }
                            List<User> users = result.getData().getMembers();
                            // The flag uses the unfiltered counts, so it can stay true even when
                            // filterMembers removes every user on this page.
                            view.showMembers(filterMembers(users), hasNextPage);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.refresh();
                        view.onLoadError();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Returns a new list of the users whose account differs from the signed-in user's and who are
     * not robots. For example, a page of 20 that holds the signed-in user and one robot yields 18.
     * TextUtils.equals treats two null accounts as equal, so such a user is dropped.
     */
    private List<User> filterMembers(List<User> members) {
        List<User> users = new ArrayList<>();
        for(User user : members){
            if(!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount())
                    && !user.isRobot()){
                users.add(user);
            }
        }
        return users;
    }
}
