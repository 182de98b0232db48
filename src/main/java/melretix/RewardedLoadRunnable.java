package melretix;

import app.interstitial.AdRequest;

import scarloaders.RewardedAdLoader;

/**
 * RewardedLoadRunnable
 *
 * 激励式广告加载 Runnable：
 *
 * 负责：
 *  - 持有当前加载上下文（adapter / loader / adRequest）
 *  - 创建激励广告加载监听器并交给加载器开始加载
 */
public final class RewardedLoadRunnable implements Runnable {

    /**
     * 当前 Scar Adapter 实例
     *
     * 用途：
     *  - 提供广告缓存池（b）
     */
    public final ScarAdapter adapter;

    /**
     * 本次加载任务对应的激励式广告加载器
     */
    public final RewardedAdLoader loader;

    /**
     * 本次激励式广告加载请求
     *
     * 用于：
     *  - 确定缓存 key
     */
    public final AdRequest adRequest;

    // ================= 构造方法 =================

    /**
     * 创建一个激励式广告加载 Runnable
     *
     * @param adapter   当前 Scar Adapter
     * @param loader    激励式广告加载器
     * @param request   广告加载请求
     */
    public RewardedLoadRunnable(
            ScarAdapter adapter,
            RewardedAdLoader loader,
            AdRequest request
    ) {
        // The listener later reads adapter.b, adRequest.placementId and loader through this
        // object. A null in any of them fails when the load runs or completes.
        this.adapter = adapter;
        this.loader = loader;
        this.adRequest = request;
    }

    // ================= Runnable 执行体 =================

    /**
     * 执行激励式广告加载流程：
     *
     * 1. 创建加载完成监听器
     * 2. 将监听器交给广告加载器并开始加载
     */
    @Override
    public final void run() {

        // 1️⃣ 创建加载完成监听器
        RewardedLoadListener listener =
                new RewardedLoadListener(this);

        // 2️⃣ 开始加载
        loader.load(listener);
    }
}
