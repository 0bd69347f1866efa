/*
 * Runs the list and delete requests for a MeetMainContract.View through the MeetRepo singleton and
 * turns each outcome into one view callback. Both requests call view.refresh when the stream
 * terminates, so the view's loading state ends on success and on error alike.
 */
package com.drabera.doudou.bimworks.module.meet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMainRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

import java.util.List;

import rx.functions.Action0;

public class MeetMainPresenter extends MeetMainContract.Presenter {

    private MeetMainContract.View view;

    public MeetMainPresenter(MeetMainContract.View v){
        this.view = v;
    }


    @Override
    void loadMeetList(int skip, int limit) {
        // skip and limit are passed through unchanged; the activity always sends 0 and 20.
        MeetMainRequestData data = new MeetMainRequestData();
        data.setLimit(limit);
        data.setSkip(skip);

        MeetRepo.getInstance()
                .listMeets(data)
                .doOnTerminate(() -> view.refresh())
                .doOnSubscribe(() -> {view.showLoading();})
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> meetDatas) {
                        // A null or empty page goes to showListEmpty, which leaves the adapter
                        // untouched, so the previous rows stay visible.
                        if (meetDatas != null && meetDatas.size() > 0){
                            view.showMeetList(meetDatas);
                        }else{
                            view.showListEmpty();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Failures are reported exactly like an empty result, so the view cannot
                        // tell the two apart.
                        view.showListEmpty();
                    }

                    @Override
                    protected void onApiError(ApiException exception) {
                        view.showListEmpty();
                    }
                });
    }

    @Override
    void deleteMeet(String id, String card) {
        MeetRequestData data = new MeetRequestData();
        data.setId(id);
        data.setCard(card);
        // The delete is sent as a getMeetSummary request with the id and card, and any non-null
        // MeetData in the reply counts as a successful delete.
        MeetRepo.getInstance()
                .getMeetSummary(data)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<MeetData>() {
                    @Override
                    protected void onSuccess(MeetData data) {
                        if (data != null){
                            view.onDeleteSuccess();
                        }else{
                            view.onDeleteFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // A failed request and a null reply both end in onDeleteFailed, which
                        // leaves meetToDelete set in the activity.
                        view.onDeleteFailed();
                    }
                });
    }
}
