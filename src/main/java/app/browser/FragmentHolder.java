/*
 * Holds a final reference to a DownloadFromAppFragment and has no behaviour of its own.
 */
package app.browser;

public final class FragmentHolder {
    public final DownloadFromAppFragment owner;

    public FragmentHolder(DownloadFromAppFragment downloadAppFragment) {
        this.owner = downloadAppFragment;
    }
}
