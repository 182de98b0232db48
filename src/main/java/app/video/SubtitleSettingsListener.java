/*
 * Applies loaded subtitle settings to the full-screen controller. It updates the subtitle offset
 * dialog, if one exists, and sets the controller's subtitle highlight. A subtitle counts as
 * present only when subtitlePath is non-null and non-empty. The highlight needs a subtitle that is
 * both present and enabled.
 */
package app.video;

import app.module.Logger;
import app.player.ui.SubtitleOffsetDialog;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import sheet.PlayerSheetContract;
import subtitle2.SubtitleSettingsCallback;

public final class SubtitleSettingsListener implements SubtitleSettingsCallback {
    public final Object target;

    public SubtitleSettingsListener(Object target) {
        this.target = target;
    }

    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo subtitleSettingsInfo) {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = (FullScreenVideoWidgetController) this.target;
        Logger logger = FullScreenVideoWidgetController.LOG;
        boolean hasSubtitle = false;
        if (subtitleSettingsInfo != null) {
            String subtitlePath = subtitleSettingsInfo.subtitlePath;
            if (subtitlePath != null && !subtitlePath.isEmpty()) {
                hasSubtitle = true;
            }
        }
        // The dialog is looked up through PlayerSheetContract for the controller's context; if
        // there is no dialog, only the highlight is updated.
        SubtitleOffsetDialog dialog = PlayerSheetContract.getInstance(fullScreenVideoWidgetController.context).getSubtitleOffsetDialog();
        if (dialog != null) {
            if (hasSubtitle) {
                dialog.setSubtitle(subtitleSettingsInfo.subtitlePath, subtitleSettingsInfo.enabled);
                logger.debug("Loaded subtitle for sheet: " + subtitleSettingsInfo.subtitlePath + ", enabled: " + subtitleSettingsInfo.enabled);
            } else {
                // A null info or an empty path clears the dialog's subtitle and marks it disabled.
                dialog.setSubtitle(null, false);
                logger.debug("No subtitle found for current video");
            }
        }
        boolean enabled = false;
        if (subtitleSettingsInfo != null && subtitleSettingsInfo.enabled) {
            enabled = true;
        }
        // Example: path "a.srt" with enabled false sets the dialog to that path, disabled, and
        // turns the highlight off; a null info also turns it off.
        if (hasSubtitle && enabled) {
            hasSubtitle = true;
        } else {
            hasSubtitle = false;
        }
        fullScreenVideoWidgetController.setSubtitleHighlighted(hasSubtitle);
    }
}
