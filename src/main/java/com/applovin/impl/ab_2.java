package com.applovin.impl;

import android.widget.Toast;

import app.ui.dialog.AlbumSelectDialog;

import social.media.downloader.video.picture.saver.R;

/**
 * Runnable posted to the main thread that dispatches on kind. Kind 3: the album picker was asked
 * to create an album whose name is taken, so it says so.
 */
public final class ab_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ab_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default: {
                AlbumSelectDialog dialog = (AlbumSelectDialog) target;
                Toast.makeText(dialog.getContext(), R.string.album_name_exist, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
