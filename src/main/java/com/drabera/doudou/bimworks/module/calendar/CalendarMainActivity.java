/*
 * Shows a calendar screen that switches between a horizontally scrolling strip of days and a paged
 * month grid, and lists the tasks, meetings and matters for the selected date below it. Loads go
 * through a CalendarFitPresenter, which answers through the CalendarFitContract.View callbacks.
 * Unread tasks load first, then monitor tasks in two pages, then a summary, and the task list
 * built up across these calls is merged into the detail data given to the list adapter. The
 * selectedDate field drives the title, the today button, list reloads and the date arrays passed
 * to MatterActivity. A floating add button toggles a masked menu for creating a reminder, a video
 * meeting or a reserved meeting, and each result comes back to onActivityResult by request code,
 * where it triggers reloads, device calendar writes or a video meeting.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;
import com.drabera.doudou.bimworks.module.calendar.data.DubanTaskInfos;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.calendar.widget.MonthAdapter;
import com.drabera.doudou.bimworks.module.calendar.widget.WeekDayAdapter;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.ScheduleUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CalendarMainActivity extends BaseActivity implements CalendarFitContract.View,
        MonthAdapter.OnMonthClickListener, WeekDayAdapter.OnWeekDayClickListener, OnItemClickListener {

    @BindView(R.id.vg_calendar_main_month_title)
    ViewGroup monthTitleLayout;
    @BindView(R.id.pager_calendar_main_month)
    ViewPager monthViewPager;
    @BindView(R.id.rv_calendar_recycler_view)
    RecyclerView recyclerView;
    /**
     * Layout manager for the task list; the week strip gets its own horizontal manager in
     * setWeekDates.
     */
    LinearLayoutManager layoutManager;
    TaskMeetingAndMatterAdapter taskAdapter;
    @BindView(R.id.calendar_now_image_view)
    ImageButton mNowButton;
    private CalendarFitContract.Presenter presenter;
    @BindView(R.id.rv_calendar_main_week)
    RecyclerView weekRecyclerview;
    ToolbarUI toolbarUI;
    WeekDayAdapter weekDayAdapter;
    MonthPagerAdapter monthPagerAdapter;
    /**
     * Created once, cleared when unread tasks load, then appended to by the two task callbacks. onDetailLoaded and
     * onFitTasksLoaded hand the whole accumulated list to the adapter.
     */
    private List<DoubanUnreadData.TaskInfo> taskInfos;
    @BindView(R.id.iv_add)
    ImageView mAdd;
    @BindView(R.id.ll_control_size)
    LinearLayout mControlSize;
    /**
     * True while the create menu is open; toggleMenu flips it, and it decides the add-button icon,
     * the menu visibility and whether the mask catches taps.
     */
    boolean isMenuExpanded = false;
    @BindView(R.id.ll_moremeet)
    LinearLayout mMoreMeet;
    @BindView(R.id.rl_voice_meet)
    RelativeLayout mTip;
    @BindView(R.id.rl_video_meet)
    RelativeLayout mCreatVideoMeet;
    @BindView(R.id.rl_reserver_meet)
    RelativeLayout mCreatReserverMeet;
    @BindView(R.id.tv_top_hint_name)
    TextView mTipsText;
    @BindView(R.id.iv_tip_or_voice)
    ImageView mTipsBackground;
    @BindView(R.id.calendar_empty_view)
    TextView mEmptyView;
    /**
     * Chooses between the week strip and the month pager, and showSummary uses it to decide which
     * adapter gets summary data.
     */
    private boolean isWeekView = true;
    /**
     * Date the list, the title and the today button follow; it starts at today and is replaced by
     * date clicks and backToToday.
     */
    private LocalDate selectedDate = LocalDate.now();

    /**
     * Long press opens the delete confirmation; the adapter must pass a Matter here, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onItemLongClick(Object object, int position) {
        confirmDeleteMatter((Matter) object, position);
    }

    /**
     * A tap opens the matter for editing, with the same Matter cast as the long press.
     */
    @Override
    public void onItemClick(Object object, int position) {
        editMatter((Matter) object, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_main);
        ButterKnife.bind(this);
        checkCalendarPermission();
        // The registration is what lets onMeetInfoEvent receive MeetInfoEvent posts.
        registerEventBus();
    }

    private void init() {
        // initViews must run first: it creates toolbarUI and the presenter, which showWeekView
        // inside initCalendar uses.
        initViews();
        initCalendar();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalendarMainActivity.class));
    }

    private void initViews() {
        presenter = new CalendarFitPresenter(this, this);
        toolbarUI = new ToolbarUI();
        toolbarUI.bindToActivity(this);
        toolbarUI.setBackImageResource(R.drawable.icon_back_blue);
        toolbarUI.hideRightImage();
        // Taps on all of these views are routed to onViewClick, which tells them apart by
        // identity.
        bindClicks(toolbarUI.getBackImageView(), toolbarUI.getTitleTextView(), toolbarUI.getArrowImageView(), mNowButton, mAdd, mTip, mCreatVideoMeet, mCreatReserverMeet, mControlSize);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Starts the load chain: unread tasks, then monitor pages 1 and 2, then a summary, driven
        // by the callbacks at the end of the class.
        presenter.loadDubanUnread();
        mTipsText.setText(R.string.creat_tip);
        mTipsBackground.setBackgroundResource(R.drawable.tixing);
        // The mask starts unclickable so taps reach the calendar beneath until the menu opens.
        mControlSize.setClickable(false);
        updateNowButton();
    }

    /**
     * Counts finished monitor-task loads, successful or failed. After the first it is 1, so
     * continueLoading asks for page 2; after the second it is 2, so it loads the summary instead.
     */
    private int scrollCount = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here makes the next chain that completes start again from monitor page 2.
        scrollCount = 0;
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbarUI.getBackImageView()) {
            finish();
        } else if (v == toolbarUI.getTitleTextView()
                || v == toolbarUI.getArrowImageView()) {
            if (isWeekView) {
                isWeekView = false;
                toolbarUI.setArrowImageResource(R.drawable.arrow_up);
                showMonthView();
            } else {
                isWeekView = true;
                toolbarUI.setArrowImageResource(R.drawable.arrow_down);
                showWeekView();
            }
        } else if (v == mNowButton) {
            backToToday();
        } else if (v == mAdd) {
            toggleMenu();
        } else if (v == mTip) {
            toggleMenu();
            // The int array is year, 1-based Joda month and day of month, so March gives 3 in the
            // middle slot; the same layout is used by editMatter and openMatter.
            MatterActivity.startForCreate(this, 4, new int[]{selectedDate.getYear(),
                    selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()});

        } else if (v == mCreatVideoMeet) {
            toggleMenu();
            // The meeting type must be stored before the picker starts, because onActivityResult
            // for request 0 reads it back.
            meetType = MeetType.MEET_TYPE_VIDEO;
            MeetUtil.startMeetingContactPicker(this, 0);
        } else if (v == mCreatReserverMeet) {
            toggleMenu();
            OrderMeetActivity.startForResult(this,110);
        } else if (v == mControlSize) {
            // Tapping the mask only ever closes the menu; while it is closed the mask is also set
            // unclickable.
            if (isMenuExpanded) {
                toggleMenu();
            }
        }
    }

    private void toggleMenu() {
        isMenuExpanded = !isMenuExpanded;
        updateAddButton();
        updateMenuMask();
    }

    private void updateAddButton() {
        if (isMenuExpanded) {
            mAdd.setBackgroundResource(R.drawable.icon_close_float_btn);
        } else {
            mAdd.setBackgroundResource(R.drawable.xinjian_rili);
        }
    }

    /**
     * The colours are ARGB: "#cc000000" is black at alpha 0xcc (204 of 255, about 80%), and
     * "#00FFFFFF" has alpha zero, so the closed mask draws nothing.
     */
    private void updateMenuMask() {
        if (isMenuExpanded) {
            mMoreMeet.setVisibility(View.VISIBLE);
            mControlSize.setClickable(true);
            mControlSize.setBackgroundColor(Color.parseColor("#cc000000"));
        } else {
            mMoreMeet.setVisibility(View.GONE);
            mControlSize.setClickable(false);
            mControlSize.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
    }

    /**
     * The today button is shown only when the selected date differs from today, so clicking it is
     * never a no-op.
     */
    private void updateNowButton() {
        if (selectedDate.isEqual(LocalDate.now())) {
            mNowButton.setVisibility(View.GONE);
        } else {
            mNowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches reset the title and restart the unread load chain; they differ only in which
     * view is rebuilt around today.
     */
    private void backToToday() {
        selectedDate = LocalDate.now();
        if (isWeekView) {
            toolbarUI.getTitleTextView().setText(formatTitle(selectedDate));
            presenter.loadDubanUnread();
            showWeekView();
        } else {
            toolbarUI.getTitleTextView().setText(formatTitle(selectedDate));
            presenter.loadDubanUnread();
            showMonthView();
        }
        mNowButton.setVisibility(View.GONE);
    }

    /**
     * Only READ_CALENDAR is checked here, under request code 10; the write permission is asked for
     * later by the dispatcher. On the rationale path nothing calls init, so views stay unbuilt
     * until the permission is granted in settings and the activity is created again.
     */
    void checkCalendarPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_CALENDAR);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
                    showPermissionDialog();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 10);
                }
            }
        } else {
            init();
        }
    }

    /**
     * The positive button opens the system app-details page through a "package:" URI, because the
     * grant has to be made there rather than in an in-app prompt.
     */
    private void showPermissionDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(getString(R.string.common_notice_title));
        dialog.setMessageText(getString(R.string.need_read_calendar_permission));
        dialog.setNegativeButton(R.string.cancle, view -> dialog.dismiss());
        dialog.setPositiveButton(R.string.sure, view -> {
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Results for the dispatcher's own request codes are handed to it first. Request 10 is this
     * class's READ_CALENDAR request, and only a grant in its first slot builds the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CalendarMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            }
        }
    }

    /**
     * The adapters must exist before showWeekView, which reads weekDayAdapter, and the month pager
     * is built now so a later switch to month mode can use monthPagerAdapter.
     */
    private void initCalendar() {
        taskAdapter = new TaskMeetingAndMatterAdapter(this);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(this);
        setWeekDates(buildDateRange());
        initMonthPager();
        showWeekView();
    }

    /**
     * The strip adapter is built once; later calls only swap its dates, which keeps the scroll
     * listener and click wiring in place.
     */
    private void setWeekDates(List<LocalDate> dateRange) {
        if (weekDayAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            weekRecyclerview.setLayoutManager(layoutManager);

            weekDayAdapter = new WeekDayAdapter(this, dateRange);
            weekDayAdapter.setOnWeekDayClickListener(this);
            weekRecyclerview.setAdapter(weekDayAdapter);
        } else {
            weekDayAdapter.setDates(dateRange);
        }
    }

    /**
     * Scroll listeners are cleared first so repeated switches into week mode don't stack listeners
     * that would each reload the summary when scrolling stops.
     */
    private void showWeekView() {
        weekRecyclerview.setVisibility(View.VISIBLE);
        monthViewPager.setVisibility(View.GONE);
        monthTitleLayout.setVisibility(View.GONE);
        toolbarUI.setArrowImageResource(R.drawable.arrow_down);
        weekRecyclerview.clearOnScrollListeners();
        weekRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadVisibleWeek();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The index is the selected date's place in the daily range, which starts one year back,
        // so today sits around index 365.
        int position =  weekDayAdapter.getPosition(selectedDate);
        LinearLayoutManager layoutManager = (LinearLayoutManager) weekRecyclerview.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        weekDayAdapter.setSelectedPosition(position);

        RecyclerView rv = position < weekDayAdapter.getItemCount()  ? weekRecyclerview : weekRecyclerview;
        rv.scrollToPosition(position);
        // The one-second delay lets the strip lay out after scrolling, because the visible
        // positions that loadVisibleWeek reads exist only for laid-out children.
        weekRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVisibleWeek();
            }
        },1000);
    }

    /**
     * Turns the first and last visible day positions into dates and asks for a summary covering
     * exactly that span, so the strip's marks match what is on screen.
     */
    private void loadVisibleWeek() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) weekRecyclerview.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
       weekDayAdapter.getDate(first).toString("yyyy-MM-dd");
       weekDayAdapter.getDate(last).toString("yyyy-MM-dd");;
        presenter.loadSummary(weekDayAdapter.getDate(first), weekDayAdapter.getDate(last));
    }

    /**
     * Today's month is selected before the adapter is attached, and the pager opens on the middle
     * page, the page for the current month.
     */
    private void initMonthPager() {
        monthPagerAdapter = new MonthPagerAdapter(this);
        monthPagerAdapter.selectMonth(LocalDate.now());
        monthViewPager.setAdapter(monthPagerAdapter);
        LocalDate now = LocalDate.now();
        setTitleDate(now);
        monthViewPager.setCurrentItem(monthPagerAdapter.getCount() / 2);
    }


    /**
     * selectMonth returns the page index for selectedDate; the jump is posted so it runs after the
     * adapter refresh below, and is skipped for a negative index.
     */
    private void showMonthView() {
        monthViewPager.setVisibility(View.VISIBLE);
        monthTitleLayout.setVisibility(View.VISIBLE);
        toolbarUI.setArrowImageResource(R.drawable.arrow_up);
        int position = monthPagerAdapter.selectMonth(selectedDate);
        if (position >= 0 && position >= 0) {
            monthViewPager.post(() -> monthViewPager.setCurrentItem(position, false));
        }
        monthPagerAdapter.notifyDataSetChanged();
        monthViewPager.requestLayout();
        monthViewPager.clearOnPageChangeListeners();
        // The listener is replaced on each entry to month mode. A page change retitles the toolbar
        // to that month, reloads the summary for the adapter's full month list and reloads the
        // detail for the still-selected date.
        monthViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                List<LocalDate> monthRange
                        = monthPagerAdapter.getMonths();
                setTitleDate(monthRange.get(position));
                LocalDate startDate = monthRange.get(0);
                LocalDate endDate = monthRange.get(monthRange.size() - 1);
                presenter.loadSummary(startDate, endDate);
                presenter.loadDetail(selectedDate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        weekRecyclerview.setVisibility(View.GONE);
        // On entry the summary covers the adapter's whole month list, from its first to its last
        // entry, so the marks are in place before any page change.
        List<LocalDate> monthRange
                = monthPagerAdapter.getMonths();
        setTitleDate(selectedDate);
        LocalDate startDate = monthRange.get(0);
        LocalDate endDate = monthRange.get(monthRange.size() - 1);
        presenter.loadSummary(startDate, endDate);
    }

    /**
     * Builds one entry per day from a year ago up to, but not including, the same date a year
     * ahead; isBefore excludes the end, giving 730 days, or 731 when a leap day falls in range.
     */
    private List<LocalDate> buildDateRange() {
        List<LocalDate> startMonthRange = new ArrayList<>();
        LocalDate now = LocalDate.now().minusYears(1);
        LocalDate end = LocalDate.now().plusYears(1);
        while (now.isBefore(end)) {
            startMonthRange.add(now);
            now = now.plusDays(1);
        }
        return startMonthRange;
    }

    /**
     * Joins year, year suffix, unpadded month number and month suffix; year 2024 and month 3 give
     * "2024", the year string, "3", then the month string.
     */
    private String formatTitle(LocalDate localDate) {
        int monthDay = localDate.getMonthOfYear();
        return localDate.getYear() + getString(R.string.year)
                + monthDay + getString(R.string.month);
    }

    /**
     * A month-grid tap only reloads the detail list; the summary for the page is already loaded.
     */
    @Override
    public void onMonthDateClick(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
        updateNowButton();
        toolbarUI.getTitleTextView().setText(formatTitle(this.selectedDate));
        presenter.loadDetail(this.selectedDate);
    }

    /**
     * A strip tap restarts the unread chain and reloads the summary for the visible week, so both
     * the list and the day marks refresh.
     */
    @Override
    public void onDateClick(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
        updateNowButton();
        toolbarUI.getTitleTextView().setText(formatTitle(this.selectedDate));
        presenter.loadDubanUnread();
        loadVisibleWeek();
    }

    public void editMatter(Matter matter, int position) {
        MatterActivity.startForEdit(this, 5, matter,
                new int[]{selectedDate.getYear()
                        , selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()});
    }

    /**
     * Set by confirmDeleteMatter and read by deleteSelectedMatter, so a delete always acts on the
     * most recently long-pressed matter.
     */
    private Matter selectedMatter;
    private int selectedPosition;

    public void confirmDeleteMatter(Matter matter, int position) {
        selectedMatter = matter;
        selectedPosition = position;
        new DeleteFragment().show(getSupportFragmentManager(), "delete");
    }

    /**
     * Only the matter's creator may delete it, checked by comparing creator id with the logged-in
     * user's id. The row is removed from the adapter before the server call, and the outcome is
     * reported through onMatterCompleted or showMessage.
     */
    public void deleteSelectedMatter() {
        User user = AppManager.getInstance().getUser();
        if (!selectedMatter.getCreator().getId().equals(user.getId())) {
            ToastUtil.showShort(this, getString(R.string.task_delete));
        } else {
            taskAdapter.removeItem(selectedPosition);
            presenter.completeMatter(selectedMatter.getId());
            loadVisibleWeek();
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    public void setTitleDate(LocalDate date) {
        toolbarUI.getTitleTextView().setText(formatTitle(date));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent info) {
        if (!isResumed()) {
            return;
        }
        if (info.state == MeetManager.State.MEET_IS_INTALK) {
            // 会议进行
            String notHasVideoId = info.repeatFlag;
            // parseBoolean is true only for "true" in any case; any other value, null included,
            // lets the event go on.
            if (Boolean.parseBoolean(notHasVideoId)) {
                ToastUtil.showShortRes(CalendarMainActivity.this, R.string.meet_repeat);
                return;
            }
            if (Connector.getInstance().isConnected()) {
                List<User> notRemoveusers = new ArrayList<>();
                notRemoveusers.add(AppManager.getInstance().getUser());
                MeetingPhoneArgs args = MeetingPhoneArgs.newBuilder()
                        .hasSelectUsers(null)
                        .notRemoveUsers(notRemoveusers)
                        .limitCount(9 - notRemoveusers.size())
                        .build();
            } else {
                ToastUtil.showShortRes(CalendarMainActivity.this, R.string.connect_failed);
            }
        }
    }
    /**
     * Meeting type chosen before the contact picker opens; read when its result returns with
     * request code 0.
     */
    private int meetType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing. Request codes 1 to 5 and 110 each end by
        // reloading the summary and the selected day's detail.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                // Code 1 adds the returned matter to the device calendar. Code 2 deletes the
                // original event before adding the new one, so an edit replaces the entry instead
                // of duplicating it.
                if (requestCode == 1) {
                    Parcelable parcelable = data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER");
                    Matter newMatter = Parcels.unwrap(parcelable);
                    CalendarMainActivityPermissionsDispatcher.addScheduleEventWithPermissionCheck(this, newMatter);
                }
                if (requestCode == 2) {
                    Parcelable parcelable = data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.ORIGINAL_MATTER");
                    Matter originalMatter = Parcels.unwrap(parcelable);
                    parcelable = data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER");
                    Matter newMatter = Parcels.unwrap(parcelable);
                    CalendarMainActivityPermissionsDispatcher.deleteScheduleEventWithPermissionCheck(this, originalMatter);
                    CalendarMainActivityPermissionsDispatcher.addScheduleEventWithPermissionCheck(this, newMatter);
                }
                // The reload window runs from five months before today to one year after, wider
                // than any single week or month view.
                LocalDate now = LocalDate.now();
                LocalDate startDate = now.minusMonths(5);
                LocalDate endDate = now.plusYears(1);
                presenter.loadSummary(startDate, endDate);
                presenter.loadDetail(selectedDate);
            }
            if (requestCode == 3) {
                LocalDate now = LocalDate.now();
                LocalDate startDate = now.minusMonths(5);
                LocalDate endDate = now.plusYears(1);
                presenter.loadSummary(startDate, endDate);
                presenter.loadDetail(selectedDate);
            }
            if (requestCode == 4 || requestCode == 5) {
                // For matters created or edited from this screen the same window is anchored at
                // the selected date rather than today.
                LocalDate now = selectedDate;
                LocalDate startDate = now.minusMonths(5);
                LocalDate endDate = now.plusYears(1);
                presenter.loadSummary(startDate, endDate);
                presenter.loadDetail(selectedDate);
            }
            if (requestCode == 110){
                // Records an analytics event before reloading for a meeting reserved from here.
                CollectionApiUtil.reportEvent("reserved conference from calendar");
                LocalDate now = LocalDate.now();
                LocalDate startDate = now.minusMonths(5);
                LocalDate endDate = now.plusYears(1);
                presenter.loadSummary(startDate,endDate);
                presenter.loadDetail(selectedDate);
            }
            if (requestCode == 0) {
                Parcelable parcelable = data.getParcelableExtra("selectMemberSuccess");
                List<User> teamSelected = Parcels.unwrap(parcelable);
                if (teamSelected != null && teamSelected.size() > 0) {
                    MeetVideoData videoData = new MeetVideoData();
                    // filterValidUsers must return a mutable list, because the current user is
                    // inserted at index 0 so the caller is always the first participant.
                    List<User> users = TeamUtil.filterValidUsers(teamSelected);
                    users.add(0, AppManager.getInstance().getUser());
                    videoData.setUsers(users);
                    videoData.setMeetType(meetType);
                    videoData.setMeetState(1);
                    List<MeetMember> memebers = new ArrayList<>();
                    for (User member : users) {
                        memebers.add(MeetUtil.toMeetMember(member));
                    }
                    // Users with a phone number but no account are added a second time as phone
                    // members, so one such user counts twice toward the minimum below.
                    for (User user : users) {
                        if (!TextUtils.isEmpty(user.getPhone()) && TextUtils.isEmpty(user.getAccount())) {
                            memebers.add(MeetUtil.toPhoneMember(user));
                        }
                    }
                    videoData.setMeetMembers(memebers);
                    // With one valid picked user the list holds the caller and that user, two
                    // members, and the meeting opens; if filtering leaves only the caller there is
                    // one member, and the toast reports two as the minimum.
                    if (memebers.size() < 2) {
                        ToastUtil.showShort(this, getString(R.string.meet_member_less_two, 2));
                        return;
                    }
                    ConferenceService.openVideoMeet(this, videoData);
                } else {
                    // When nothing was picked, a short toast is shown and no meeting starts.
                    Toast.makeText(this, "没有选择参会人员", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Denied and never-ask-again both show the same calendar-permission toast; the guarded
     * calendar write is simply skipped.
     */
    @OnPermissionDenied({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void onCalendarPermissionDenied() {
        ToastUtil.showShort(this, getString(R.string.calendar_permision));
    }

    @OnNeverAskAgain({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void onCalendarNeverAskAgain() {
        ToastUtil.showShort(this, getString(R.string.calendar_permision));
    }


    /**
     * Passes the matter's content twice and its tip time twice; deleteScheduleEvent passes the
     * same four values, which is how a later replace finds this event.
     */
    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void addScheduleEvent(Matter newMatter) {
        ScheduleUtil.addEvent(CalendarMainActivity.this,
                newMatter.getContent(), newMatter.getContent(),
                newMatter.getTipAt(), newMatter.getTipAt());
    }

    /**
     * The caller picks the request code, and onActivityResult then uses it to choose between add,
     * replace or a plain reload.
     */
    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void openMatter(int requestCode, Matter matter) {
        MatterActivity.startForUpdate(this, requestCode, matter,
                new int[]{selectedDate.getYear()
                        , selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()});
    }

    /**
     * The first four arguments describe the existing event from the old matter, and the last four
     * carry the new matter's content and tip time.
     */
    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void updateScheduleEvent(Matter matter, Matter newMatter) {

        ScheduleUtil.updateEvent(CalendarMainActivity.this,
                matter.getContent(), matter.getContent(),
                newMatter.getTipAt(), matter.getTipAt(),
                newMatter.getContent(), newMatter.getContent(),
                newMatter.getTipAt(), newMatter.getTipAt());
    }

    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void deleteScheduleEvent(Matter matter) {
        ScheduleUtil.deleteEvent(CalendarMainActivity.this,
                matter.getContent(), matter.getContent(),
                matter.getTipAt(), matter.getTipAt());
    }

    /**
     * In month mode only the pager's current page gets the new summary, and the data is also
     * stored so other pages can use it later.
     */
    @Override
    public void showSummary(CalendarSummaryFitData summaryFitData) {
        if (isWeekView) {
            weekDayAdapter.setSummary(summaryFitData);
            weekDayAdapter.notifyDataSetChanged();
        } else {
            monthPagerAdapter.setSummaryData(summaryFitData);
            monthPagerAdapter.updateMonthAdapter(monthViewPager.getCurrentItem(), summaryFitData);
        }
    }

    /**
     * Empty or missing detail data hides the list and shows the empty view. Otherwise the
     * accumulated task list is attached before the adapter is given the data, so unread and
     * monitor tasks show beside the day's items.
     */
    @Override
    public void showDetail(CalendarDetailFitData calendarDetailFitData) {
        if (taskInfos == null) {
            taskInfos = new ArrayList<>();
        }
        if (calendarDetailFitData == null || ListUtil.isEmpty(calendarDetailFitData.getFitList())) {
            recyclerView.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            DubanTaskInfos dubanTaskInfos = new DubanTaskInfos();
            dubanTaskInfos.setTaskInfos(taskInfos);
            calendarDetailFitData.setTaskInfos(dubanTaskInfos);
            mEmptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            taskAdapter.setData(calendarDetailFitData, selectedDate);
            taskAdapter.notifyDataSetChanged();

        }

    }

    /**
     * A failed load looks the same as an empty day: list hidden, empty view shown.
     */
    @Override
    public void showLoadError() {
        recyclerView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMatterCompleted() {
        ToastUtil.showShort(this, getString(R.string.delete_success));
    }

    /**
     * Shows the fixed delete-failure text, since this path is reached after completeMatter.
     */
    @Override
    public void showMessage(String error) {
        ToastUtil.showShort(this, getString(R.string.delete_faliure));
    }

    /**
     * Clears the list for the selected date; loadMonitorTasks is not called on this path, so the
     * chain stops here.
     */
    @Override
    public void showUnreadError() {
        taskAdapter.setData(null, selectedDate);
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Clearing and refilling the accumulated list makes each new unread load start a fresh chain
     * rather than append to earlier results.
     */
    @Override
    public void showUnreadTasks(CalendarDetailFitData calendarDetailFitData) {
        if (taskInfos == null) {
            taskInfos = new ArrayList<>();
        }
        taskInfos.clear();
        taskInfos.addAll(calendarDetailFitData.getTaskInfos().getTaskInfos());
        if (calendarDetailFitData == null || ListUtil.isEmpty(calendarDetailFitData.getFitList())) {
            taskAdapter.setData(null, selectedDate);
        } else {
            taskAdapter.setData(calendarDetailFitData, selectedDate);
        }
        taskAdapter.notifyDataSetChanged();
        // Monitor tasks are requested only after unread tasks arrive, so their entries are
        // appended after the unread ones.
        presenter.loadMonitorTasks(1);
    }

    /**
     * A failed monitor page still counts as finished, so the chain moves on to the next page or to
     * the summary.
     */
    @Override
    public void showMonitorError() {
        scrollCount++;
        continueLoading();
    }

    /**
     * Reached only after scrollCount has been increased, so it is at least 1. Once page 2 is done,
     * the summary runs from one week before the first of this month to one week after the first of
     * next month, 44 days for a 30-day month.
     */
    private void continueLoading() {
        if (scrollCount == 1) {
            presenter.loadMonitorTasks(2);
        } else {
            LocalDate now = LocalDate.now().withDayOfMonth(1);
            presenter.loadSummary(now.minusWeeks(1), now.plusMonths(1).plusWeeks(1));
        }

    }

    /**
     * Monitor tasks are appended to the unread ones, and the accumulated list replaces the task
     * list in this data, so the adapter receives unread and both monitor pages together.
     */
    @Override
    public void showMonitorTasks(CalendarDetailFitData calendarDetailFitData) {
        if (taskInfos == null) {
            taskInfos = new ArrayList<>();
        }
        taskInfos.addAll(calendarDetailFitData.getTaskInfos().getTaskInfos());
        if (calendarDetailFitData == null || ListUtil.isEmpty(calendarDetailFitData.getFitList())) {
            taskAdapter.setData(null, selectedDate);
        } else {
            calendarDetailFitData.getTaskInfos().setTaskInfos(taskInfos);
            taskAdapter.setData(calendarDetailFitData, selectedDate);
        }
        taskAdapter.notifyDataSetChanged();
        scrollCount++;
        continueLoading();
    }

}
