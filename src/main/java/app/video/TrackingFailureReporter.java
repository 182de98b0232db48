package app.video;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;

import app.player.ui.MoreMenuSheet;

/**
 * The remote panel's "more" title button: the player's more sheet opens with the actions that
 * work on a remote file.
 */
public final class TrackingFailureReporter implements TitleBar.ButtonClickListener {
    public final Object target;

    public TrackingFailureReporter(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        TitleBarController titleBarController = (TitleBarController) target;
        titleBarController.playerController.player.showMoreMenu(MoreMenuSheet.Mode.REMOTE_FILE_ONLY);
    }
}
