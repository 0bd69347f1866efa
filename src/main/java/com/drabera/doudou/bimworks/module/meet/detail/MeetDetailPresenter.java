/*
 * Carries the meet detail screen's requests to MeetRepo and reports each outcome to the view given
 * at construction. Each method starts an Rx request and registers doOnTerminate, so view.refresh()
 * runs whether the stream completes or fails. It then subscribes with callbacks that call the
 * matching show method. Only sendReceipt applies RxUtil.applySchedulers here; the other two
 * subscribe to the repository observable directly.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetCancelRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetUserReceipt;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

import rx.functions.Action0;

public class MeetDetailPresenter extends MeetDetailContract.Presenter {

    /**
     * Set once in the constructor and never reassigned; every callback below calls it without a
     * null check.
     */
    private MeetDetailContract.View view;

    public MeetDetailPresenter(MeetDetailContract.View view) {
        this.view = view;
    }


    @Override
    void loadMeet(String meetId) {
        // Searches with the id and a null second argument and gets back a list; the meet is taken
        // from its first element.
        MeetRepo.getInstance().searchMeets(meetId, null)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> result) {
                        // Only the first element is used; no match is reported as a load error.
                        if (result.isEmpty()) {
                            view.showLoadError();
                            return;
                        }
                        MeetData meet = result.get(0);
                        view.showMeet(meet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs ApiSubscriber's own onError before the view is told the load
                        // failed.
                        super.onError(e);
                        view.showLoadError();
                    }
                });

    }

    @Override
    void cancelMeet(MeetCancelRequestData requestData) {
        MeetRepo.getInstance().cancelMeet(requestData)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        view.showCancelSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed cancel shows a toast using the application context, then calls
                        // showLoadError, since the view has no cancel-specific error callback.
                        // ApiSubscriber's onError is not invoked on this path.
                        ToastUtil.showShortRes(BimApp.getInstance(), R.string.meet_cancel_fail);
                        view.showLoadError();
                    }
                });
    }

    @Override
    void sendReceipt(MeetUserReceipt receipt) {
        view.hideLoading();
        // On success the result value is ignored and only showReceiptSuccess is called; any error
        // goes to showReceiptError instead.
        MeetRepo.getInstance().sendReceipt(receipt)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(result -> view.showReceiptSuccess(),
                        e -> view.showReceiptError());
    }
}
