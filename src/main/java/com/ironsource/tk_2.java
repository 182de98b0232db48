package com.ironsource;

import android.widget.Toast;

import app.videoview.ThVideoViewFragment;

import social.media.downloader.video.picture.saver.R;

/** Posted when a captured video frame could not be saved: the player says so. */
public final class tk_2 implements Runnable {
    public final ThVideoViewFragment fragment;
    public final int kind;

    public tk_2(ThVideoViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.screenshot_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
