/*
 * Routes a click by kind code to one of three hosts. A download-from-app fragment hides its app
 * tips. A nested web browser fragment may refresh its grandparent and prompt about the default
 * app. A background audio view returns playback to the video screen by walking from its listener
 * to the host player and its video fragment. That walk stops without effect wherever a link in the
 * chain is null.
 */
package app.browser;

import android.view.View;

import analytics.Analytics;
import app.listener.DeferredActionRunnable;
import app.player.ui.BackgroundPlaybackUi;
import app.video.VideoPlayerHost;
import app.videoview.ThVideoViewFragment;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import subtitle2.SubtitleSettingsHandler;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 0=DownloadFromAppFragment, 1=WebBrowserFragment2, otherwise BackgroundAudioView
    @Override
    public void onClick(View v) {
        switch (kind) {
            // Nothing happens unless the parent fragment is a WebBrowserFragment; the default-app
            // prompt is also shown only in that case.
            case 1: {
                WebBrowserFragment2 self = (WebBrowserFragment2) target;
                if (self.getParentFragment() instanceof WebBrowserFragment) {
                    WebBrowserFragment parent = (WebBrowserFragment) self.getParentFragment();

                    WebBrowserFragment.LOG.debug("hideSelf");

                    // The refresh happens only if the grandparent is a DownloadFromAppFragment.
                    if (parent.getParentFragment() instanceof DownloadFromAppFragment) {
                        ((DownloadFromAppFragment) parent.getParentFragment()).refreshBrowserFragment();
                    }

                    // requireContext throws IllegalStateException if the fragment is not attached
                    // to a context.
                    SetAsDefaultActivity.showPromptIfNeeded(self.requireContext());
                }
                break;
            }
            case 0: {
                DownloadFromAppFragment self = (DownloadFromAppFragment) target;
                self.clickAppTips(View.GONE);
                break;
            }
            default: {
                // The listener is cast to SubtitleSettingsHandler and its host to VideoPlayerHost;
                // a listener of any other type throws ClassCastException.
                BackgroundAudioView.Listener callback = ((BackgroundAudioView) target).callback;
                if (callback != null) {
                    VideoPlayerHost self = (VideoPlayerHost) ((SubtitleSettingsHandler) callback).host;

                    Analytics.getInstance().logEvent("click_back_to_video", null);

                    // With no video fragment, the click is logged to analytics but has no other
                    // effect.
                    ThVideoViewFragment<?> fragment = self.videoFragment;
                    if (fragment != null) {
                        BackgroundPlaybackUi ui = fragment.backgroundPlaybackUi;
                        if (ui != null) {
                            BackgroundPlaybackUi.LOG.debug("exitFromUserToFullscreen");
                            ThVideoViewFragment<?> uiFragment = ui.fragment;
                            uiFragment.hideBackgroundPlaybackUi();
                            View fragmentView = uiFragment.getView();
                            // Posting the runnable queues it on the main thread behind the current
                            // work, so it runs after the hide call above has finished.
                            DeferredActionRunnable action = new DeferredActionRunnable(ui, 1);
                            // Run on the fragment's view when it exists, otherwise right away
                            if (fragmentView != null) {
                                fragmentView.post(action);
                            } else {
                                action.run();
                            }
                        } else {
                            // Without a background playback UI object, only the hide step runs,
                            // directly on the fragment.
                            fragment.hideBackgroundPlaybackUi();
                        }
                    }
                }
                break;
            }
        }
    }
}
