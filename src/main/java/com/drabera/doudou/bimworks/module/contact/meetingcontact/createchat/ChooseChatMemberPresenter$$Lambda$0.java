package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import rx.Observable;
import rx.functions.Action1;

/**
 * Action1 that passes its argument to subscribeMembers. Any argument other than an Observable
 * throws ClassCastException.
 */
final /* synthetic */ class ChooseChatMemberPresenter$$Lambda$0 implements Action1 {
    private final ChooseChatMemberPresenter arg$1;

    ChooseChatMemberPresenter$$Lambda$0(ChooseChatMemberPresenter chooseChatMemberPresenter) {
        this.arg$1 = chooseChatMemberPresenter;
    }

    @Override
    public void call(Object obj) {
        this.arg$1.subscribeMembers((Observable) obj);
    }
}
