/*
 * Keeps the DownloadedAlbumListFragment given to the constructor in a final field.
 */
package app.browser;

public final class ConfigHolder {
    public final DownloadedAlbumListFragment config;

    public ConfigHolder(DownloadedAlbumListFragment config) {
        this.config = config;
    }
}
