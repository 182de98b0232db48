package dispatch;

/**
 * Sends an event to each listener of a set: the event is a DispatchListener that calls the one
 * listener method it stands for.
 */
public final class ResponseDispatcher {
    private ResponseDispatcher() {
    }

    /** One event: invoke calls it on the given listener. */
    public interface DispatchListener {
        void invoke(Object listener);
    }
}
