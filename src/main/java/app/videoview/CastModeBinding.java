/*
 * Pairs a CastListFragment with its CastListHost so the file list adapter can reach both.
 */
package app.videoview;

public final class CastModeBinding {
    public final CastListFragment fragment;
    public final CastListFragment.CastListHost callback;

    public CastModeBinding(CastListFragment fragment, CastListFragment.CastListHost callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
