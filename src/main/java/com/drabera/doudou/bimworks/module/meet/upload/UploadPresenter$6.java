package com.drabera.doudou.bimworks.module.meet.upload;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;
import com.drabera.doudou.bimworks.util.ToastUtil;

/**
 * Only toasts the outcome of an add; no view is ever notified.
 */
class UploadPresenter$6 extends ApiSubscriber<MeetRoomUpdatedData> {
    UploadPresenter$6() {
    }

    @Override
    protected void onSuccess(MeetRoomUpdatedData data) {
        ToastUtil.showShort(BimApp.getInstance(), "添加成功");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showShort(BimApp.getInstance(), "添加失败");
    }
}
