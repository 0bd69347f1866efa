/*
 * Defines the two sides of the upload screen. The activity implements View to receive loaded
 * files, errors and finish requests. A Presenter subclass takes the load, submit, add and
 * diff-update requests for meetings and rooms.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

import java.util.List;

public interface UploadContract {
  interface View extends BaseView {
    void showMeetFiles(List<MeetFile> files);
    void appendMeetFiles(List<MeetFile> files);
    /**
     * Receives the final id list, which the activity returns as its result.
     */
    void finishWithFileIds(List<String> id);
    void onLoadError();
    void showEmpty();
    void onFileDeleted();
    void finishWithMeetFiles(List<MeetFile> files);
    void onClose();
    void hideUploading();
  }

  abstract class Presenter extends BasePresenter {
    abstract void submitMeetFiles(MeetRequestData data);
    abstract void loadMeetFiles(String meetId, String groupId);
    abstract void updateMeetFiles(String meetId, List<String> needRemove, List<String> needAdd);
    abstract void addFilesToMeet(MeetAddRequestData data);
    /**
     * limit and skip count files; UploadActivtiy passes 10 and (page - 1) * 10.
     */
    abstract void loadRoomFiles(String roomId, int limit, int skip);
    /**
     * needRemove and needAdd are the two lists built by UploadActivtiy's diff against its baseline
     * ids.
     */
    abstract void updateRoomFiles(String roomId, List<String> needRemove, List<String> needAdd);
    abstract void addFilesToRoom(MeetAddRequestData data);
  }
}
