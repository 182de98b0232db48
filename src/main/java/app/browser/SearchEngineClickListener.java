package app.browser;

import android.view.View;

import analytics.Analytics;

import app.controller.AppSettings;

import app.module.Logger;

import media.common.MediaPlayerControl;
import media.common.TrackSelectionSettings;
import media.util.MediaUtil;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

/**
 * Type 0 handles search engine picks on BrowserHomeFragment. Any other type acts on the media
 * control view that the wrapper holds.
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
                // A view id not listed here leaves the engine unchanged, but the click is still
                // logged and the popup dismissed.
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
                // Reads back the stored engine rather than the clicked one, so an unmatched id
                // logs the current engine.
                hashMap.put("search_engine", AppSettings.getSearchEngine(browserHomeFragment.requireContext()));
                hashMap.put("page", "WebBrowserHomeFragment");
                analytics.logEvent("switch_search_engine", hashMap);
                browserHomeFragment.updateSearchEngineIcon();
                browserHomeFragment.searchEnginePopup.dismiss();
                return;
            default:
                io.bidmachine.media3.ui.c_2 controlView = ((io.bidmachine.media3.ui.c_2.a_2) target).this$0$;
                MediaPlayerControl player = controlView.k0;
                // Acts only when a player exists and reports command 29. Otherwise nothing changes
                // and nothing is dismissed.
                if (player != null && player.hasCommand(29)) {
                    TrackSelectionSettings settings = controlView.k0.getTrackSelectionSettings();
                    MediaPlayerControl currentPlayer = controlView.k0;
                    int sdkVersion = MediaUtil.sdkVersion;
                    // Clears overrides for track type 1 and enables that type again.
                    currentPlayer.setTrackSelectionSettings(settings.toBuilder().clearOverrides(1).enableTrackType(1).build());
                    io.bidmachine.media3.ui.c_2.g_2 settingsAdapter = controlView.g;
                    String autoText = controlView.getResources()
                            .getString(R.string.exo_track_selection_auto);
                    // Index 1 of the label array matches track type 1, so this row shows the auto
                    // label.
                    settingsAdapter.j[1] = autoText;
                    controlView.l.dismiss();
                }
                return;
        }
    }
}
