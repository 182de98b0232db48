package app.eventbus;

/** An event waiting for delivery to one subscription, linked in a PendingPostQueue. */
public final class PendingPost {
    public final Object event;
    public final Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
