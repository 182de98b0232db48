/*
 * Immutable holder for a throwable, the event that caused it and the subscriber involved.
 */
package app.eventbus;

public final class SubscriberExceptionEvent {
    public final Throwable throwable;
    public final Object causingEvent;
    public final Object causingSubscriber;

    public SubscriberExceptionEvent(Throwable th2, Object obj, Object obj2) {
        this.throwable = th2;
        this.causingEvent = obj;
        this.causingSubscriber = obj2;
    }
}
