/*
 * Runnable whose run reads DownloadFromAppFragment's logger and does nothing else.
 */
package app.browser;

import app.module.Logger;

public final class DefaultTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadFromAppFragment.log;
    }
}
