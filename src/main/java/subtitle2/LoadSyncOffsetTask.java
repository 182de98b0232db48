/*
 * Reads a video's saved sync offset off the main thread and reports it on the main thread through
 * onOffsetLoaded. When reading throws, the error is logged and a DispatchRunnable built with the
 * callback and kind 2 is posted instead of an offset.
 */
package subtitle2;

import app.tasks.DispatchRunnable;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import app.module.AppContext;

/**
 * Load sync offset in background
 */
public final class LoadSyncOffsetTask implements Runnable {

    public final SubtitleManager controller;
    public final String videoPath;
    public final SyncOffsetCallback callback;

    public LoadSyncOffsetTask(SubtitleManager controller, String videoPath, SyncOffsetCallback callback) {
        this.controller = controller;
        this.videoPath = videoPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String videoPath = this.videoPath;
        SyncOffsetCallback callback = this.callback;
        SubtitleManager controller = this.controller;
        try {
            SubtitleSettingsInfo settings = controller.loader.getSettings(videoPath);
            // Missing settings mean no offset: null yields 0.0, while settings holding 1.5 yield
            // 1.5 seconds.
            final float offset = settings != null ? settings.syncOffsetSeconds : 0.0f;
            AppContext.runOnMainThread(() -> callback.onOffsetLoaded(offset));
        } catch (Exception e) {
            SubtitleManager.log.error("Failed to get sync offset for video: " + videoPath, e);
            AppContext.runOnMainThread(new DispatchRunnable(callback, 2));
        }
    }
}
