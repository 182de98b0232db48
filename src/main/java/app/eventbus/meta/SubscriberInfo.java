package app.eventbus.meta;

import app.eventbus.SubscriberMethod;

/** The subscriber methods that one class declares. */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();
}
