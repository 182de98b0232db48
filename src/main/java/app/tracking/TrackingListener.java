package app.tracking;

/** Hears the reporter's events. */
public interface TrackingListener {
    void notifyEvent();
}
