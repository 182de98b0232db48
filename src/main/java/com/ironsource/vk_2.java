package com.ironsource;

import java.util.ArrayList;

import app.player.ui.FileBrowserUpdater;

/**
 * Runnable that dispatches on a to one call with b and c; b and c must match the types its case
 * casts them to.
 */
public final class vk_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public vk_2(int kind, Object target, Object value) {
        this.a = kind;
        this.b = target;
        this.c = value;
    }

    @Override
    public void run() {
        switch (a) {
            default: // SubtitleSearchTask: shows the subtitle files found for the video
                ((FileBrowserUpdater) b).showFileList((ArrayList) c);
                break;
        }
    }
}
