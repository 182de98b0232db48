package app.video;

import androidx.annotation.Nullable;

import app.model.MediaItem;
import app.model.ToolbarAction;
import app.player.ui.MoreMenuSheet;

/**
 * The full-screen player's more-menu callback: it knows its controller, and a toolbar action
 * posted for later runs as a click on that menu item.
 */
public abstract class FullScreenCallback implements MoreMenuSheet.MoreMenuCallback {
    public final FullScreenVideoWidgetController owner;

    protected FullScreenCallback(FullScreenVideoWidgetController owner) {
        this.owner = owner;
    }

    public void onToolbarAction(ToolbarAction action, @Nullable MediaItem item) {
        onMoreMenuItemClicked(action, item);
    }
}
