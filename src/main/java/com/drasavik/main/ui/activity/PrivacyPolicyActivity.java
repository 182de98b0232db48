/*
 * Shows the privacy policy page in a WebView under a styled title bar. onCreate sets the title,
 * its typeface and a transparent background, adds a back-arrow left button, and then chooses the
 * page URL. When the launching intent carries a non-empty "anchor" extra, the anchor is combined
 * with the base address ending in "#" so the page opens at that section. The WebView gets
 * JavaScript, a wide viewport and its own WebViewClient. onDestroy clears the WebView cache and
 * destroys it before the parent teardown runs.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.TopicNames;

import app.media2.LogUtil;

import com.welvelix.common.ui.view.TitleBar;

import app.listener.PrivacyWebViewClient;

import app.module.Logger;

import app.util2.LocaleProvider;

import app.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public class PrivacyPolicyActivity extends VDBaseActivity {
    public static final Logger LOG = new Logger(Logger.createTag(""));

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        final String title = getString(R.string.privacy_policy);

        TitleBar titleBar = findViewById(R.id.title_bar);

        // The title text view sits inside the title bar's mode_view layout, so it is found in two
        // steps before the shared app typeface is applied to it.
        RelativeLayout titleView = titleBar.findViewById(R.id.mode_view);
        TextView titleTextView = titleView.findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(AppConfig.TypefaceHolder.typeface);

        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(title);

        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back,
                new com.bytedance.sdk.openadsdk.activity.single.h_2(this, 1));

        configure.apply();

        webView = this.findViewById(R.id.wbFaq);

        final Locale locale = LocaleProvider.get();

        final String language = locale.getLanguage();
        final String code = language.toLowerCase(locale);
        final String country = locale.getCountry().toLowerCase(locale);

        final SimpleDateFormat sdf = new SimpleDateFormat("", locale);
        sdf.format(new Date());
        final String url;
        final String anchor = getIntent().getStringExtra("anchor");
        // A null or empty anchor falls through to the plain page address with no fragment.
        if (!TextUtils.isEmpty(anchor)) {
            url = TopicNames.buildUrl("https://app.example/privacypolicy.html#", anchor);
        } else {
            url = "https://app.example/privacypolicy.html";
        }

        LogUtil.log("URL: ", url, LOG);
        webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyWebViewClient(this));

        // The swipe layout only gets its spinner colours here and is switched off just below.
        swipeRefreshLayout = this.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.th_holo_blue_bright,
                R.color.th_holo_green_light, R.color.th_holo_orange_light, R.color.th_holo_red_light);

        // Pull-to-refresh stays off: the page is static, so only the colours are set.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // The cache is cleared, including disk files, before the view is destroyed. The field is
        // then set to null so the activity no longer points at a destroyed view.
        webView.clearCache(true);
        webView.destroy();
        webView = null;

        super.onDestroy();
    }
}
