/*
 * Sends matter requests to CalendarRepo and forwards each outcome to the view it was built with.
 * queryMatter obtains a matter through the repository's createMatter call, using the chat room id,
 * start time and participants. updateMatter sends changed fields for an existing matter id. On
 * success the view gets the Matter unwrapped from the MatterModel; on an API error it gets the
 * error's message.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.CalendarRepo;
import com.drabera.doudou.bimworks.module.calendar.data.MatterModel;
import com.drabera.doudou.bimworks.module.calendar.data.MatterRequestData;

public class MatterPresenter extends MatterContract.Presenter {

    private MatterContract.View view;

    /**
     * The view is held for the presenter's lifetime and is called from each response callback.
     */
    public MatterPresenter(MatterContract.View view) {
        this.view = view;
    }

    @Override
    void queryMatter(String chatRoomId, long startTime, String[] participants) {
        CalendarRepo.getInstance()
                .createMatter(chatRoomId, startTime, participants)
                .subscribe(new ApiSubscriber<MatterModel>() {
                    @Override
                    protected void onSuccess(MatterModel result) {
                        view.onMatterLoaded(result.getMatter());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onLoadFailed(e.getError().getMessage());
                    }
                });
    }

    @Override
    void updateMatter(String matterId, MatterRequestData matterRequestData) {
        CalendarRepo.getInstance()
                .updateMatter(matterId, matterRequestData)
                .subscribe(new ApiSubscriber<MatterModel>() {
                    @Override
                    protected void onSuccess(MatterModel result) {
                        view.onMatterUpdated(result.getMatter());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onUpdateFailed(e.getError().getMessage());
                    }
                });
    }
}
