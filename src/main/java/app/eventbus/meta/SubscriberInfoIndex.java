package app.eventbus.meta;

/** Subscriber methods known ahead of time, by subscriber class; null for a class it lacks. */
public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
