package com.drabera.doudou.bimworks.module.meet.upload;

import rx.functions.Action0;

/**
 * Action0 that calls hideLoading on the presenter it holds.
 */
final /* synthetic */ class UploadPresenter$$Lambda$0 implements Action0 {
    private final UploadPresenter arg$1;

    UploadPresenter$$Lambda$0(UploadPresenter uploadPresenter) {
        this.arg$1 = uploadPresenter;
    }

    @Override
    public void call() {
        this.arg$1.hideLoading();
    }
}
