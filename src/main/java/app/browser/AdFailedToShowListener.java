/*
 * Handles an ad that fails to show by logging it and hiding the owning home fragment's ad
 * container with GONE, so it takes no layout space.
 */
package app.browser;

import android.view.View;

import ads.AdManager;

public final class AdFailedToShowListener implements AdManager.AdImpressionCallback {

    public final BrowserHomeFragment owner;

    public AdFailedToShowListener(BrowserHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShow() {
        BrowserHomeFragment.LOG.error("==> onAdFailedToShow", null);
        owner.adContainer.setVisibility(View.GONE);
    }
}
