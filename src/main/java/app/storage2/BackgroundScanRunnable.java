package app.storage2;

import events.EventDispatcher;

/**
 * 后台扫描runnable
 */
public final class BackgroundScanRunnable implements Runnable {
    @Override
    public void run() {
        // 扫描SD卡
        EventDispatcher.getInstance().post(new SdCardScanTask());
    }
}
