/*
 * Serves two callbacks for two different fragments through one owner field. onActivityResult
 * treats the owner as DownloadFromAppFragment and, on an OK result, hides the pin tips view,
 * enables the app lock and applies the lock settings. onNativeAdLoaded treats the owner as
 * BrowserHomeFragment and shows the loaded ad in its container. Both callbacks cast the owner, so
 * each instance must only receive the callback that matches the fragment it was built with.
 */
package app.browser;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ads.AdManager;

import app.ads5.AdConfigManager;
import app.controller.AppSettings;
import app.fragment.BaseFragment;
import app.lock.AppLockManager;
import app.module.Logger;

public final class ResultAndAdListener implements ActivityResultCallback<ActivityResult>, AdManager.LoadListener {
    public final BaseFragment owner;

    public ResultAndAdListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) owner;
        final Logger log = DownloadFromAppFragment.log;
        // -1 is Activity.RESULT_OK. A null or cancelled result leaves the pin tips view and the
        // settings as they were.
        if (activityResult != null && activityResult.getResultCode() == -1) {
            fragment.setPinTipsView.setVisibility(View.GONE);
            // Both settings are written before applyLockSettings is called last with the
            // fragment's context.
            AppSettings.setLockEnabled(fragment.getContext(), true);
            AppSettings.setScreenshotAllowed(fragment.getContext(), false);
            AppLockManager lockManager = AppLockManager.getInstance();
            Context context = fragment.getContext();
            lockManager.getClass();
            AppLockManager.applyLockSettings(context);
        }
    }

    @Override
    public void onNativeAdLoaded() {
        BrowserHomeFragment homeFragment = (BrowserHomeFragment) owner;
        // The ad is shown only when it is loaded and the fragment is still added and attached.
        if (homeFragment.presenterSubscription != null && homeFragment.presenterSubscription.isLoaded() && homeFragment.isAdded() && !homeFragment.isDetached()) {
            // The container is cleared only when it was hidden. An already visible container keeps
            // its current children when show is called.
            if (homeFragment.adContainer.getVisibility() == View.GONE) {
                homeFragment.adContainer.setVisibility(View.VISIBLE);
                homeFragment.adContainer.removeAllViews();
            }
            // The placement key and layout config are fixed here. The failure listener is built
            // around the same home fragment.
            homeFragment.presenterSubscription.show(
                    homeFragment.adContainer,
                    AdConfigManager.primary().getLayoutConfig(),
                    "N_WebTab",
                    new AdFailedToShowListener(homeFragment)
            );
        }
    }
}
