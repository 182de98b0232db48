/*
 * Reads the stored subtitle settings for one video off the main thread, then posts an sb_2 of kind
 * 2 with the callback and those settings to the main thread. If reading throws, the error is
 * logged and a kind-0 MainThreadActionRunnable calls the callback with null instead.
 */
package subtitle2;

import com.applovin.impl.sb_2;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import app.module.AppContext;

public final class LoadSettingsTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    /**
     * Kind is the last parameter, unlike the field order; a settings load passes the
     * SubtitleManager, the video path, the SubtitleSettingsCallback and 0.
     */
    public LoadSettingsTask(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void run() {
        // Kind 0 loads subtitle settings (the only kind used).
        switch (kind) {
            case 0: {
                SubtitleManager controller = (SubtitleManager) target;
                String videoPath = (String) first;
                SubtitleSettingsCallback callback = (SubtitleSettingsCallback) second;
                try {
                    SubtitleSettingsInfo settings = controller.loader.getSettings(videoPath);
                    // A video with no saved settings still gets a new SubtitleSettingsInfo with
                    // its videoPath set, so the callback sees null only when reading fails.
                    if (settings == null) {
                        settings = new SubtitleSettingsInfo();
                        settings.videoPath = videoPath;
                    }
                    final SubtitleSettingsInfo finalSettings = settings;
                    AppContext.runOnMainThread(new sb_2(2, callback, finalSettings));
                } catch (Exception e) {
                    SubtitleManager.log.error("Failed to get subtitle settings for video: " + videoPath, e);
                    AppContext.runOnMainThread(new MainThreadActionRunnable(callback, 0));
                }
                break;
            }
            default:
        }
    }
}
