package com.mbridge.msdk.config.component.info.provider.subprovider;

import com.drasavik.main.business.download.service.ToolbarService;

/**
 * Runnable that dispatches on kind to one action on target. Kind 2: the player refreshes its
 * controls after leaving cast mode; kind 3: the toolbar service reposts its quick-detect
 * notification; kind 4: the subtitle sync dialog repeats its held step.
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
                // Back on the phone: the bottom bars bind the local player's view once it is laid out.
                ((app.video.FullScreenVideoWidgetController) target).refreshControls();
                break;
            case 4:
                // The subtitle offset keeps stepping while its button is held.
                ((app.ui.dialog2.SubtitleSyncDialog) target).startRepeat();
                break;
            case 3:
            default:
                ((ToolbarService) target).showToolbarNotification();
                break;
        }
    }
}
