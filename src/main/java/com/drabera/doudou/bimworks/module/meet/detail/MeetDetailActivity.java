/*
 * Shows one meeting's details and lets the user respond to it, start it, manage its files or
 * cancel it. Callers open the screen with either a parcelled MeetData or just a meeting id.
 * onCreate binds the views, builds the presenter, reads those extras and asks the presenter to
 * load the meeting. The presenter reports back through the MeetDetailContract.View callbacks such
 * as showMeet, showReceiptSuccess and showCancelSuccess. showMeet stores the loaded MeetData in
 * the shared meetData field, which the click handlers, dialogs and result handlers later read, so
 * most actions do nothing until it is set. Cancelling can also send a separate XML cancel request
 * for a linked web meeting, and EventBus events start a conference or refresh the file count.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetDataEvent;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetCancelRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetUserReceipt;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.meet.upload.UploadActivtiy;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * 会议详情
 */

public class MeetDetailActivity extends BaseActivity implements MeetDetailContract.View {
    /**
     * Built by hand in initData rather than bound by ButterKnife; its back and right "more" image
     * views take part in click dispatch, and showMeet and showReceiptSuccess toggle the right
     * image's visibility.
     */
    private ToolbarUI toolbar;

    /**
     * 会议主题
     */
    @BindView(R.id.et_meet_detail_content)
    TextView meetTitleEditText;

    /**
     * 会议人员界面的跳转入口
     */
    @BindView(R.id.meet_detail_person_layout)
    RelativeLayout mPersonLayout;


    /**
     * 会议资料界面的跳转入口
     */
    @BindView(R.id.meet_detail_data_layout)
    RelativeLayout mDataLayout;

    /**
     * 最下面正常 未结束状态的布局
     */
    @BindView(R.id.meet_detail_normal_status_layout)
    LinearLayout mNormalStatusLayout;

    /**
     * 开始日期
     */
    @BindView(R.id.meet_detail_start_date_view)
    TextView mStartDateView;
    /**
     * 开始时间
     */
    @BindView(R.id.meet_detail_start_time_view)
    TextView mStartTimeView;

    /**
     * 结束日期
     */
    @BindView(R.id.meet_detail_end_date_view)
    TextView mEndDateView;
    /**
     * 结束时间
     */
    @BindView(R.id.meet_detail_end_time_view)
    TextView mEndTimeView;

    /**
     * Status badge whose text, background and visibility are all chosen by the meetState switch in
     * showMeet; clicks on it are bound but deliberately ignored.
     */
    @BindView(R.id.meet_detail_has_active_label)
    TextView meetStatusView;

    /**
     * Shows the meeting length as minutes, hours, or hours and minutes, and is hidden when the
     * start or end is missing, zero, or not in order.
     */
    @BindView(R.id.meet_detail_total_time_view)
    TextView mTotalTimeView;

    /**
     * 地址显示界面
     */
    @BindView(R.id.meet_detail_address_text_view)
    TextView mAddressView;

    /**
     * 参会人员的列表 使用 RecyclerView
     */
    @BindView(R.id.meet_detail_member_recycler_view)
    RecyclerView mMemberRecyclerView;

    /**
     * Second entry point to the member list, handled the same way as mPersonLayout in onViewClick.
     */
    @BindView(R.id.meet_member_view)
    View memberView;
    /**
     * 会议资料数量显示
     */
    @BindView(R.id.meet_detail_data_text_view)
    TextView mDataCountView;


    /**
     * 是否参加会议
     */
    @BindView(R.id.meet_detail_person_part_text_view)
    TextView mPartView;
    /**
     * 是否拒绝会议
     */
    @BindView(R.id.meet_detail_person_refuse_text_view)
    TextView mRefuseView;
    /**
     * 会议暂定
     */
    @BindView(R.id.meet_detail_person_determined_text_view)
    TextView mDeterminedView;


    /**
     * 开始会议按钮 会议未结束并且用户是发起人时才显示
     */
    @BindView(R.id.tv_start_meet)
    TextView mTvStartMeet;

    /**
     * 会议的 id
     */
    private String meetId;

