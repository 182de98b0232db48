package app.browser;

import social.media.downloader.video.picture.saver.R;

import app.ui.tab.TabController;

/**
 * Normal and highlighted icons for the downloading tab.
 */
public final class TabIconProvider2 implements TabController.IconProvider {
    @Override
    public final int getIconRes() {
        return R.drawable.ic_vector_tab_downloading;
    }

    @Override
    public final int getHighlightIconRes() {
        return R.drawable.ic_vector_tab_downloading_h;
    }
}
