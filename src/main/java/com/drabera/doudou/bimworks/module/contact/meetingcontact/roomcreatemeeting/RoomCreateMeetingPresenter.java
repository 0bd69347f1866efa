/*
 * Loads a session's members, sorts them and turns them into a list of letter headers followed by
 * users. It also filters users by keyword for search. Both paths report only through the
 * RoomCreateMeetingContract.View given to the constructor. buildItems records each header's index
 * in letterPositions, which is rebuilt on every load, so getLetterPositions matches only the list
 * shown most recently.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RoomCreateMeetingPresenter extends RoomCreateMeetingContract.Presenter {

    private RoomCreateMeetingContract.View view;
    /**
     * Maps each header character, as a String, to its index in the last built Items. Insertion
     * order follows the sorted list.
     */
    private LinkedHashMap<String, Integer> letterPositions;

    public RoomCreateMeetingPresenter(RoomCreateMeetingContract.View view){
        this.view = view;
        letterPositions = new LinkedHashMap<>();
    }

    public void loadMembers(String sessionId) {
        view.hideLoading();
        // The repository is given a function that subscribes to its observable. doOnTerminate
        // calls view.refresh() once that stream completes or fails.
        ContactRepo.getInstance().loadDiscussionMembers(sessionId, observable ->
                observable.doOnTerminate(() -> view.refresh())
                        .subscribe(new Subscriber<List<User>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onSearchTextChanged(e.getMessage());
                            }

                            @Override
                            public void onNext(List<User> users) {
                                handleUsers(users);
                            }

                            public void handleUsers(List<User> users) {
                                // buildItems sorts the list in place, so setSelectedUsers receives
                                // the same list object, already sorted.
                                view.showContacts(buildItems(users));
                                view.setSelectedUsers(users);
                            }
                        })
        );
    }

    /**
     * Adds a MeetingPromptBean header before the first user and before every user whose
     * getFirstChar differs from the previous user's. For example, sorted first chars A, A, B give
     * [header A, user1, user2, header B, user3] and letterPositions {A=0, B=3}, because each index
     * is items.size()-1 just after the header is added. An empty list gives empty Items and an
     * empty map.
     */
    private Items buildItems(List<User> users) {
        letterPositions.clear();
        if (users.isEmpty()) return new Items();
        Items items = new Items();
        // Sorting changes the caller's list. Headers appear only where neighbouring first
        // characters differ, so equal characters must end up next to each other to get one header
        // each.
        Collections.sort(users, new ContactUserComparator());
        for (int i =0; i < users.size(); i++){
            if(i == 0){
                items.add(new MeetingPromptBean(users.get(i).getFirstChar()));//第一次需要添加首字母标签
                //把首字母标签的位置保存起来，用于右侧的快速索引
                letterPositions.put(users.get(i).getFirstChar()+"",items.size()-1);
                items.add(users.get(i));
                continue;
            }
            if(users.get(i-1).getFirstChar() != users.get(i).getFirstChar()){
                items.add(new MeetingPromptBean(users.get(i).getFirstChar()));
                //把首字母标签的位置保存起来，用于右侧的快速索引
                letterPositions.put(users.get(i).getFirstChar()+"",items.size()-1);
                items.add(users.get(i));
                continue;
            }
            items.add(users.get(i));
        }
        return items;
    }

    public LinkedHashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    /**
     * Keeps users whose name or phone contains keyword as a case-sensitive substring; a blank name
     * or phone never matches. A null or empty list, or an empty keyword, shows empty results at
     * once and skips onSearchCleared. Otherwise toList emits one list, possibly empty, which goes
     * to showSearchResults, and onCompleted then calls onSearchCleared.
     */
    public void filterUsers(String keyword, List<User> users) {
        if(users == null || users.size() <= 0 || TextUtils.isEmpty(keyword)) {
            view.showSearchResults(Collections.emptyList());
            return;
        }
        Observable.from(users).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                String name = user.getName();
                String phone = user.getPhone();
                boolean isMatchName = false;
                boolean isMatchPhone = false;
                if(!TextUtils.isEmpty(name)){
                    isMatchName = user.getName().contains(keyword);
                }
                if(!TextUtils.isEmpty(phone)){
                    isMatchPhone = user.getPhone().contains(keyword);
                }
                return isMatchName || isMatchPhone;
            }
        }).toList().compose(RxUtil.applySchedulers()).subscribe(new Subscriber<List<User>>() {
            @Override
            public void onCompleted() {
                view.onSearchCleared();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<User> userList) {
                showResults(userList);
            }

            public void showResults(List<User> results) {
                view.showSearchResults(results);
            }
        });
    }
}
