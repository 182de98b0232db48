/*
 * Runnable that starts loading its BannerLoader, calling load with a null argument.
 */
package talnenor;

import app.loader.BannerLoader;

public final class BannerLoadTask implements Runnable {

    public final BannerLoader banner;

    public BannerLoadTask(BannerLoader banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.load(null);
    }
}
