/*
 * Finishes the settings-driven load started by loadFileForVideo once the renderer reports whether
 * the file parsed. The result is dropped if the controller has moved to another video. Otherwise
 * it applies the stored style and sync offset, starts display when a player is bound and subtitles
 * are enabled, and tells the page listeners the outcome.
 */
package subtitle2;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

/**
 * 字幕文件加载回调
 */
public final class SubtitleFileLoadCallback implements SubtitleRenderer.LoadCallback {

    private final SubtitleController controller;
    private final String videoPath;
    private final SubtitleStyle style;
    private final SubtitleSettingsInfo settings;

    public SubtitleFileLoadCallback(SubtitleController controller, String videoPath, SubtitleStyle style, SubtitleSettingsInfo settings) {
        this.controller = controller;
        this.videoPath = videoPath;
        this.style = style;
        this.settings = settings;
    }

    @Override
    public void onLoaded(String subtitlePath, boolean success) {
        // 检查视频路径是否仍然有效（防止切换视频时的竞态条件）
        if (!videoPath.equals(controller.videoPath)) {
            // Example: the load for A finishes after updateSubtitleForVideo(B) has run, so A
            // differs from B and nothing is applied or announced.
            SubtitleController.LOG.info("Video path changed during file load, ignoring result. queryPath=" + videoPath + ", currentPath=" + controller.videoPath);
            return;
        }

        if (success) {
            // 应用样式和同步偏移
            if (style != null && controller.renderer != null) {
                controller.renderer.view.setStyle(style);
            }
            // 应用同步偏移
            if (controller.renderer != null) {
                // settings must be non-null here; loadFileForVideo builds this callback only from
                // a record it has already checked.
                controller.renderer.syncOffsetSeconds = settings.syncOffsetSeconds;
                SubtitleRenderer.LOG.info("Subtitle sync offset set to: " + settings.syncOffsetSeconds + "s");
            }

            // Stage 1: 文件已加载并解析
            SubtitleController.LOG.info("Stage 1: Subtitle file loaded successfully: " + subtitlePath);
            // If the player binds later, bindPlayer makes the same loaded-and-enabled check and
            // starts display at that point.
            boolean isBound = controller.renderer != null && controller.renderer.player != null;
            SubtitleController.LOG.info("Subtitle file loaded: success=true, isPlayerBound=" + isBound + ", isEnabled=" + controller.enabled);
            if (controller.renderer != null && isBound && controller.enabled) {
                // 条件满足，自动开启字幕显示
                SubtitleController.LOG.info("Stage 1: All conditions met, auto-starting subtitle display");
                controller.startSubtitleDisplay();
            } else {
                SubtitleController.LOG.info("Stage 1: Conditions not met, will start when player bound. isPlayerBound=" + isBound + ", isEnabled=" + controller.enabled);
            }

            // 成功时回调 UI：通知字幕源已加载
            controller.notifyUiCallbacks(subtitlePath, true);
        } else {
            // Listeners receive the failed path with false, unlike the no-record case, which sends
            // null.
            SubtitleController.LOG.error("Stage 1: Failed to load subtitle file: " + subtitlePath, null);
            // 加载失败：只作为 UI 回调触发，便于上层做占位/提示
            controller.notifyUiCallbacks(subtitlePath, false);
        }
    }
}
