package com.drabera.doudou.bimworks;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabera.doudou.bimworks.module.doudou.db.DBManagerFactory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.guide.GuideActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

import standin.Backend;
import standin.server.Accounts;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for every part: starts the stand-in server (once per run, with backend.url set; its
 * state back to the seeded account on each start), runs the app from its launcher as Android would
 * (the activities and services that the app starts are created with a parcelled copy of their intent,
 * an action resolved by the manifest's filters, finished ones destroyed and their results parcelled to
 * their callers, services that stopped themselves destroyed, the main looper run, background threads
 * given real time), and signs in with the seeded account through the sign-in screen.
 */
public final class AppRunner {

    public static final String ACCOUNT = Accounts.SEEDED_ACCOUNT;
    public static final String PASSWORD = Accounts.SEEDED_PASSWORD;

    /** What the user grants when the launch screen asks. */
    public static final String[] START_PERMISSIONS = {
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" };

    private static StandInServer server;
    private static String address;
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    /** The screen each one was started from, which gets its result when it finishes. */
    private static final Map<ActivityController<? extends Activity>, Activity> callers = new LinkedHashMap<>();
    /** The intent each one was asked for with (its request, before an action was resolved). */
    private static final Map<ActivityController<? extends Activity>, Intent> asked = new LinkedHashMap<>();
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** The start id of each running service's latest start command. */
    private static final Map<ServiceController<? extends Service>, Integer> startIds = new LinkedHashMap<>();
    private static int startId;
    private static long lastClick;
    /** Steps in a row (about 30 ms of real time and 100 ms of the app's clock each) that find the app idle. */
    private static final int QUIET_STEPS = 5;
    /** A main thread task due within this time (of the app's clock) is work to come. */
    private static final long SOON = 5000;
    /**
     * Threads that wait on a timer for good (no work to come), and RxJava's, whose timers are known
     * from the schedulers themselves.
     */
    private static final String[] TIMERS = { "RxIoScheduler-", "RxComputationScheduler-", "RxCachedWorkerPoolEvictor",
        "RxSchedulerPurge", "OkHttp ConnectionPool", "Keep-Alive-Timer", "ECSDK-IM", "meeting-reminders", "surefire-forkedjvm" };
    /** When each of the app's RxJava timers is due (real time). */
    private static final Map<Object, Long> timers = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        RxJavaHooks.setOnComputationScheduler(AppRunner::timed);
        RxJavaHooks.setOnIOScheduler(AppRunner::timed);
    }
    /** Every screen class created since the last launch, in order. */
    private static final List<Class<?>> shown = new ArrayList<>();
    private static Application lastApp;

    private AppRunner() {
    }

    /** Starts the stand-in server, once per run (the setting pointed at it each time: another test may have moved it). */
    public static synchronized String startServer() throws Exception {
        if (server == null) {
            server = new StandInServer().registerAll();
            address = server.start();
        }
        System.setProperty(Backend.PROPERTY, address);
        return address;
    }

    /** Starts the server and the manifest's launcher activity, and lets the app settle (the user allows what it asks). */
    public static Activity launch() throws Exception {
        return launch(null);
    }

    /** The same, started by this intent to the launcher activity (a link, a share), or by the launcher's when null. */
    public static Activity launch(Intent intent) throws Exception {
        startServer();
        if (app() != lastApp) {
            // a new test: the app's singletons from an earlier test go, as in a new process, and
            // screens or services left running by it belong to its app
            lastApp = app();
            activities.clear();
            stopped.clear();
            callers.clear();
            asked.clear();
            services.clear();
            startIds.clear();
            BimApp.getInstance().clearUserData();
            // what that asks of the services (closing the IM connection) runs before they go
            step();
            // the earlier app's database and downloads are opened afresh, in its own folders
            for (Class<?> store : new Class<?>[] {DBManagerFactory.class, DownloadManagerFractory.class}) {
                java.lang.reflect.Field instance = store.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        }
        closeApp();
        ShadowApplication app = shadowOf(app());
        app.grantPermissions(START_PERMISSIONS);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent != null) {
            launcher = intent.setComponent(launcher.getComponent());
        }
        startActivity(launcher);
        return settle(3000);
    }

