/*
 * Routes posted objects to the subscriber methods that SubscriberMethodFinder finds. register
 * fills two maps under the bus lock: subscriptionsByEventType, with each list kept in descending
 * priority, and typesBySubscriber, which unregister uses to find the lists it must clean. post
 * expands the event class into its class hierarchy and copies the matching subscriptions under the
 * lock. It then delivers them outside the lock through deliver, which either invokes the method at
 * once or hands it to the main-thread queue or an executor. A subscriber that throws is reported
 * by posting a SubscriberExceptionEvent.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;

import app.module.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. A registered object gets each posted event whose class (or a superclass or
 * interface of it) one of its subscriber methods takes, higher priority first, on the thread its
 * ThreadMode names: POSTING on the poster's thread; MAIN on the main thread (at once when posted
 * there); MAIN_ORDERED always queued on the main thread; BACKGROUND on one background thread when
 * posted from the main thread, else on the poster's; ASYNC on a pool thread.
 */
public class EventBus {
    public static final Logger LOG = new Logger("EventBus");
    /**
     * Volatile so that getDefault's unlocked first read sees a fully built instance.
     */
    public static volatile EventBus defaultInstance;

    /**
     * Copy-on-write lists let post and unregister iterate a snapshot while other threads add or
     * remove entries.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Guarded by the bus lock like the other maps; eventTypes is called only from inside that
     * lock.
     */
    private final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<>();
    private final SubscriberMethodFinder subscriberMethodFinder;

    /**
     * Holds pending main-thread deliveries, and each entry is paired with exactly one handler
     * runnable.
     */
    private final PendingPostQueue mainQueue = new PendingPostQueue();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so BACKGROUND deliveries posted from the main thread run one after another.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        EventBus bus = defaultInstance;
        if (bus == null) {
            // The lock is taken only while no instance exists, and the second read inside it stops
            // two threads from both creating one.
            synchronized (EventBus.class) {
                bus = defaultInstance;
                if (bus == null) {
                    bus = new EventBus();
                    defaultInstance = bus;
                }
            }
        }
        return bus;
    }

    public EventBus() {
        this(new EventBusBuilder());
    }

    public EventBus(EventBusBuilder builder) {
        subscriberMethodFinder = new SubscriberMethodFinder(builder.subscriberIndexes);
    }

    public void register(Object subscriber) {
        // The method lookup runs before the lock is taken, so it does not hold up registering or
        // posting on other threads.
        List<SubscriberMethod> methods = subscriberMethodFinder.findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            // Registering the same object twice throws and leaves its first subscriptions as they
            // were.
            if (typesBySubscriber.containsKey(subscriber)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " is already registered");
            }
            List<Class<?>> types = new ArrayList<>();
            for (SubscriberMethod method : methods) {
                method.checkMethodString();
                Subscription subscription = new Subscription(subscriber, method);
                CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(method.eventType);
                if (subscriptions == null) {
                    subscriptions = new CopyOnWriteArrayList<>();
                    subscriptionsByEventType.put(method.eventType, subscriptions);
                }
                int index = 0;
                // Moves past every subscription of equal or higher priority, so equal priorities
                // keep registration order; for example, with priorities [5, 3, 3], a new 3 goes to
                // index 3 and a new 4 goes to index 1.
                while (index < subscriptions.size() && subscriptions.get(index).subscriberMethod.priority >= method.priority) {
                    index++;
                }
                subscriptions.add(index, subscription);
                types.add(method.eventType);
            }
            typesBySubscriber.put(subscriber, types);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Class<?>> types = typesBySubscriber.remove(subscriber);
        if (types == null) {
            LOG.warn("Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> type : types) {
            CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(type);
            if (subscriptions == null) {
                continue;
            }
            // The iterator works on a snapshot, so removing from the list inside this loop is
            // allowed.
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    // Clearing active stops deliveries that are already queued or already copied
                    // into a post's target list.
                    subscription.active = false;
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        // Read once per post, on the poster's thread; MAIN and BACKGROUND decide by it.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        List<Subscription> targets = new ArrayList<>();
        // Targets are copied under the lock and called after it is released, so a slow subscriber
        // never holds the lock and other threads can register or post in the meantime.
        synchronized (this) {
            // Order is by type first: subscriptions for the event's own class come before those
            // for its superclasses and interfaces, and priority orders them only within one type.
            for (Class<?> type : eventTypes(event.getClass())) {
                CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions != null) {
                    targets.addAll(subscriptions);
                }
            }
        }
        if (targets.isEmpty()) {
            LOG.debug("No subscribers registered for event " + event.getClass());
            return;
        }
        for (Subscription subscription : targets) {
            deliver(subscription, event, mainThread);
        }
    }

    private void deliver(Subscription subscription, Object event, boolean mainThread) {
        switch (subscription.subscriberMethod.threadMode) {
            case POSTING:
                invoke(subscription, event);
                break;
            case MAIN:
                if (mainThread) {
                    invoke(subscription, event);
                } else {
                    enqueueMain(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                enqueueMain(subscription, event);
                break;
            case BACKGROUND:
                if (mainThread) {
                    backgroundExecutor.execute(() -> invoke(subscription, event));
                } else {
                    invoke(subscription, event);
                }
                break;
            case ASYNC:
                asyncExecutor.execute(() -> invoke(subscription, event));
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.subscriberMethod.threadMode);
        }
    }

    private void enqueueMain(Subscription subscription, Object event) {
        mainQueue.enqueue(new PendingPost(event, subscription));
        // Each runnable takes one entry from the queue, and a null poll does nothing.
        mainHandler.post(() -> {
            PendingPost pendingPost = mainQueue.poll();
            if (pendingPost != null) {
                invoke(pendingPost.subscription, pendingPost.event);
            }
        });
    }

    private void invoke(Subscription subscription, Object event) {
        // A subscriber unregistered after the event was queued gets nothing.
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A failure inside a SubscriberExceptionEvent subscriber is only logged, because
            // posting yet another event for it could repeat without end.
            if (event instanceof SubscriberExceptionEvent) {
                LOG.error("SubscriberExceptionEvent subscriber " + subscription.subscriber.getClass() + " threw", cause);
            } else {
                LOG.error("Could not dispatch event " + event.getClass() + " to " + subscription.subscriber.getClass(), cause);
                // Other failures are posted again as a SubscriberExceptionEvent that carries the
                // cause, the event and the subscriber, on the current thread.
                post(new SubscriberExceptionEvent(cause, event, subscription.subscriber));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    /** The event class, its superclasses and all their interfaces. */
    private List<Class<?>> eventTypes(Class<?> eventClass) {
        List<Class<?>> types = eventTypesCache.get(eventClass);
        if (types == null) {
            Set<Class<?>> found = new LinkedHashSet<>();
            // Object is reached last, so a subscriber method that takes Object gets every event.
            for (Class<?> cls = eventClass; cls != null; cls = cls.getSuperclass()) {
                found.add(cls);
                addInterfaces(found, cls.getInterfaces());
            }
            types = new ArrayList<>(found);
            eventTypesCache.put(eventClass, types);
        }
        return types;
    }

    private static void addInterfaces(Set<Class<?>> found, Class<?>[] interfaces) {
        for (Class<?> type : interfaces) {
            // add returns false for an interface already seen, so a shared super-interface is
            // walked only once.
            if (found.add(type)) {
                addInterfaces(found, type.getInterfaces());
            }
        }
    }
}
