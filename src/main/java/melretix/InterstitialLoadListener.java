package melretix;

import app.interstitial.AdLoadListener;

/**
 * 插页式广告加载监听器：在广告加载成功后，
 * 将加载器缓存到 Map 中。
 *
 * 缓存 key 为 AdRequest.placementId，
 * value 为对应的 InterstitialAdLoader。
 */
public final class InterstitialLoadListener implements AdLoadListener {

    // 携带当前加载上下文（适配器、加载器、请求）的封装对象
    public final InterstitialLoadRunnable runnable;

    public InterstitialLoadListener(InterstitialLoadRunnable arg) {
        this.runnable = arg;
    }

    /**
     * Caching happens only here, so a loader whose load never succeeds is never put into b.
     */
    @Override
    public final void onAdLoaded() {

        // 加载成功后：
        // adapter.b 作为广告加载器缓存池
        runnable.adapter.b.put(
                runnable.adRequest.placementId,   // 广告缓存 key
                runnable.loader                   // 已成功加载的插页式广告加载器
        );
    }
}
