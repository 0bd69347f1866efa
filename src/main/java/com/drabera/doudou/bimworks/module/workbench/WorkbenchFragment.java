/*
 * Workbench screen combining an arc chart of task counts, a paged grid of light apps, today's
 * calendar list mixed with unread task items, and an expandable footer for new reminders and
 * meeting bookings. Each onResume either asks the presenter for counts and unread tasks, at most
 * once a minute, or rebuilds the screen from values cached in PrefUtil; if either feature check
 * fails it only loads the calendar. Presenter answers come back through the View contract methods,
 * which chain further requests via loadStep and requestNextPage and share unreadData, displayItems
 * and the topItemsLoaded and calendarDataLoaded flags. Several callbacks return early once
 * viewDestroyed is set, and EventBus events reload the app grid.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.WorkbenchRecyclerEvent;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.module.calendar.CalendarActivity;
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.Event;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.Task;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_AppMarKet;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.WorkAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.event.EventMoudleSort;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemChangeFlag;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.DocTodoService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.InspectWebServer;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.SecretBoxWebServer;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.workbench.adapter.DocItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.adapter.DoubanItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.adapter.EventItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.adapter.MatterItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.adapter.MeetDataItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.adapter.MircoAppViewPagerAdapter;
import com.drabera.doudou.bimworks.module.workbench.adapter.TaskItemViewBinder;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanData;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData.TaskInfo;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseStatistic;
import com.drabera.doudou.bimworks.module.workbench.mircoapp.DotView;
import com.drabera.doudou.bimworks.module.workbench.util.DiffCallBack;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ColorUtil;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.LocationUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.PunchUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.chart.DecoView;
import com.drabera.doudou.bimworks.widget.chart.charts.SeriesItem;
import com.drabera.doudou.bimworks.widget.chart.events.DecoEvent;
import com.drabera.doudou.bimworks.widget.scalinglayout.ScalingLayout;
import com.drabera.doudou.bimworks.widget.scalinglayout.State;
import com.drabera.hnaresearch.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class WorkbenchFragment extends BaseFragment implements WorkbenchNewContract.View {
    @BindView(R.id.layout_call_event_anim)
    LinearLayout mLayoutCallEventAnim;
    @BindView(R.id.dv_show)
    DotView dvShow;
    @BindView(R.id.punch_header)
    ImageView mHeader;
    @BindView(R.id.chart_view)
    DecoView mChart;
    @BindView(R.id.tv_daiban_count)
    TextView mCalendarEventCount;
    @BindView(R.id.card_chart)
    CardView mCardView;
    @BindView(R.id.tv_shunli_progress)
    TextView mTvProgressDoing;
    @BindView(R.id.tv_wancheng_progress)
    TextView mTvProgressFinish;
    @BindView(R.id.tv_delay_progress)
    TextView mTvProcessDelay;
    @BindView(R.id.tv_event_count)
    TextView mTvEventCount;
    @BindView(R.id.tv_more_item)
    TextView mTvMoreItem;
    @BindView(R.id.card_micro_app)
    CardView mOfficeAppCard;
    @BindView(R.id.pager)
    ViewPager mVpApp;
    @BindView(R.id.iv_alarm)
    ImageView ivAnimAlarm;
    @BindView(R.id.layout_event_anim)
    LinearLayout mAnimLayout;
    @BindView(R.id.tv_workbench_event)
    TextView mTvAnimateLabel;
    @BindView(R.id.tv_call_workbench_event)
    TextView mTvCallWorkbenchEvent;
    @BindView(R.id.layout_scaling)
    ScalingLayout mLayoutFooter;
    @BindView(R.id.layout_calendar_empty)
    View mLayoutCalendarEmpty;
    @BindView(R.id.layout_calendar_content)
    View layoutCalendarContent;
    @BindView(R.id.footer_action_layout)
    View mLayoutAction;
    @BindView(R.id.iv_switcher)
    ImageView mIvSwitcher;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_meeting)
    TextView mTvMeeting;
    @BindView(R.id.rv_calendar_events)
    RecyclerView mRvCalendar;
    @BindView(R.id.chart_layout)
    RelativeLayout mChartLayout;
    @BindView(R.id.punch_refresh_layout)
    SmartRefreshLayout mPunchRefreshLayout;
    @BindView(R.id.tv_toolbar_title_left)
    TextView mTvTitleLeft;
    @BindView(R.id.tv_calendar_more)
    TextView mTvCalendarMore;
    @BindView(R.id.toolbar_divider)
    View toolbarDivider;
    @BindView(R.id.layout_chart_center_cout)
    View mLayoutChartCenterCount;
    @BindView(R.id.layout_office_app_label)
    View mLayoutOfficeTitle;
    /**
     * Backing list shared with microAppAdapter; showApps refills it in place and findAppStartPath
     * searches it for an app's start path.
     */
    protected List<Object> microAppItems = new ArrayList<>();
    protected MircoAppViewPagerAdapter microAppAdapter;

    /**
     * Created in onCreate, so it exists before any view setup that calls loadApps.
     */
    private WorkbenchNewPresenter presenter;
    /**
     * Arc thickness in pixels, 8dp converted once in onCreate and used for every chart series.
     */
    private int strokeWidth;
    /**
     * Read in onResume from a per-account preference that openSuperviseUrl sets to true.
     */
    private boolean hasAlarmShown;
    /**
     * Read once in onCreate; when false, chart and banner clicks do nothing and onResume only
     * loads the calendar.
     */
    private boolean dubanEnabled;
    private MultiTypeAdapter multiTypeAdapter;
    private HorizontalDividerItemDecoration dividerDecoration;
    private String moreDubanPath = "/more_duban.html";
    /**
     * Index of the placeholder ring most recently added by resetChart.
     */
    private int chartSeriesIndex = -1;
    /**
     * Accumulates unread tasks across the chained requests; onResume replaces it with an empty
     * instance before each load.
     */
    private DoubanUnreadData unreadData;
    /**
     * Full unread task list from showUnread, kept before filtering so openDubanTask can still find
     * task types 2 and 4.
     */
    private List<TaskInfo> taskInfos = new ArrayList<>();
    /**
     * Counts answered monitor-task requests; requestNextPage maps 1 to the second monitor request
     * and 2 to the calendar.
     */
    private int loadStep = 0;
    /**
     * Becomes true once two task items are shown; showCalendarEvents then leaves the list alone so
     * calendar data does not replace them.
     */
    private boolean topItemsLoaded = false;
    /**
     * Copy of what the adapter currently shows, used as the old list when DiffCallBack computes
     * updates.
     */
    private Items displayItems = new Items();
    /**
     * Set in onDestroyView and cleared in onResume so late presenter answers skip view work.
     */
    private boolean viewDestroyed = false;
    /**
     * Makes showCalendarDetail handle only the first calendar answer per load; cleared whenever a
     * new load starts.
     */
    private boolean calendarDataLoaded = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment subscribes to EventBus here, before views exist, so the @Subscribe methods
        // below can receive events.
        registerEventBus();
        checkCalendarPermission();
        presenter = new WorkbenchNewPresenter(getActivity(), this);
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(Matter.class, new MatterItemViewBinder());
        multiTypeAdapter.register(Task.class, new TaskItemViewBinder());
        multiTypeAdapter.register(MeetData.class, new MeetDataItemViewBinder());
        multiTypeAdapter.register(Event.class, new EventItemViewBinder());
        multiTypeAdapter.register(DoubanUnreadData.TaskInfo.class, new DoubanItemViewBinder());
        multiTypeAdapter.register(DocTodoBean.class, new DocItemViewBinder());
        microAppAdapter = new MircoAppViewPagerAdapter(getChildFragmentManager(), microAppItems);
        strokeWidth = DensityUtil.dp2px(getContext(), 8);
        dubanEnabled = AppManager.getInstance().isAd();
    }

    /**
     * Dispatches clicks from views passed to bindClicks; the two banners open the first unread
     * task of their type, and the footer buttons start reminder or meeting flows.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mAnimLayout) {
            if (dubanEnabled) {
                openDubanTask(true, 2);
            }
        } else if (v == mLayoutCallEventAnim) {
            if (dubanEnabled) {
                openDubanTask(true, 4);
            }
        } else if (v == mIvSwitcher) {
            // Any footer state other than fully collapsed or expanded is ignored, so a tap during
            // an animation does nothing.
            if (mLayoutFooter.getState() == State.COLLAPSED) {
                expandFooter();
            } else if (mLayoutFooter.getState() == State.EXPANDED) {
                collapseFooter();
            }
        } else if (v == mTvCalendarMore || v == layoutCalendarContent) {
            CollectionApiUtil.reportEvent("Workbench--calendar");
            CalendarActivity.start(getContext());
        } else if (v == mTvMeeting) {
            CollectionApiUtil.reportEvent("click_cal-createreservation");
            // Request code 110 comes back to onActivityResult, which logs the booking.
            OrderMeetActivity.startForResult(this, 110);
        } else if (v == mTvRemind) {
            CollectionApiUtil.reportEvent("click_cal-createschedule");
            // Passes today's date as {year, month, day}; joda months are 1-based, so March 5th
            // gives {year, 3, 5}.
            MatterActivity.startFromFragment(this, 0, new int[]{LocalDate.now().getYear(), LocalDate.now().getMonthOfYear(), LocalDate.now().getDayOfMonth()});
        }
    }

    /**
     * Any RESULT_OK zeroes the last-fetch time, so the next onResume sees an interval far above 60
     * s and reloads from the server; clearing calendarDataLoaded lets the new calendar answer
     * through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            PrefUtil.create(getActivity()).putLong("DUBAN_TIME_INTERVAL", 0L);
            calendarDataLoaded = false;
            switch (requestCode) {
                case 110:
                    CollectionApiUtil.reportEvent("reserved conference from calendar");
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_bench;
    }

    /**
     * From API 23 on, requests calendar read access with code 10 unless the system says to show a
     * rationale, in which case a dialog offers the app settings page instead.
     */
    void checkCalendarPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkResult = getActivity().checkSelfPermission(Manifest.permission.READ_CALENDAR);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CALENDAR)) {
                    showPermissionDialog();
                } else {
                    String[] writePermission = new String[1];
                    writePermission[0] = Manifest.permission.READ_CALENDAR;
                    requestPermissions(writePermission, 10);
                }
            }
        }

    }

    /**
     * Pull-to-refresh for the punch card is only wired when the attendance feature is on;
     * otherwise the layout keeps its default setup.
     */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setupViews();
        if (FeatureManager.getInstance().isAttendanceCardEnabled()) {
            setupPunchRefresh();
        }
    }

    /**
     * Also run again from onRequestPermissionsResult once calendar access is granted, so each step
     * has to tolerate being repeated.
     */
    private void setupViews() {
        setupToolbar();
        setupCalendar();
        setupMicroApps();
        presenter.loadApps(false);
    }

    /**
     * A pull starts location, plays a header animation for one second, then stops it, ends the
     * refresh and opens the punch page in portrait.
     */
    private void setupPunchRefresh() {
        mPunchRefreshLayout.setEnableRefresh(true);
        mPunchRefreshLayout.setHeaderMaxDragRate(4f);
        mPunchRefreshLayout.setReboundDuration(900);
        mPunchRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LocationUtil.startPunchLocation();
            // Grows the header to 1.4 times its size over the first 300 ms and keeps that size
            // afterwards.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            //设置动画持续时间
            scaleAnimation.setFillEnabled(true);
            //设置动画播放完后的状态是否保留，true保留，false不保留
            scaleAnimation.setFillAfter(true);
            //设置动画播放完是否停留在当前状态
            //第二段时间参数
            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Starts at 300 ms and scales by 0.6 on top of the first scale, so after 400 ms the
            // header sits at 1.4 × 0.6 = 0.84 of its size.
            scaleAnimation1.setDuration(100);
            scaleAnimation1.setStartOffset(300);
            scaleAnimation1.setFillEnabled(true);
            scaleAnimation1.setFillAfter(true);

            // Moves the header from 12 px down back to its place every 120 ms, reversing forever
            // until clearAnimation stops it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 12, 0);
            translateAnimation.setDuration(120);
            translateAnimation.setStartTime(400);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            // false lets each child keep its own interpolator instead of sharing one.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(scaleAnimation1);
            animationSet.addAnimation(translateAnimation);
            mHeader.setAnimation(animationSet);
            animationSet.start();

            // The 1000 ms delay covers the scale steps before the page opens.
            mPunchRefreshLayout.postDelayed(() -> {
                mHeader.clearAnimation();
                mPunchRefreshLayout.finishRefresh();
                ACT_OpenWebUrl.open(getActivity(), PunchUtil.getPunchCardUrl(), getString(R.string.punch_text), true, false, ACT_Base.OrientationType.PORTRAIT);
            }, 1000);
        });
    }

    private void setupToolbar() {
        toolbarDivider.setVisibility(View.GONE);
        mTvTitleLeft.setVisibility(View.VISIBLE);
        mTvTitleLeft.setText(R.string.workbench_text);
        mTvTitle.setVisibility(View.GONE);
        mTvTitle.setText(R.string.workbench_text);
        // The chart opens the statistics app; updateCountViews sets the same listener again after
        // counts arrive.
        mChart.setOnClickListener(v -> {
            if (!dubanEnabled) return;
            openDubanTask(false, 0);
        });
    }


    /**
     * The more-apps label opens the app market, and page changes move the dot indicator unless
     * there is only one page.
     */
    private void setupMicroApps() {
        mTvMoreItem.setOnClickListener(v -> {
            CollectionApiUtil.reportEvent("click_micromore");
            IntentAnimUtil.startActivityWithAnimation(getContext(), new Intent(getContext(), ACT_AppMarKet.class));
        });
        mVpApp.setAdapter(microAppAdapter);
        mVpApp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (microAppAdapter.getCount() == 1) {
                    dvShow.setVisibility(View.GONE);
                } else {
                    dvShow.setVisibility(View.VISIBLE);
                    dvShow.setCurrentId(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows today's month abbreviation and day number, attaches the shared multi-type adapter, and
     * wires the footer buttons.
     */
    private void setupCalendar() {
        mTvMonth.setText(DateUtil.getMonthAbbreviation(LocalDate.now().getMonthOfYear()));
        mTvDay.setText(String.valueOf(LocalDate.now().getDayOfMonth()));
        bindClicks(mTvCalendarMore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCalendar.setLayoutManager(layoutManager);
        mRvCalendar.setAdapter(multiTypeAdapter);
        // The null check stops a second divider being added when setupViews runs again after the
        // permission grant.
        if (dividerDecoration == null) {
            dividerDecoration = new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.TRANSPARENT)
                    .sizeResId(R.dimen.dimen_15).build();
            mRvCalendar.addItemDecoration(dividerDecoration);
        }
        bindClicks(mTvRemind, mTvMeeting, mIvSwitcher);
        // The footer buttons stay unclickable while collapsed; expandFooter enables them.
        mTvRemind.setClickable(false);
        mTvMeeting.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewDestroyed = false;
        // The preference key is the account name, so each account has its own flag.
        hasAlarmShown = PrefUtil.create(getContext()).getBooleanOrDefault(AppManager.getInstance().getAccount(), false);
        if (hasAlarmShown) {
            stopAlarmAnimation();
        }
        // Shows the full placeholder ring until counts arrive or are read from the cache.
        resetChart();
        collapseFooterIfNeeded();
        mAnimLayout.setVisibility(View.GONE);
        if (mLayoutCallEventAnim != null)
            mLayoutCallEventAnim.setVisibility(View.GONE);
        if (dubanEnabled) {
            // Resets the chain state so the new load starts at step 0 with an empty task list.
            topItemsLoaded = false;
            loadStep = 0;
            unreadData = new DoubanUnreadData();
            long interval = System.currentTimeMillis() - PrefUtil.create(getActivity()).getLong("DUBAN_TIME_INTERVAL");
            if (FeatureManager.getInstance().isWorkbenchEnabled()) {
                // Reload from the server at most once a minute, otherwise show the cached values
                if (Math.abs(interval) > 60000L) {
                    calendarDataLoaded = false;
                    mCardView.setVisibility(View.VISIBLE);
                    mCalendarEventCount.setVisibility(View.GONE);
                    presenter.loadDoubanCount();
                    presenter.loadDoubanUnread();
                    // Stores the fetch time right after starting the requests, so resuming within
                    // the next minute takes the cached branch.
                    PrefUtil.create(getActivity()).putLong("DUBAN_TIME_INTERVAL", System.currentTimeMillis());
                } else {
                    mCardView.setVisibility(View.VISIBLE);
                    // DUBAN_DATA is written by showCalendarDetail; it is null until a calendar
                    // answer has been handled at least once.
                    CalendarDetailFitData data = PrefUtil.create(getActivity()).getObject("DUBAN_DATA", CalendarDetailFitData.class);
                    // Cleared again so showCalendarEvents may fill the list from the cached data.
                    topItemsLoaded = false;
                    if (data != null) {
                        showCalendarEvents(data);
                    }
                    // The three counts come from showDoubanList; before the first answer they
                    // default to 0, which gives the placeholder ring.
                    int doingCount = PrefUtil.create(getActivity()).getInt("DOING_COUNT", 0);
                    int finishCount = PrefUtil.create(getActivity()).getInt("FINISH_COUNT", 0);
                    int delayCount = PrefUtil.create(getActivity()).getInt("DELAY_COUNT", 0);
                    updateCountViews(doingCount, finishCount, delayCount);
                }
            } else {
                calendarDataLoaded = false;
                presenter.loadCalendar(LocalDate.now());
                mCardView.setVisibility(View.GONE);
            }
        } else {
            calendarDataLoaded = false;
            mCardView.setVisibility(View.GONE);
            presenter.loadCalendar(LocalDate.now());

        }

        // Refreshes the module list only when one has already been loaded and is not empty.
        if (WorkMoudleListBean.getInstance(BimApp.getInstance()) != null && (!WorkMoudleListBean.getInstance(BimApp.getInstance()).isEmpty())) {
            WorkMoudleListBean.getInstance(BimApp.getInstance()).refresh(false);
        }
        // The refreshes run inside one try, so an exception from one skips the ones after it but
        // is only logged and does not stop onResume.
        try {
            DocTodoService.getInstance().refreshDocTodo(getContext(), false);
            InspectWebServer.refreshDeskData(getContext(), false);
            SecretBoxWebServer.refreshIfDue(getContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel just closes the dialog; confirm opens this app's system settings page, where calendar
     * access can be granted by hand.
     */
    private void showPermissionDialog() {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.common_notice_title));
        dialog.setMessage(getString(R.string.need_read_calendar_permission));
        dialog.setNegativeButton(R.string.cancle, v -> {
            dialog.dismiss();
        });
        dialog.setPositiveButton(R.string.sure, v -> {
            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is ignored.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 10: {
                // A grant re-runs setupViews so the views are set up again now that the calendar
                // can be read.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        setupViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Collapses the footer so it is closed when the screen comes back.
     */
    @Override
    public void onStop() {
        super.onStop();
        collapseFooterIfNeeded();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Falls back to the full placeholder ring when counts cannot be loaded.
     */
    @Override
    public void onDoubanCountFailed() {
        if (viewDestroyed) return;
        resetChart();
    }

    /**
     * Hides both unread banners and still continues to the calendar request, so the list fills
     * even without unread data.
     */
    @Override
    public void onUnreadFailed() {
        if (viewDestroyed) return;
        mAnimLayout.setVisibility(View.GONE);
        if (mLayoutCallEventAnim != null)
            mLayoutCallEventAnim.setVisibility(View.GONE);
        requestTodayCalendar();
    }

    /**
     * Sizes the pager to the app count and shows page dots only when there is more than one page.
     */
    @Override
    public void showApps(List<MoudleItemBean> app) {

        microAppItems.clear();
        if (!ListUtil.isEmpty(app)) {
            mOfficeAppCard.setVisibility(View.VISIBLE);
            microAppItems.addAll(app);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVpApp.getLayoutParams();
            int lineHeight = DensityUtil.dp2px(getContext(), 86);
            // Each row is 86dp: 1 or 2 apps give 1 row, 3 to 5 give 2, six or more give 3; e.g. 4
            // apps make the pager 172dp tall.
            int rowNum = (microAppItems.size() >= 6) ? 3 : microAppItems.size() < 3 ? 1 : 2;

            layoutParams.height = lineHeight * rowNum;
            mVpApp.setLayoutParams(layoutParams);
            microAppAdapter.updateItems(microAppItems);
            // The page count is size / 9 + 1 with integer division, so 8 apps give 1 page and hide
            // the dots, while 10 give 2 dots.
            if (microAppItems.size() / 9 + 1 == 1) {
                dvShow.setVisibility(View.GONE);
            } else {
                dvShow.setVisibility(View.VISIBLE);
                dvShow.setDotNum(microAppItems.size() / 9 + 1);
            }
        } else {
            mOfficeAppCard.setVisibility(View.GONE);
            dvShow.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a web page made from the fixed server base plus the event's path; without a thread
     * mode, EventBus calls it on the posting thread.
     */
    @Subscribe
    public void onRecyclerItemEvent(WorkbenchRecyclerEvent event) {
        if (!TextUtils.isEmpty(event.getText())) {
            String textEvent = event.getText();
            String path = "http://203.0.113.10:99" + textEvent;
            ACT_OpenWebUrl.open(getContext(), path, false);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyBean eventNotifyBean) {
        if (eventNotifyBean == null) {
            return;
        }
        if ("onDocTodoChange".equals(eventNotifyBean.getTag())) {
            return;
        } else if (TextUtils.equals("JiaoBiaoShow", eventNotifyBean.getTag())) {
            // A null payload makes toString throw inside the try, and the error is only logged.
            try {
                if (TextUtils.equals("WORKING_TAB_ID", eventNotifyBean.getPayload().toString()) && microAppAdapter != null) {
                    microAppAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Flag 2 reloads the module list, drops this fragment's download listener, registered under
     * the class simple name, and reloads the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoudleItemChangeFlag flag) {
        int state = flag.flag;
        switch (state) {
            case 2: {
                WorkAppManager.getInstance().reloadMoudleItems();
                LightAppDownloadManager.getInstance().unregisterListener(this.getClass().getSimpleName());
                presenter.loadApps(false);
            }
            break;
            default:
                break;
        }
    }

    //==================轻应用列表重新排序到首页刷新列表=========================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortEvent(EventMoudleSort sort) {
        // Sort order 2 means the apps were reordered; the grid is rebuilt from the reloaded module
        // list.
        int state = sort.getSortOrder();
        if (state == 2) {
            WorkAppManager.getInstance().reloadMoudleItems();
            presenter.loadApps(false);
        }
    }


    /**
     * Adds one series running 0 to 100 and moves it to 100, drawing a full ring in the overdue
     * color as the empty-state chart.
     */
    private void resetChart() {
        SeriesItem seriesItem = new SeriesItem.Builder(ColorUtil.getColor(getContext(), R.color.colorDubanYuqi))
                .setLineWidth(strokeWidth).setRange(0f, 100f, 100f).build();
        chartSeriesIndex = mChart.addSeries(seriesItem);
        mChart.addEvent(new DecoEvent.Builder(100f).setIndex(chartSeriesIndex).build());
    }

    /**
     * Clears the alarm icon animation and sets the label to its no-task text.
     */
    private void stopAlarmAnimation() {
        ivAnimAlarm.setAnimation(null);
        ivAnimAlarm.clearAnimation();
        mTvAnimateLabel.setText(R.string.label_no_duban);
    }

    /**
     * Does nothing unless the feature is enabled; otherwise marks the account's alarm as seen and
     * opens the statistic's own page on the fixed server, or the fixed list page when its path is
     * empty.
     */
    final void openSuperviseUrl(SuperviseStatistic statistic, View view) {
        if (dubanEnabled) {
            PrefUtil.create(getContext()).putBoolean(AppManager.getInstance().getAccount(), true);
            String url;
            if (!TextUtils.isEmpty(statistic.supervise.url)) {
                url = "http://203.0.113.10:99" + statistic.supervise.url;
            } else {
                url = "http://203.0.113.10:99/more_duban.html";
            }
            ACT_OpenWebUrl.open(getContext(), url, false);
        }
    }

    /**
     * Clears the chart, sums the three counts over all rows, caches them for the cached branch of
     * onResume and redraws; an empty list sums to zeros and shows the placeholder ring.
     */
    @Override
    public void showDoubanList(List<DoubanData.ResponseData> data) {
        if (viewDestroyed) return;
        if (data == null || getContext() == null) {
            return;
        }
        mChart.executeReset();
        mChart.deleteAll();
        int processCount = sumProcessCount(data);
        int finishCount = sumFinishCount(data);
        int finishTimeOutCount = sumFinishTimeOutCount(data);
        PrefUtil.create(getActivity()).putInt("DOING_COUNT", processCount);
        PrefUtil.create(getActivity()).putInt("FINISH_COUNT", finishCount);
        PrefUtil.create(getActivity()).putInt("DELAY_COUNT", finishTimeOutCount);
        updateCountViews(processCount, finishCount, finishTimeOutCount);
    }

    /**
     * Draws three stacked arcs sharing one 0-to-total range and updates the percentage labels as
     * the in-progress arc animates.
     */
    private void updateCountViews(int processCount, int finishCount, int timeOutCount) {
        int totalCount = processCount + finishCount + timeOutCount;
        mTvEventCount.setText(String.valueOf(totalCount));
        mChart.setOnClickListener(v -> {
            if (!dubanEnabled) return;
            openDubanTask(false, 0);
        });
        // With no tasks the arcs would have no range, so the placeholder ring is drawn instead.
        if (totalCount == 0) {
            resetChart();
            return;
        }


        // Running totals give each arc's end: for 2 in progress, 5 finished and 3 overdue, the
        // arcs end at 2, 7 and 10.
        float value1 = processCount;
        float value2 = finishCount + processCount;
        float value3 = finishCount + processCount + timeOutCount;

        int finishColor = ColorUtil.getColor(getContext(), R.color.colorDubanWancheng);
        int processColor = ColorUtil.getColor(getContext(), R.color.colorDubanShunli);
        int delayColor = ColorUtil.getColor(getContext(), R.color.newfriend_head_linecolor);

        SeriesItem series1 = new SeriesItem.Builder(processColor)
                .setLineWidth(strokeWidth)
                .setRange(0f, totalCount, processCount)
                .setInitialVisibility(false)
                .build();

        SeriesItem series2 = new SeriesItem.Builder(finishColor)
                .setLineWidth(strokeWidth)
                .setRange(0f, totalCount, finishCount + processCount)
                .setInitialVisibility(false)
                .build();
        // The overdue arc always spans the whole ring; only its uncovered tail, 7 to 10 in the
        // example, stays visible.
        SeriesItem series3 = new SeriesItem.Builder(delayColor)
                .setLineWidth(strokeWidth)
                .setRange(0f, totalCount, totalCount)
                .setInitialVisibility(false)
                .build();

        // The arcs are stacked: the full ring first, the shorter ones drawn above it
        int seriesIndex3 = mChart.addSeries(series3);
        int seriesIndex2 = mChart.addSeries(series2);
        int seriesIndex1 = mChart.addSeries(series1);
        // The series are built hidden, so a 10 ms show event comes before the three 1000 ms fill
        // events.
        mChart.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDuration(10L).build());
        mChart.addEvent(new DecoEvent.Builder(value3).setIndex(seriesIndex3).setDuration(1000L).build());
        mChart.addEvent(new DecoEvent.Builder(value2).setIndex(seriesIndex2).setDuration(1000L).build());
        mChart.addEvent(new DecoEvent.Builder(value1).setIndex(seriesIndex1).setDuration(1000L).build());

        series1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float v, float currentPosition) {
                // Follows the in-progress arc: ending at position 2 of 10 gives 20%.
                float processPercent = ((currentPosition / totalCount) * 100);

                mTvProgressDoing.setText(String.format("%.0f%%", processPercent));
                // The overdue share is fixed, 3 of 10 giving 30%, while the finished share is what
                // is left: 100 − 20 − 30 = 50%.
                float delayPercent = (float) timeOutCount / totalCount * 100;
                mTvProcessDelay.setText(String.format("%.0f%%", delayPercent));

                float finishPercent = 100 - processPercent - delayPercent;
                // Kept at zero so rounding can never show a negative finished share.
                if (finishPercent < 0) finishPercent = 0;
                mTvProgressFinish.setText(String.format("%.0f%%", (finishPercent)));
            }

            @Override
            public void onSeriesItemDisplayProgress(float v) {

            }
        });
    }

    /**
     * Sums each row's ProcessN field; the two helpers below do the same for Finish and
     * FinishTimeOutCount.
     */
    private int sumProcessCount(List<DoubanData.ResponseData> data) {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            count += data.get(i).ProcessN;
        }
        return count;
    }

    private int sumFinishCount(List<DoubanData.ResponseData> data) {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            count += data.get(i).Finish;
        }
        return count;
    }

    private int sumFinishTimeOutCount(List<DoubanData.ResponseData> data) {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            count += data.get(i).FinishTimeOutCount;
        }
        return count;
    }

    /**
     * showTasks false opens the statistics light app with the start path found in the app grid;
     * true opens the first unread task of taskType, and nothing happens when none matches.
     */
    private void openDubanTask(boolean showTasks, int taskType) {
        if (!showTasks) {
            CollectionApiUtil.reportEvent("click_overseestatistics");
            openLightApp("", "YOUR_APP_ID", findAppStartPath("YOUR_APP_ID"));
        } else {
            // Searches taskInfos, the unfiltered list, since unreadData holds only type 3 tasks
            // after showUnread.
            List<TaskInfo> taskResultList = filterTasksByType(taskInfos, taskType);
            if (taskResultList != null && taskResultList.size() > 0) {
                TaskInfo info = taskResultList.get(0);
                openLightApp(info.pagePara, info.appID, info.pageURL);
            }
        }

    }

    /**
     * Returns a new list, empty when the input is null or has no matching type.
     */
    private List<TaskInfo> filterTasksByType(List<TaskInfo> list, int taskType) {
        List<TaskInfo> resultList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TaskInfo info : list) {
                if (info.TaskType == taskType) {
                    resultList.add(info);
                }
            }
        }
        return resultList;
    }


    /**
     * Linear search of the grid items by id; returns an empty string when the app is not in the
     * grid.
     */
    private String findAppStartPath(String appId) {
        //在轻应用界面找到path

        for (int i = 0; i < microAppItems.size(); i++) {
            Object object = microAppItems.get(i);
            if (object != null && object instanceof MoudleItemBean) {
                MoudleItemBean itemBean = (MoudleItemBean) object;
                if (!TextUtils.isEmpty(itemBean.getItemDbBean().getId()) && appId.equals(itemBean.getItemDbBean().getId())) {
                    return itemBean.getItemDbBean().getStartPath();
                }
            }
        }
        return "";
    }


    /**
     * Any open error is shown to the user as a long toast.
     */
    private void openLightApp(String params, String appId, String startPath) {
        WebAppUtil.openLightApp(getActivity(), appId, startPath, params, new OpenLightAppHelper.OnOpenAppListener() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtil.showLong(getActivity(), error);
            }
        });
    }


    /**
     * Shows unread banners for task types 2 and 4, puts up to two type 3 tasks at the top of the
     * list, then asks for today's calendar.
     */
    @Override
    public void showUnread(DoubanUnreadData data) {
        if (data != null) {
            unreadData = data;
            // taskInfos keeps the unfiltered list before mTaskInfoList is replaced below, so
            // banner clicks can still find types 2 and 4.
            taskInfos = data.mTaskInfoList;
            if (data.totolcount <= 0) {
                mAnimLayout.setVisibility(View.GONE);
                if (mLayoutCallEventAnim != null)
                    mLayoutCallEventAnim.setVisibility(View.GONE);
            } else {
                // Type 2 tasks drive the mAnimLayout banner, type 4 tasks the mLayoutCallEventAnim
                // banner; each appears only when its count is positive.
                int reportCount = countTasksByType(data, 2);
                int projectCallCount = countTasksByType(data, 4);
                if (reportCount > 0) {
                    mAnimLayout.setVisibility(View.VISIBLE);
                    bindClicks(mAnimLayout);
                    mTvAnimateLabel.setText(String.format("%d条未读汇报", reportCount));

                    Animation swingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_right_in);
                    mAnimLayout.startAnimation(swingAnim);
                }

                if (projectCallCount > 0) {
                    if (mLayoutCallEventAnim != null) {
                        mLayoutCallEventAnim.setVisibility(View.VISIBLE);
                        bindClicks(mLayoutCallEventAnim);
                        mTvCallWorkbenchEvent.setText(String.format("%d条未读批复", projectCallCount));
                        Animation swingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_right_in);
                        mLayoutCallEventAnim.startAnimation(swingAnim);
                    }
                }
            }
        }
        // With null data the filtered list is empty; unreadData then keeps only type 3 tasks and
        // their count.
        List<TaskInfo> resultList = filterDoubanTasks(data != null ? data.mTaskInfoList : null);
        unreadData.mTaskInfoList = resultList;
        unreadData.totolcount = resultList.size();
        // The top items are only replaced with two or more type 3 tasks; fewer leave the list for
        // the calendar answer.
        if (resultList.size() >= 2) {
            Items newItems = new Items();
            for (int i = 0; i < resultList.size(); i++) {
                TaskInfo taskInfo = resultList.get(i);
                if (i < 2) {
                    newItems.add(taskInfo);
                }
            }
            if (newItems.size() >= 2) {
                topItemsLoaded = true;
            }
            // Diffs against displayItems so only changed rows animate, then copies the new items
            // into displayItems for the next diff.
            DiffCallBack diffCallBack = new DiffCallBack(displayItems, newItems);
            DiffUtil.calculateDiff(diffCallBack, true).dispatchUpdatesTo(multiTypeAdapter);
            displayItems.clear();
            displayItems.addAll(newItems);
            multiTypeAdapter.setItems(newItems);
        }

        requestTodayCalendar();

    }

    /**
     * Needs a non-null task list; counts tasks whose TaskType equals type.
     */
    private int countTasksByType(DoubanUnreadData data, int type) {
        int count = 0;
        for (TaskInfo taskInfo : data.mTaskInfoList) {
            if (taskInfo.TaskType == type) {
                count++;
            }
        }
        return count;

    }


    /**
     * Keeps only type 3 tasks; null or empty input gives an empty list.
     */
    private List<TaskInfo> filterDoubanTasks(List<TaskInfo> list) {
        List<TaskInfo> resultList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TaskInfo info : list) {
                if (info.TaskType == 3) {
                    resultList.add(info);
                }
            }
        }
        return resultList;
    }

    /**
     * When today's weekday label matches the is_friday string resource, the chain starts with
     * monitor tasks of type 1 instead of the calendar.
     */
    private void requestTodayCalendar() {
        if (getActivity().getResources().getString(R.string.is_friday).equals(DateUtil.getChineseWeekday(LocalDate.now().getDayOfWeek()))) {
            presenter.loadMonitorTasks(1);
        } else {
            presenter.loadCalendar(LocalDate.now());
        }

    }

    /**
     * A failed monitor page still advances the chain so the calendar is loaded in the end.
     */
    @Override
    public void onMonitorTasksFailed() {
        if (viewDestroyed) return;
        loadStep++;
        requestNextPage();
    }

    /**
     * Only the first answer per load is used; unread tasks are attached to the data so the cached
     * copy stores both.
     */
    @Override
    public void showCalendarDetail(CalendarDetailFitData data) {
        if (viewDestroyed) return;
        if (calendarDataLoaded) return;
        if (unreadData != null) {
            if (data == null) {
                // A null answer becomes an empty instance so the task list can still be attached
                // and cached.
                data = new CalendarDetailFitData(null, null);
            }
            data.getTaskInfos().setTaskInfos(unreadData.mTaskInfoList);
        }
        PrefUtil.create(getActivity()).putObject("DUBAN_DATA", data);
        showCalendarEvents(data);
        calendarDataLoaded = true;
    }

    private void showCalendarEvents(CalendarDetailFitData data) {
        List<DocTodoBean> todoBeans = DocTodoManager.getDocTodoList();
        if (!ListUtil.isEmpty(todoBeans)) {
            data.setDocToDoList(todoBeans);
        }
        String eventCount = String.format("待办事项 %d 项", data.getFitList().size());
        SpannableString spannableString = new SpannableString(eventCount);
        int color = getActivity().getResources().getColor(R.color.colorAccent);
        // For 3 items the text is "待办事项 3 项"; the span runs from index 4, after the four-character
        // label, to just before the last character, coloring " 3 ".
        spannableString.setSpan(new ForegroundColorSpan(color), 4, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCalendarEventCount.setVisibility(View.VISIBLE);
        mCalendarEventCount.setText(spannableString);

        // The empty state makes the whole content area a link to the calendar.
        if (ListUtil.isEmpty(data.getFitList())) {
            mLayoutCalendarEmpty.setVisibility(View.VISIBLE);
            mRvCalendar.setVisibility(View.GONE);
            bindClicks(layoutCalendarContent);
            return;
        } else {
            mLayoutCalendarEmpty.setVisibility(View.GONE);
            mRvCalendar.setVisibility(View.VISIBLE);
        }
        // Two task items already shown from an unread answer take precedence over calendar data.
        if (topItemsLoaded) return;
        // With no attached tasks the list is rebuilt fully and redrawn without a diff.
        if (data.getTaskInfos() == null || data.getTaskInfos().getTaskInfos().size() == 0) {
            Items newItems = new Items();
            displayItems.clear();
            newItems = buildCalendarItems(data);
            displayItems.addAll(newItems);
            multiTypeAdapter.setItems(displayItems);
            multiTypeAdapter.notifyDataSetChanged();
            return;
        } else {
            // Two or more tasks show the first two; a single task falls through to the calendar
            // items.
            if (data.getTaskInfos().getTaskInfos().size() >= 2) {
                showTopTasks(data);
                topItemsLoaded = true;
            } else {
                Items newItems = new Items();
                for (TaskInfo taskInfo : data.getTaskInfos().getTaskInfos()) {
                    if (taskInfo instanceof TaskInfo) {
                        newItems.add(taskInfo);
                    }
                }

                // The calendar items are what is shown here; they are diffed against displayItems
                // for animated updates.
                newItems = buildCalendarItems(data);
                DiffCallBack diffCallBack = new DiffCallBack(displayItems, newItems);
                DiffUtil.calculateDiff(diffCallBack, true).dispatchUpdatesTo(multiTypeAdapter);

                displayItems.clear();
                displayItems.addAll(newItems);
                multiTypeAdapter.setItems(newItems);
            }
        }
    }

    private Items buildCalendarItems(CalendarDetailFitData data) {
        Items newItems = new Items();
        List<BaseCalendarEvent> eventList = data.displayEvents;
        if (!ListUtil.isEmpty(eventList)) {
            for (BaseCalendarEvent event : eventList) {
                if (event instanceof CalendarDetail) {
                    CalendarDetail calendarDetail = (CalendarDetail) event;
                    if (calendarDetail.getMatter() != null) {
                        newItems.add(calendarDetail.getMatter());
                    }
                    if (calendarDetail.getIvr() != null) {
                        newItems.add(calendarDetail.getIvr());
                    }
                    if (calendarDetail.getTask() != null) {
                        newItems.add(calendarDetail.getTask());
                    }
                } else if (event instanceof Event) {
                    newItems.add((Event) event);
                }
            }
        }
        List<DocTodoBean> docList = data.getDocToDoList();
        if (!ListUtil.isEmpty(docList)) {
            newItems.addAll(docList);
        }

        return newItems;
    }

    /**
     * Takes the first two attached tasks and diffs them into the adapter.
     */
    private void showTopTasks(CalendarDetailFitData data) {
        if (viewDestroyed) return;
        Items newItems = new Items();
        for (int i = 0; i < data.getTaskInfos().getTaskInfos().size(); i++) {
            TaskInfo taskInfo = data.getTaskInfos().getTaskInfos().get(i);
            if (i < 2) {
                newItems.add(taskInfo);
            }
        }
        DiffCallBack diffCallBack = new DiffCallBack(displayItems, newItems);
        DiffUtil.calculateDiff(diffCallBack, true).dispatchUpdatesTo(multiTypeAdapter);
        displayItems.clear();
        displayItems.addAll(newItems);
        multiTypeAdapter.setItems(newItems);
    }

    /**
     * Turns the switcher icon back to 0° and fades out the buttons over the footer's own duration,
     * disabling them so hidden buttons cannot be tapped.
     */
    private void collapseFooter() {
        if (viewDestroyed) return;
        mIvSwitcher.animate().rotation(0).setDuration(mLayoutFooter.getAnimDuration());
        mTvRemind.animate().alpha(0).setDuration(mLayoutFooter.getAnimDuration());
        mTvMeeting.animate().alpha(0).setDuration(mLayoutFooter.getAnimDuration());
        mTvRemind.setClickable(false);
        mTvMeeting.setClickable(false);
        mLayoutFooter.collapse();
    }


    /**
     * Turns the switcher icon by 45° and fades in the buttons in step with the footer expansion.
     */
    private void expandFooter() {
        if (viewDestroyed) return;
        mIvSwitcher.animate().rotation(45).setDuration(mLayoutFooter.getAnimDuration());
        mTvRemind.animate().alpha(1).setDuration(mLayoutFooter.getAnimDuration());
        mTvMeeting.animate().alpha(1).setDuration(mLayoutFooter.getAnimDuration());
        mTvRemind.setClickable(true);
        mTvMeeting.setClickable(true);
        mLayoutFooter.expand();
    }

    /**
     * Posting defers the collapse until the footer has been laid out; the buttons are hidden at
     * once instead of faded.
     */
    private void collapseFooterIfNeeded() {
        if (viewDestroyed) return;
        if (mLayoutFooter.isExpanded()) {
            mLayoutFooter.post(() -> {
                mIvSwitcher.animate().rotation(0);
                mTvRemind.setAlpha(0f);
                mTvMeeting.setAlpha(0f);
                mTvMeeting.setClickable(false);
                mTvRemind.setClickable(false);
                mLayoutFooter.collapse();
            });
        }
    }

    /**
     * Adds one monitor page to unreadData, shows the first two tasks if the top items are not yet
     * set, then moves to the next request.
     */
    @Override
    public void showUnreadCount(DoubanUnreadData data) {
        if (viewDestroyed) return;
        if (unreadData == null) {
            unreadData = new DoubanUnreadData();
        }
        // Appends rather than replaces, so both monitor pages add up in one list.
        unreadData.mTaskInfoList.addAll(data.mTaskInfoList);
        unreadData.totolcount += data.totolcount;
        if (!topItemsLoaded && unreadData.mTaskInfoList.size() > 0) {
            Items newItems = new Items();
            for (int i = 0; i < unreadData.mTaskInfoList.size(); i++) {
                if (unreadData.mTaskInfoList.get(i) instanceof TaskInfo) {
                    if (newItems.size() < 2) {
                        newItems.add(unreadData.mTaskInfoList.get(i));
                    }
                }
            }
            // With only one task the items are shown but topItemsLoaded stays false, so later data
            // may still replace them.
            if (newItems.size() >= 2) {
                topItemsLoaded = true;
            }
            DiffCallBack diffCallBack = new DiffCallBack(displayItems, newItems);
            DiffUtil.calculateDiff(diffCallBack, true).dispatchUpdatesTo(multiTypeAdapter);
            displayItems.clear();
            displayItems.addAll(newItems);
            multiTypeAdapter.setItems(newItems);
        }
        loadStep++;
        requestNextPage();
    }

    // Each answer moves on to the next source: monitor tasks first, then today's calendar
    private void requestNextPage() {
        // Any other step value makes no request, which ends the chain.
        if (loadStep == 1) {
            presenter.loadMonitorTasks(2);
        } else if (loadStep == 2) {
            presenter.loadCalendar(LocalDate.now());
        }
    }

    @Override
    public void onDestroyView() {
        // Set before super so answers arriving during or after teardown already see the flag and
        // skip the views.
        viewDestroyed = true;
        super.onDestroyView();
    }
}
