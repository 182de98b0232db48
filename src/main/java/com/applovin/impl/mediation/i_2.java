/*
 * Runs one job, chosen by f, on the four object fields. Every value of f takes the single default
 * branch, which reads b as a SubtitleManager, c as a video path, d as a subtitle path and e as a
 * SubtitleStyle.
 */
package com.applovin.impl.mediation;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import subtitle2.SubtitleManager;
import subtitles.SubtitleSettingsStore;

/**
 * Runnable that dispatches on f to one job on its four arguments; they must match the types its
 * case casts them to.
 */
public final class i_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final int f;

    public i_2(Object b, Object c, Object d, Object e, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = kind;
    }

    @Override
    public void run() {
        switch (f) {
            default: { // SubtitleController.applySubtitle: saves the chosen file and style, shown
                // These casts of b and c sit outside the try, so a wrong type here is thrown to
                // the caller rather than logged.
                SubtitleSettingsStore store = ((SubtitleManager) b).loader;
                String videoPath = (String) c;
                try {
                    // Settings already stored for the path are updated in place, so fields not set
                    // below keep their values; when there are none, a new record keyed by the
                    // video path is made.
                    SubtitleSettingsInfo settings = store.getSettings(videoPath);
                    if (settings == null) {
                        settings = new SubtitleSettingsInfo();
                        settings.videoPath = videoPath;
                    }
                    settings.subtitlePath = (String) d;
                    settings.style = (SubtitleStyle) e;
                    // Saving a chosen subtitle always turns subtitles on, even if they were off
                    // before.
                    settings.enabled = true;
                    store.saveSettings(settings);
                    SubtitleManager.log.info("Saved subtitle settings for video: " + videoPath);
                } catch (Exception ex) {
                    // Any exception from loading, from the casts of d and e, or from saving is
                    // logged with the video path and not rethrown.
                    SubtitleManager.log.error("Failed to save subtitle settings for video: " + videoPath, ex);
                }
                break;
            }
        }
    }
}
