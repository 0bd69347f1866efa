/*
 * Shows a calendar that marks days from a summary date range and lists the selected day's
 * meetings, tasks and personal matters in a RecyclerView below it. Date taps, month paging and
 * toolbar taps call the presenter, and its callbacks (showSummary, showDetail, showUnreadTasks,
 * showMonitorTasks and the error variants) fill the calendar marks or the adapter. For today, when
 * AppManager.isAd and the workbench feature are both on, an unread fetch is chained through
 * optional monitor fetches before the day detail. Tasks from each step are gathered in taskInfos,
 * and the result is cached in preferences and reused for 60 seconds. Matters are created, edited
 * and deleted through MatterActivity, and results with request codes 1 and 2 copy matters into the
 * device calendar through the permission dispatcher.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.ScheduleUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.necer.ncalendar.calendar.NCalendar;
import com.necer.ncalendar.listener.OnCalendarChangedListener;
import com.necer.ncalendar.listener.OnMonthChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CalendarActivity extends BaseActivity implements CalendarFitContract.View, OnItemClickListener, OnCalendarChangedListener, OnMonthChangeListener{

    /**
     * Request code for the meeting booking screen. A RESULT_OK return reports an analytics event
     * and reloads both the summary and the list; the other request codes used here (1 to 5) are
     * literals.
     */
    private static final int REQ_CREATE_MEETING = 110;

    @BindView(R.id.iv_add)
    ImageView btnAdd;
    @BindView(R.id.rv_calendar_recycler_view)
    RecyclerView recyclerView;
    TaskMeetingAndMatterAdapter adapter;
    ToolbarUI toolbar;
    /**
     * The day whose detail list is shown. It starts as today and changes on calendar taps and
     * goToToday; month paging only changes the title.
     */
    private LocalDate selectedDate = LocalDate.now();
    /**
     * True while the calendar shows week rows, false for the full month. Title and arrow taps flip
     * it and swap the arrow icon to match.
     */
    private boolean calendarCollapsed = true;
    private CalendarFitContract.Presenter presenter;


    @BindView(R.id.ncalendarrrr)
    NCalendar nCalendar;
    @BindView(R.id.ll_control_size)
    LinearLayout vgFloatingButton;
    @BindView(R.id.ll_moremeet)
    LinearLayout vgMeet;
    @BindView(R.id.rl_voice_meet)
    RelativeLayout vgMatter;
    @BindView(R.id.rl_reserver_meet)
    RelativeLayout vgOrderMeet;
    @BindView(R.id.calendar_now_image_view)
    ImageButton btnToday;
    @BindView(R.id.tv_top_hint_name)
    TextView btnMatter;
    @BindView(R.id.iv_tip_or_voice)
    ImageView ivMatter;
    /**
     * True while the create menu is open. toggleFloatingMenu flips it and derives both the + icon
     * and the backdrop from it.
     */
    boolean floatingMenuOpen = false;

    private Matter selectedMatter;//长按选中、待删除的日程
    /**
     * Adapter position of selectedMatter. The row at this position is removed only after the
     * delete is confirmed and the user is the creator.
     */
    private int selectedPosition;

    /**
     * Tasks gathered across the unread and monitor fetches for today. It is set to null before
     * each new unread fetch so the lists start over, and showDetail merges it into the day's data.
     */
    private List<DoubanUnreadData.TaskInfo> taskInfos;

    /**
     * Step counter for the monitor chain. It is 0 before the first monitor response and 1 after
     * it, which requests loadMonitorTasks(2); any other value loads today's detail. It is reset in
     * onStart, in loadInitialData and before each unread fetch for today.
     */
    private int loadStage = 0;


    public static void start(Context context) {
        Intent starter = new Intent(context, CalendarActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        requestCalendarPermission();   // 申请日历的读权限
        // Loading does not wait for the permission answer; onRequestPermissionsResult runs
        // loadInitialData again once request code 10 is granted.
        loadInitialData();
        registerEventBus();
    }

    /**
     * Builds the views, presenter and adapter, then requests the month summary and the selected
     * day's list. A second call, after the permission grant, creates a fresh presenter, toolbar
     * and adapter.
     */
    private void loadInitialData() {
        setupViews();
        setupAdapter();

        // The summary range covers the current month with a week of margin on each side: from
        // seven days before the 1st of this month to seven days after the 1st of next month.
        LocalDate end = LocalDate.now().withDayOfMonth(1);
        LocalDate pastWeek = end.minusWeeks(1);
        LocalDate sixweeks = end.plusMonths(1).plusWeeks(1);
        presenter.loadSummary(pastWeek, sixweeks);

        if (AppManager.getInstance().isAd()) {

            loadStage = 0;
            taskInfos = null;

            // Milliseconds since the stored unread fetch. For example, a stamp 30 000 ms old is
            // under the 60 000 ms limit, so the cached DUBAN_DATA is shown instead of sending a
            // new request.
            long duban_time_interval = System.currentTimeMillis() - PrefUtil.create(this).getLong("DUBAN_TIME_INTERVAL");

            if (FeatureManager.getInstance().isWorkbenchEnabled()) {
                if (duban_time_interval > 60 * 1000) {
                    presenter.loadDubanUnread();
                    // The stamp is written when the request is sent, so for the next minute the
                    // cache is used whatever the fetch returns.
                    PrefUtil.create(this).putLong("DUBAN_TIME_INTERVAL", System.currentTimeMillis());
                } else {
                    CalendarDetailFitData data = PrefUtil.create(this).getObject("DUBAN_DATA", CalendarDetailFitData.class);
                    data = attachDocTodos(data);
                    adapter.setData(data, selectedDate);
                    adapter.notifyDataSetChanged();
                }
            } else {
                presenter.loadDetail(selectedDate);
            }

        } else {
            presenter.loadDetail(selectedDate);
        }

    }

    /**
     * The presenter is created first, before anything can request data. Every view handed to
     * bindClicks then delivers its taps to onViewClick.
     */
    private void setupViews() {
        presenter = new CalendarFitPresenter(this, this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackImageResource(R.drawable.icon_back_blue);
        toolbar.hideRightImage();
        bindClicks(toolbar.getBackImageView(), toolbar.getTitleTextView(), toolbar.getArrowImageView(),
                btnToday, btnAdd, vgMatter, vgOrderMeet, vgFloatingButton);
        nCalendar.setOnCalendarChangedListener(this);
        nCalendar.setOnMonthChangeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnMatter.setText(R.string.creat_tip);
        ivMatter.setBackgroundResource(R.drawable.tixing);
        // The full-screen backdrop starts non-clickable so it does not take taps while the menu is
        // closed.
        vgFloatingButton.setClickable(false);
        updateTodayButtonVisibility();
    }

    /**
     * Matches the tapped view by identity against the views registered in setupViews. Both create
     * actions close the menu before opening their screen, and their RESULT_OK returns reload the
     * summary and the list.
     */
    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        } else if (v == toolbar.getTitleTextView() || v == toolbar.getArrowImageView()) {
            //点击标题，收放日历
            if (calendarCollapsed) {
                calendarCollapsed = false;
                toolbar.setArrowImageResource(R.drawable.arrow_up);
                expandCalendar();
            } else {
                calendarCollapsed = true;
                toolbar.setArrowImageResource(R.drawable.arrow_down);
                collapseCalendar();
            }
        } else if (v == btnToday) {
            goToToday();
        } else if (v == btnAdd) {
            //点击 +，展开或收起浮动按钮
            toggleFloatingMenu();
        } else if (v == vgMatter) {
            // 创建一个个人日程框
            toggleFloatingMenu();
            CollectionApiUtil.reportEvent("click_calsec-createschedule");
            // The selected day is passed as {year, monthOfYear 1-12, dayOfMonth}; request code 4
            // brings the result back to onActivityResult.
            MatterActivity.startForCreate(this, 4,
                    new int[]{selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()});
        } else if (v == vgOrderMeet) {
            // 预约会议
            toggleFloatingMenu();
            CollectionApiUtil.reportEvent("click_calsec-createreservation");
            OrderMeetActivity.startForResult(this, REQ_CREATE_MEETING);
        } else if (v == vgFloatingButton) {
            //点击外围区域，收起浮动按钮.
            if (floatingMenuOpen) {
                toggleFloatingMenu();
            }
        }
    }

    private void toggleFloatingMenu() {
        floatingMenuOpen = !floatingMenuOpen;
        updateFloatingButtonIcon();
        updateFloatingMenuVisibility();
    }

    private void updateFloatingButtonIcon() {
        btnAdd.setBackgroundResource(floatingMenuOpen ? R.drawable.icon_close_float_btn : R.drawable.xinjian_rili);
    }

    /**
     * When open, the menu is shown and the backdrop becomes a translucent black layer that catches
     * outside taps. When closed, the backdrop is fully transparent and non-clickable.
     */
    private void updateFloatingMenuVisibility() {
        if (floatingMenuOpen) {
            vgMeet.setVisibility(View.VISIBLE);
            vgFloatingButton.setClickable(true);
            vgFloatingButton.setBackgroundColor(Color.parseColor("#cc000000"));
        } else {
            vgMeet.setVisibility(View.GONE);
            vgFloatingButton.setClickable(false);
            vgFloatingButton.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
    }

    private void updateTodayButtonVisibility() {
        // The today shortcut is shown only while a day other than today is selected.
        btnToday.setVisibility(selectedDate.isEqual(LocalDate.now()) ? View.GONE : View.VISIBLE);
    }


    /**
     * Both branches update the title and the list, then re-apply the current week or month mode
     * before the calendar moves to today. The summary is then reloaded for the month page now on
     * screen.
     */
    private void goToToday() {
        selectedDate = LocalDate.now();
        if (calendarCollapsed) {
            updateTitle(selectedDate);
            refreshDataForSelectedDate();
            collapseCalendar();
        } else {
            updateTitle(selectedDate);
            refreshDataForSelectedDate();
            expandCalendar();
        }
        nCalendar.toToday();
        btnToday.setVisibility(View.GONE);
        reloadMonthData();
    }

    /**
     * Runs only through the dispatcher once both calendar permissions are held. It writes an event
     * for the matter's content and reminder time into the device calendar.
     */
    @NeedsPermission({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void addCalendarEvent(Matter matter) {
        ScheduleUtil.addEvent(CalendarActivity.this, matter.getContent(), matter.getContent(),
                matter.getTipAt(), matter.getTipAt());
    }

    /**
     * Reached from the dispatcher's create-matter request when it is granted. It opens the edit
     * screen for the matter at the given adapter position, pre-set to the selected day.
     */
    @NeedsPermission({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void createMatter(int position, Matter matter) {
        MatterActivity.startForEdit(
                this,
                position,
                matter,
                new int[]{selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()}
        );
    }

    @NeedsPermission({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void updateCalendarEvent(Matter originalMatter, Matter matter) {
        ScheduleUtil.updateEvent(CalendarActivity.this,
                originalMatter.getContent(), originalMatter.getContent(),
                matter.getTipAt(), originalMatter.getTipAt(),
                matter.getContent(), matter.getContent(),
                matter.getTipAt(), matter.getTipAt());
    }

    @NeedsPermission({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void deleteCalendarEvent(Matter matter) {
        ScheduleUtil.deleteEvent(CalendarActivity.this, matter.getContent(), matter.getContent(),
                matter.getTipAt(), matter.getTipAt());
    }


    // 申请日历读的权限
    void requestCalendarPermission() {
        // Below Android 6, permissions are granted at install, so nothing is asked. If the system
        // says a rationale should be shown, the settings dialog replaces the request; otherwise
        // READ_CALENDAR is requested with code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
                    showPermissionRationale();
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 10);
            }
        }
    }

    /**
     * Cancel only closes the dialog. OK opens this app's system details page, where the permission
     * can be switched on, and then closes the dialog.
     */
    private void showPermissionRationale() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.common_notice_title));
        customDialog.setMessageText(getString(R.string.need_read_calendar_permission));
        customDialog.setNegativeButton(R.string.cancle, v -> customDialog.dismiss());
        customDialog.setPositiveButton(R.string.sure, v -> {
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            customDialog.dismiss();
        });
        customDialog.show();
    }

    /**
     * Forwards to the dispatcher first so a pending calendar action (codes 6 to 9) can run. Code
     * 10 is this activity's own READ_CALENDAR request, and granting it reloads everything.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CalendarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadInitialData();
        }
    }


    /**
     * The denied path and the never-ask-again path show the same message.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void showPermissionDeniedToast() {
        ToastUtil.showShort(this, getString(R.string.calendar_permision));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
    public void showNeverAskAgainToast() {
        ToastUtil.showShort(this, getString(R.string.calendar_permision));
    }


    /**
     * Item taps lead to editMatter and long presses to confirmDeleteMatter, through this
     * activity's OnItemClickListener methods. Default selection is turned off on both the month
     * view and the week view.
     */
    private void setupAdapter() {
        adapter = new TaskMeetingAndMatterAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        nCalendar.getMonthCalendar().setDefaultSelect(false);
        nCalendar.getWeekCalendar().setDefaultSelect(false);
    }

    /** 收起日历 */
    private void collapseCalendar() {
        nCalendar.toWeek();
    }

    /**
     * The range is built from the first day of the month page on screen, not from selectedDate, so
     * paging moves it. The margin is the same week on each side as in loadInitialData.
     */
    private void reloadMonthData() {
        LocalDate close = nCalendar.getMonthCalendar().getCurrectMonthView().getFirstDayOfMonth();
        LocalDate start = close.minusWeeks(1);
        LocalDate end = close.plusMonths(1).plusWeeks(1);
        presenter.loadSummary(start, end);
    }

    /** 展开日历 */
    private void expandCalendar() {
        nCalendar.toMonth();
    }

    @Override
    public void onCalendarChanged(DateTime dateTime) {
        selectedDate = dateTime.toLocalDate();
        updateTodayButtonVisibility();
        updateTitle(selectedDate);
        refreshDataForSelectedDate();
    }

    /**
     * Only today takes the unread path; any other day calls loadDetail directly. Here the age is
     * taken as an absolute value, so a stamp two minutes in the future (|-120 000| > 60 000) also
     * counts as expired. This path writes no new stamp.
     */
    private void refreshDataForSelectedDate() {
        if (selectedDate.equals(LocalDate.now())) {
            if (AppManager.getInstance().isAd()) {
                long duban_time_interval = System.currentTimeMillis() - PrefUtil.create(this).getLong("DUBAN_TIME_INTERVAL");
                if (FeatureManager.getInstance().isWorkbenchEnabled()) {
                    if (Math.abs(duban_time_interval) > 60 * 1000) {
                        loadStage = 0;
                        taskInfos = null;
                        presenter.loadDubanUnread();
                    } else {
                        CalendarDetailFitData data = PrefUtil.create(this).getObject("DUBAN_DATA", CalendarDetailFitData.class);
                        data = attachDocTodos(data);
                        adapter.setData(data, selectedDate);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    presenter.loadDetail(selectedDate);
                }
            } else {
                presenter.loadDetail(selectedDate);
            }
        } else {
            presenter.loadDetail(selectedDate);
        }
    }

    /**
     * Opens the update screen with request code 5; a RESULT_OK return reloads both the summary and
     * the list.
     */
    public void editMatter(Matter matter, int position) {
        MatterActivity.startForUpdate(this, 5, matter,
                new int[]{selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()});
    }

    /**
     * Stores the matter and position so that deleteSelectedMatter, run from the dialog's positive
     * button, knows what to remove.
     */
    public void confirmDeleteMatter(Matter matter, int position) {
        selectedMatter = matter;
        selectedPosition = position;
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(R.string.delete_or_not)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> deleteSelectedMatter())
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Only the matter's creator may delete it. The row is removed from the adapter at once, then
     * completeMatter is sent and the summary reloaded; onMatterCompleted or showMessage reports
     * the outcome.
     */
    public void deleteSelectedMatter() {
        User mCurrentUser = AppManager.getInstance().getUser();
        if (selectedMatter.getCreator().getId().equals(mCurrentUser.getId())) {
            adapter.removeItem(selectedPosition);
            presenter.completeMatter(selectedMatter.getId());
            reloadMonthData();
        } else {
            ToastUtil.showShort(this, getString(R.string.task_delete));
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * The format string receives the year first, then the month as 1 to 12.
     */
    public void updateTitle(LocalDate date) {
        int month = date.getMonthOfYear();
        int year = date.getYear();
        String title = String.format(getString(R.string.calendar_date_format), year, month);
        toolbar.getTitleTextView().setText(title);
    }

    /**
     * Only RESULT_OK is handled. Any success zeroes the stored unread stamp, so the next refresh
     * for today fetches again instead of using the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            PrefUtil.create(this).putLong("DUBAN_TIME_INTERVAL", 0);
            // Code 1 copies a new matter into the device calendar. Code 2 deletes the event for
            // the original matter and then adds one for the edited matter, so an edit becomes a
            // delete plus an add.
            if (requestCode == 1 || requestCode == 2) {
                if (requestCode == 1) {
                    Matter matter = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER"));
                    CalendarActivityPermissionsDispatcher.addCalendarEventWithPermissionCheck(CalendarActivity.this, matter);
                }
                if (requestCode == 2) {
                    Matter originalMatter = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.ORIGINAL_MATTER"));
                    Matter matter = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER"));
                    CalendarActivityPermissionsDispatcher.deleteCalendarEventWithPermissionCheck(CalendarActivity.this, originalMatter);
                    CalendarActivityPermissionsDispatcher.addCalendarEventWithPermissionCheck(CalendarActivity.this, matter);
                }
                reloadMonthData();
                refreshDataForSelectedDate();

            }
            if (requestCode == 4 || requestCode == 5) {
                reloadMonthData();
                refreshDataForSelectedDate();
            }
            if (requestCode == 3) {
                reloadMonthData();
                refreshDataForSelectedDate();
            }

            if (requestCode == REQ_CREATE_MEETING) {
                CollectionApiUtil.reportEvent("reserved conference from calendar");
                reloadMonthData();
                refreshDataForSelectedDate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void showSummary(CalendarSummaryFitData datas) {
        nCalendar.setPoint(datas.getFitList());
    }

    /**
     * For today, tasks gathered by the unread and monitor steps replace the fresh detail's task
     * list when there are any. The merged data is stored as DUBAN_DATA, which the 60-second cache
     * path reads back.
     */
    @Override
    public void showDetail(CalendarDetailFitData datas) {
        // taskInfos is null when no unread chain ran for this load.
        if(taskInfos==null){
            taskInfos=new ArrayList<>();
        }
        if (selectedDate.equals(LocalDate.now())) {
            if (taskInfos.size() > 0) {
                datas.getTaskInfos().setTaskInfos(taskInfos);
            }
            PrefUtil.create(this).putObject("DUBAN_DATA", datas);
            datas = attachDocTodos(datas);
        }
        adapter.setData(datas, selectedDate);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoadError() {
        adapter.setData(null, selectedDate);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onItemLongClick(Object obj, int position) {
        confirmDeleteMatter((Matter) obj, position);
    }

    @Override
    public void onMatterCompleted() {
        ToastUtil.showShort(this, getString(R.string.delete_success));
        PrefUtil.create(this).putLong("DUBAN_TIME_INTERVAL", 0);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(this, getString(R.string.delete_faliure));
    }

    @Override
    public void onItemClick(Object obj, int position) {
        editMatter((Matter) obj, position);
    }

    @Override
    public void onMonthChange(LocalDate localDate) {
        updateTitle(localDate);
        reloadMonthData();
    }

    /**
     * A failed unread fetch still continues the chain, so today's detail is loaded either way.
     */
    @Override
    public void showUnreadError() {
        this.loadTasksForDay();
    }


    /**
     * A failed monitor step advances the stage just like a success. Stage 1 still tries
     * loadMonitorTasks(2), and the chain ends in loadDetail.
     */
    @Override
    public void showMonitorError() {
        loadStage++;
        loadByStage();
    }

    /**
     * Appends this step's tasks and shows the data early only if its fit list is non-empty. It
     * then moves on to loadTasksForDay whatever was shown.
     */
    @Override
    public void showUnreadTasks(CalendarDetailFitData calendarDetailFitData) {

        if(taskInfos==null){
            taskInfos=new ArrayList<>();
        }
        taskInfos.addAll(calendarDetailFitData.getTaskInfos().getTaskInfos());
        calendarDetailFitData=attachDocTodos(calendarDetailFitData);

        if(!ListUtil.isEmpty(calendarDetailFitData.getFitList())){

            adapter.setData(calendarDetailFitData, selectedDate);
            adapter.notifyDataSetChanged();
        }
        this.loadTasksForDay();
    }

    /**
     * Monitor tasks are fetched first only on the weekday whose name from DateUtil equals the
     * is_friday string. On other days the chain goes straight to today's detail.
     */
    private void loadTasksForDay(){
        String friday=DateUtil.getChineseWeekday(LocalDate.now().getDayOfWeek());
        if(getResources().getString(R.string.is_friday).equals(friday)){
            presenter.loadMonitorTasks(1);
        }else{
            presenter.loadDetail(LocalDate.now());
        }
    }

    @Override
    protected void onStart() {
        // Each return to the foreground restarts the stage count at 0.
        super.onStart();
        loadStage=0;
    }

    /**
     * Trace on a matching weekday: unread, then loadMonitorTasks(1), then showMonitorTasks raises
     * loadStage from 0 to 1 and calls loadMonitorTasks(2), then it raises 1 to 2 and calls
     * loadDetail(today).
     */
    private void loadByStage(){
        if(loadStage==1){
            presenter.loadMonitorTasks(2);
        }else{
            presenter.loadDetail(LocalDate.now());
        }
    }

    /**
     * Unlike showUnreadTasks, this writes the whole gathered list back into the data before
     * showing it, so the rows include tasks from every step so far.
     */
    @Override
    public void showMonitorTasks(CalendarDetailFitData calendarDetailFitData) {

        if(taskInfos==null){
            taskInfos=new ArrayList<>();
        }
        taskInfos.addAll(calendarDetailFitData.getTaskInfos().getTaskInfos());
        calendarDetailFitData=attachDocTodos(calendarDetailFitData);

        if(!ListUtil.isEmpty(calendarDetailFitData.getFitList())){

            calendarDetailFitData.getTaskInfos().setTaskInfos(taskInfos);

            adapter.setData(calendarDetailFitData, selectedDate);
            adapter.notifyDataSetChanged();
        }
        loadStage++;
        loadByStage();
    }


    private CalendarDetailFitData attachDocTodos(CalendarDetailFitData calendarDetailFitData) {
        if (calendarDetailFitData == null) {
            calendarDetailFitData = new CalendarDetailFitData(null, null);
        }

        List<DocTodoBean> docTodoBeans = DocTodoManager.getDocTodoList();
        if (!ListUtil.isEmpty(docTodoBeans)) {
            calendarDetailFitData.setDocToDoList(docTodoBeans);
        }
        return calendarDetailFitData;
    }
}
