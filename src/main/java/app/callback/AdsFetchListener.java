package app.callback;

/** Told when a list's native ads have been fetched, so that the list can redraw with them. */
public interface AdsFetchListener {
    void onAdsFetched();
}
