package com.drabera.doudou.bimworks.module.team.discussGroup;

import rx.functions.Action0;

/**
 * An Action0 holding one presenter; calling it runs that presenter's notifyFinished.
 */
final /* synthetic */ class RoomListPresenter$$Lambda$0 implements Action0 {
    private RoomListPresenter arg$1;

    private RoomListPresenter$$Lambda$0(RoomListPresenter arg0) {
        this.arg$1 = arg0;
    }

    public static Action0 lambdaFactory$(RoomListPresenter arg0) {
        return new RoomListPresenter$$Lambda$0(arg0);
    }

    @Override
    public void call() {
        arg$1.notifyFinished();
    }
}
