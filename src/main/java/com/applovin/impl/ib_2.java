package com.applovin.impl;

import android.widget.Toast;

import app.videoview.ThVideoViewFragment;

import social.media.downloader.video.picture.saver.R;

/** Posted once a captured video frame is saved to the gallery: the player says so. */
public final class ib_2 implements Runnable {
    public final ThVideoViewFragment fragment;
    public final int kind;

    public ib_2(ThVideoViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.screenshot_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
