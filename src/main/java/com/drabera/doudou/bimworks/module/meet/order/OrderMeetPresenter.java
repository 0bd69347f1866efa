/*
 * Runs the create and edit requests for a meeting for an OrderMeetContract.View and reports each
 * outcome back to it. Both methods send a MeetRequestData through the MeetRepo singleton. Both
 * attach doOnTerminate, so view.refresh() runs when the request completes and also when it fails.
 * Each then subscribes an ApiSubscriber whose overrides choose the success or failure call on the
 * view.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

import rx.functions.Action0;

public class OrderMeetPresenter
    extends OrderMeetContract.Presenter
{
    private OrderMeetContract.View view;

    public OrderMeetPresenter(OrderMeetContract.View view) {
        this.view = view;
    }

    @Override
    void createMeet(MeetRequestData request) {
        // createMeet uses getMeet. An API error reports the message from its error body. Any other
        // failure logs the stack trace and then reports the Throwable's own message, which may be
        // null.
        MeetRepo.getInstance().getMeet(request).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<MeetData>() {
            @Override
            protected void onSuccess(MeetData response) {
                view.showCreateSuccess();
            }

            @Override
            protected void onFailure(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.showCreateFailed(e.getMessage());
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showCreateFailed(e.getError().getMessage());
            }
        });
    }

    @Override
    void updateMeet(MeetRequestData request) {

        // updateMeet uses getMeetSummary and reports through the edit callbacks, which take no
        // failure message.
        MeetRepo.getInstance().getMeetSummary(request).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<MeetData>() {
            @Override
            protected void onSuccess(MeetData response) {
                view.showEditSuccess();
            }

            @Override
            protected void onFailure(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.showEditFailed();
            }

            // onError is overridden here as well, so every error the observable emits reaches
            // showEditFailed through this method.
            @Override
            public void onError(Throwable e) {
                view.showEditFailed();
            }
        });
    }
}
