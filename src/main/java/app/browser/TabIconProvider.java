/*
 * Supplies the downloaded tab's icons: a normal drawable and a separate highlighted drawable, both
 * fixed resource ids.
 */
package app.browser;

import tab.TabDelegate;

import social.media.downloader.video.picture.saver.R;

public final class TabIconProvider implements TabDelegate.IconProvider {
    @Override
    public final int getIcon() {
        return R.drawable.ic_vector_tab_downloaded;
    }

    @Override
    public final int getHighlightedIcon() {
        return R.drawable.ic_vector_tab_downloaded_h;
    }
}
