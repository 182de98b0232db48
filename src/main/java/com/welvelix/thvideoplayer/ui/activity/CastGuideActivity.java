/*
 * Runs the browser-cast guide page for the local network. onCreate reads the item index and cast
 * type from the intent, then builds the title bar and the explanation texts. The PlayerView2
 * callbacks then switch the Wi-Fi status area. showProgress marks the network connected, starts or
 * reuses the HTTP server and shows its address. When a browser is already connected, it releases
 * the current cast, opens the image or video casting screen and finishes. hideProgress, showRetry
 * and showEmpty show the connecting, Wi-Fi-off or VPN states, stop discovery and reset the cast
 * state.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.w_2;

import app.cast.CastLogger;
import app.cast.CastSession2;
import app.cast.CastSessionConfig;
import app.cast.HttpServer;
import app.cast.ServerStartTask;

import app.media2.LogUtil;

import app.mvp.Presenter;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.rb_2;
import com.bytedance.sdk.openadsdk.common.f_2;
import com.bytedance.sdk.openadsdk.common.g_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastGuidePresenter;

import app.module.AppExecutors;
import app.module.Logger;

import app.presenter.PresenterBinding;

import app.callbacks.ServerShutdownTask;

import app.cast2.ActionListener;

import app.util2.Cache;
import app.util2.ScreenUtils;

import cast.CastPlayer;
import cast.control.CastController;

import analytics.Analytics;

import app.adapter.CastImageAdapter;
import app.cast.CastingAdapter;

import media.player.PlayerView2;

import vs.CastNetworkUtils;
import vs.HttpServerHolder;
import vs.NetworkAddressUtils;
import vs.SelectableLinkSpan;

import social.media.downloader.video.picture.saver.R;

/**
 * 局域网（浏览器）投屏引导页
 **/
@PresenterBinding(CastGuidePresenter.class)
public class CastGuideActivity extends BaseCastActivity<Presenter> implements PlayerView2 {
    public static final Logger LOG = new Logger("CastGuideActivity");

