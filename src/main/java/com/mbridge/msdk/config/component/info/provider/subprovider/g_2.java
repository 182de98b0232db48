package com.mbridge.msdk.config.component.info.provider.subprovider;

import com.drasavik.main.business.download.service.ToolbarService;

/**
 * Runnable that dispatches on kind to one action on target. Kind 3: the toolbar service reposts
 * its quick-detect notification.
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
            case 3:
            default:
                ((ToolbarService) target).showToolbarNotification();
                break;
        }
    }
}
