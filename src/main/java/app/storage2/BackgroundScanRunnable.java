/*
 * Posts a new SdCardScanTask on the default EventBus each time it runs, for subscribers to handle.
 */
package app.storage2;

import app.eventbus.EventBus;

/**
 * 后台扫描runnable
 */
public final class BackgroundScanRunnable implements Runnable {
    @Override
    public void run() {
        // 扫描SD卡
        EventBus.getDefault().post(new SdCardScanTask());
    }
}