    /** From the launcher (through the guide on a first run) to the sign-in screen. */
    public static LoginActivity openSignIn() throws Exception {
        Activity screen = launch();
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            settle(500);
            click(screen, R.id.tv_guide);
        }
        return waitFor(LoginActivity.class, 5000);
    }

    /** From the launcher through the sign-in screen with the seeded account, to home. */
    public static HomeActivity signIn() throws Exception {
        return signIn(ACCOUNT, PASSWORD);
    }

    /** From the launcher through the sign-in screen's account tab with this account, to home. */
    public static HomeActivity signIn(String account, String password) throws Exception {
        LoginActivity screen = openSignIn();
        type(screen, R.id.et_user_name, account);
        type(screen, R.id.et_user_password, password);
        click(screen, R.id.btn_sign_in);
        return waitFor(HomeActivity.class, 10000);
    }

    /**
     * Runs the app for this time of its clock and then until it is idle (nothing to do on its main
     * thread or server, no thread of it at work or waiting to run something soon), for this real time
     * at most; returns the screen on top.
     */
    public static Activity settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long due = SystemClock.uptimeMillis() + millis;
        int quiet = 0;
        while (true) {
            step();
            quiet = idle(end) ? quiet + 1 : 0;
            if (quiet >= QUIET_STEPS && SystemClock.uptimeMillis() >= due || System.currentTimeMillis() >= end) {
                return current();
            }
            pause(20);
        }
    }

    /** Runs the app until a screen of this class is on top. */
    public static <T extends Activity> T waitFor(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!type.isInstance(current()) && System.currentTimeMillis() < end) {
            settle(50);
        }
        Activity top = current();
        if (!type.isInstance(top)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is "
                + (top == null ? "none" : top.getClass().getSimpleName() + " " + visibleTexts(top)));
        }
        return type.cast(top);
    }

    /** The screens created since the last launch (some may have closed again), in order. */
    public static List<Class<?>> shown() {
        return new ArrayList<>(shown);
    }

    /** The screen on top, or null. */
    public static Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        settle(100);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen.getClass().getSimpleName());
        }
        // the app takes one tap of a view each half second (of real time)
        while (System.currentTimeMillis() < lastClick + 550) {
            step();
            pause(20);
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        settle(600);
    }

    /** Clicks a view of the dialog on top. */
    public static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no dialog with view " + app().getResources().getResourceEntryName(id));
        }
        view.performClick();
        settle(300);
    }

    /** Clicks the shown view with this text (or its nearest clickable parent). */
    public static void clickText(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + " " + AppRunner.visibleTexts(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.settle(1000);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees: the screen's shown text views (an empty field by its hint) and the latest dialog's. */
    public static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Ends the app as at the end of its process (the user's data cleared, the IM connection closed)
     * and destroys what it left running; the server keeps its state.
     */
    public static void endApp() {
        BimApp.getInstance().clearUserData();
        // what that asks of the services runs before they go
        step();
        closeApp();
        timers.clear();
    }

    /** After each test: the app ends, and every part of the server goes back to its start. */
    public static void close() {
        endApp();
        try {
            StandInServer.resetAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeApp() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (!stopped.contains(c)) {
                c.pause().stop();
            }
            c.destroy();
        }
        activities.clear();
        stopped.clear();
        shown.clear();
        callers.clear();
        asked.clear();
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        startIds.clear();
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(app()).clearStartedServices();
    }

    /**
     * 100 ms of the app's clock. As Android does, what a task started (a screen, a service) starts
     * before the app's next task runs: a task that a start pauses sees its screen lose the focus.
     */
    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 100;
        do {
            long next = looper.getNextScheduledTaskTime().toMillis();
            long until = next == 0 ? end : Math.min(Math.max(next, SystemClock.uptimeMillis()), end);
            looper.idleFor(until - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            startStarted();
        } while (SystemClock.uptimeMillis() < end);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app has nothing to do now or soon (as far as its main thread, threads and server show). */
    private static boolean idle(long end) {
        long now = System.currentTimeMillis();
        for (long due : timers.values()) {
            // one due before the end of this wait is work to come (one long past was dropped unrun)
            if (due < end && due > now - 1000) {
                return false;
            }
        }
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        if (next != 0 && next - SystemClock.uptimeMillis() < SOON || server != null && server.busy()) {
            return false;
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() != Thread.currentThread() && working(e.getKey(), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** The scheduler, with the due time of each timer that it runs kept in timers. */
    private static Scheduler timed(Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return worker.schedule(action);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        Object timer = new Object();
                        timers.put(timer, System.currentTimeMillis() + unit.toMillis(delay));
                        Subscription task = worker.schedule(() -> {
                            timers.remove(timer);
                            action.call();
                        }, delay, unit);
                        return Subscriptions.from(task, Subscriptions.create(() -> timers.remove(timer)));
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }

                    @Override
                    public long now() {
                        return worker.now();
                    }
                };
            }

            @Override
            public long now() {
                return scheduler.now();
            }
        };
    }

    /** A thread running the app's or a library's code, or waiting to run a scheduled task. */
    private static boolean working(Thread thread, StackTraceElement[] stack) {
        if (thread.getState() == Thread.State.RUNNABLE) {
            boolean code = false;
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("standin.server.")) {
                    return false;
                }
                code |= !frame.getClassName().matches("(java|javax|jdk|sun|com\\.sun|org\\.robolectric|org\\.junit|org\\.apache\\.maven)\\..*");
            }
            return code;
        }
        if (thread.getState() != Thread.State.TIMED_WAITING) {
            return false;
        }
        for (String timer : TIMERS) {
            if (thread.getName().startsWith(timer)) {
                return false;
            }
        }
        for (StackTraceElement frame : stack) {
            String name = frame.getClassName();
            if (name.endsWith("DelayedWorkQueue") || name.equals("android.os.MessageQueue")
                || name.equals("java.lang.Thread") && frame.getMethodName().startsWith("sleep")) {
                return true;
            }
        }
        return false;
    }

    private static void startStarted() {
        destroyStopped();
        // Robolectric hands service starts in the order the app made them, and Android runs them so
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            intents.add(intent);
        }
        for (Intent intent : intents) {
            startService(intent);
        }
        destroyStopped();
        intents.clear();
        // it hands the latest activity start first: take them in the order the app made them
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        for (Intent intent : intents) {
            startActivity(intent);
        }
        destroyFinished();
    }

    private static void startActivity(Intent started) {
        // as Android does: the screen gets a copy, and an action goes to the screen whose filter in the manifest takes it
        Intent intent = parcelled(started);
        ResolveInfo found = intent.getComponent() == null ? app().getPackageManager().resolveActivity(intent, 0) : null;
        if (found != null) {
            intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        }
        Class<? extends Activity> type = component(intent, Activity.class);
        if (type == null) {
            return;
        }
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> c : activities) {
            if (type.isInstance(c.get()) && !c.get().isFinishing()) {
                existing = c;
            }
        }
        int mode = launchMode(intent.getComponent());
        boolean reuse = existing != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
            || (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0);
        if (reuse) {
            for (int i = activities.indexOf(existing) + 1; i < activities.size(); i++) {
                activities.get(i).get().finish();
            }
            existing.newIntent(intent);
            destroyFinished();
            return;
        }
        ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (top != null && !stopped.contains(top)) {
            top.windowFocusChanged(false).pause();
        }
        ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent);
        shown.add(type);
        activities.add(created);
        if (top != null) {
            callers.put(created, top.get());
            asked.put(created, started);
        }
        created.setup().windowFocusChanged(true);
        if (top != null && !stopped.contains(top)) {
            top.stop();
            stopped.add(top);
        }
    }

    private static void destroyFinished() {
        boolean changed = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing()) {
                deliverResult(c);
                if (!stopped.contains(c)) {
                    c.windowFocusChanged(false).pause().stop();
                }
                c.destroy();
                activities.remove(i);
                stopped.remove(c);
                changed = true;
            }
        }
        ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (changed && top != null && stopped.contains(top)) {
            stopped.remove(top);
            top.start().resume().windowFocusChanged(true);
        }
    }

    /** As Android does: a screen started for a result hands its result to the one that started it. */
    private static void deliverResult(ActivityController<? extends Activity> c) {
        Activity caller = callers.remove(c);
        Intent request = asked.remove(c);
        if (caller == null || caller.isFinishing()) {
            return;
        }
        try {
            Intent result = shadowOf(c.get()).getResultIntent();
            shadowOf(caller).receiveResult(request, shadowOf(c.get()).getResultCode(), result == null ? null : parcelled(result));
        } catch (RuntimeException notStartedForResult) {
            // started without a request code: nothing to deliver
        }
    }

    /** The intent as the other side gets it across processes: a copy read back from a parcel. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app().getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private static void startService(Intent started) {
        Intent intent = parcelled(started);
        Class<? extends Service> type = component(intent, Service.class);
        if (type == null) {
            return;
        }
        ServiceController<? extends Service> c = services.get(type);
        if (c == null) {
            c = Robolectric.buildService(type, intent).create();
            services.put(type, c);
        }
        startIds.put(c, ++startId);
        c.withIntent(intent).startCommand(0, startId);
    }

    /**
     * As Android does: a service that stopped itself (stopSelf(), or stopSelf/stopSelfResult with
     * the id of its latest start command) is destroyed, and the next start command creates a new one.
     */
    private static void destroyStopped() {
        List<ServiceController<? extends Service>> done = new ArrayList<>();
        for (ServiceController<? extends Service> c : services.values()) {
            ShadowService shadow = shadowOf(c.get());
            int id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
            if (shadow.isStoppedBySelf() && (id <= 0 || id == startIds.get(c))) {
                done.add(c);
            }
        }
        for (ServiceController<? extends Service> c : done) {
            services.values().remove(c);
            startIds.remove(c);
            c.destroy();
        }
    }

    private static <T> Class<? extends T> component(Intent intent, Class<T> kind) {
        ComponentName name = intent.getComponent();
        if (name == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(name.getClassName());
            return kind.isAssignableFrom(type) ? type.asSubclass(kind) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static int launchMode(ComponentName name) {
        try {
            return app().getPackageManager().getActivityInfo(name, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
