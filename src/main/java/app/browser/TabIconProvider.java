package app.browser;

import app.tabs.TabController;

import social.media.downloader.video.picture.saver.R;

/**
 * Icons for the downloaded tab. The _h variant is returned for the selected state.
 */
public final class TabIconProvider implements TabController.IconSource {
    @Override
    public final int getIconResId() {
        return R.drawable.ic_vector_tab_downloaded;
    }

    @Override
    public final int getSelectedIconResId() {
        return R.drawable.ic_vector_tab_downloaded_h;
    }
}
