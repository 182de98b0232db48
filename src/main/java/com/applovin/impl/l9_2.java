package com.applovin.impl;

import app.browser.DownloadFromAppFragment;
import app.browser.WebBrowserFragment2;
import app.floating.FloatingVideoPlayManagerImpl;
import app.listener.ClipboardLinkChecker;
import app.player.VideoPlayerController;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runnable whose kind picks the action and how target is cast.
 */
public final class l9_2 implements Runnable {
    public final Object b;
    public final int c;

    public l9_2(Object target, int kind) {
        this.b = target;
        this.c = kind;
    }

    @Override
    public void run() {
        switch (c) {
            case 3:
                // Back on the download-from-app page: a link copied meanwhile is offered.
                new ClipboardLinkChecker((MainActivity) b, false).run();
                return;
            case 4: {
                // The floating player jumps back by the presses gathered meanwhile.
                FloatingVideoPlayManagerImpl manager = ((FloatingVideoPlayManagerImpl.Ref) b).getOuter();
                VideoPlayerController player = manager.player;
                if (player != null) {
                    player.seekTo(Math.max(0L, player.lastPosition - manager.backwardOffset));
                }
                manager.backwardOffset = 0;
                return;
            }
            default:
                // The interstitial for a newly loaded page, once the page has settled.
                ((WebBrowserFragment2) b).showUrlLoadingInterstitialAd();
        }
    }
}
