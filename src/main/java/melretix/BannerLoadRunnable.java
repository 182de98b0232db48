package melretix;

import scarloaders.BannerAdLoader;

/**
 * BannerLoadRunnable
 *
 * Banner 广告加载 Runnable：
 *
 * 作用：
 *  - 持有当前 BannerAdLoader 实例
 *  - 触发 Banner 广告的加载流程
 *
 * ⚠️ 与插页式 / 激励式广告的区别：
 *  - 不向 adapter.b 缓存加载器
 *  - 不维护额外的 AdRequest 上下文
 */
public final class BannerLoadRunnable implements Runnable {

    /**
     * 当前 Banner 广告加载器
     *
     * 在 ScarAdapter#a 中创建并初始化完成，
     * 本 Runnable 只负责触发其加载。
     */
    public final BannerAdLoader ad;

    // ================= 构造方法 =================

    /**
     * 创建一个 Banner 广告加载任务
     *
     * @param arg 已完成初始化配置的 BannerAdLoader 实例
     */
    public BannerLoadRunnable(BannerAdLoader arg) {
        // The loader is loaded as is; without a listener, nothing is cached on success. The view,
        // size, AdView and callback must be set beforehand.
        this.ad = arg;
    }

    // ================= Runnable 执行体 =================

    /**
     * 执行 Banner 广告加载流程：
     *
     * 调用 BannerAdLoader.load(null)，不传入加载监听器。
     */
    @Override
    public final void run() {

        // 触发 Banner 广告加载请求
        ad.load(null);
    }
}
