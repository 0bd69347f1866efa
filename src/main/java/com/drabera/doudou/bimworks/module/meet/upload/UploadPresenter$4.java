package com.drabera.doudou.bimworks.module.meet.upload;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an update response into file ids for the view. The presenter field must be set before any
 * result arrives.
 */
class UploadPresenter$4 extends ApiSubscriber<MeetRoomUpdatedData> {
    UploadPresenter presenter;

    @Override
    protected void onSuccess(MeetRoomUpdatedData data) {
        ToastUtil.showShort(BimApp.getInstance(), "添加成功");
        // A null response still shows the success toast, but the view is not finished.
        if (data != null) {
            List<String> fileIds = new ArrayList<>();
            // Ids keep the response's file order.
            for (MeetFile file : data.getFiles()) {
                fileIds.add(file.getId());
            }
            presenter.view.finishWithFileIds(fileIds);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showShort(BimApp.getInstance(), "添加失败");
    }
}
