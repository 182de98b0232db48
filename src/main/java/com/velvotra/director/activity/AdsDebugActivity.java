/*
 * Debug screen for ads that builds one list row per action id. Each row shares the same
 * AdsDebugListener and shows the UMP consent status on create. The banner and native ads that the
 * actions load are kept in two fields so that onDestroy can release them. The nested callbacks
 * report each test ad's outcome as a log line plus a toast. The consent callback refreshes the
 * status text unless the screen is finishing.
 */
package com.velvotra.director.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.OperationListItem;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager.AdCallback;
import ads.AdManager;
import benchad.BenchAdProvider;
import app.consent.ConsentCallback;
import app.consent.ConsentPrefs;
import app.listener.AdsDebugListener;
import app.module.AppContext;
import app.module.Logger;
import app.mvp.Presenter;
import app.update.ClickHandler;

import social.media.downloader.video.picture.saver.R;

/**
 * Developer screen for ads: opens the ad network's debugger, shows each kind of ad under a test
 * scene, and shows, refreshes, clears or copies the user's consent. Each row's id is the action
 * that AdsDebugListener runs.
 */
public class AdsDebugActivity extends ThemedBaseActivity<Presenter> {
    /**
     * Logs each toast message, so outcomes are recorded even if the toast is missed.
     */
    public static final Logger LOG = new Logger("AdsDebugActivity");

    /**
     * Kept so that onDestroy can destroy it; it stays null until an action loads one.
     */
    public AdManager.BannerAdHandle bannerAd;
    public AdManager.AdLoader2 nativeAd;

    /** Row titles, in order, by the action id each row runs. */
    private static final int[] ACTIONS = {5, 7, 8, 9, 10, 11, 14, 15, 16, 17, 18, 19, 20, 21, 22};
    /**
     * Parallel to ACTIONS by index. For example, ACTIONS[1] is 7 and pairs with "Show Banner".
     * Both arrays hold 15 entries.
     */
    private static final String[] TITLES = {"Open Ad Debugger", "Show Banner", "Show Native", "Show Interstitial",
            "Show Rewarded", "Clear Banner and Native", "Load Native through the Mobile Ads SDK", "Update UMP Status",
            "Show UMP Privacy Options", "Clear UMP", "Copy UMP TC String", "Show Native Interstitial",
            "Show Native App Open", "Show Bench Interstitial", "Show Bench App Open"};

    /** The provider of the given class among the registered backup providers, or null. */
    public static BenchAdProvider findAdProvider(Class<? extends BenchAdProvider> providerClass) {
        // The first registered provider that is an instance of the class wins, so a subclass match
        // also counts.
        for (BenchAdProvider provider : AdManager.getInstance().benchAdProviders) {
            if (providerClass.isInstance(provider)) {
                return provider;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_debug);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Ads Debug");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ClickHandler(this, 3));
        configure.apply();

        AdsDebugListener listener = new AdsDebugListener(this);
        List<ThinkListItem> items = new ArrayList<>();
        // The loop runs over ACTIONS.length, so TITLES must be at least as long or the lookup
        // throws.
        for (int i = 0; i < ACTIONS.length; i++) {
            ThinkListItem item = new OperationListItem(this, ACTIONS[i], TITLES[i]);
            item.setThinkItemClickListener(listener);
            items.add(item);
        }
        ((ThinkList) findViewById(R.id.tlv_ads_debug)).setAdapter(new ThinkListAdapter(items));
        // Fills the consent text as soon as the rows exist.
        updateConsentStatus();
    }

    @Override
    public void onDestroy() {
        // Each ad is destroyed only if an action created it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /** Shows the consent status UMP reports and the one last stored. */
    public void updateConsentStatus() {
        int status = UserMessagingPlatform.getConsentInformation(this).getConsentStatus();
        // If nothing has been stored yet, this is null and the text shows "null".
        String stored = ConsentPrefs.prefs.getString(this, "last_consent_status", null);
        ((TextView) findViewById(R.id.tv_consent_status)).setText("UMP status: " + status + ", last stored: " + stored);
    }

    /**
     * Uses the application context, so the static callbacks can toast without holding an activity.
     */
    private static void toast(String message) {
        LOG.info(message);
        Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show();
    }

    /** Reports a test ad's outcome. */
    public static class ShowCallback implements AdCallback {
        private final String name;

        public ShowCallback(String name) {
            this.name = name;
        }

        public void onAdShowed() {
            toast(name + " showed");
        }

        public void onAdClosed() {
            toast(name + " closed");
        }

        public void onAdFailedToShow() {
            toast(name + " failed to show");
        }

        /**
         * Forwards to onAdShowed, so either callback name produces the same "showed" message.
         */
        public void onAdShown() {
            onAdShowed();
        }

        /**
         * The error code and message are dropped; only the failure itself is toasted.
         */
        public void onAdShowFailed(int code, String message) {
            onAdFailedToShow();
        }
    }

    public static final class InterstitialShowCallback extends ShowCallback {
        public InterstitialShowCallback() {
            super("Interstitial");
        }
    }

    /**
     * Also serves as the reward callback, but reports only the show, close and failure messages.
     */
    public static final class RewardedShowCallback extends ShowCallback implements AdManager.AdRewardCallback {
        public RewardedShowCallback() {
            super("Rewarded");
        }
    }

    public static final class NativeInterstitialShowCallback extends ShowCallback {
        public NativeInterstitialShowCallback() {
            super("Native interstitial");
        }
    }

    public static final class NativeAppOpenShowCallback extends ShowCallback {
        public NativeAppOpenShowCallback() {
            super("Native app open");
        }
    }

    /**
     * Also serves as the bench provider's show callback, under its own name.
     */
    public static final class BenchInterstitialShowCallback extends ShowCallback implements BenchAdProvider.ShowCallback {
        public BenchInterstitialShowCallback() {
            super("Bench interstitial");
        }
    }

    public static final class BenchAppOpenShowCallback extends ShowCallback implements BenchAdProvider.ShowCallback {
        public BenchAppOpenShowCallback() {
            super("Bench app open");
        }
    }

    /** The consent update finished: the screen shows the new status. */
    public static final class ConsentUpdateCallback implements ConsentCallback {
        private final AdsDebugActivity activity;

        public ConsentUpdateCallback(AdsDebugActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete() {
            // Touching the views of a finishing screen is skipped, and so is the toast.
            if (!activity.isFinishing()) {
                activity.updateConsentStatus();
                toast("UMP status updated");
            }
        }
    }
}
