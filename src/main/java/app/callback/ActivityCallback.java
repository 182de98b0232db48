package app.callback;

/**
 * Hands a click on a list item back to the screen that owns the list; target is that screen.
 */
public final class ActivityCallback {
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }
}
