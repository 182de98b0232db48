package com.applovin.impl;

import androidx.media3.common.PlaybackException;

import app.player.core.PlayerListener;
import app.player.ui.ExoVideoView;

/**
 * Kind 4: a player view whose source could not be set shows itself again and reports an
 * unspecified playback error to its listener.
 */
public final class wa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public wa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ExoVideoView view = (ExoVideoView) target;
            view.showIfHidden();
            PlayerListener listener = view.listener;
            if (listener != null) {
                listener.onError(PlaybackException.ERROR_CODE_UNSPECIFIED);
            }
        }
    }
}
