package com.mbridge.msdk.config.component.info.provider.subprovider;

import app.ui.dialog2.SubtitleSyncDialog;
import app.video.FullScreenVideoWidgetController;
import com.drasavik.main.business.download.service.ToolbarService;

/**
 * Runnable that dispatches on kind to one action on target. Kind 2: the player is back on this
 * device, and its controls are refreshed once the video container shows. Kind 3: the toolbar
 * service reposts its quick-detect notification. Kind 4: a held sync step repeats.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((FullScreenVideoWidgetController) target).refreshControls();
                break;
            case 4:
                ((SubtitleSyncDialog) target).startRepeat();
                break;
            case 3:
            default:
                ((ToolbarService) target).showToolbarNotification();
                break;
        }
    }
}
