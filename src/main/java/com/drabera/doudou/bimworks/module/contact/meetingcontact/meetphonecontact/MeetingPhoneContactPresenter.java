/*
 * Reads the device's phone contacts, turns each phone number into its own User, keeps one User per
 * distinct cleaned number, and hands the view a list split into sections by pinyin initial.
 * loadPhoneContacts drives the pipeline: the query and conversion run inside Observable.create,
 * the map step stores the users in the contactUsers field and builds the display items, and the
 * subscriber pushes both to the view. buildItems sorts with ContactUserComparator and calls
 * getPinyinInitial to decide where a section header goes. An exception anywhere in the chain ends
 * up in view.showMessage.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import android.text.TextUtils;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.PhoneNumber;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.util.HanziToPinyin;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class MeetingPhoneContactPresenter extends MeetingPhoneContactContract.Presenter {

    private MeetingPhoneContactContract.View view;

    /**
     * Users from the latest load; the map step clears and refills it, then the same list object is
     * passed to view.setSelectedUsers.
     */
    private List<User> contactUsers;

    public MeetingPhoneContactPresenter(MeetingPhoneContactContract.View view) {
        this.view = view;
        contactUsers = new ArrayList<>();
    }
    @Override
    public void loadPhoneContacts() {
        Observable.create(new Observable.OnSubscribe<List<User>>(){
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                List<Contact> contacts = Contacts.getQuery().find();
                List<User> contactUsers = toUsers(contacts);
                // The map's values come out in hash order, not contact order; buildItems re-sorts
                // them before display.
                HashMap<String, User> phoneUserMap = toUserMapByPhone(contactUsers);
                ArrayList<User> arrayList = new ArrayList<>(phoneUserMap.values());
                subscriber.onNext(arrayList);
            }
        }).map(new Func1<List<User>, Items>() {
            @Override
            public Items call(List<User> users) {
                // Cleared before the emptiness check so that a load with no contacts also empties
                // the stored list instead of keeping the previous one.
                contactUsers.clear();
                Items items = new Items();
                if(users!=null && !users.isEmpty()) {
                    contactUsers.addAll(users);
                    items = buildItems(users);
                }
                return items;
            }
        }).compose(RxUtil.<Items>applySchedulers())
                .subscribe(new Action1<Items>() {
                    @Override
                    public void call(Items items) {
                        view.updateItems(items);
                        view.setSelectedUsers(contactUsers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    /**
     * Sorts users in place, then walks them, adding a MeetingPromptBean header before the first
     * user and before each user whose initial differs from the previous user's. For example, users
     * with initials L, L, W give the items [header L, user, user, header W, user]. Null or empty
     * input gives an empty Items.
     */
    private Items buildItems(List<User> users) {
        Items resultItems;
        if (users != null && !users.isEmpty()) {
            resultItems = new Items();
            Collections.sort(users, new ContactUserComparator());
            for (int pos = 0; pos < users.size(); pos++) {
                Object object;
                if (pos == 0) {
                    resultItems.add(new MeetingPromptBean(getPinyinInitial(users.get(pos).getName())));

                    object = users.get(pos);
                } else if (getPinyinInitial(users.get(pos - 1).getName()) != getPinyinInitial(users.get(pos).getName())) {
                    resultItems.add(new MeetingPromptBean(getPinyinInitial(users.get(pos).getName())));
                    object = users.get(pos);
                } else {
                    object = users.get(pos);
                }
                resultItems.add(object);
            }
        } else {
            resultItems = new Items();
        }

        return resultItems;
    }

    /**
     * Returns the upper-cased first character of the name's pinyin, or '#' when the name is empty,
     * the pinyin is null or empty, or that character is not an ASCII letter; a pinyin starting
     * with "z" gives 'Z', one starting with "3" gives '#'.
     */
    public char getPinyinInitial(String contactName) {
        String pinyin = "";
        if (!TextUtils.isEmpty(contactName)) {
            pinyin = HanziToPinyin.getPinyin(contactName);
        }

        char initial = '#';
        if (pinyin != null) {   //如果PinYin返回的字符串不为空
            if (TextUtils.isEmpty(pinyin)) {
                return initial;
            }
            String str = pinyin.substring(0, 1);    //截取首字母
            if (str.matches("[A-Za-z]")) {          //如果是字母
                initial = str.toUpperCase().charAt(0);
            }
        }
        return initial;
    }
    /**
     * Creates one User per phone number, carrying the contact's display name and the number with
     * spaces and hyphens removed, so "138-1234 5678" becomes "13812345678". A contact with three
     * numbers gives three Users of the same name; one with no numbers gives none.
     */
    private List<User> toUsers(List<Contact> contacts) {
        List<User> contactUsers = new ArrayList<>();
        if(contacts!=null){
            for(Contact contact: contacts){
                List<User> phoneUsers = new ArrayList<>();
                List<PhoneNumber> phoneNumbers = contact.getPhoneNumbers();
                for(PhoneNumber phoneNumber: phoneNumbers){
                    User user = new User();
                    user.setPhone(phoneNumber.getNumber().replaceAll(" ","").replaceAll("-",""));
                    user.setName(contact.getDisplayName());
                    phoneUsers.add(user);
                }
                contactUsers.addAll(phoneUsers);
            }
        }
        return contactUsers;
    }

    /**
     * When two users share a phone string, the later one in the list overwrites the earlier, so
     * each cleaned number appears once.
     */
    private HashMap<String, User> toUserMapByPhone(List<User> arrayList){
        HashMap<String, User> userHashMap = new HashMap<>();
        for(User user: arrayList){
            userHashMap.put(user.getPhone(), user);
        }
        return userHashMap;
    }

}
