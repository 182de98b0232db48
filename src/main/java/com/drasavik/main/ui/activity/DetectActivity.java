/*
 * Runs link detection for a URL and then presents the detected media for selection. onCreate binds
 * the DownloadBottomSheetView and points its callback back at this activity. onStart either takes
 * a detection result already placed in Cache under "DetectActivity_result" and shows it at once,
 * or reads the "url" extra, shows a DetectingDialogFragment and asks the sheet view to detect.
 * showDetectedResult sends analytics, dismisses the detecting dialog, stores the item in Cache and
 * opens ImageVideoSelectDialogFragment. startTime is stamped in both onStart paths.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.datastore.preferences.protobuf.w_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.apm.insight.runtime.q_2;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.listener.DetectClickListener;
import app.listener.DetectFinishListener;
import app.listener.DetectSheetListener;
import app.listener.TitleBarDialogHandler;

import app.module.Logger;

import app.ui.dialog.DetectingDialogFragment;
import app.ui.dialog.ImageVideoSelectDialogFragment;

import app.util2.Cache;
import app.util2.DensityUtil;
import app.eventbus.EventBus;

import app.detect.ActionItem;
import tracking.AnalyticsTracker;
import analytics.Analytics;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public class DetectActivity extends VDBaseActivity {
    public static final Logger LOG = new Logger("DetectActivity");

    /**
     * The sheet view does the detection work; its callback reaches this activity through
     * DetectSheetListener and is cleared again in onDestroy.
     */
    public DownloadBottomSheetView bottomSheetView;

    public long startTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.info("onCreate. ");
        setContentView(R.layout.activity_detect);

        bottomSheetView = findViewById(R.id.web_browser_area);
        bottomSheetView.setVisibility(View.VISIBLE);
        View rootView = findViewById(R.id.root_view);
        // Taps on the root layout, outside the sheet, are handled by DetectClickListener.
        rootView.setOnClickListener(new DetectClickListener(this, 0));

        bottomSheetView.initialize(this);
        bottomSheetView.callback = new DetectSheetListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the callback and unregistering the view from the default EventBus stops the
        // sheet from reaching this activity once it is destroyed.
        if (bottomSheetView != null) {
            bottomSheetView.callback = null;
            EventBus.getDefault().unregister(bottomSheetView);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentManager fm = getSupportFragmentManager();
        // When onStart runs again with a fragment still attached, for example after returning from
        // the background with a dialog open, it returns here so detection is not started a second
        // time.
        if (fm.getFragments().size() > 0) {
            return;
        }

        // A detection result handed over through the cache is shown directly
        ActionItem item = (ActionItem) Cache.getInstance().get("DetectActivity_result");
        if (item != null) {
            // For a cached result the app type is derived from the item's own url rather than from
            // the intent.
            int appType = q_2.d(item.url);
            AnalyticsTracker.getInstance().setAppType(appType);
            startTime = System.currentTimeMillis();

            showDetectedResult(item, appType);
            return;
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A missing or empty "url" extra ends the activity without detecting anything.
        if (TextUtils.isEmpty(url)) {
            LOG.error("Empty url.", null);
            finish();
            return;
        }

        int appType = q_2.d(url);
        // App type 8 is rejected: inside this branch the switch resolves the name to "Other" for
        // the error log, and the activity finishes.
        if (appType == 8) {
            String appName;
            switch (appType) {
                case 1: appName = "Facebook"; break;
                case 2: appName = "Instagram"; break;
                case 3: appName = "Twitter"; break;
                case 4: appName = "Threads"; break;
                case 5: appName = "TikTok"; break;
                case 6: appName = "WhatsApp"; break;
                case 7: appName = "Telegram"; break;
                case 8: appName = "Other"; break;
                default: appName = "null";
            }
            LOG.error("Wrong appType: " + appName, null);
            finish();
            return;
        }

        AnalyticsTracker.getInstance().setAppType(appType);
        startTime = System.currentTimeMillis();

        // The detecting dialog is shown before detection starts, under the tag that
        // showDetectedResult later looks up to dismiss it.
        DetectingDialogFragment fragment = DetectingDialogFragment.newInstance(appType);
        fragment.show(DetectActivity.this, "DetectingDialogFragment");

        // A result the detecting dialog posts under "request_cancel" is delivered to
        // DetectFinishListener together with this app type and url.
        getSupportFragmentManager().setFragmentResultListener("request_cancel", this, new DetectFinishListener(this, appType, url));

        bottomSheetView.startDetectUrl(appType, url);
    }

    /**
     * Logs analytics chosen by w_2.a(appType), closes the detecting dialog, and opens the
     * selection dialog with the item's metadata, unless the activity is paused or that dialog is
     * already showing.
     */
    public final void showDetectedResult(ActionItem item, int appType) {
        String webUrl = item.url;
        // A null or empty url becomes "" so the web_url analytics parameter is never null.
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "";
        }
        int detectType = w_2.a(appType);
        // Result 0 sends source "2" and result 1 sends source "1"; any other value sends no
        // js_button_detect_success event.
        if (detectType == 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", String.valueOf(2));
            params.put("web_url", webUrl);
            Analytics.getInstance().sendEvent("js_button_detect_success", params);
        } else if (detectType == 1) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", String.valueOf(1));
            params.put("web_url", webUrl);
            Analytics.getInstance().sendEvent("js_button_detect_success", params);
        }

        // The same value is computed again to pick the icon event: 0 sends the fb event, 1 the ins
        // event, anything else none.
        int iconType = w_2.a(appType);
        if (iconType == 0) {
            Analytics.getInstance().sendEvent("detected_by_fb_download_icon", null);
        } else if (iconType == 1) {
            Analytics.getInstance().sendEvent("detected_by_ins_download_icon", null);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment");
        if (fragment instanceof DetectingDialogFragment) {
            ((DetectingDialogFragment) fragment).dismissSafely(DetectActivity.this);
        }

        ImageVideoSelectDialogFragment dialog = new ImageVideoSelectDialogFragment();

        Bundle bundle = new Bundle();
        // app_type holds q_2.f(appType), not the raw appType used elsewhere in this method.
        bundle.putInt("app_type", q_2.f(appType));
        bundle.putInt("display_mode", 2);
        bundle.putBoolean("from_web_browser", false);
        bundle.putString("referrer_url", item.url);
        bundle.putString("title", item.title);
        bundle.putString("author", item.author);

        // The item itself travels through Cache under "mix_media_data", not the bundle; this
        // happens before the paused check, so it is stored even when the dialog is never shown.
        Cache.getInstance().put(item, "mix_media_data");
        // 40 dp converted to pixels for the current screen density, e.g. 120 px at density 3.0.
        float topMargin = DensityUtil.dp2px(40.0F, this);
        bundle.putFloat("top_margin", topMargin);
        bundle.putBoolean("image_select_all", true);

        dialog.setArguments(bundle);

        // While the activity is paused, the dialog is not shown and the activity finishes instead.
        if (paused) {
            finish();
            return;
        }

        AnalyticsTracker.getInstance().trackAppDetected(q_2.a(appType, this), item.url);

        LOG.info("--> show ImageAndVideoDownloadSelectDialogFragment");
        // If dialogTracker reports a dialog under this tag, the method returns without showing a
        // second one or registering the result listener.
        boolean hasDialogShowing = dialogTracker.isShowing("ImageAndVideoDownloadSelectDialogFragment");
        if (hasDialogShowing) {
            LOG.info("--> ImageAndVideoDownloadSelectDialogFragment is still showing. Another dialog is showing. Don't show again");
            return;
        }

        dialog.show(this, "ImageAndVideoDownloadSelectDialogFragment");
        // Results the selection dialog posts under "request_key_end" go to TitleBarDialogHandler.
        getSupportFragmentManager().setFragmentResultListener("request_key_end", this, new TitleBarDialogHandler(this));
    }
}
