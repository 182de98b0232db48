package melretix;

import app.interstitial.AdLoadListener;

/**
 * RewardedLoadListener
 *
 * 激励式广告加载完成监听器：
 *
 * 作用：
 *  - 在加载成功后，将广告加载器对象缓存到 Adapter 缓存池
 */
public final class RewardedLoadListener implements AdLoadListener {

    /**
     * 当前加载任务封装对象
     *
     * 用于：
     *  - 访问当前 ScarAdapter
     *  - 访问对应的激励式广告加载器
     *  - 访问原始广告请求（用于缓存 key）
     */
    public final RewardedLoadRunnable runnable;

    /**
     * 构造方法
     *
     * @param arg 当前激励式广告加载任务
     */
    public RewardedLoadListener(RewardedLoadRunnable arg) {
        // Keeps the whole runnable rather than its parts, so the key and the loader come from the
        // same request.
        this.runnable = arg;
    }

    /**
     * 广告加载成功回调
     *
     * 在该回调中：
     *  - 将已加载成功的 RewardedAdLoader
     *    存入 Adapter 的广告缓存池中
     */
    @Override
    public final void onAdLoaded() {

        // Interstitial loaders go into this same b, and the key holds no ad format, only
        // placementId.
        runnable.adapter.b.put(
                runnable.adRequest.placementId, // 广告缓存 key（与 AdRequest 绑定）
                runnable.loader                 // 已成功加载完成的激励式广告加载器
        );
    }
}
