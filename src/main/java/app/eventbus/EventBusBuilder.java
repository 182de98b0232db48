package app.eventbus;

import app.eventbus.meta.SubscriberInfoIndex;

import java.util.List;

/** Settings for a new EventBus: the subscriber indexes it consults before reflection. */
public class EventBusBuilder {
    public List<SubscriberInfoIndex> subscriberIndexes;
}
