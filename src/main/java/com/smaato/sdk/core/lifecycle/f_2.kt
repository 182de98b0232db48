/*
 * Routes two unrelated callbacks through one object that holds an untyped target. A selection
 * change updates a DownloadingListFragment's edit-mode bar and swaps its bottom action buttons
 * between active and disabled. A loaded native ad is placed into an ExitAppDialog's container.
 * Each method casts target to the type it needs, so an instance must be built with the object that
 * matches the callback it is registered for, or the cast throws ClassCastException.
 */
package com.smaato.sdk.core.lifecycle

import android.view.View
import android.widget.FrameLayout

import nativead.SelectableNativeAdAdapter

import app.browser.DownloadingListFragment

import app.ui.dialog.ExitAppDialog
import app.ui.dialog.NativeAdPlaceholderCallback

import ads.AdManager

import social.media.downloader.video.picture.saver.R

import app.ads5.AdConfigManager

public class f_2(@JvmField val target: Any?) : SelectableNativeAdAdapter.SelectionListener, AdManager.NativeAdCallback {
    // nativead.SelectableNativeAdAdapter.SelectionListener
    override fun onSelectionChanged() {
        val downloadingListFragment = target as DownloadingListFragment
        downloadingListFragment.updateEditModeBar()
        // The count is read before the mode check, but it is used only while selection mode is on.
        val selectedCount = downloadingListFragment.adapter.getSelectedCount()
        // Outside selection mode no button is touched, though the edit-mode bar above has already
        // been updated.
        if (downloadingListFragment.adapter.selectionMode) {
            downloadingListFragment.bottomTabLayout.setVisibility(View.VISIBLE)
            // With zero selected, the active pause, start and delete frames are hidden and their
            // disabled twins are shown, then the method returns. Any other count, such as 3, falls
            // through and reverses both sets.
            if (selectedCount == 0) {
                (downloadingListFragment.findCachedViewById(R.id.fl_pause) as FrameLayout).setVisibility(View.GONE)
                (downloadingListFragment.findCachedViewById(R.id.fl_start) as FrameLayout).setVisibility(View.GONE)
                (downloadingListFragment.findCachedViewById(R.id.fl_delete) as FrameLayout).setVisibility(View.GONE)
                (downloadingListFragment.findCachedViewById(R.id.fl_pause_unable) as FrameLayout).setVisibility(View.VISIBLE)
                (downloadingListFragment.findCachedViewById(R.id.fl_start_unable) as FrameLayout).setVisibility(View.VISIBLE)
                (downloadingListFragment.findCachedViewById(R.id.fl_delete_unable) as FrameLayout).setVisibility(View.VISIBLE)
                return
            }
            (downloadingListFragment.findCachedViewById(R.id.fl_pause) as FrameLayout).setVisibility(View.VISIBLE)
            (downloadingListFragment.findCachedViewById(R.id.fl_start) as FrameLayout).setVisibility(View.VISIBLE)
            (downloadingListFragment.findCachedViewById(R.id.fl_delete) as FrameLayout).setVisibility(View.VISIBLE)
            (downloadingListFragment.findCachedViewById(R.id.fl_pause_unable) as FrameLayout).setVisibility(View.GONE)
            (downloadingListFragment.findCachedViewById(R.id.fl_start_unable) as FrameLayout).setVisibility(View.GONE)
            (downloadingListFragment.findCachedViewById(R.id.fl_delete_unable) as FrameLayout).setVisibility(View.GONE)
        }
    }

    // ads.AdManager.NativeAdCallback
    override fun onNativeAdLoaded() {
        val exitAppDialog = target as ExitAppDialog
        // A detached dialog is skipped, so no ad is loaded into it.
        if (!exitAppDialog.isDetached()) {
            // The container is emptied before the new load adds its view.
            exitAppDialog.adContainer.removeAllViews()
            exitAppDialog.adHandle.loadAd(exitAppDialog.adContainer, AdConfigManager.primary().getLayoutConfig(), "N_AppExitConfirm", NativeAdPlaceholderCallback(exitAppDialog))
        }
    }
}
