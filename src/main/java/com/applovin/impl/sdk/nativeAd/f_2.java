package com.applovin.impl.sdk.nativeAd;

import nativead.SelectableNativeAdAdapter;

import app.browser.DownloadedListFragment;

/**
 * The downloaded list's selection: the edit bar counts it, and the bottom actions are usable only
 * while something is selected; the presenter binds them to the selection (setTasksState).
 */
public final class f_2 implements SelectableNativeAdAdapter.SelectionListener {
    public final DownloadedListFragment fragment;

    public f_2(DownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.updateEditModeBar();
        if (fragment.editMode) {
            if (fragment.adapter.getSelectedCount() == 0) {
                fragment.disableBottomBar();
            } else {
                fragment.showBottomBarItems();
                fragment.presenterHolder.getPresenter().onBatchSelected(fragment.adapter.getSelectedIds());
            }
        }
    }
}
