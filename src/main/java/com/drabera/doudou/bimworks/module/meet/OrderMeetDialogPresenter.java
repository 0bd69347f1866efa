/*
 * Looks a meeting up by id through MeetRepo.searchMeets and hands the View either the first match
 * or an error message.
 */
package com.drabera.doudou.bimworks.module.meet;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

import java.util.List;

public class OrderMeetDialogPresenter extends  OrderMeetDialogContract.Presenter {

    private OrderMeetDialogContract.View view;

    public OrderMeetDialogPresenter(OrderMeetDialogContract.View v){
        this.view = v;
    }

    @Override
    void queryMeet(String meetId) {
        MeetRepo.getInstance()
                .searchMeets(meetId, null)
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> meetData) {
                        // Only the first match is shown; no match is reported as an error.
                        if (meetData.isEmpty()) {
                            // The text comes from the app's string resources through the BimApp
                            // instance, because the presenter holds no Context.
                            view.showError(BimApp.getInstance().getString(R.string.meet_meta_null));
                            return;
                        }
                        view.showMeet(meetData.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e.getMessage());
                    }
                });
    }
}
