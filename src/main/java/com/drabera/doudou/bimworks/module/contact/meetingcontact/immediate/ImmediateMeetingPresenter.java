/*
 * Loads a meeting's members, drops robot users and hands them to the view twice: once as a plain
 * list, and once sorted with a header item before each run of users sharing a first character.
 * Meeting data arrives from the repository stream. The mapping step passes the plain list to the
 * view, then the subscriber shows the grouped items, or shows the error message if the stream
 * fails. Searching works over a member list supplied by the caller, keeps users whose name or
 * phone contains the keyword, and reports the matches and then completion through the view.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ImmediateMeetingPresenter extends ImmediateMeetingContract.Presenter {

    /**
     * Every result and error from both loading and searching is delivered through this view.
     */
    private ImmediateMeetingContract.View view;

    public ImmediateMeetingPresenter(ImmediateMeetingContract.View v) {
        this.view = v;
    }

    /**
     * Builds a new list, so the input list keeps its robot users, and the remaining users stay in
     * their original order.
     */
    private List<User> filterOutRobots(List<User> raw) {
        List<User> filtered = new ArrayList<>();
        for (User user : raw) {
            if (!user.isRobot()) {
                filtered.add(user);
            }
        }
        return filtered;
    }

    /* sorts members and inserts a header item before each new first character */
    private Items buildGroupedItems(List<User> members) {
        if (members.isEmpty()) {
            return new Items();
        }

        Items items = new Items();
        // Sorts the given list in place, so the same list already passed to showMembers is
        // reordered too. Headers group correctly only because users with equal first characters
        // end up adjacent after this sort.
        Collections.sort(members, new ContactUserComparator());
        for (int i = 0; i < members.size(); i++) {
            if (i == 0) {
                items.add(new MeetingPromptBean(members.get(i).getFirstChar()));
                items.add(members.get(i));
            } else if (members.get(i - 1).getFirstChar() != members.get(i).getFirstChar()) {
                char currChar = members.get(i).getFirstChar();
                items.add(new MeetingPromptBean(currChar));
                items.add(members.get(i));
            } else {
                items.add(members.get(i));
            }
        }
        return items;
    }

    @Override
    void loadMeetingMembers(String meetingId, String companyId) {
        MeetRepo.getInstance().searchMeets(meetingId, null)
                .map(new Func1<Result<List<MeetData>>, Items>() {
                    @Override
                    public Items call(Result<List<MeetData>> listResult) {
                        Items invitees = new Items();
                        List<MeetData> datas = listResult.getData();
                        // Only the first meeting returned by the search is used.
                        MeetData meet =  datas.get(0);
                        if (meet != null) {
                            List<User> members = MeetUtil.extractUsers(meet.getMembers());
                            List<User> initiatorsFiltered = filterOutRobots(members);

                            view.showMembers(initiatorsFiltered);

                            invitees.clear();
                            invitees.addAll(buildGroupedItems(initiatorsFiltered));
                        }
                        // When the first entry is null, an empty Items is returned and the view
                        // shows no rows.
                        return invitees;
                    }
                })
                .subscribe(new Action1<Items>() {
                    @Override
                    public void call(Items items) {
                        view.showItems(items);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    public void searchUsers(String findings, List<User> memberInContact) {
        // A null or empty member list, or an empty keyword, empties the results at once and
        // returns without calling onSearchCompleted.
        if (null == memberInContact || memberInContact.size() <= 0 || TextUtils.isEmpty(findings)) {
            view.showSearchResults(Collections.<User>emptyList());
            return;
        }

        final String keyword = findings;
        Observable.from(memberInContact)
                .filter(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        String name = user.getName();
                        String phone = user.getPhone();
                        // Matching is a case-sensitive substring test, and a user with no name or
                        // no phone simply fails that half of the check.
                        boolean nameMatches = TextUtils.isEmpty(name) ? false : user.getName().contains(keyword);
                        boolean phoneMatches = TextUtils.isEmpty(phone) ? false : user.getPhone().contains(keyword);

                        return nameMatches || phoneMatches;
                    }
                })
                .toList()
                .compose(RxUtil.<List<User>>applySchedulers())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                        view.onSearchCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<User> users) {
                        // toList gathers all matches, so this runs once with the full list, which
                        // may be empty, before onCompleted.
                        view.showSearchResults(users);
                    }
                });

    }
}
