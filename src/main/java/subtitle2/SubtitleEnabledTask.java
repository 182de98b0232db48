/*
 * Sets the subtitle enabled flag for one video path when run: it loads that video's settings from
 * the owner's SubtitleSettingsStore, changes the flag, saves the settings and logs the outcome. If
 * a callback was given, it is posted through AppContext.runOnMainThread with the save result,
 * which is false when no settings exist or when any step throws.
 */
package subtitle2;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import app.module.AppContext;
import app.module.Logger;
import subtitles.SubtitleSettingsStore;

public final class SubtitleEnabledTask implements Runnable {

    public final SubtitleManager owner;
    public final String videoPath;
    public final boolean enabled;
    public final SubtitleEnabledCallback callback;

    public SubtitleEnabledTask(SubtitleManager owner, String videoPath, boolean enabled, SubtitleEnabledCallback callback) {

        this.owner = owner;
        this.videoPath = videoPath;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String _videoPath = this.videoPath;
        boolean _enabled = this.enabled;
        SubtitleEnabledCallback _callback = this.callback;

        // The store is read from the owner when the task runs, not when it is built.
        SubtitleSettingsStore store = owner.loader;
        Logger logger = SubtitleManager.log;

        try {
            SubtitleSettingsInfo settings = store.getSettings(_videoPath);
            // Stays false when no settings exist, so the callback still gets a definite answer.
            boolean result = false;

            if (settings != null) {
                settings.enabled = _enabled;
                result = store.updateSettings(settings);
                logger.info("Updated subtitle enabled: " + _enabled + " for video: " + _videoPath);
            } else {
                logger.warn("No subtitle settings found for video: ".concat(_videoPath), null);
            }

            // The callback is optional; null skips the report.
            if (_callback != null) {
                AppContext.runOnMainThread(new CallbackRunnable(_callback, result));
            }

        } catch (Exception e) {
            // Any exception from loading or saving is logged and reported as false.
            logger.error("Failed to update subtitle enabled for video: " + _videoPath, e);
            if (_callback != null) {
                AppContext.runOnMainThread(new CallbackRunnable(_callback, false));
            }
        }
    }
}
