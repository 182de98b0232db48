/*
 * Handles two kinds of click, chosen by type: 0 starts fingerprint unlock on a passcode screen,
 * using the same steps as DelayedActionRunnable's type 0, and 1 handles the search-engine picker
 * in a browser fragment. Any other type does nothing.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;
import analytics.Analytics;
import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import app.controller.FingerprintController;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.target;
                // Below RESUMED the click only logs, and no fingerprint scan starts.
                if (!passcodeLockActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    PasscodeLockActivity.logger.info("Is Pause. Pass starting fingerprint");
                } else {
                    FingerprintController fingerprintController = passcodeLockActivity.lockManager;
                    if (fingerprintController != null) {
                        // A null lockManager leaves passcodeFlag unchanged.
                        passcodeLockActivity.passcodeFlag = fingerprintController.initFingerprint(new PasscodeLockCallbacks(passcodeLockActivity));
                    }
                }
                break;

            case 1:
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) this.target;
                // The clicked row's id picks one of four engine names. A view matching none of the
                // ids saves nothing, but still logs the current engine and closes the popup.
                if (view.getId() == R.id.rl_duck) {
                    AppSettings.setSearchEngine(fragment.requireContext(), "DuckDuckGo");

                } else if (view.getId() == R.id.rl_google) {
                    AppSettings.setSearchEngine(fragment.requireContext(), "Google");

                } else if (view.getId() == R.id.rl_bing) {
                    AppSettings.setSearchEngine(fragment.requireContext(), "Bing");

                } else if (view.getId() == R.id.rl_yahoo) {
                    AppSettings.setSearchEngine(fragment.requireContext(), "Yahoo");
                }
                Analytics analytics1 = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                // The logged engine is read back from settings, so the event carries the stored
                // value rather than the clicked one.
                params.put("search_engine", AppSettings.getSearchEngine(fragment.requireContext()));
                params.put("page", "WebBrowserHomeFragment");
                analytics1.logEvent("switch_search_engine", params);

                // The icon is refreshed before the popup is dismissed, so the new engine is
                // already shown when the popup closes.
                fragment.updateSearchEngineIcon();
                fragment.searchEnginePopup.dismiss();
                break;
        }
    }
}
