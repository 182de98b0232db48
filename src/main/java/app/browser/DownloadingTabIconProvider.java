/*
 * Gives the downloading tab its normal icon and a separate highlighted icon as drawable resource
 * ids.
 */
package app.browser;

import social.media.downloader.video.picture.saver.R;

import tab.TabDelegate;

/**
 * Normal and highlighted icons for the downloading tab.
 */
public final class DownloadingTabIconProvider implements TabDelegate.IconProvider {
    @Override
    public final int getIcon() {
        return R.drawable.ic_vector_tab_downloading;
    }

    @Override
    public final int getHighlightedIcon() {
        return R.drawable.ic_vector_tab_downloading_h;
    }
}
