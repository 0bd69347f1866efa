/*
 * Connects activities to one shared EventBus through a retained headless fragment, and builds
 * named actions that are posted on that bus. attach() finds or adds a FluxFragment under a fixed
 * tag; its Flux records the activity and registers it with the Dispatcher singleton. The
 * fragment's resume, pause and detach callbacks then re-register, unregister (unless paused) and
 * finally forget the tracked activities. action() first runs init(), which registers a
 * PublicNumberStore while the static flag is unset, and then returns an Action whose dispatch()
 * posts it with its name as tag. Async subscribers run on a cached thread pool.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberStore;
import com.drabera.doudou.bimworks.module.doudou.utils.MMatchPolicy;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscription;
import org.simple.eventbus.handler.DefaultEventHandler;
import org.simple.eventbus.handler.EventHandler;

public final class Flux {
    private Flux() {
    }

    /**
     * Set by init() after the store is registered, so later init() calls skip registering another
     * PublicNumberStore.
     */
    private static boolean initialized;
    /**
     * Activities this Flux re-registers on resume; track() keeps each activity in the list at most
     * once.
     */
    private final List activities = Collections.synchronizedList(new LinkedList<>());
    /**
     * When true, onPause leaves the tracked activities subscribed, so they still receive events
     * while in the background.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    public static void init() {
        if (!initialized) {
            logDebug("Flux", "Initialize Flux");
            Dispatcher.getInstance().register(new PublicNumberStore());

            initialized = true;
        }
    }

    public static Flux attach(final FragmentActivity activity) {
        final FragmentManager manager = activity.getSupportFragmentManager();

        final String Tag = "FluxFragment";
        Fragment fragment = manager.findFragmentByTag(Tag);
        // A different fragment holding the tag is removed, so the cast to FluxFragment below
        // cannot fail.
        if (fragment != null && !(fragment instanceof FluxFragment)) {
            manager.beginTransaction().remove(fragment).commit();
            fragment = null;
        }

        if (fragment == null) {
            fragment = new FluxFragment();
            manager.beginTransaction().add(fragment, Tag).commit();
        }

        // Each FluxFragment owns a single Flux, so repeated attach calls that find the same
        // fragment return the same Flux and its list.
        Flux flux = ((FluxFragment) fragment).flux;
        flux.track(activity);

        return flux;
    }

    public static Action action(String name) {
        // the store answers every action, so it is registered before the first one
        init();
        return Action.create(name);
    }

    /**
     * Returns this so the call can be chained onto attach(); the flag is read only by
     * unregisterAll.
     */
    public Flux setPaused(boolean yeaOrNay) {
        paused.set(yeaOrNay);
        return this;
    }

    /**
     * The event's getName() is its bus tag. A null or empty name posts it without a tag.
     */
    public static void post(Flux.Event event) {
        Dispatcher.getInstance().post(event, event.getName());
    }

    /**
     * A null or empty tag makes the Dispatcher post without a tag.
     */
    public static void post(Action action, String tag) {
        Dispatcher.getInstance().post(action, tag);
    }

    public interface Event {
        String getName();
    }

    public interface Store {
    }

    static void warn(String tag, String info) {
        logWarning(tag, info);
    }


    /**
     * Repeated calls are harmless, because both this list and the Dispatcher skip objects they
     * already hold.
     */
    private void track(FragmentActivity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }

        Dispatcher.getInstance().register(activity);
    }

    /**
     * The list is kept, so registerAll on the next resume can restore the same subscriptions.
     */
    private void unregisterAll() {
        if (!paused.get()) {
            for (Object r : activities) {
                Dispatcher.getInstance().unregister(r);
            }
        }
    }

    private void registerAll() {
        for (Object r : activities) {
            Dispatcher.getInstance().register(r);
        }
    }

    /**
     * After detach the list is empty, and the activity must call attach again to be tracked.
     */
    private void unregisterAndClear() {
        for (Object r : activities) {
            Dispatcher.getInstance().unregister(r);
        }

        activities.clear();
    }

    /**
     * Handles async events on a thread pool.
     */
    private static class PooledAsyncEventHandler implements EventHandler {
        /**
         * A cached pool starts threads as needed and reuses idle ones, so async events do not wait
         * on one another.
         */
        private final Executor executor = Executors.newCachedThreadPool();
        private final EventHandler delegate = new DefaultEventHandler();

        public PooledAsyncEventHandler() {
        }

        @Override
        public void handleEvent(final Subscription subscription, final Object event) {
            // The delivery runs on a pool thread; anything the subscriber throws is logged, so it
            // does not end the worker or reach the poster.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        delegate.handleEvent(subscription, event);
                    } catch (Throwable e) {
                        Log.e("[Flux]", ("Fail handle Flux event:" + event), e);
                    }
                }
            });
        }
    }

    public static class FluxFragment extends Fragment {
        private final Flux flux = new Flux();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment, together with its Flux, is kept across configuration changes
            // instead of being recreated.
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            flux.registerAll();
        }

        @Override
        public void onPause() {
            super.onPause();
            flux.unregisterAll();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            flux.unregisterAndClear();
        }
    }

    /**
     * Internal dispatcher class.
     */
    static final class Dispatcher {
        private static Dispatcher instance = null;

        /**
         * Creates the Dispatcher lazily on first use; every Flux, Action and the store share this
         * one instance.
         */
        public static Dispatcher getInstance() {
            if (instance == null) {
                synchronized (Dispatcher.class) {
                    if (instance == null) {
                        instance = new Dispatcher();
                    }
                }
            }

            return instance;
        }

        private final EventBus bus = new EventBus("Flux");
        /**
         * Mirrors what is on the bus, so register() can skip an object that is already subscribed.
         */
        private final List registered;

        private Dispatcher() {
            // The bus matches posted events to subscribers using MMatchPolicy, and hands async
            // subscriptions to the pooled handler.
            bus.setMatchPolicy(new MMatchPolicy());
            bus.setAsyncEventHandler(new PooledAsyncEventHandler());
            registered = Collections.synchronizedList(new LinkedList<>());
        }

        public void register(Object object) {
            if (registered.contains(object)) {
                return;
            }

            registered.add(object);
            bus.register(object);
        }

        public void unregister(Object object) {
            // Removes the object from both the list and the bus, even if it was never registered.
            registered.remove(object);
            bus.unregister(object);
        }

        /**
         * An empty or null tag posts under the bus default; otherwise only subscribers declared
         * with that tag receive the action.
         */
        public void post(Action action, String infoExpression) {
            if (infoExpression == null || infoExpression.length() == 0) {
                bus.post(action);
            } else {
                bus.post(action, infoExpression);
            }
        }

        public void post(Event event, String infoExpression) {
            if (infoExpression == null || infoExpression.length() == 0) {
                bus.post(event);
            } else {
                bus.post(event, infoExpression);
            }
        }
    }

    public final static class Action {
        public static Action create(String name) {
            return new Action(name);
        }

        private final String name;
        /**
         * Parameter values may be null; keys are never null or empty because put() rejects them.
         */
        private final Map params;

        private Action(String name) {
            this.name = name;
            this.params = new HashMap();
        }

        /**
         * Throws on a null or empty key; putting the same key again overwrites the earlier value.
         */
        public Action put(String key, Object value) {
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("Parameter key CANNOT be null or empty");
            }

            params.put(key, value);

            return this;
        }

        public String getName() {
            return name;
        }

        /**
         * The cast is unchecked, so a type mismatch shows up where the caller uses the value, not
         * inside this method.
         */
        public <T> T get(String key) {
            return (T) params.get(key);
        }

        /**
         * A missing key or a stored null both give the default, e.g. put("page", null) then
         * getOrDefault("page", 1) returns 1; a failure while reading is logged and also gives the
         * default.
         */
        public <T> T getOrDefault(String key, T defaultValue) {
            try {
                T val = get(key);
                if (val != null) {
                    return val;
                }
            } catch (Throwable e) {
                warn("Action", ("Fail get:" + key));
            }

            return defaultValue;
        }

        public void dispatch() {
            // The name doubles as the bus tag, so only subscribers tagged with it receive the
            // action; a null or empty name posts it untagged.
            Flux.post(this, name);
        }

        @Override
        public String toString() {
            return ("[ACTION]:" + name + "[DATA]:" + params);
        }
    }

    private static void logWarning(String tag, String msg) {
        // The tag is prefixed, e.g. tag "Action" logs under "[Flux]Action".
        Log.w(("[Flux]" + tag), msg);
    }

    private static void logDebug(String tag, String msg) {
    }
}
