/*
 * Packages one of several UI actions as a Runnable to be run later. A constructor fixes an opcode
 * and a payload, and run() switches on the opcode and casts the payload to the type that branch
 * needs. Opcode 5 refreshes a downloaded-album grid, 4 starts an item animation on a list row, and
 * 3 shows or dismisses a desktop-mode tip dialog in the browser. Any other opcode shows a
 * subtitle-download toast. The caller must pair each opcode with the matching payload type, since
 * nothing checks it before the cast.
 */
package com.adjust.sdk;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

import app.ui2.DownloadListAdapter;
import app.browser.DownloadedListFragment;
import app.browser.BrowserTab;
import app.browser.WebBrowserFragment2;
import app.controller.DesktopModeTip;
import app.module.Logger;
import app.download.view.AlbumGridView;

// Deferred task: b selects the action, c carries its target.
public final class l_2
        implements Runnable {
    /**
     * Fixed at construction, so a given task always runs the same branch.
     */
    public final int b;
    public final Object c;

    public l_2(DownloadedAlbumListPresenter presenter, String text) {
        this.b = 5;
        this.c = presenter;
    }

    /**
     * Only the holder is kept, and run() animates its itemView under opcode 4.
     */
    public l_2(RecyclerView.OnScrollListener callback, DownloadListAdapter.BaseItemHolder holder) {
        this.b = 4;
        this.c = holder;
    }

    /**
     * Any opcode without its own case, including values above 5, runs the default branch, which
     * casts c to SubtitleSearchResultSheetView and throws ClassCastException for any other
     * payload.
     */
    public l_2(Object payload, int opcode) {
        this.b = opcode;
        this.c = payload;
    }

    public void run() {
        switch (this.b) {
            default: {
                SubtitleSearchResultSheetView view = (SubtitleSearchResultSheetView) this.c;
                String message = view.getContext()
                        .getString(social.media.downloader.video.picture.saver.R.string.subtitle_download_success);
                SubtitleSearchResultSheetView.LOG.info(message);
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                DownloadedAlbumListPresenter presenter = (DownloadedAlbumListPresenter) this.c;
                // The presenter's view is null-checked, so a presenter with no view set skips the
                // refresh instead of throwing.
                AlbumGridView mAlbumGridView = (AlbumGridView) presenter.view;
                if (mAlbumGridView != null) {
                    mAlbumGridView.onGridRefresh();
                }
                break;
            }
            case 4: {
                DownloadedListFragment.startItemAnimation(((DownloadListAdapter.BaseItemHolder) this.c).itemView);
                break;
            }
            case 3: {

                DesktopModeTip tip = (DesktopModeTip) this.c;
                Logger logger = DesktopModeTip.logger;
                BrowserTab.PageClient tab = tip.tab;
                WebBrowserFragment2 clazz = tab.outer;
                // A detached host fragment ends the task before any dialog is shown or dismissed.
                if (clazz.isDetached())
                    break;

                // The tip condition is evaluated when the task runs, not when it was posted. If it
                // no longer holds, any tip dialog already shown under the same tag is dismissed.
                if (tip.shouldShowDesktopTip()) {
                    if (tab.getUrl() != null) {
                        logger.debug("<<>> Show Facebook desktop tip, url: " + tab.getUrl());
                    }
                    tip.allowLoginPage = false;

                    // Checking the tag first stops a second tip dialog from being stacked on one
                    // already showing. Show and dismiss use the same tag string.
                    if (!clazz.presenter.isShowing("FacebookDesktopTipDialogTag")) {
                        new WebBrowserFragment2.FacebookDesktopAlertDialog().showHelper.show(clazz, "FacebookDesktopTipDialogTag");
                    }
                } else {
                    clazz.presenter.dismissDialog("FacebookDesktopTipDialogTag");
                    logger.debug("<<>> Should not show Facebook desktop tip after delay 1s. Possibly the url changed");
                }

                break;
            }
        }
    }
}
