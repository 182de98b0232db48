package com.applovin.impl;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import subtitle2.SubtitleSettingsCallback;

/**
 * Runnable that dispatches on a to one call with b and c; b and c must match the types its case
 * casts them to.
 */
public final class sb_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public sb_2(int kind, Object target, Object value) {
        this.a = kind;
        this.b = target;
        this.c = value;
    }

    @Override
    public void run() {
        switch (a) {
            default: // LoadSettingsTask: hands the loaded settings to the callback
                ((SubtitleSettingsCallback) b).onSettingsLoaded((SubtitleSettingsInfo) c);
                break;
        }
    }
}