    /**
     * Read from extra_index (default 0) and passed unchanged to the casting screen that
     * showProgress opens.
     */
    public int castIndex;
    /**
     * Starts at 1 and is replaced in onCreate by a matching candidate. The value 3 selects the
     * image screen and the image analytics source.
     */
    public int castType;
    /**
     * Main-thread handler whose pending callbacks and messages are cleared in onDestroy.
     */
    public Handler handler;
    public TextView statusText;
    public TextView addressText;
    public ImageView statusIcon;
    public LottieAnimationView connectingAnimation; // Lottie 动画
    public View divider;
    public View addressContainer; // 包裹 IP 地址的容器
    public View addressRow; // 地址行可点击区域

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_guide);

        handler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        castIndex = intent.getIntExtra("extra_index", 0);
        int intExtra = intent.getIntExtra("extra_cast_type", 1);
        castType = 1;
        // Takes the first candidate whose a_2.b value equals the extra_cast_type extra (default
        // 1), and stores the candidate, not the extra. If no candidate matches, castType stays 1
        // whatever the extra was.
        int[] values = w_2.b(3);
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            int value = values[i];
            if (com.unity3d.services.ads.token.a_2.b(value) == intExtra) {
                castType = value;
                break;
            }
            i++;
        }
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        int color = getColor(R.color.th_video_player_text_common_color_first);
        int color1 = getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar titleBar1 = configure.titleBar;
        titleBar1.titleBackgroundColor = color1;
        titleBar1.titleTextColor = color;
        titleBar1.iconColor = color;
        Typeface typeface = Typeface.DEFAULT_BOLD;
        configure.setTitleTypeface(typeface);
        configure.setTitle(R.string.title_web_browser_cast);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionListener(this, 0));
        configure.apply();

        // 初始化视图
        statusText = findViewById(R.id.tv_wifi_status);
        addressText = findViewById(R.id.tv_address);
        statusIcon = findViewById(R.id.iv_wifi_status);
        connectingAnimation = findViewById(R.id.lav_wifi_connecting);
        divider = findViewById(R.id.view_divider);
        addressContainer = findViewById(R.id.cl_address_container);
        addressRow = findViewById(R.id.rl_address);

        // 说明文本
        TextView tvDesc1 = findViewById(R.id.tv_desc_1);
        TextView tvSolutions = findViewById(R.id.tv_solutions);
        CastNetworkUtils.setBoldBracketText(tvDesc1, getString(R.string.desc_cast_guide_1));

        String text = getString(R.string.title_cast_solutions);
        int color2 = getColor(R.color.th_video_player_text_common_color_second);
        f_2 solutionsClickListener = new f_2(this, 2);
        SpannableString spannableString = new SpannableString(text);
        // The last character of the title is left out of the link. For a 10-character title the
        // span covers indices 0 to 8. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        int endIdx = text.length() - 1;
        spannableString.setSpan(new SelectableLinkSpan(solutionsClickListener, spannableString, color2), 0, endIdx, 18);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight hides the
        // colour shown while it is pressed.
        tvSolutions.setMovementMethod(LinkMovementMethod.getInstance());
        tvSolutions.setText(spannableString);
        tvSolutions.setHighlightColor(getColor(R.color.transparent));

        // 地址行点击
        addressRow.setOnClickListener(new g_2(this, 1));

        // Clears the enabled flag on the CastSessionConfig returned for this context, and onCreate
        // does this on every creation.
        CastSessionConfig.get(this).enabled = false;
    }

    @Override
    public final void dismiss() {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Removes every queued runnable and message (the null token matches all), so none runs
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    @Nullable
    public final View getRootLayout() {
        return findViewById(R.id.root_view);
    }

    @Override
    public final int getThemeType() {
        // Same value as BaseCastActivity, now final so that subclasses cannot change it.
        return 13;
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Sets the status bar colour again after creation, but forces lightStatusBar true instead
        // of using the base class's luminance test.
        super.onPostCreate(savedInstanceState);
        final Window window = getWindow();
        // 设置状态栏颜色
        ScreenUtils.setStatusBarColor(window, getColor(R.color.th_video_player_bg_color), true);
    }

    /**
     * 断开投屏连接
     */
    public final void resetCastState() {
        // Queues ServerShutdownTask on the shared executor, so the server shutdown runs
        // asynchronously and may finish after this method returns.
        AppExecutors.executor.execute(new ServerShutdownTask(1));

        final CastController instance = CastController.getInstance();
        instance.release();
        instance.stopPlay(this, null);
        // castDevice is read after release and stopPlay, and it is null-checked before its own
        // release.
        final CastPlayer castPlayer = instance.castDevice;
        if (castPlayer != null) {
            castPlayer.release();
        }
    }


    // ==================== 状态显示方法 ====================
    @Override
    public final void showProgress() {
        // 隐藏 Lottie，显示静态图标
        connectingAnimation.setVisibility(View.GONE);
        // Connected state. The divider is not made visible again here, so once hideProgress,
        // showRetry or showEmpty has hidden it, it stays gone.
        statusIcon.setVisibility(View.VISIBLE);

        // 变成已连接状态
        statusText.setText(R.string.wifi_connected);
        statusText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        statusIcon.setImageResource(R.drawable.ic_vector_wifi_on);

        // 启动网页服务并显示访问地址
        final class AddressCallback implements ServerStartTask.AddressListener {
            @Override
            public final void onAddress(String address) {
                LogUtil.log("showWifiConnected: service started at ", address, CastGuideActivity.LOG);
                CastGuideActivity.this.addressText.setText(address);
            }
        }
        AddressCallback callback = new AddressCallback();
        Logger serverLog = CastLogger.LOG;
        boolean serverRunning = HttpServerHolder.isServerRunning();
        // The labelled block lets each path leave once the address is dealt with: reuse of a
        // running server, a start failure, or a fresh start.
        startServer:
        {
            if (serverRunning) {
                serverLog.debug("WebPage service is already running");
                HttpServer runningServer = HttpServerHolder.getInstance().httpServer;
                if (runningServer != null) {
                    callback.onAddress("http://" + NetworkAddressUtils.getLocalIpAddress(this) + ":" + runningServer.getPort());
                    break startServer;
                }
            }
            HttpServer server = new HttpServer(this);
            server.listener = this;
            try {
                server.start();
                serverLog.debug("WebPage service started successfully on port: " + server.getPort());
            } catch (Exception e) {
                serverLog.error("Failed to start WebPage service", e);
                LOG.error("showWifiConnected: service start failed", e);
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                break startServer;
            }
            // Stored only after start() succeeds, so the connection count below and later reuse
            // checks read this instance.
            HttpServerHolder.setHttpServer(server);
            String hostname = NetworkAddressUtils.getLocalIpAddress(this);
            // With no local address yet, ServerStartTask gets the server and the same callback to
            // report the address later. Until then addressText keeps its previous text.
            if (!TextUtils.isEmpty(hostname)) {
                String address = rb_2.c("http://", hostname, ":").append(server.getPort()).toString();
                serverLog.debug("WebPage service started successfully at: " + address);
                callback.onAddress(address);
            } else {
                // 本机地址为空时交由后台任务处理
                AppExecutors.executor.execute(new ServerStartTask(this, server, callback));
            }
        }

        // 显示地址容器
        addressContainer.setVisibility(View.VISIBLE);

        // 有浏览器连接时跳转到投屏页面
        HttpServer currentServer = HttpServerHolder.getInstance().httpServer;
        // The count is 0 unless an instance exists and is running, and 0 keeps the user on this
        // page. One open browser connection gives 1 and takes the casting branch.
        int connectCount = currentServer != null && HttpServerHolder.isServerRunning() ? currentServer.connections.size() : 0;
        if (connectCount > 0) {
            // Same controller and device release as resetCastState, but the HTTP server is left
            // running.
            final CastController instance = CastController.getInstance();
            instance.release();
            instance.stopPlay(this, null);
            final CastPlayer castPlayer = instance.castDevice;
            if (castPlayer != null) {
                castPlayer.release();
            }
            // The cached entry is cast to CastingAdapter. A null or closed adapter is only logged
            // below, and the page still finishes.
            CastingAdapter castingAdapter = (CastingAdapter) Cache.getInstance().get("cast_guide_adapter");
            String source;
            // Cast type 3 reports the source as image; every other type reports video.
            if (castType == 3) {
                source = "image";
            } else {
                source = "video";
            }
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", source, Analytics.getInstance(), "browser_cast_success");
            if (null != castingAdapter && !castingAdapter.isClosed()) {
                // An image adapter or cast type 3 opens CastImageActivity; otherwise
                // CastWebVideoActivity also receives castType. For example, cast type 3 with a
                // video adapter still opens the image screen.
                if (castingAdapter instanceof CastImageAdapter || castType == 3) {
                    CastImageActivity.startCastingImageActivity(this, castingAdapter, castIndex);
                } else {
                    CastWebVideoActivity.startCasting(this, castingAdapter, castIndex, castType);
                }

            } else {
                LOG.error("showWifiConnected: adapter unavailable", null);
            }
            // Finishes on every connected path, including the one where the adapter was missing or
            // closed.
            finish();
        } else {
            // No browser connected yet: discovery on the session singleton is stopped and this
            // page stays open.
            CastSession2 castSession = CastSession2.Notifier.INSTANCE;
            castSession.stopDiscovery();
        }

    }

    /**
     * Connecting state: hides the address and divider, shows the animation, stops discovery and
     * then calls resetCastState, which also queues a server shutdown.
     */
    @Override
    public final void hideProgress() {
        // 隐藏分割线和地址容器
        divider.setVisibility(View.GONE);
        addressContainer.setVisibility(View.GONE);

        // 显示 Lottie 动画
        connectingAnimation.setVisibility(View.VISIBLE);

        // 恢复连接中状态
        statusText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        statusText.setText(R.string.connecting);
        // Only this state hides the static icon; showRetry and showEmpty show it with the error
        // image.
        statusIcon.setVisibility(View.GONE);

        // 停止搜索
        CastSession2 castSession = CastSession2.Notifier.INSTANCE;
        castSession.stopDiscovery();

        resetCastState();
    }

    /**
     * Wi-Fi-off state: red text and the error icon, followed by the same discovery stop and cast
     * reset as hideProgress.
     */
    @Override
    public final void showRetry() {
        connectingAnimation.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        addressContainer.setVisibility(View.GONE);

        statusIcon.setVisibility(View.VISIBLE);

        // WiFi 未开启
        statusText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        statusText.setText(R.string.wifi_is_off);
        statusIcon.setImageResource(R.drawable.ic_vector_wifi_error);

        CastSession2 castSession = CastSession2.Notifier.INSTANCE;
        castSession.stopDiscovery();

        resetCastState();
    }

    /**
     * VPN state. It matches showRetry step for step except for the message text.
     */
    @Override
    public final void showEmpty() {
        connectingAnimation.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        addressContainer.setVisibility(View.GONE);

        statusIcon.setVisibility(View.VISIBLE);

        // 提示关闭 VPN
        statusText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        statusText.setText(R.string.turn_off_vpn);
        statusIcon.setImageResource(R.drawable.ic_vector_wifi_error);

        CastSession2 castSession = CastSession2.Notifier.INSTANCE;
        castSession.stopDiscovery();

        resetCastState();
    }
}
