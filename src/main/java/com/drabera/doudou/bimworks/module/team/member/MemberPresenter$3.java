package com.drabera.doudou.bimworks.module.team.member;

import com.drabera.doudou.bimworks.im.data.User;

import rx.functions.Func1;

class MemberPresenter$3 implements Func1 {
      String keyword;

      @Override public Object call(Object o) {
        return matchesKeyword((User) o);
      }
    
/**
 * Matches when the name or phone contains keyword, case-sensitively. A null name or phone throws.
 */
public Boolean matchesKeyword(User user) {
        boolean name = user.getName().contains(keyword);
        boolean phone = user.getPhone().contains(keyword);
        return name || phone;
    }
}
