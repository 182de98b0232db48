/*
 * Hides the ad container of an ImageVideoSelectDialogFragment when an ad fails to show, so the
 * empty slot takes no layout space; it logs the failure first.
 */
package app.ui.dialog;

import android.view.View;

import ads.AdManager;

public final class AdShowFailedCallback implements AdManager.AdImpressionCallback {
    public final ImageVideoSelectDialogFragment fragment;

    public AdShowFailedCallback(ImageVideoSelectDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToShow() {
        ImageVideoSelectDialogFragment.LOG.d("==> onAdFailedToShow");
        fragment.adContainer.setVisibility(View.GONE);
    }
}
