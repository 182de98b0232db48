/*
 * Pairs a subscriber object with one of its SubscriberMethods. Two subscriptions are equal only
 * for the very same subscriber instance and an equal method.
 */
package app.eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active = true;

    public Subscription(Object obj, SubscriberMethod subscriberMethod) {
        this.subscriber = obj;
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Subscription)) {
            return false;
        }
        Subscription subscription = (Subscription) obj;
        return this.subscriber == subscription.subscriber && this.subscriberMethod.equals(subscription.subscriberMethod);
    }

    @Override
    public final int hashCode() {
        // Reads methodString directly, so checkMethodString must already have run on
        // subscriberMethod, as SubscriberMethod.equals does.
        return this.subscriber.hashCode() + this.subscriberMethod.methodString.hashCode();
    }
}
