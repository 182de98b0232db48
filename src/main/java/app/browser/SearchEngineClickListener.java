/*
 * Stores the search engine that matches the clicked row's id and logs a switch_search_engine
 * analytics event. It then refreshes the home fragment's engine icon and closes the engine popup.
 */
package app.browser;

import android.view.View;

import analytics.Analytics;

import app.controller.AppSettings;

import app.module.Logger;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

/**
 * Type 0 handles search engine picks on BrowserHomeFragment, the one type the program creates.
 */
public final class SearchEngineClickListener implements View.OnClickListener {
    public final int type;

    public final Object target;

    public SearchEngineClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) target;
                Logger logger = BrowserHomeFragment.LOG;
                // A click from a view with none of the four ids stores nothing new. The analytics
                // event, icon refresh and popup dismissal still run.
                if (view.getId() == R.id.rl_duck) {
                    AppSettings.setSearchEngine(browserHomeFragment.requireContext(), "DuckDuckGo");
                } else if (view.getId() == R.id.rl_google) {
                    AppSettings.setSearchEngine(browserHomeFragment.requireContext(), "Google");
                } else if (view.getId() == R.id.rl_bing) {
                    AppSettings.setSearchEngine(browserHomeFragment.requireContext(), "Bing");
                } else if (view.getId() == R.id.rl_yahoo) {
                    AppSettings.setSearchEngine(browserHomeFragment.requireContext(), "Yahoo");
                }
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> hashMap = new HashMap<>();
                // The logged engine is read back from settings rather than taken from the click,
                // so the event reports whatever is actually stored.
                hashMap.put("search_engine", AppSettings.getSearchEngine(browserHomeFragment.requireContext()));
                hashMap.put("page", "WebBrowserHomeFragment");
                analytics.logEvent("switch_search_engine", hashMap);
                browserHomeFragment.updateSearchEngineIcon();
                // The popup field is dereferenced directly, so it must be set before any row can
                // be clicked.
                browserHomeFragment.searchEnginePopup.dismiss();
                return;
            // Every other type ignores the click.
            default:
                return;
        }
    }
}
