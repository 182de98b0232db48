/*
 * Runs one of four deferred actions chosen by b on target c. They refresh a video controller's
 * background notification, run a detach-checked update task, load the next queued URL in a
 * background web view, or reapply a subtitle view's height against its parent. Any other kind does
 * nothing.
 */
package com.adjust.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.media3.MediaDetector;

import app.module.Logger;

import app.update.DetachSafeRunner;

import app.video.FullScreenVideoWidgetController;

public final class g0_2 implements Runnable {
    public final int b;
    public final Object c;

    public g0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {
            case 1: {
                FullScreenVideoWidgetController ctrl = (FullScreenVideoWidgetController) c;
                ctrl.updateBackgroundNotification();
                break;
            }
            case 2: {
                DetachSafeRunner runner = (DetachSafeRunner) c;
                runner.runIfAttached();

                break;
            }
            case 5: {
                MediaDetector.BgWebView webView = (MediaDetector.BgWebView) c;

                // The polled entry becomes current even when it is null, so an empty queue clears
                // current before the log and early exit.
                final MediaDetector.UrlHeaders urlToLoad = webView.urlQueue.poll();
                webView.current = urlToLoad;
                if (urlToLoad == null) {
                    MediaDetector.logger.info("BgWebView. Has no url to load in bg webview");
                    break;
                }

                webView.loadInBackground();
                break;
            }
            case 6: {
                SubtitleTextView subtitleTextView = (SubtitleTextView) c;
                Logger log = SubtitleTextView.logger;
                final ViewGroup parent = (ViewGroup) subtitleTextView.getParent();

                // A missing parent, or one of height 0, skips the adjustment but still clears
                // pendingLayoutAdjust below.
                if (parent != null && parent.getHeight() != 0) {
                    int textViewHeight = subtitleTextView.getHeight();
                    if (textViewHeight == 0) {
                        // If textView hasn't been laid out measure it
                        subtitleTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        textViewHeight = subtitleTextView.getMeasuredHeight();
                    }
                    // A height still 0 after measuring is skipped; otherwise, e.g., 40 for the
                    // text and 600 for the parent are passed to onTextHeightChanged.
                    if (textViewHeight != 0) {
                        subtitleTextView.onTextHeightChanged(textViewHeight, parent.getHeight());
                    }
                }

                // Cleared on every path of this case, including when nothing was adjusted.
                subtitleTextView.pendingLayoutAdjust = false;
                break;
            }
        }
    }
}
