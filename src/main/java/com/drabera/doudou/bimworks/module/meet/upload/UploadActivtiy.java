/*
 * Shows the files attached to a meeting, to a meeting room, or to a list passed in directly, and
 * lets the user add, preview and delete files. Each start method puts extras on the intent, and
 * onCreate reads them back before filling the adapter and asking UploadPresenter to load data. The
 * presenter answers through the UploadContract.View callbacks below. selectedFileIds holds the ids
 * last received from the server. saveAndFinish compares it with the adapter's ids and then sends
 * changes or returns a result. Room files load in pages of 10, and the loading and refreshing
 * flags keep page requests from overlapping.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.file.all.AllFileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.filepreview.FilePreviewActivity;
import com.drabera.doudou.bimworks.module.file.findFiles.FileListAdapter;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class UploadActivtiy extends BaseActivity implements UploadContract.View, OnItemClickListener {
  @BindView(R.id.rv_meet_data_recycler_view)
  RecyclerView recyclerView;

  private FileListAdapter fileAdapter;

  @BindView(R.id.ll_empty_meet_data_layout)
  LinearLayout emptyFileDataLayout;

  private ScrollListener scrollListener;

  /**
   * Set only when the intent carries FILE_MODELS, which startForFiles puts; otherwise null.
   */
  private List<FileModel> fileModels;

  private UploadPresenter presenter;

  private String meetId;
  private String meetGroupId;
  private String meetRoomId;

  ToolbarUI toolbar;

  /**
   * "meet", "room", or null when started through startForFiles; it picks the load, save and add
   * path.
   */
  private String type;

  /**
   * When false, the plus button is hidden, and clicks on the empty layout and long presses open
   * nothing.
   */
  private boolean editable = true;

  /**
   * The file last long-pressed; onFileDeleted and addSelectedFile act on it.
   */
  private FileModel selectedFile;

  /**
   * The baseline that saveAndFinish diffs the adapter's current ids against.
   */
  List<String> selectedFileIds = new ArrayList<>();

  /**
   * True while the page being loaded is page 1, so appendMeetFiles replaces the list instead of
   * appending.
   */
  private boolean refreshing = false;
  /**
   * Set by loadPage and cleared by appendMeetFiles or onLoadError; it blocks a second page request
   * while one is in flight.
   */
  private boolean loading = false;

  /**
   * No type extra is set, so saveAndFinish skips the server paths and returns the adapter's files
   * as FILE_MODEL_LIST.
   */
  public static void startForFiles(Activity activity, int requestCode, List<FileModel> fileModels) {
    Intent intent = new Intent(activity, UploadActivtiy.class);
    intent.putExtra("com.drabera.doudou.bimworks.module.meet.upload.FILE_MODELS", Parcels.wrap(fileModels));
    intent.putExtra("editable", true);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * With editable false the screen is view-only.
   */
  public static void startForMeet(Activity activity, String meetId, boolean editable, int requestCode) {
    Intent intent = new Intent(activity, UploadActivtiy.class);
    intent.putExtra("com.drabera.doudou.bimworks.module.meet.upload.MEET_ID", meetId);
    intent.putExtra("type", "meet");
    intent.putExtra("editable", editable);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void startForRoom(Activity activity, String meetRoomId, int requestCode) {
    Intent intent = new Intent(activity, UploadActivtiy.class);
    intent.putExtra("com.drabera.doudou.bimworks.module.meet.upload.MEET_ROOM_ID", meetRoomId);
    intent.putExtra("type", "room");
    intent.putExtra("editable", true);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upload_activtiy);
    // Must run before initData, which touches the bound emptyFileDataLayout and recyclerView.
    ButterKnife.bind(this);

    // Created before initRecyclerView, which may call the presenter at once.
    presenter = new UploadPresenter(this);

    initData();

    initRecyclerView();
  }

  @SuppressWarnings("unchecked")
  private void initData() {
    if (getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.meet.upload.FILE_MODELS") != null) {
      fileModels = Parcels.unwrap(getIntent()
          .getParcelableExtra("com.drabera.doudou.bimworks.module.meet.upload.FILE_MODELS"));
    }

    editable = getIntent().getBooleanExtra("editable", true);

    meetId = getIntent().getStringExtra("com.drabera.doudou.bimworks.module.meet.upload.MEET_ID");
    // None of the three start methods here put this extra, so it is null when they are used.
    meetGroupId = getIntent().getStringExtra("com.drabera.doudou.bimworks.module.meet.upload.MEET_GROUP_ID");
    meetRoomId = getIntent().getStringExtra("com.drabera.doudou.bimworks.module.meet.upload.MEET_ROOM_ID");
    type = getIntent().getStringExtra("type");

    toolbar = new ToolbarUI();
    toolbar.bindToActivity(this);
    toolbar.setTitleRes(R.string.meet_data);
    toolbar.setRightImageResource(R.drawable.icon_plus_blue);
    toolbar.setBackImageResource(R.drawable.icon_back_blue);

    // Both of the first two branches show the empty layout, so the list becomes visible here only
    // when fileModels has entries; the meet and room loads switch visibility later in their
    // callbacks.
    if (meetId == null && meetGroupId == null && (fileModels == null || fileModels.size() <= 0)) {
      emptyFileDataLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else if (fileModels == null || fileModels.size() <= 0) {
      emptyFileDataLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyFileDataLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }

    bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView(), emptyFileDataLayout);

    // The right text view is hidden in both cases; only the plus image depends on editable.
    if (editable) {
      toolbar.getRightTextView().setVisibility(View.GONE);
    } else {
      toolbar.getRightTextView().setVisibility(View.GONE);
      toolbar.getRightImageView().setVisibility(View.GONE);
    }

  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    fileAdapter = new FileListAdapter();
    fileAdapter.setSelectMode(false);
    scrollListener = new ScrollListener(layoutManager);
    // Paging starts at 1, and hasMore stays false until appendMeetFiles sees a full page, so
    // scrolling fires no load-more before the first room page arrives.
    scrollListener.setStartingPage(1);
    scrollListener.resetState();
    scrollListener.setHasMore(false);
    recyclerView.addOnScrollListener(scrollListener);
    recyclerView.setAdapter(fileAdapter);
    fileAdapter.setOnItemClickListener(this);
    if (fileModels != null) {
      fileAdapter.appendFiles(fileModels);
    }

    // A meeting is fetched in one call, while a room goes through paged loadPage(1); with no type,
    // only the passed-in files are shown.
    if (TextUtils.equals(type, "meet")) {
      if (meetId != null || meetGroupId != null) {
        showLoadingWithMessage(getString(R.string.meet_file_getting));
        presenter.loadMeetFiles(meetId, meetGroupId);
      }
    } else if (TextUtils.equals(type, "room")) {
      if (meetRoomId != null) {
        showLoadingWithMessage(getString(R.string.meet_file_getting));
        loadPage(1);
      }
    }
  }

  @Override
  public void onViewClick(View v) {
    if (v == toolbar.getBackImageView()) {
      saveAndFinish();
    }
    if (v == toolbar.getRightImageView()) {
      // Request code 1 is the one onActivityResult handles; the current adapter files go along to
      // the picker.
      AllFileActivity.startForResult(this, 1, fileAdapter.getFiles());
    }
    if (v == emptyFileDataLayout && editable) {
      AllFileActivity.startForResult(this, 1, fileAdapter.getFiles());
    }
  }

  /**
   * Ends the screen. For a meeting with an id, or a room with an id, the diff methods run and
   * return early. Otherwise, when no type is set but an id exists, sendMeetFiles submits first and
   * control falls through. Any case that reaches the end returns the adapter list as
   * FILE_MODEL_LIST.
   */
  private void saveAndFinish() {
    if (TextUtils.equals(type, "meet")) {
      if (meetId != null) {
        updateMeetFiles();
        return;
      }
    } else if (TextUtils.equals(type, "room")) {
      if (meetRoomId != null) {
        updateRoomFiles();
        return;
      }
    } else if (meetId != null || meetGroupId != null) {
      sendMeetFiles();
    }

    if (fileAdapter != null) {
      Intent intent = new Intent();
      intent.putExtra("com.drabera.doudou.bimworks.module.meet.upload.FILE_MODEL_LIST", Parcels.wrap(fileAdapter.getFiles()));
      setResult(RESULT_OK, intent);
      finish();
    } else {
      finish();
    }
  }

  private void sendMeetFiles() {
    List<String> fileIds = fileAdapter.getFileIds();
    // No request is made when MeetUtil.hasSameStrings reports that the adapter ids match the
    // baseline.
    if (MeetUtil.hasSameStrings(fileIds, selectedFileIds)) {
      return;
    }

    MeetRequestData data = new MeetRequestData();
    data.setFiles(fileIds);
    data.setId(meetId);
    data.setGroupId(meetGroupId);
    presenter.submitMeetFiles(data);
  }

  /**
   * Builds two lists and passes them to the presenter. needAdd holds the baseline ids missing from
   * the adapter, and needRemove holds the adapter ids missing from the baseline. For example,
   * baseline [a,b] and adapter [b,c] give needAdd [a] and needRemove [c].
   */
  private void updateMeetFiles() {
    List<String> fileIds = fileAdapter.getFileIds();
    if (MeetUtil.hasSameStrings(fileIds, selectedFileIds)) {
      Intent intent = new Intent();
      intent.putExtra("files", Parcels.wrap(selectedFileIds));
      setResult(RESULT_OK, intent);
      finish();
    }

    List<String> needAdd = new ArrayList<>();
    for (String id : selectedFileIds) {
      if (!fileIds.contains(id)) {
        needAdd.add(id);
      }
    }

    List<String> needRemove = new ArrayList<>();
    for (String id : fileIds) {
      if (!selectedFileIds.contains(id)) {
        needRemove.add(id);
      }
    }

    presenter.updateMeetFiles(meetId, needRemove, needAdd);
  }

  /**
   * Sends only the long-pressed file; with no selectedFile, no request is made.
   */
  private void addFileToMeet() {
    List<String> fileIds = new ArrayList<>();
    if (selectedFile != null) {
      fileIds.add(selectedFile.get_id());
    }

    if (fileIds.size() > 0) {
      MeetAddRequestData data = new MeetAddRequestData();
      data.setMeetingId(meetId);
      data.setFiles(fileIds);
      presenter.addFilesToMeet(data);
    }
  }

  /**
   * Same diff as updateMeetFiles, sent against meetRoomId through updateRoomFiles.
   */
  private void updateRoomFiles() {
    List<String> fileIds = fileAdapter.getFileIds();
    if (MeetUtil.hasSameStrings(fileIds, selectedFileIds)) {
      Intent intent = new Intent();
      intent.putExtra("files", Parcels.wrap(selectedFileIds));
      setResult(RESULT_OK, intent);
      finish();
    }

    List<String> needAdd = new ArrayList<>();
    for (String id : selectedFileIds) {
      if (!fileIds.contains(id)) {
        needAdd.add(id);
      }
    }

    List<String> needRemove = new ArrayList<>();
    for (String id : fileIds) {
      if (!selectedFileIds.contains(id)) {
        needRemove.add(id);
      }
    }

    presenter.updateRoomFiles(meetRoomId, needRemove, needAdd);
  }

  private void addFileToRoom() {
    List<String> fileIds = new ArrayList<>();
    if (selectedFile != null) {
      fileIds.add(selectedFile.get_id());
    }

    if (fileIds.size() > 0) {
      MeetAddRequestData data = new MeetAddRequestData();
      // The room id travels in the meetingId field of the request.
      data.setMeetingId(meetRoomId);
      data.setFiles(fileIds);
      presenter.addFilesToRoom(data);
    }
  }

  @Override
  public void onItemClick(Object item, int position) {
    // preview file
    openPreview(((FileModel) item), position);
  }

  @Override
  public void onItemLongClick(Object item, int position) {
    // Remembers the item first, so a later delete or add knows which file it concerns.
    showDeleteDialog(((FileModel) item), position);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles the picker's reply. With a group id the picked files are merged in; otherwise they
    // replace the list, and an empty pick clears it. saveAndFinish then runs at once, so returning
    // from the picker also ends this screen.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      if (data.getParcelableExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST") != null) {
        List<FileModel> fileModels = Parcels.unwrap(data.getParcelableExtra("com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST"));
        if (fileModels.size() > 0) {
          emptyFileDataLayout.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
          if (meetGroupId != null) {
            fileAdapter.addNewFiles(fileModels);
          } else {
            fileAdapter.setFiles(fileModels);
          }
        } else {
          emptyFileDataLayout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
          if (meetGroupId == null) {
            fileAdapter.clearFiles();
          }
        }
        saveAndFinish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    saveAndFinish();
  }

  /**
   * The baseline is read back from the adapter after appending, so it also includes any passed-in
   * fileModels.
   */
  @Override
  public void showMeetFiles(List<MeetFile> files) {
    dismissLoading();
    if (files != null && files.size() > 0) {
      fileAdapter.appendFiles(MeetUtil.toFileModels(files));
      selectedFileIds = fileAdapter.getFileIds();
      emptyFileDataLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      emptyFileDataLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void appendMeetFiles(List<MeetFile> files) {
    dismissLoading();
    if (files != null && files.size() > 0) {
      // For page 1, both the list and the baseline are replaced. For later pages, the baseline
      // grows and files already shown are dropped before appending. The loop runs backward so that
      // remove(i) does not shift indices still to be visited.
      if (refreshing) {
        fileAdapter.replaceFiles(MeetUtil.toFileModels(files));
        selectedFileIds = getFileIds(files);
      } else {
        selectedFileIds.addAll(getFileIds(files));

        List<String> fileIds = fileAdapter.getFileIds();
        for (int i = files.size() - 1; i >= 0; i--) {
          MeetFile file = files.get(i);
          if (fileIds.contains(file.getId())) {
            files.remove(i);
          }
        }

        fileAdapter.appendFiles(MeetUtil.toFileModels(files));
      }

      // The size is checked after duplicates are removed. For example, a page of 10 with 2 already
      // shown leaves 8, so hasMore becomes false.
      if (files.size() < 10) {
        scrollListener.setHasMore(false);
      } else {
        scrollListener.setHasMore(true);
      }

      emptyFileDataLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      // An empty later page leaves the existing list on screen; only an empty first page shows the
      // empty layout.
      if (refreshing) {
        emptyFileDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
      }
      scrollListener.setHasMore(false);
    }
    // Cleared on every outcome here, so the next scroll can request another page.
    loading = false;
  }

  /**
   * Maps each MeetFile to its id, keeping the order of the input.
   */
  public List<String> getFileIds(List<MeetFile> files) {
    List<String> fileIds = new ArrayList<>();
    for (MeetFile file : files) {
      fileIds.add(file.getId());
    }

    return fileIds;
  }

  /**
   * Copies into an ArrayList because getFileIdsFromIntent unwraps the "files" extra as
   * ArrayList<String>.
   */
  @Override
  public void finishWithFileIds(List<String> fileIds) {
    ArrayList<String> arrayList = new ArrayList<>();
    arrayList.addAll(fileIds);
    Intent intent = new Intent();
    intent.putExtra("files", Parcels.wrap(arrayList));
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Reads the "files" result extra that this screen sets, giving an empty list when it is absent.
   */
  public static ArrayList<String> getFileIdsFromIntent(Intent intent) {
    ArrayList<String> fileIds = Parcels.unwrap(intent.getParcelableExtra("files"));
    if (fileIds == null) {
      fileIds = new ArrayList<>();
    }
    return fileIds;
  }

  /**
   * Resets loading so that a later scroll can retry the request.
   */
  @Override
  public void onLoadError() {
    dismissLoading();
    emptyFileDataLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    loading = false;
  }

  @Override
  public void showEmpty() {
    dismissLoading();
    emptyFileDataLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  /**
   * Removes the long-pressed file and resets the baseline to the remaining ids, so a later save
   * does not diff this deletion again.
   */
  @Override
  public void onFileDeleted() {
    if (selectedFile != null) {
      fileAdapter.removeFile(selectedFile);
      if (fileAdapter.getFiles().size() == 0) {
        emptyFileDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
      }
      selectedFileIds = fileAdapter.getFileIds();
    }
  }

  /**
   * Returns the ids of the given files under "files", the same key getFileIdsFromIntent reads.
   */
  @Override
  public void finishWithMeetFiles(List<MeetFile> files) {
    Intent intent = new Intent();
    List<String> ids = new ArrayList<>();
    for (MeetFile file : files) {
      ids.add(file.getId());
    }
    intent.putExtra("files", Parcels.wrap(ids));
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onClose() {
    finish();
  }

  public void openPreview(FileModel fileModel, int pos) {
    FilePreviewActivity.startWithFile(this, fileModel);
  }

  /**
   * The dialog opens only when editable, and then either when a type is set, or when no type is
   * set and both meetRoomId and meetId are null.
   */
  public void showDeleteDialog(FileModel fileModel, int pos) {
    this.selectedFile = fileModel;
    if (editable) {
      if (type != null) {
        DeleteFragment.newInstance().show(getSupportFragmentManager(), "delete");
      } else if (meetRoomId != null) {

      } else {
        if (meetId != null) {

        } else {
          DeleteFragment.newInstance().show(getSupportFragmentManager(), "delete");
        }
      }
    }
  }

  /**
   * For a meeting or a room, the selected file is sent to the server. With no type, it is only
   * removed from the adapter, and the empty layout is shown only when both meetId and meetRoomId
   * are non-null and the list is empty.
   */
  public void addSelectedFile() {
    if (TextUtils.equals(type, "meet")) {
      if (meetId != null) {
        addFileToMeet();
      }
    } else if (TextUtils.equals(type, "room")) {
      if (meetRoomId != null) {
        addFileToRoom();
      }
    } else {
      fileAdapter.removeFile(selectedFile);
      if (meetId != null && meetRoomId != null) {
        if (fileAdapter.getFiles().size() == 0) {
          emptyFileDataLayout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void hideLoading() {
    showLoadingWithMessage("正在上传...");
  }

  @Override
  public void hideUploading() {
  }

  @Override
  public void refresh() {
    dismissLoading();
  }

  /**
   * Requests one page of 10 by offset; for example, page 3 asks for limit 10 and skip 20. Page 1
   * sets refreshing so that the reply replaces the list.
   */
  public void loadPage(int page) {
    if (loading) {
      return;
    }

    loading = true;

    if (page == 1) {
      refreshing = true;
    } else {
      refreshing = false;
    }
    presenter.loadRoomFiles(meetRoomId, 10, (page - 1) * 10);
  }

  /**
   * Forwards the scroll-computed page number to loadPage unless a load is already running.
   */
  private class ScrollListener extends EndlessRecyclerViewScrollListener {

    ScrollListener(LinearLayoutManager layoutManager) {
      super(layoutManager);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
      if (!loading) {
        loadPage(page);
      }
    }
  }
}
