/*
 * Holds a ThVideoViewFragment reference; it contains no logic.
 */
package app.videoview;

public final class CastFragmentHolder {
    public final ThVideoViewFragment fragment;

    public CastFragmentHolder(ThVideoViewFragment fragment) {
        this.fragment = fragment;
    }
}
