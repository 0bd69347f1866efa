/*
 * Loads the members of a chat room for the mention picker, drops the signed-in account, sorts the
 * rest, and hands the view a flat list with a letter header before each run of equal first
 * characters. loadRoomUsers reads local room storage first. It falls back to searchContacts, which
 * fetches members through ContactRepo, when storage errors or yields no one. Both paths share
 * filteredUsers and letterIndex: buildItems fills them, and the view reads them back through
 * setUsers and getLetterIndex.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AppointPresenter extends ChatMentionContract.Presenter {
  @Inject RoomStorage roomStorage;
  private ChatMentionContract.View view;
  /**
   * Written in map and read in onNext, so the view receives the same sorted list the items were
   * built from.
   */
  private List<User> filteredUsers;
  /**
   * Maps a first character, as a string, to the position of its header in the items last built;
   * insertion order follows the sorted order.
   */
  private LinkedHashMap<String, Integer> letterIndex;

  public AppointPresenter(ChatMentionContract.View view) {
    this.view = view;
    letterIndex = new LinkedHashMap<>();
    // roomStorage stays null until this injection runs, so it must happen before loadRoomUsers.
    BimApp.getInstance().getAppComponent().inject(this);
  }

  public void searchContacts(String roomId) {
    view.hideLoading();
    // refresh runs on completion or on error, pairing with the hideLoading call above.
    ContactRepo.getInstance().loadDiscussionMembers(roomId, observable -> observable
        .doOnTerminate(() -> view.refresh())
        .map(new Func1<List<User>, Items>() {
          @Override public Items call(List<User> users) {
            return toItems(users);
          }

          public Items toItems(List<User> users) {
            // Also kept in the field so onNext can pass the same list to view.setUsers.
            filteredUsers = filterCurrentUser(users);
            return buildItems(filteredUsers);
          }
        })
        .compose(RxUtil.applySchedulers())
        .subscribe(new Subscriber<Items>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            view.showMessage(e.getMessage());
          }

          @Override public void onNext(Items items) {
            showItems(items);
          }

          public void showItems(Items items) {
            view.setUsers(filteredUsers);
            view.showItems(items);
          }
        }));
  }

  public void loadRoomUsers(String roomId) {
    Observable<List<User>> roomUsers = roomStorage.getRoomMembers(roomId);
    roomUsers.map(new Func1<List<User>, Items>() {
      @Override public Items call(List<User> users) {
        return toItems(users);
      }

      public Items toItems(List<User> users) {
        filteredUsers = filterCurrentUser(users);
        // Null marks a room with no one but the current user, which the subscriber below treats as
        // a cue to query the server.
        return filteredUsers.size() > 0 ? buildItems(filteredUsers) : null;
      }
    })
        .compose(RxUtil.applySchedulers())
        .subscribe(new Subscriber<Items>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            // Any storage failure falls back to the remote lookup instead of reporting an error.
            searchContacts(roomId);
          }

          @Override public void onNext(Items items) {
            showItems(items);
          }

          public void showItems(Items items) {
            if (items == null || items.size() < 1) {
              searchContacts(roomId);
            } else {
              view.setUsers(filteredUsers);
              view.showItems(items);
            }
          }
        });
  }

  private List<User> filterCurrentUser(List<User> userList) {
    List<User> result = new ArrayList<>();
    for (User user : userList) {
      /* remove current user */
      if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getAccount())) {
        result.add(user);
      }
    }
    return result;
  }

  private Items buildItems(List<User> users) {
    // Cleared first so a rebuild, including one for an empty list, keeps no headers from an
    // earlier result.
    letterIndex.clear();
    if (users.isEmpty()) return new Items();
    Items items = new Items();

    // Sorts in place, so filteredUsers, the same list object, is ordered too when it reaches
    // setUsers.
    Collections.sort(users, new ContactUserComparator());
    for (int i = 0; i < users.size(); i++) {
      if (i == 0) {
        items.add(new MeetingPromptBean(users.get(i).getFirstChar()));
        // Records the header's own position: for users A1, A2, B1 the items are [A, A1, A2, B, B1]
        // and the map becomes {A=0, B=3}.
        letterIndex.put("" + users.get(i).getFirstChar(), items.size() - 1);
        items.add(users.get(i));
      } else {
        // A header is added whenever the first character differs from the previous user's, so
        // grouping relies on the comparator placing equal characters next to each other.
        if (users.get(i - 1).getFirstChar() != users.get(i).getFirstChar()) {
          items.add(new MeetingPromptBean(users.get(i).getFirstChar()));
          letterIndex.put("" + users.get(i).getFirstChar(), items.size() - 1);
          items.add(users.get(i));
        } else {
          items.add(users.get(i));
        }
      }
    }
    return items;
  }

  public LinkedHashMap<String, Integer> getLetterIndex() {
    return letterIndex;
  }
}
