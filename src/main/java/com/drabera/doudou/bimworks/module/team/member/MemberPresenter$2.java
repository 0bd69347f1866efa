package com.drabera.doudou.bimworks.module.team.member;

import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import rx.functions.Action1;

  /**
   * Hands a loaded member list to the presenter's view. The incoming object is cast to List<User>
   * unchecked.
   */
  class MemberPresenter$2 implements Action1 {
      MemberPresenter presenter;

      @Override public void call(Object o) {
        showMembers((List<User>) o);
      }
    
public void showMembers(List<User> users) {
        presenter.view.onMembersLoaded(users);
    }
}
