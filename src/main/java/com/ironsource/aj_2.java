package com.ironsource;

import app.video.SeekResultCallback;

/**
 * Kind 1: hands a cast player's boolean result to its seek callback on the player's handler.
 */
public final class aj_2 implements Runnable {
    public final int kind;
    public final Object value;
    public final Object target;

    public aj_2(int kind, Object value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((SeekResultCallback) target).onSeekResult(Boolean.TRUE.equals(value));
        }
    }
}