    /**
     * Created in initData; it loads the meeting, sends receipts and cancels, and answers through
     * this activity's View methods.
     */
    private MeetDetailContract.Presenter presenter;
    /**
     * Null until it arrives as an intent extra or from showMeet, so handlers that use it check for
     * null or are only reachable after it is set.
     */
    private MeetData meetData;

    /**
     * Order matters: views are bound before initData passes them to bindClicks, and initData sets
     * the presenter, meetData and meetId before requestMeetDetail uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_detail_layout);
        ButterKnife.bind(this);
        registerEventBus();
        initData();
        requestMeetDetail();
    }

    /**
     * Passes the meeting under the MEET_DATA key, wrapped with Parceler; initData unwraps it from
     * the same key.
     */
    public static void startForResult(Activity activity, MeetData data, int requestCode) {
        Intent intent = new Intent(activity, MeetDetailActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_DATA", Parcels.wrap(data));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult, but the result goes back to the fragment that launched the screen.
     */
    public static void startFromFragmentForResult(Fragment fragment, MeetData data, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MeetDetailActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_DATA", Parcels.wrap(data));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the id is passed, so the screen shows nothing about the meeting until the presenter's
     * load reaches showMeet.
     */
    public static void startWithId(Context context, String meetId) {
        Intent intent = new Intent(context, MeetDetailActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_ID", meetId);
        context.startActivity(intent);
    }

    public static void start(Context context, MeetData data) {
        Intent intent = new Intent(context, MeetDetailActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_DATA", Parcels.wrap(data));
        context.startActivity(intent);
    }

    /**
     * When only the MEET_ID extra is present, meetData stays unset here and requestMeetDetail
     * loads by meetId instead.
     */
    private void initData() {
        presenter = new MeetDetailPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitleRes(R.string.meet_detail);
        toolbar.setRightImageResource(R.drawable.icon_more_blue);
        toolbar.getRightImageView().setVisibility(View.VISIBLE);
        bindClicks(toolbar.getBackImageView(), mPersonLayout, mDataLayout, meetStatusView, toolbar.getRightImageView(), memberView,
                mPartView, mRefuseView, mDeterminedView, mTvStartMeet);
        meetData = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_DATA"));
        meetId = getIntent().getStringExtra("com.drabera.doudou.bimworks.module.meet.detail.MEET_ID");
    }

    /**
     * The three response views send receipt types "2", "4" and "6" after confirmation; the right
     * image opens a creator or partner menu depending on isMeCreator.
     */
    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view == meetStatusView) {
            // 状态标签点击不做处理
        } else if (view == mPersonLayout || view == memberView) {
            // Before the meeting has loaded, both member entry points do nothing.
            if (meetData != null) {
                MeetPeopleActivity.start(this, meetData.getMembers(), meetData.getCreator());
            }
        } else if (view == mDataLayout) {
            if (meetData != null) {
                // Request code 1 makes the upload screen's result return to onActivityResult,
                // which updates the file count and reloads the meeting.
                UploadActivtiy.startForMeet(this, meetData.getId(), true, 1);
            }
        } else if (view == toolbar.getRightImageView()) {
            if (meetData != null) {
                // Only the partner dialog gets the meeting as an argument, under "bundle_key"; the
                // creator dialog is shown without arguments.
                if (meetData.isMeCreator()) {
                    MeetCreatorMoreDialog dialog = new MeetCreatorMoreDialog();
                    dialog.show(getSupportFragmentManager(), "creator");
                } else {
                    MeetPartnerMoreDialog dialog = new MeetPartnerMoreDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bundle_key", Parcels.wrap(meetData));
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "partner");
                }
            }
        }else if (view == mPartView){
            showConfirmDialog("2", getString(R.string.sure_select_active_state));
        }else if (view == mRefuseView){
            showConfirmDialog("4", getString(R.string.sure_select_refuse_state));
        }else if (view == mDeterminedView){
            showConfirmDialog("6", getString(R.string.sure_select_determined_state));
        }else if(view == mTvStartMeet){
            ConferenceService.checkMeetInTalk(this);
        }
    }

    /**
     * 请求会议的详细信息
     */
    private void requestMeetDetail() {
        // The loading indicator shown here is closed by dismissLoading in showMeet, showLoadError or
        // refresh.
        showLoadingWithMessage(getString(R.string.meet_detail_quering));
        // A passed-in MeetData takes priority: its id overwrites any MEET_ID extra before loading.
        if (meetData != null) {
            meetId = meetData.getId();
            presenter.loadMeet(meetId);
        } else {
            presenter.loadMeet(meetId);
        }
        // This must come after meetId is resolved, because the removed key is built from it as
        // getId() + "_" + meetId.
        PrefUtil.create(this).remove(AppManager.getInstance().getId() + "_" + meetId);
    }

    /**
     * Called by the presenter each time a load finishes, including the reloads after a receipt or
     * an upload, so it rebuilds every view from scratch.
     */
    @Override
    public void showMeet(MeetData meetData) {
        //会议详情数据返回更新数据
        dismissLoading();
        this.meetData = meetData;
        meetTitleEditText.setText(meetData.getTopic());
        DateTime startDate = meetData.getStart();
        DateTime endDate = meetData.getEnd();

        // Example: a start at 09:05 sets the time view to "09:05"; the date view gets the month
        // and day from the format_month_day string.
        if (startDate != null) {
            mStartDateView.setText(getString(R.string.format_month_day, startDate.getMonthOfYear(), startDate.getDayOfMonth()));
            mStartTimeView.setText(startDate.toString("HH:mm"));
        }

        if (endDate != null) {
            mEndDateView.setText(getString(R.string.format_month_day, endDate.getMonthOfYear(), endDate.getDayOfMonth()));
            mEndTimeView.setText(endDate.toString("HH:mm"));
        }

        // A zero millis value counts as unset, so a meeting whose start or end is at epoch zero
        // shows no total time.
        if (startDate != null && endDate != null && endDate.getMillis() > startDate.getMillis()
                && startDate.getMillis() != 0 && endDate.getMillis() != 0) {

            // Worked example for a 90 minute meeting: 5,400,000 ms becomes 5400 s, 5400 / 3600 = 1
            // and 1 % 24 = 1 hour, while 5400 % 3600 = 1800 and 1800 / 60 = 30 minutes, so
            // hours_minutes shows 1 and 30. The % 24 drops whole days, so a 25 hour span shows as
            // 1 hour.
            int hour = (int) (endDate.getMillis() - startDate.getMillis()) / 1000 / 3600 % 24;
            int minute = (int) (endDate.getMillis() - startDate.getMillis()) / 1000 % 3600 / 60;

            // A zero part is left out: 45 minutes uses the minutes string alone and exactly 2
            // hours uses the hours string alone.
            if (hour == 0) {
                mTotalTimeView.setText(getString(R.string.minutes, String.valueOf(minute)));
            } else if (minute == 0) {
                mTotalTimeView.setText(getString(R.string.hours, String.valueOf(hour)));
            } else {
                mTotalTimeView.setText(getString(R.string.hours_minutes, String.valueOf(hour), String.valueOf(minute)));
            }

            mTotalTimeView.setVisibility(View.VISIBLE);

        } else {
            mTotalTimeView.setVisibility(View.GONE);
        }

        mAddressView.setText(meetData.getSite());

        // A new adapter and a horizontal layout manager are attached on every load, replacing the
        // previous list.
        MeetActiveUserAdapter adapter = new MeetActiveUserAdapter(this);
        mMemberRecyclerView.setLayoutManager(new LinearLayoutManager(MeetDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mMemberRecyclerView.setAdapter(adapter);
        adapter.updateMembers(meetData.getMembers());
        adapter.notifyDataSetChanged();

        // A null file list shows as "0", the same as an empty one.
        mDataCountView.setText(meetData.getFiles() != null ? String.valueOf(meetData.getFiles().size()) : "0");

        // This role block runs before the state switch below, which can override the same views;
        // for example an ongoing meeting hides the response layout and the more button whatever
        // this block chose.
        if (meetData.isMeCreator()) {
            toolbar.setRightImageResource(R.drawable.icon_more_blue);
            mNormalStatusLayout.setVisibility(View.GONE);
        } else {
            // For a non-creator, the accept, refuse and tentative row shows only while their own
            // answer is still pending, and the more button then stays hidden; a user missing from
            // the member list sees neither.
            MeetMember me = meetData.findMe();
            if (me != null) {
                if (me.meetMemberState() == MeetData.MeetState.MEMBER_TO_BE_CONFIRMED) {
                    mNormalStatusLayout.setVisibility(View.VISIBLE);
                    toolbar.getRightImageView().setVisibility(View.GONE);
                } else {
                    mNormalStatusLayout.setVisibility(View.GONE);
                    toolbar.getRightImageView().setVisibility(View.VISIBLE);
                }
            } else {
                mNormalStatusLayout.setVisibility(View.GONE);
                toolbar.getRightImageView().setVisibility(View.GONE);
            }
        }

        switch (meetData.meetState()) {
            case MEMBER_TO_BE_CONFIRMED: {
                // A pending member cannot answer once the meeting is in progress, so the response
                // row is hidden for the ongoing time state.
                if (meetData.meetTimeState() == MeetData.MeetState.MEET_ONGOING) {
                    mNormalStatusLayout.setVisibility(View.GONE);
                } else {
                    mNormalStatusLayout.setVisibility(View.VISIBLE);
                }

                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.meet_to_confirm);
                meetStatusView.setBackgroundResource(R.drawable.yixiejue);
                break;
            }
            case MEMBER_JOINED: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.meet_has_joined);
                meetStatusView.setBackgroundResource(R.drawable.jinxingzhong);
                break;
            }
            case MEMBER_REJECTED: {
                MeetData.MeetState state = meetData.meetTimeState();
                // The "rejected" badge appears only while the meeting has not started, finished or
                // been cancelled; the response row is always hidden.
                if (state != MeetData.MeetState.MEET_ONGOING && state != MeetData.MeetState.MEET_FINISH && state != MeetData.MeetState.MEET_CANCELED) {
                    meetStatusView.setVisibility(View.VISIBLE);
                } else {
                    meetStatusView.setVisibility(View.GONE);
                }
                mNormalStatusLayout.setVisibility(View.GONE);
                meetStatusView.setText(R.string.meet_has_reject);
                meetStatusView.setBackgroundResource(R.drawable.yixiejue);
                break;
            }
            case MEMBER_NOT_DECIDE: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.text_determined);
                meetStatusView.setBackgroundResource(R.drawable.yidaiding);
                break;
            }
            case MEET_TO_START: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.starting);
                meetStatusView.setBackgroundResource(R.drawable.jijiangkaishi);
                // The start button is made visible only for the creator, and only in the to-start,
                // before-start and ongoing states; showMeet never hides it again.
                if(meetData.isMeCreator()){
                    mTvStartMeet.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MEET_BEFORE_START:{
                meetStatusView.setVisibility(View.INVISIBLE);
                if(meetData.isMeCreator()){
                    mTvStartMeet.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MEET_ONGOING: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.meet_starting);
                toolbar.getRightImageView().setVisibility(View.GONE);
                mNormalStatusLayout.setVisibility(View.GONE);
                meetStatusView.setBackgroundResource(R.drawable.jinxingzhong);
                if(meetData.isMeCreator()){
                    mTvStartMeet.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MEET_CANCELED: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.meet_has_cancel);
                toolbar.getRightImageView().setVisibility(View.GONE);
                mNormalStatusLayout.setVisibility(View.GONE);
                meetStatusView.setBackgroundResource(R.drawable.yiquxiao);
                break;
            }
            case MEET_FINISH: {
                meetStatusView.setVisibility(View.VISIBLE);
                meetStatusView.setText(R.string.meet_has_stop);
                toolbar.getRightImageView().setVisibility(View.GONE);
                mNormalStatusLayout.setVisibility(View.GONE);
                meetStatusView.setBackgroundResource(R.drawable.yidaiding);
                break;
            }
        }

    }

    /**
     * Only closes the loading indicator; the views keep whatever they showed before.
     */
    @Override
    public void showLoadError() {
        dismissLoading();
    }

    /**
     * After a successful reply the response row is hidden and the meeting is reloaded, so showMeet
     * redraws the badge for the new state. RESULT_OK and the broadcast let the caller and any
     * listeners refresh their meeting lists.
     */
    @Override
    public void showReceiptSuccess() {
        mNormalStatusLayout.setVisibility(View.GONE);
        toolbar.getRightImageView().setVisibility(View.VISIBLE);
        if (meetData != null){
           presenter.loadMeet(meetData.getId());
        }
        Intent intent = new Intent("com.drabera.doudou.bimworks.module.meet.MEET_DATA");
        setResult(Activity.RESULT_OK);
        sendBroadcast(intent);
    }

    /**
     * Cancelling ends the screen and reports RESULT_OK so the caller can refresh.
     */
    @Override
    public void showCancelSuccess() {
        dismissLoading();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showReceiptError() {


    }

    /**
     * Built once on first use in showCancelDialog and kept for reuse; cancelMeet reads the reason
     * from its input field.
     */
    private MaterialDialog cancelDialog;

    @SuppressWarnings("ResourceType")
    public void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = MaterialDialogUtil.createThemedDialogBuilder(this)
                    .title(R.string.meet_canel_and_notice)
                    .widgetColor(getResources().getColor(R.color.colorAccent))
                    .input(getString(R.string.meet_cancel_reason), "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        }
                    })
                    .inputRange(0, 40)
                    .positiveText(getString(R.string.meet_canel_yes))
                    .negativeText(getString(R.string.meet_canel_no))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            cancelMeet();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            EditText editText = cancelDialog.getInputEditText();
            if (editText != null) {
                editText.setSingleLine(false);
                editText.setMaxLines(40);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            }
        }

        // The dialog is reused, so the previous reason is cleared each time it is shown.
        EditText editText = cancelDialog.getInputEditText();
        if (editText != null) {
            editText.setText(null);
        }

        cancelDialog.show();
    }

    /**
     * 取消会议
     */
    private void cancelMeet() {
        // Only called from the cancel dialog's positive button, so cancelDialog is already built
        // when its input is read below.
        if (meetData != null) {
            showLoadingWithMessage(getString(R.string.meet_detail_canceling));
            // The web meeting is cancelled only when the meeting has a linked meeting id that is
            // neither empty nor "0". The normal cancel request below is sent either way, without
            // waiting for that call.
            if(meetData.getMinfo() != null && !TextUtils.isEmpty(meetData.getMinfo().getMeetId()) && !TextUtils.equals(meetData.getMinfo().getMeetId(), "0")){
                cancelWebMeeting(meetData.getMinfo().getMeetId());
            }
            MeetCancelRequestData data = new MeetCancelRequestData();
            data.setId(meetData.getId());
            data.setGroupId(meetData.getGroupId());
            data.setContent(cancelDialog.getInputEditText().getText().toString().trim());
            presenter.cancelMeet(data);
        }
    }

    /**
     * 生成追踪号码
     *
     * @return 返回一个追踪号码
     */
    private String createTrackId() {
        // Result is the account, then an underscore, a 14 digit timestamp to the second and
        // another underscore, then six random decimal digits, each from (int)(Math.random() * 10)
        // in the range 0 to 9.
        String randoms = AppManager.getInstance().getAccount() + new SimpleDateFormat("_yyyyMMddHHmmss_").format(new Date());
        for (int i = 0; i < 6; i++) {
            randoms = randoms + String.valueOf((int) (Math.random() * 10));
        }
        return randoms;
    }

    /**
     * @return 返回一个格式化过的 meetDate 日期字符串
     */
    private String getMeetDateString() {
        // Returns the start date as yyyy-MM-dd, or an empty string when the meeting has no start.
        if (meetData.getStart() != null) {
            return meetData.getStart().toString("yyyy-MM-dd");
        }
        return "";
    }

    /**
     * Sends the HYYD_CancelMeeting request as one XML string built by plain concatenation, so
     * values are inserted without escaping. A successful answer is ignored, and an error code only
     * shows a failure toast; the normal cancel in cancelMeet goes ahead regardless.
     */
    private void cancelWebMeeting(String mid) {
        String trackId = createTrackId();
        String userId = AppManager.getInstance().getUser().getStuffNo();
        String userEname = AppManager.getInstance().getAccount();
        String meetId = mid;
        String meetingDate = getMeetDateString();
        String password = UserWebServer.getPasswordKey();
        String deviceNo = AppManager.getInstance().getUserId();
        BimWPTRequest.newRequest("HYYD_CancelMeeting").setParams("<CancelMeeting>" +
                "<trackId>" + trackId + "</trackId>" +
                "<userId>" + userId + "</userId>" +
                "<userEName>" + userEname + "</userEName>" +
                "<meetingId>" + meetId + "</meetingId>" +
                "<meetingDate>" + meetingDate + "</meetingDate>" +
                "<encryptedPwd>" + password + "</encryptedPwd>" +
                "<deviceNo>" + deviceNo + "</deviceNo>" +
                "</CancelMeeting>").send(this, new OnResultCallback() {
            @Override
            public void resultCallback(String data) {

            }

            @Override
            public void resultCodeCallback(String resultCode, String reason, String type) {
                ToastUtil.showShortRes(MeetDetailActivity.this, R.string.wei_room_cancel_fail);
            }
        });
    }


    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Opens the order screen with the current meeting and closes this one with RESULT_OK; nothing
     * happens before the meeting has loaded.
     */
    public void orderMeet() {
        if (meetData != null) {
            OrderMeetActivity.startWithMeetData(MeetDetailActivity.this, meetData);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing before the meeting has loaded; on success the presenter calls
     * showReceiptSuccess.
     */
    public void sendReceipt(String ctype){
        if (meetData != null){
            MeetUserReceipt meetUserReceipt = new MeetUserReceipt();
            meetUserReceipt.setId(meetData.getId());
            meetUserReceipt.setCtype(ctype);
            presenter.sendReceipt(meetUserReceipt);
        }
    }

    /**
     * The receipt is sent only from the positive button; cancelling or dismissing the dialog sends
     * nothing.
     */
    public void showConfirmDialog(final String ctype,String content){
        MaterialDialogUtil
                .createThemedDialogBuilder(this)
                .content(content)
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancle))
                .cancelListener(dialogInterface -> dialogInterface.dismiss())
                .onPositive((dialog1, which) -> {
                    sendReceipt(ctype);
                })
                .build().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the upload screen started from mDataLayout, which is only reachable
        // once meetData is set, so getId is safe here. The count shown from the returned ids is
        // replaced again when the reload reaches showMeet.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 上传资料的返回
            ArrayList<String> fileIds = UploadActivtiy.getFileIdsFromIntent(data);
            if (fileIds != null) {
                mDataCountView.setText(String.valueOf(fileIds.size()));
            } else {
                mDataCountView.setText("0");
            }
            presenter.loadMeet(meetData.getId());
        } else if(requestCode == 111 && resultCode == RESULT_OK){
            MeetUtil.launchOrderMeetConference(this, data, meetData);
        }
    }

    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event){
        // Only the screen whose window has focus reacts, so background instances ignore the event.
        // meetData must be set by the time this runs.
        if(!isWindowFocused()){
            return;
        }

        event.startMeet(this, meetData.getId(),111);
    }

    @Subscribe()
    public void onMeetDataEvent(MeetDataEvent event){
        // The local meetData shadows the field: this event only updates the file count and does
        // not replace the stored meeting.
        if(event != null){
            switch (event.state){
                case QUERY_MEET_SUCCESS:
                    MeetData meetData = event.data;
                    if(meetData != null){
                        List<MeetFile> files = meetData.getFiles();
                        int size = files != null ? files.size() : 0;
                        mDataCountView.setText(String.valueOf(size));
                    }
                    break;
            }
        }
    }
}
