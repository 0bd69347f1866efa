/*
 * Main screen that hosts a four-tab FragmentTabHost. onCreate starts features, the message
 * service, push registration, work modules, event subscriptions, location and contact loading. A
 * startup command queued in AppManager, such as the CloseCommand added by restart, is polled and
 * run both in onCreate and in onNewIntent. Contact work goes through HomePresenter, which is built
 * with this activity as its HomeContract.View. onDestroy undoes part of the setup: it dismisses
 * any notice dialog, stops the work modules and unregisters push.
 */
package com.drabera.doudou.bimworks.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.event.SessionTabDoubleTapEvent;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.push.PushManager;
import com.drabera.doudou.bimworks.module.contact.ContactFragment;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;
import com.drabera.doudou.bimworks.module.doudou.service.LocationService;
import com.drabera.doudou.bimworks.module.home.command.BaseStartupCommand;
import com.drabera.doudou.bimworks.module.home.command.CloseCommand;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.mine.MineFragment;
import com.drabera.doudou.bimworks.module.session.SessionFragment;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.module.workbench.WorkbenchFragment;
import com.drabera.doudou.bimworks.update.AppUpdateEvent;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements HomeContract.View {

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    private String[] tabTitles;
    /**
     * tabFragments, tabIcons and the tab_botton titles are read by the same index in initTabs, so
     * all three must keep the same order and hold at least four entries. initTabs also hard-codes
     * listeners for tabs 0 to 3.
     */
    private Class[] tabFragments = new Class[]{SessionFragment.class, ContactFragment.class,
            WorkbenchFragment.class, MineFragment.class};
    private int[] tabIcons = new int[]{R.drawable.selector_messsage, R.drawable.selector_addressbook,
            R.drawable.selector_workbench, R.drawable.selector_mine};
    private LayoutInflater inflater;
    private HomePresenter presenter;
    private GestureDetector gestureDetector;
    /**
     * Set to false in onResume and true in onPause, each before the super call. Other code reads
     * it through isPaused.
     */
    private boolean paused;

    /**
     * Non-null only after checkQuickLoginNotice shows its dialog, which lets onDestroy dismiss it.
     */
    private MaterialDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP removes activities
        // stacked above an existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void restart(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The command is queued before startActivity, so handleStartupCommand finds it in either
        // onCreate or onNewIntent.
        AppManager.getInstance().addStartupCommand(new CloseCommand());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // initTabs must run before refreshContacts because it assigns presenter. Moving
        // refreshContacts above it would call loadContacts on a null presenter.
        initTabs();
        FeatureManager.getInstance().requestFeatures(true);
        MessageService.start(this);
        PushManager.register(this);
        startWorkModules();
        registerEventBus();
        checkPermissions();
        handleStartupCommand();
        refreshContacts();
        LocationService.start(this);
        LocationHelper.getInstance().startLocation(null, null);
        checkQuickLoginNotice();
    }

    private void handleStartupCommand() {
        // With no pending command this returns at once. A command whose execute returns false
        // closes this activity.
        BaseStartupCommand command = AppManager.getInstance().pollStartupCommand(true);
        if (command == null) return;
        if (!command.execute(this)) {
            finish();
        }
    }

    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event) {
        // Returns to the video call only when the state is MEET_IS_MINVIEW and repeatFlag does not
        // parse as true. Boolean.parseBoolean reads null or any text other than a case-insensitive
        // "true" as false.
        if (event.state == MeetManager.State.MEET_IS_MINVIEW && !Boolean.parseBoolean(event.repeatFlag)) {
            ConferenceService.returnToVideoTalk(this);
        }
    }

    @Subscribe(sticky = true)
    @Override
    public void onUpdate(AppUpdateEvent event) {
        super.onUpdate(event);
        EventManager.getEventBus().removeStickyEvent(event);
    }

    private void checkPermissions() {
        // Runtime permission checks apply only from API 23. The dialog just informs the user: it
        // requests nothing and sets no buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canReadStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean canWriteStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean canReadPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            // One missing permission out of the three is enough to show the dialog.
            if (!canReadStorage || !canWriteStorage || !canReadPhoneState) {
                new MaterialDialog.Builder(this)
                        .content("请开启系统设置内的电话及存储权限，否则应用无法正常工作")
                        .show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent switches back to the first tab before any queued startup command runs.
        mTabHost.setCurrentTab(0);
        handleStartupCommand();
    }

    private void initTabs() {
        tabTitles = getResources().getStringArray(R.array.tab_botton);
        inflater = LayoutInflater.from(this);
        // clearTabs runs only when tab views already exist, so setup and addTab start from an
        // empty widget.
        if (mTabHost.getTabWidget() != null && mTabHost.getTabWidget().getChildCount() > 0) {
            mTabHost.clearTabs();
        }
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0, length = tabFragments.length; i < length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i]).
                    setIndicator(createTabView(i));
            mTabHost.addTab(tabSpec, tabFragments[i], null);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
        // The presenter is created after the tabs are added and starts phone-contact syncing right
        // away.
        presenter = new HomePresenter(this);
        presenter.syncPhoneContacts();
        // Each tab gets an explicit click listener. The workbench tab, index 2, also reports a
        // click_worktable event before switching.
        mTabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(
                v -> mTabHost.setCurrentTab(0)
        );
        mTabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(
                v -> mTabHost.setCurrentTab(1)
        );
        mTabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(
                v -> {
                    CollectionApiUtil.reportEvent("click_worktable");
                    mTabHost.setCurrentTab(2);
                }
        );
        mTabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(
                v -> mTabHost.setCurrentTab(3)
        );
        // Posting defers the selection of tab 0 until the UI thread has finished the current work.
        mTabHost.post(() -> mTabHost.setCurrentTab(0));
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventManager.postSessionTabDoubleTap(new SessionTabDoubleTapEvent());
                return super.onDoubleTap(e);
            }
        });
        // Double-tap detection applies only while tab 0 is already current. There the detector's
        // return value decides whether the touch is consumed, and a double tap posts
        // SessionTabDoubleTapEvent. On other tabs the touch falls back to the activity's inherited
        // onTouchEvent result.
        mTabHost.getTabWidget().getChildTabViewAt(0).setOnTouchListener((v, event) -> {
            if (mTabHost.getCurrentTab() == 0) {
                return gestureDetector.onTouchEvent(event);
            }
            return super.onTouchEvent(event);
        });
    }

    public void updateUnreadBadge(int totalCount) {
        TextView tv = (TextView) mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.unread_num);
        // Example: 5 shows "5" and 99 shows "99". 100 or more shows the three-dot text. Zero or a
        // negative count hides the badge.
        if (totalCount > 0) {
            tv.setVisibility(View.VISIBLE);
            if (totalCount < 100) {
                tv.setText(String.valueOf(totalCount));
            } else {
                tv.setText("···");
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private View createTabView(final int position) {
        View view = inflater.inflate(R.layout.tab_item_view, null);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.imageview);
        tabImageView.setImageResource(tabIcons[position]);
        TextView tabTextView = (TextView) view.findViewById(R.id.textview);
        tabTextView.setText(tabTitles[position]);
        // The badge starts hidden in every tab view. Only updateUnreadBadge makes tab 0's badge
        // visible.
        view.findViewById(R.id.unread_num).setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi
    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        getWindow().getDecorView().setBackground(null);
        // This runs on every resume, so a minimized conference is checked each time the screen
        // comes back.
        ConferenceService.checkMinView(this);
    }

    private void startWorkModules() {
        WorkMoudleListBean.getInstance(this).start();
    }

    private void stopWorkModules() {
        WorkMoudleListBean.getInstance(this).stop();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDestroy() {
        // dialog stays null unless the quick-login notice was shown.
        if (dialog != null) dialog.dismiss();
        stopWorkModules();
        PushManager.unregister();
        super.onDestroy();
    }

    @Override
    public void showPhoneContacts(List<String> numbers) {
        // Numbers are collected into a HashSet before comparing with the stored "contact_phones"
        // set, so a repeated number counts once. A size difference returns early.
        PrefUtil prefUtil = PrefUtil.create(this);
        Set<String> contactPhones = prefUtil.getStringSet("contact_phones", new HashSet<>());
        Set<String> newContactPhones = new HashSet<>(numbers);
        if (contactPhones.size() != newContactPhones.size()) {
            return;
        }
        newContactPhones.contains(contactPhones);
    }

    @Override
    public void markContactsRefresh() {
        // Stores "contact_is_refresh" as true for code that reads the preference later.
        PrefUtil.create(HomeActivity.this).putBoolean("contact_is_refresh", true);
    }

    public void refreshContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, contacts load only when READ_CONTACTS is not denied. Below that,
            // the permission is granted at install and contacts always load.
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                return;
            } else {
                presenter.loadContacts();
            }
        } else {
            presenter.loadContacts();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkQuickLoginNotice() {
        // Shown only when isAd holds and the stored flag is set.
        if (AppManager.getInstance().isAd()
                && PrefUtil.create(this).getBooleanOrDefault("new_version_first_quick_login",
                false)) {
            // The dialog cannot be cancelled by touch or back, so the only way to close it is the
            // positive button, which logs out.
            dialog = MaterialDialogUtil.createThemedDialogBuilder(this)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .title("通知")
                .content("因加强内部用户登陆安全,请您退出New.Do重新登录")
                .positiveText("退出登录")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        logout();
                    }
                })
                .build();
            dialog.show();
        }
        // The flag is cleared on every call, whether or not the dialog appeared. After one
        // onCreate the notice stays hidden until the flag is set true again.
        PrefUtil.create(this).putBoolean("new_version_first_quick_login", false);
    }

    private void logout() {
        showLoadingWithMessage("正在退出");
        // doOnTerminate runs the local logout steps whether the server request completes or fails.
        // The second EmptyAction is passed as the error callback.
        UserRepo.getInstance().logout()
            .doOnTerminate(() -> {
                // dismissLoading runs inside BimApp's logout callback and closes the loading view
                // opened by showLoadingWithMessage above.
                BimApp.getInstance().logout(this, () -> {
                    dismissLoading();
                });
                PrefUtil.create(this).putBoolean("new_version_first_boot", false);
                AppManager.getInstance().logout();
            })
            .subscribe(new EmptyAction(), new EmptyAction());
    }
}
