/*
 * Rewarded-ad callbacks for ImageVideoSelectDialogFragment. Both outcomes continue with the
 * presenter's showParsedItem using the fragment's progressHelper. Only an earned reward first sets
 * selectAllVideos, so the flag is already set when that call runs.
 */
package app.ui.dialog;

import ads.AdManager;

public final class RewardedAdCallback implements AdManager.AdRewardCallback {
    public final ImageVideoSelectDialogFragment fragment;

    public RewardedAdCallback(ImageVideoSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdDismissed() {
        // This path continues without setting selectAllVideos.
        ImageVideoSelectDialogFragment localFragment = fragment;
        localFragment.presenterHolder.getPresenter().showParsedItem(localFragment.progressHelper);
    }

    @Override
    public final void onUserEarnedReward() {
        ImageVideoSelectDialogFragment localFragment = fragment;
        localFragment.selectAllVideos = true;
        localFragment.presenterHolder.getPresenter().showParsedItem(localFragment.progressHelper);
    }
}
