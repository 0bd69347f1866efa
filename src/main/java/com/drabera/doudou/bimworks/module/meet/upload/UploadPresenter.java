/*
 * Turns the upload screen's meeting and room file actions into MeetRepo requests and reports each
 * outcome back through the UploadContract.View held in view, often with a short toast. Each
 * request is an Rx observable subscribed with an ApiSubscriber, and its onSuccess and onError
 * decide which view callback runs. The presenter keeps no state besides the view. The two update
 * methods chain requests: files to add go first, and only after that call has finished, whether it
 * worked or not, is a second request sent for the files to remove, so the view gets one final
 * result.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class UploadPresenter extends UploadContract.Presenter {

    /**
     * Set once by the constructor and read by every callback. It is package-private, so the static
     * nested AddFilesSubscriber can reach it through its own presenter field.
     */
    UploadContract.View view;

    public UploadPresenter(UploadContract.View view) {
        this.view = view;
    }

    @Override
    void loadMeetFiles(String rootId, String planId) {
        MeetRepo.getInstance()
                .searchMeets(rootId, planId)
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> data) {
                        if (data != null && data.size() > 0) {
                            view.showMeetFiles(data.get(0).getFiles());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                    }
                });
    }

    @Override
    void loadRoomFiles(String id, int start, int size) {
        MeetRepo.getInstance()
                .getMeetRoomSlice(id, start, size)
                .subscribe(new ApiSubscriber<MeetRoom>() {
                    @Override
                    protected void onSuccess(MeetRoom data) {
                        view.appendMeetFiles(data.getFiles());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError();
                    }
                });
    }

    @Override
    void submitMeetFiles(MeetRequestData data) {
        MeetRepo.getInstance()
                .getMeetSummary(data)
                .subscribe(new ApiSubscriber<MeetData>() {
                    @Override
                    protected void onSuccess(MeetData data) {
                        ToastUtil.showShort(BimApp.getInstance(), "上传成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(BimApp.getInstance(), "上传失败");
                    }
                });
    }

    @Override
    void addFilesToMeet(MeetAddRequestData data) {
        MeetRepo.getInstance()
                .addMeet(data)
                .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                    @Override
                    protected void onSuccess(MeetRoomUpdatedData data) {
                        ToastUtil.showShort(BimApp.getInstance(), "删除成功");
                        view.onFileDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(BimApp.getInstance(), "删除失败");
                    }
                });
    }


    @Override
    void addFilesToRoom(MeetAddRequestData data) {
        MeetRepo.getInstance()
                .reviseMeet(data)
                .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                    @Override
                    protected void onSuccess(MeetRoomUpdatedData data) {
                        ToastUtil.showShort(BimApp.getInstance(), "删除成功");
                        view.onFileDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(BimApp.getInstance(), "删除失败");
                    }
                });
    }

    @Override
    void updateMeetFiles(String id, List<String> removed, List<String> added) {
        // This request object is shared: the add-failure path below reuses it by swapping in the
        // removed list, which only happens after the add request has completed.
        MeetAddRequestData meetAddRequestData = new MeetAddRequestData();
        meetAddRequestData.setMeetingId(id);
        if (added != null && added.size() > 0) {
            meetAddRequestData.setFiles(added);
            MeetRepo.getInstance()
                    .addMeet(meetAddRequestData)
                    .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                        @Override
                        protected void onSuccess(MeetRoomUpdatedData data) {
                            // The removal waits for the add to finish, so the two edits reach the
                            // server in order and the screen is finished only once.
                            if (removed != null && removed.size() > 0) {
                                // A separate request object for the removal, carrying the same
                                // meeting id.
                                MeetAddRequestData addedRequestData = new MeetAddRequestData();
                                addedRequestData.setMeetingId(id);
                                addedRequestData.setFiles(removed);
                                MeetRepo.getInstance()
                                        .editMeet(addedRequestData)
                                        .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                                            @Override
                                            protected void onSuccess(MeetRoomUpdatedData data) {
                                                view.finishWithMeetFiles(data.getFiles());
                                            }

                                            @Override
                                            public void onError(Throwable e2) {
                                                ToastUtil.showShortRes(BimApp.getInstance(),
                                                        R.string.meet_upload_fail);
                                                // This data is the outer addMeet result, because
                                                // this onError has no result of its own. The screen
                                                // still finishes, with the list as it stood after
                                                // the add.
                                                view.finishWithMeetFiles(data.getFiles());
                                            }
                                        });
                            } else {
                                view.finishWithMeetFiles(data.getFiles());
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            // The add failed, but the removal is still tried, so that part of the
                            // edit goes through on its own.
                            if (removed != null && removed.size() > 0) {
                                meetAddRequestData.setFiles(removed);
                                MeetRepo.getInstance().editMeet(meetAddRequestData).subscribe(
                                        new ApiSubscriber<MeetRoomUpdatedData>() {
                                            @Override
                                            protected void onSuccess(MeetRoomUpdatedData data) {
                                                view.finishWithMeetFiles(data.getFiles());
                                            }

                                            @Override
                                            public void onError(Throwable e2) {
                                                ToastUtil.showShortRes(BimApp.getInstance(),
                                                        R.string.meet_upload_fail);
                                                // Unlike the success paths, the screen stays open
                                                // here; only the uploading indicator is hidden.
                                                view.hideUploading();
                                            }
                                        });
                            } else {
                                // The add failed and there is nothing to remove, so the view is
                                // asked to close without a file list.
                                view.onClose();
                            }
                        }
                    });
        } else {
            // With no files to add, only the removal request runs. When removed is also empty, the
            // method ends without any view callback.
            if (removed != null && removed.size() > 0) {
                meetAddRequestData.setFiles(removed);
                MeetRepo.getInstance()
                        .editMeet(meetAddRequestData)
                        .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                            @Override
                            protected void onSuccess(MeetRoomUpdatedData data) {
                                view.finishWithMeetFiles(data.getFiles());
                            }

                            @Override
                            public void onError(Throwable e1) {
                                ToastUtil.showShortRes(BimApp.getInstance(),
                                        R.string.meet_upload_fail);
                                view.hideUploading();
                            }
                        });
            }
        }
    }

    @Override
    void updateRoomFiles(String id, List<String> removed, List<String> added) {
        MeetAddRequestData meetAddRequestData = new MeetAddRequestData();
        meetAddRequestData.setMeetingId(id);
        if (added != null && added.size() > 0) {
            meetAddRequestData.setFiles(added);
            MeetRepo.getInstance()
                    .reviseMeet(meetAddRequestData)
                    .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                        @Override
                        protected void onSuccess(MeetRoomUpdatedData data) {
                            if (removed != null && removed.size() > 0) {
                                MeetAddRequestData addedRequestData = new MeetAddRequestData();
                                addedRequestData.setMeetingId(id);
                                addedRequestData.setFiles(removed);
                                MeetRepo.getInstance()
                                        .updateMeet(addedRequestData)
                                        .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                                            @Override
                                            protected void onSuccess(MeetRoomUpdatedData data) {
                                                view.finishWithMeetFiles(data.getFiles());
                                            }

                                            @Override
                                            public void onError(Throwable e2) {
                                                ToastUtil.showShortRes(BimApp.getInstance(),
                                                        R.string.meet_upload_fail);
                                                // As in updateMeetFiles, data here is the outer
                                                // reviseMeet result, so the screen finishes with the
                                                // list as it stood after the add.
                                                view.finishWithMeetFiles(data.getFiles());
                                            }
                                        });
                            } else {
                                view.finishWithMeetFiles(data.getFiles());
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            if (removed != null && removed.size() > 0) {
                                meetAddRequestData.setFiles(removed);
                                MeetRepo.getInstance()
                                        .updateMeet(meetAddRequestData)
                                        .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                                            @Override
                                            protected void onSuccess(MeetRoomUpdatedData data) {
                                                view.finishWithMeetFiles(data.getFiles());
                                            }

                                            @Override
                                            public void onError(Throwable e2) {
                                                ToastUtil.showShortRes(BimApp.getInstance(),
                                                        R.string.meet_upload_fail);
                                                view.hideUploading();
                                            }
                                        });
                            } else {
                                // The add failed and there is nothing to remove, so the screen
                                // closes without a result.
                                view.onClose();
                            }
                        }
                    });
        } else {
            // Removal only; nothing is sent and the view is not called when removed is null or
            // empty too.
            if (removed != null && removed.size() > 0) {
                meetAddRequestData.setFiles(removed);
                MeetRepo.getInstance()
                        .updateMeet(meetAddRequestData)
                        .subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
                            @Override
                            protected void onSuccess(MeetRoomUpdatedData data) {
                                view.finishWithMeetFiles(data.getFiles());
                            }

                            @Override
                            public void onError(Throwable e1) {
                                ToastUtil.showShortRes(BimApp.getInstance(),
                                        R.string.meet_upload_fail);
                                view.hideUploading();
                            }
                        });
            }
        }
    }

    /**
     * Forwards to the view so the Action0 wrappers below can trigger it. Note that showLoading
     * maps to view.refresh, not to a separate show call.
     */
    final void hideLoading() {
        view.hideLoading();
    }

    final void showLoading() {
        view.refresh();
    }

    /**
     * Wraps the presenter as an Rx Action0, so hiding the loading state can be passed wherever a
     * no-argument callback is expected. Being static, it holds the presenter through an explicit
     * field.
     */
    private static final class HideLoadingAction implements Action0 {
        private final UploadPresenter presenter;

        HideLoadingAction(UploadPresenter uploadPresenter) {
            this.presenter = uploadPresenter;
        }

        @Override
        public void call() {
            this.presenter.hideLoading();
        }
    }

    private static final class ShowLoadingAction implements Action0 {
        private final UploadPresenter presenter;

        ShowLoadingAction(UploadPresenter uploadPresenter) {
            this.presenter = uploadPresenter;
        }

        @Override
        public void call() {
            this.presenter.showLoading();
        }
    }

    /**
     * Reports an add result as file ids: each MeetFile in the response adds its id, in response
     * order, to the list passed to finishWithFileIds. A null response still shows the toast but
     * skips the callback.
     */
    private static class AddFilesSubscriber extends ApiSubscriber<MeetRoomUpdatedData> {
        UploadPresenter presenter;

        @Override
        protected void onSuccess(MeetRoomUpdatedData data) {
            ToastUtil.showShort(BimApp.getInstance(), "添加成功");
            if (data != null) {
                List<String> fileIds = new ArrayList<>();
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

    /**
     * Toast-only subscriber for add requests whose result the view does not need.
     */
    private static class AddFilesToastSubscriber extends ApiSubscriber<MeetRoomUpdatedData> {
        AddFilesToastSubscriber() {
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
}
