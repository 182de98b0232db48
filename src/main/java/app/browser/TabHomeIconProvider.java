/*
 * Supplies the home tab's icons, a normal and a highlighted drawable, each a fixed resource id.
 */
package app.browser;

import tab.TabDelegate;

import social.media.downloader.video.picture.saver.R;

public final class TabHomeIconProvider implements TabDelegate.IconProvider {

    @Override
    public final int getIcon() {
        return R.drawable.ic_vector_tab_home;
    }

    @Override
    public final int getHighlightedIcon() {
        return R.drawable.ic_vector_tab_home_h;
    }
}
