/*
 * Stand-in for AndroidEventBus's EventBus: register() collects the @Subscriber methods of an object and
 * its superclasses; post() delivers the event, by its type (its classes and interfaces, by default) and
 * tag, on the main thread, the posting thread or the async handler, as each method's mode says.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.simple.eventbus.handler.DefaultEventHandler;
import org.simple.eventbus.handler.EventHandler;
import org.simple.eventbus.matchpolicy.MatchPolicy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    private static volatile EventBus sDefaultBus;

    private final String desc;
    private final Map<EventType, CopyOnWriteArrayList<Subscription>> subscriberMap = new ConcurrentHashMap<>();
    private final EventHandler postThreadHandler = new DefaultEventHandler();
    private final EventHandler uiThreadHandler = new EventHandler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void handleEvent(final Subscription subscription, final Object event) {
            handler.post(() -> postThreadHandler.handleEvent(subscription, event));
        }
    };
    private EventHandler asyncEventHandler = new EventHandler() {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        @Override
        public void handleEvent(final Subscription subscription, final Object event) {
            executor.execute(() -> postThreadHandler.handleEvent(subscription, event));
        }
    };
    private MatchPolicy matchPolicy = (type, event) -> {
        List<EventType> types = new ArrayList<>();
        for (Class<?> c = event.getClass(); c != null; c = c.getSuperclass()) {
            addWithInterfaces(types, c, type.tag);
        }
        return types;
    };

    public EventBus(String desc) {
        this.desc = desc;
    }

    public static EventBus getDefault() {
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) {
                    sDefaultBus = new EventBus("EventBus");
                }
            }
        }
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                EventType type = new EventType(method.getParameterTypes()[0], annotation.tag());
                CopyOnWriteArrayList<Subscription> list = subscriberMap.get(type);
                if (list == null) {
                    subscriberMap.put(type, list = new CopyOnWriteArrayList<>());
                }
                if (!contains(list, subscriber, method)) {
                    list.add(new Subscription(subscriber, method, annotation.mode(), type));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        for (CopyOnWriteArrayList<Subscription> list : subscriberMap.values()) {
            for (Subscription subscription : list) {
                Object registered = subscription.subscriber.get();
                if (registered == null || registered == subscriber) {
                    list.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, EventType.DEFAULT_TAG);
    }

    /**
     * Posting a null event does nothing here. Unlike AndroidEventBus, this stub has no sticky
     * events (no postSticky or registerSticky), so an event posted before a subscriber registers
     * is never kept or replayed to it. Each matching subscription is handed to its handler at
     * once, during this call.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (EventType type : matchPolicy.findMatchEventTypes(new EventType(event.getClass(), tag), event)) {
            List<Subscription> list = subscriberMap.get(type);
            if (list == null) {
                continue;
            }
            for (Subscription subscription : list) {
                EventHandler handler = subscription.threadMode == ThreadMode.MAIN ? uiThreadHandler
                        : subscription.threadMode == ThreadMode.ASYNC ? asyncEventHandler : postThreadHandler;
                handler.handleEvent(subscription, event);
            }
        }
    }

    public void setAsyncEventHandler(EventHandler handler) {
        asyncEventHandler = handler;
    }

    public void setMatchPolicy(MatchPolicy policy) {
        matchPolicy = policy;
    }

    private static void addWithInterfaces(List<EventType> types, Class<?> c, String tag) {
        EventType type = new EventType(c, tag);
        if (!types.contains(type)) {
            types.add(type);
            for (Class<?> i : c.getInterfaces()) {
                addWithInterfaces(types, i, tag);
            }
        }
    }

    private static boolean contains(List<Subscription> list, Object subscriber, Method method) {
        for (Subscription subscription : list) {
            if (subscription.subscriber.get() == subscriber && subscription.targetMethod.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
