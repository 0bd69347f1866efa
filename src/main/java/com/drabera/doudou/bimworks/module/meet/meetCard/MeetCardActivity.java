/*
 * Shows the details of one meeting: its start time, duration, member grid and file list. onCreate
 * reads the conference detail from the launching intent, builds the toolbar and both lists, and
 * fills in the times locally. It then shows a loading message and asks MeetCardPresenter to fetch
 * the meeting's members and files by id. The presenter answers through showMeetData or
 * onLoadFailed, both of which dismiss the message. Tapping a member opens their profile, and
 * tapping a file opens it in FileActivity.
 */
package com.drabera.doudou.bimworks.module.meet.meetCard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.findFiles.FileListAdapter;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.team.member.MemberGridAdapter;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.parceler.Parcels;

public class MeetCardActivity extends BaseActivity implements MeetCardContract.View, OnItemClickListener {

    private MeetCardContract.Presenter presenter;

    @BindView(R.id.meet_user_count)
    TextView mTvUserCount;
    @BindView(R.id.meet_file_count)
    TextView mTvFileCount;
    @BindView(R.id.meet_files)
    RecyclerView mRvFileList;
    @BindView(R.id.meet_enter_time)
    TextView mTvEnterTime;
    @BindView(R.id.meet_time)
    TextView mTvMeetTime;
    @BindView(R.id.meet_users)
    RecyclerView mRvUserList;
    @BindView(R.id.meet_file_layout)
    LinearLayout mLyFile;

    private ToolbarUI toolbar;
    /**
     * Unwrapped from the intent extra in readConferenceDetail; initContent reads its start and end
     * times and its meeting id.
     */
    private ConferenceDetailData conferenceDetail;

    private MemberGridAdapter memberAdapter;
    private FileListAdapter fileAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_meet_card);
        ButterKnife.bind(this);
        registerEventBus();

        // Must run before initContent, which reads conferenceDetail. initToolbar must also come
        // first, because initContent registers clicks on the toolbar's back image.
        readConferenceDetail();

        initToolbar();
        initContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void readConferenceDetail() {
        final Intent intent = getIntent();
        // The key must match the one the launching code uses when it puts the wrapped
        // ConferenceDetailData.
        Parcelable parcelable = intent.getParcelableExtra("com.pactera.hnabim.module.meet.ui.meetcard.CONFERENCEDETAILDATA");
        conferenceDetail = Parcels.unwrap(parcelable);
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitleRes(R.string.meet_call_detail);
        toolbar.setBackImageResource(0);
    }

    private void initContent() {
        presenter = new MeetCardPresenter(this);
        bindClicks(toolbar.getBackImageView());
        
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        memberAdapter = new MemberGridAdapter(false, 3);
        memberAdapter.setOnItemClickListener(this);
        mRvUserList.setLayoutManager(layoutManager);
        mRvUserList.setAdapter(memberAdapter);

        final LinearLayoutManager mgr = new LinearLayoutManager(this);
        fileAdapter = new FileListAdapter();
        fileAdapter.setOnItemClickListener(this);
        mRvFileList.setLayoutManager(mgr);
        mRvFileList.setAdapter(fileAdapter);

        ////设置会议时间和进入会议时间
        LocalDateTime localDateTime = null;
        // Stays "00:00" when the end is not after the start or when either time fails to parse.
        String confTimeShow = "00:00";
        try {
            // stime and etime are epoch milliseconds, and the start is converted in the default
            // time zone. If stime parses but etime does not, the exception still leaves
            // localDateTime set, so the enter time is shown while the duration keeps its default.
            localDateTime = new LocalDateTime(Long.parseLong(conferenceDetail.cinfo.stime));
            long duration = Long.parseLong(conferenceDetail.cinfo.stime) - Long.parseLong(conferenceDetail.cinfo.etime);
            // A negative difference means the end is after the start, which is also what Interval
            // requires. Example: stime 1000 and etime 3,662,000 give a period of 1 hour, 1 minute
            // and 1 second, shown as "01:01:01".
            if(duration < 0){
                Interval interval = new Interval(Long.parseLong(conferenceDetail.cinfo.stime), Long.parseLong(conferenceDetail.cinfo.etime));
                // The period is split into standard fields, so whole days go to the days field and
                // only the remainder appears in the hours shown here.
                Period period = interval.toPeriod();
                // Values below 10 get a leading zero, so 5 becomes "05".
                String hours = period.getHours()>=10 ? ""+period.getHours() : "0"+period.getHours();
                String minutes = period.getMinutes()>=10 ? ""+period.getMinutes() : "0"+period.getMinutes();
                String seconds = period.getSeconds()>=10 ? ""+period.getSeconds() : "0"+period.getSeconds();
                confTimeShow = hours+":"+minutes+":"+seconds;
            }else{
                confTimeShow = "00:00";
            }


        } catch (NumberFormatException e) {

        }

        mTvMeetTime.setText(confTimeShow);
        if (localDateTime != null) {
            mTvEnterTime.setText(getString(R.string.meet_in_time, localDateTime.toString("HH:mm")));
        }

        //加载文件和人员数据
        hideLoading();
        presenter.loadMeetData(conferenceDetail.cinfo.getId());
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        if (data instanceof User) {
            UserInfoActivity.startWithUser(this, (User) data);
        } else if (data instanceof FileModel) {
            FileModel fileModel = (FileModel) data;
            // Pictures, recognized by category or by the type of the name's extension, get show
            // type 4 and all other files get 3; both pass the same wrapped FileModel under the
            // same key.
            int showType;
            Bundle bundle = new Bundle();
            if (TextUtils.equals(fileModel.getCategory(), "PIC")
                    || TextUtils.equals(FileUtil.getFileType(FileUtil.getFileExtension(fileModel.getName())), "PIC")) {
                bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                showType = 4;
            } else {
                bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel", Parcels.wrap(fileModel));
                showType = 3;
            }
            FileActivity.startWithFragment(this, showType, bundle);
        }
    }

    @Override
    public void onItemLongClick(Object data, int position) {

    }

    @Override
    public void hideLoading() {
        showLoadingWithMessage(getString(R.string.meet_call_detail_getting));
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showMeetData(MeetData data) {
        // Dismisses the loading message before the counts and lists are filled in.
        refresh();
        // The counts come from the raw member and file lists, before MeetUtil converts them for
        // the adapters.
        mTvUserCount.setText(getString(R.string.meet_reserver_member_count, data.getMembers().size()));
        mTvFileCount.setText(getString(R.string.meet_data_count, data.getFiles().size()));

        memberAdapter.addMembers(MeetUtil.extractUsers(data.getMembers()));
        fileAdapter.appendFiles(MeetUtil.toFileModels(data.getFiles()));
    }

    @Override
    public void onLoadFailed() {
        refresh();
    }

}
