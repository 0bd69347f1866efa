/*
 * Screen for one meeting room: it shows the room title, the members and a file count, and pages
 * through the room's records in a list. The room arrives as a Parceler-wrapped extra through
 * start. Each load goes to MeetRecordPresenter under the isLoading flag, and the View callbacks
 * showRoom and showError clear that flag. Page-1 loads (on resume, on pull-to-refresh, on return
 * from upload) replace the list, while later pages requested by the endless-scroll listener are
 * appended. The title can be edited inline, and a tapped record is kept as selectedData for the
 * conference check and for inviteSelf.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.upload.UploadActivtiy;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Subscription;

/**
 * 会议记录详情页
 */
public class MeetRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MeetRecordContract.View, OnItemClickListener {
    /**
     * The room is wrapped under EXTRA_ROOM, which loadMeetRoomFromIntent reads back.
     */
    public static void start(Context context, MeetRoom meetRoom) {
        Intent intent = new Intent(context, MeetRecordActivity.class);
        intent.putExtra(EXTRA_ROOM, Parcels.wrap(meetRoom));
        context.startActivity(intent);
    }

    private static final String EXTRA_ROOM = "com.pactera.hnabim.module.meet.meetRecord.meetRoom";

    @BindView(R.id.iv_clear_edit)
    ImageView mClear;
    @BindView(R.id.ly_edit)
    LinearLayout mEdit;
    @BindView(R.id.ly_edit_show)
    LinearLayout mEditShow;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.rl_meet_data)
    RelativeLayout mMeetData;
    @BindView(R.id.member_recyclerview)
    RecyclerView mMemberList;
    @BindView(R.id.tv_meet_data_count)
    TextView mDataCount;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_member_title)
    TextView mMemberTitle;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.record_recyclerview)
    RecyclerView mDataList;

    private Subscription subscription;

    private boolean isEditMode = false;

    private MeetRecordPresenter presenter;

    private MeetMemberGridAdapter memberAdapter;
    private MeetRecordAdapter dataAdapter;
    private ScrollListener scrollListener;

    /**
     * True while the pending load is for page 1, which makes showRoom replace the records instead
     * of appending them.
     */
    private boolean isRefreshing = false;
    /**
     * Set by loadMeetRecords and cleared by showRoom or showError. While it is true, further load
     * requests are dropped.
     */
    private boolean isLoading = false;
    private MeetRoom meetRoom;
    /**
     * The record tapped most recently, read by onMeetInfoEvent and inviteSelf.
     */
    private MeetData selectedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_record);
        ButterKnife.bind(this);
        registerEventBus();
        // The room must be read before views are set up and before onResume calls loadMeetRecords,
        // which uses meetRoom.getId().
        loadMeetRoomFromIntent();
        initViews();
    }

    private void loadMeetRoomFromIntent() {
        meetRoom = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_ROOM));
        // A missing or unreadable extra shows an error toast and closes the screen.
        if (meetRoom == null) {
            ToastUtil.showShortRes(this, R.string.team_para_error);
            finish();
        }
    }

    private void initViews() {
        presenter = new MeetRecordPresenter(this);

        // onViewClick handles taps on these four views.
        bindClicks(mBack, mEdit, mClear, mMeetData);

        // Span count 1 in horizontal orientation gives a single row, so the members scroll
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        memberAdapter = new MeetMemberGridAdapter();
        memberAdapter.setOnItemClickListener(this);
        mMemberList.setLayoutManager(gridLayoutManager);
        mMemberList.setAdapter(memberAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dataAdapter = new MeetRecordAdapter();
        // Both adapters report to onItemClick, which tells records and members apart by the item's
        // type.
        dataAdapter.setOnItemClickListener(this);
        mDataList.setLayoutManager(linearLayoutManager);

        // The listener starts at page 1 with load-more on, and its onLoadMore requests the later
        // pages.
        scrollListener = new ScrollListener(linearLayoutManager);
        scrollListener.setCurrentPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(true);

        mDataList.addOnScrollListener(scrollListener);

        mDataList.setAdapter(dataAdapter);

        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);

        // The clear icon shows only while the trimmed title text is non-empty. INVISIBLE rather
        // than GONE keeps its space in the layout.
        subscription = RxTextView.afterTextChangeEvents(mEtTitle).subscribe(textViewAfterTextChangeEvent -> {
            String text = textViewAfterTextChangeEvent.editable().toString().trim().toLowerCase();
            if (!TextUtils.isEmpty(text)) {
                mClear.setVisibility(View.VISIBLE);
            } else {
                mClear.setVisibility(View.INVISIBLE);
            }
        });

        // On Done, an empty title keeps edit mode open with a hint, and returning true consumes
        // the action. Otherwise edit mode closes, and an update is sent only when the name differs
        // from the room's current topic.
        mEtTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String newName = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showShortRes(this, R.string.meet_room_name_null_hint);
                    return true;
                }

                setEditMode(false);

                if (!TextUtils.equals(newName, meetRoom.getTopic())) {
                    updateTopic(newName);
                }
                return false;
            }

            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging is reset and page 1 is reloaded on every resume, so returning to the screen
        // refetches the list from the start.
        scrollListener.resetState();
        scrollListener.setCurrentPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(true);
        loadMeetRecords(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes inline editing and hides the keyboard.
        setEditMode(false);
    }

    /**
     * Page size is fixed at 8, and page p asks for offset (p-1)*8. For example, page 3 requests 8
     * records starting at offset 16. The method returns at once while another load is pending.
     */
    public void loadMeetRecords(int page) {
        if (isLoading) return;

        isLoading = true;

        // Records whether this is a fresh load, so that showRoom knows whether to replace or
        // append.
        if (page == 1) {
            isRefreshing = true;
        } else {
            isRefreshing = false;
        }
        presenter.loadRecords(meetRoom.getId(), 8, (page - 1) * 8);
    }


    private void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            mEdit.setVisibility(View.GONE);
            mEditShow.setVisibility(View.VISIBLE);
            // The edit box is seeded from the displayed title, with the cursor placed at its end.
            mEtTitle.setText(mTitle.getText().toString());
            mEtTitle.setSelection(mTitle.getText().length());
            KeyboardUtils.showSoftInput(mEtTitle);
        } else {
            mEdit.setVisibility(View.VISIBLE);
            mEditShow.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(mEtTitle);
        }
    }

    private void updateTopic(String topic) {
        presenter.updateRecord(meetRoom.getId(), topic);
    }

    @Override
    public void onViewClick(View v) {
        if (v == mBack) {
            setEditMode(false);
            finish();
        } else if (v == mEdit) {
            setEditMode(true);
        } else if (v == mClear) {
            // Clearing the text also hides the clear icon through the text-change subscription.
            mEtTitle.setText("");
        } else if (v == mMeetData) {
            if (meetRoom != null) {
                // Request code 1 matches the check in onActivityResult.
                UploadActivtiy.startForRoom(this, meetRoom.getId(), 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        // If a load is already running, loadMeetRecords drops this request, and the spinner stops
        // when the running load reaches showRoom or showError.
        mRefreshLayout.setRefreshing(true);
        scrollListener.setCurrentPage(1);
        scrollListener.resetState();
        scrollListener.setLoadMoreEnabled(true);
        loadMeetRecords(1);
    }

    @Override
    public void onItemClick(Object data, int pos) {
        if (data instanceof MeetData) {
            MeetData item = (MeetData) data;
            // The record is tagged with this room's id and kept as selectedData before the
            // conference check.
            item.setMeetroomId(meetRoom.getId());
            this.selectedData = item;
            ConferenceService.checkMeetInTalk(this);
        } else if (data instanceof MeetMember) {
            MeetMember member = (MeetMember) data;
            // Tapping a member opens that user's profile by account.
            UserInfoActivity.startByAccount(this, member.getAccount());
        }
    }

    @Override
    public void onItemLongClick(Object data, int pos) {

    }

    /**
     * Shows the base loading indicator only when the pull-to-refresh spinner is not already
     * visible.
     */
    @Override
    public void hideLoading() {
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Stops the spinner. For a non-null room, it replaces the cached room and the header views.
     * Records replace the list on a page-1 load and are appended otherwise, and an empty or null
     * record list turns load-more off. isLoading is cleared even for a null room, so the next
     * request can run.
     */
    @Override
    public void showRoom(MeetRoom meetRoom) {
        mRefreshLayout.setRefreshing(false);
        if (meetRoom != null) {
            this.meetRoom = meetRoom;
            refreshViews();
            if (meetRoom.getIvrids() != null && meetRoom.getIvrids().size() > 0) {
                if (isRefreshing) {
                    dataAdapter.setRecords(meetRoom.getIvrids());
                } else {
                    dataAdapter.appendRecords(meetRoom.getIvrids());
                }
            } else {
                scrollListener.setLoadMoreEnabled(false);
            }
        }

        isLoading = false;
    }

    private void refreshViews() {
        mTitle.setText(meetRoom.getTopic());
        // The member count is taken from the size of the member list.
        mMemberTitle.setText(getString(R.string.meet_record_members_title, meetRoom.getMembers().size()));
        memberAdapter.setMembers(meetRoom.getMembers());
        // Uses the size of the attached file list when it is non-empty, and the room's filesnum
        // otherwise. For example, with no file list and filesnum 3, the count shows 3.
        if (meetRoom.getFiles() != null && meetRoom.getFiles().size() > 0) {
            mDataCount.setText(String.valueOf(meetRoom.getFiles().size()));
        } else {
            mDataCount.setText(String.valueOf(meetRoom.getFilesnum()));
        }
    }

    @Override
    public void showError(String error) {
        mRefreshLayout.setRefreshing(false);
        ToastUtil.showShort(this, getString(R.string.meet_room_detail_hint, error));
        // Clearing the flag lets the next pull or scroll retry.
        isLoading = false;
    }

    @Override
    public void showUpdateSuccess(String newTopic) {
        // Only the header text changes, and meetRoom keeps its topic until a later load replaces
        // the room.
        mTitle.setText(newTopic);
    }

    @Override
    public void showUpdateError(String error) {
        ToastUtil.showShort(this, getString(R.string.meet_room_name_update_hint, error));
    }

    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event) {
        // The event is ignored unless this window has focus.
        if (!isWindowFocused()) return;
        event.openMeetRoom(this, meetRoom.getId(), selectedData);
    }

    /**
     * Invites the current user, as a phone member, into the meeting of selectedData, so a record
     * must have been tapped first. The meeting is looked up by its voip conference id. If its
     * state is not "1", the method stops with a meeting-ended toast; otherwise it sends an invite
     * with that meeting's id and group id. A failure or API error in either request shows the same
     * failure toast.
     */
    final void inviteSelf() {
        // 邀请自己加入
        final List<MeetMember> members = new ArrayList<>();
        members.add(MeetUtil.toPhoneMember(AppManager.getInstance().getUser()));

        MeetRepo.getInstance().searchMeets(null, selectedData.getVoiptoconfid())
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> result) {
                        // Only the first search result is used.
                        MeetData newData = result.get(0);
                        if (!TextUtils.equals(newData.getState(), "1")) {
                            ToastUtil.showLong(getApplicationContext(), "会议已结束");
                            return;
                        }

                        MeetInviteRequestData data = MeetInviteRequestData.newBuilder()
                                .id(newData.getId())
                                .groupId(newData.getGroupId())
                                .meetMembers(members)
                                .build();
                        MeetRepo.getInstance().inviteMembers(data)
                                .subscribe(new ApiSubscriber<List<MeetMember>>() {
                                    @Override
                                    protected void onSuccess(List<MeetMember> result) {

                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_success));
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                                    }

                                    @Override
                                    protected void onApiError(ApiException e) {
                                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                                    }
                                });

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtil.showLong(getApplicationContext(), getString(R.string.meet_invite_me_failed));

                    }
                });
    }

    /**
     * Maps each page the endless scroller requests to loadMeetRecords. The isLoading checks here
     * and in loadMeetRecords keep one request in flight at a time.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            if (!isLoading) {
                loadMeetRecords(page);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from the upload screen, the count first shows how many file ids came back, or
        // 0 when none did. The reload of page 1 then lets refreshViews set the count from the
        // room.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> fileIds = UploadActivtiy.getFileIdsFromIntent(data);
            if (fileIds != null) {
                mDataCount.setText(String.valueOf(fileIds.size()));
            } else {
                mDataCount.setText("0");
            }
            loadMeetRecords(1);
        }
    }
}
