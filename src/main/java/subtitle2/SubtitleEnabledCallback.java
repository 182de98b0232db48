/*
 * Applies the result of saving a video's subtitle on/off flag. On success it adopts the new flag:
 * when enabled it reloads and announces the source, and when disabled it hides the subtitles and
 * stops updates. On failure it restores previousEnabled, so the controller matches what the
 * database still holds.
 */
package subtitle2;

/**
 * 字幕启用状态保存回调
 */
public final class SubtitleEnabledCallback implements SubtitleEnabledListener {

    public final SubtitleController controller;
    public final boolean enabled;
    public final boolean previousEnabled;

    public SubtitleEnabledCallback(SubtitleController controller, boolean enabled, boolean previousEnabled) {
        this.controller = controller;
        this.enabled = enabled;
        this.previousEnabled = previousEnabled;
    }


    @Override
    public void onEnabledStateSaved(boolean success) {
        if (success) {
            // 更新本地状态
            controller.enabled = enabled;
            // loadFileForVideo notifies listeners on its own, and SubtitleSettingsHandler then
            // reports the stored path with success true.
            if (enabled) {
                // 重新加载字幕
                controller.loadFileForVideo();
                // 通知 UI 当前字幕源
                controller.getSettings(new SubtitleSettingsHandler(this));
            } else {
                // 隐藏字幕
                controller.hideSubtitles();
                if (controller.renderer != null) {
                    controller.renderer.stopUpdating();
                }
                // Even when disabled, the stored path is still announced, but
                // SubtitleSettingsListener always sends it with success false.
                controller.getSettings(new SubtitleSettingsListener(this));
            }
            SubtitleController.LOG.info("Subtitle enabled state updated successfully: " + enabled);
        } else {
            // 恢复之前的状态
            controller.enabled = previousEnabled;
            SubtitleController.LOG.error("Failed to update subtitle enabled state in database, state reverted", null);
        }
    }
}
