package com.adjust.sdk;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import subtitle.SubtitleLoader;

/**
 * Runnable that dispatches on b to one action on c. c must be of the type that b's case casts it
 * to. (Kind 3, the consent step's end, is UmpConsentHelper.CompleteTask; kind 5, the app-open
 * watchdog, AppOpenController.WatchdogTask.)
 */
public final class i0_2 implements Runnable {
    public final int b;
    public final Object c;

    public i0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public void run() {
        switch (b) {
            case 1: {
                ((SubtitleLoader.LoadTask) c).owner.listener.onLoaded();
                break;
            }
            case 4: {
                SubtitleTextView subtitleTextView = (SubtitleTextView) c;
                // A negative savedTopMargin means nothing is saved yet. Only a non-negative
                // current margin is saved, and only once.
                if (subtitleTextView.savedTopMargin < 0 && subtitleTextView.currentTopMargin >= 0) {
                    subtitleTextView.savedTopMargin = subtitleTextView.currentTopMargin;
                }
                subtitleTextView.beginDragging();
                break;
            }
        }
    }
}
