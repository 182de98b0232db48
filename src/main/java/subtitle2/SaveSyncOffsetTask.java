/*
 * Stores a new sync offset for one video off the main thread by loading its saved settings,
 * overwriting syncOffsetSeconds and saving that same object back. Only an existing record is
 * updated; a video with no saved settings gets a warning and nothing is written.
 */
package subtitle2;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import subtitles.SubtitleSettingsStore;

/**
 * Save sync offset to database in background
 */
public final class SaveSyncOffsetTask implements Runnable {

    public final SubtitleManager controller;
    public final String videoPath;
    public final float offsetSeconds;

    public SaveSyncOffsetTask(SubtitleManager controller, String videoPath, float offsetSeconds) {
        this.controller = controller;
        this.videoPath = videoPath;
        this.offsetSeconds = offsetSeconds;
    }

    @Override
    public final void run() {
        String videoPath = this.videoPath;
        float offsetSeconds = this.offsetSeconds;
        SubtitleSettingsStore loader = controller.loader;
        try {
            // Get current settings, update offset, and save
            SubtitleSettingsInfo settings = loader.getSettings(videoPath);
            if (settings != null) {
                settings.syncOffsetSeconds = offsetSeconds;
                loader.saveSettings(settings);
                SubtitleManager.log.info(new StringBuilder("Saved sync offset: ").append(offsetSeconds).append(" for video: ").append(videoPath).toString());
            } else {
                SubtitleManager.log.warn("No subtitle settings found for video: " + videoPath, null);
            }
        } catch (Exception e) {
            // Failures from getSettings or saveSettings are only logged; no callback tells the
            // caller whether the offset was kept.
            SubtitleManager.log.error("Failed to save sync offset for video: " + videoPath, e);
        }
    }
}
