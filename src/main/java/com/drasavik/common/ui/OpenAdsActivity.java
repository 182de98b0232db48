/*
 * Sits between a caller and a follow-up action, showing an interstitial ad first when one is
 * loaded and allowed for the given scene. Callers either build an intent with createIntent, which
 * returns null when no ad can be shown, or call showAdForResult, which starts this activity for
 * result with request code 100. onResume decides each time what to do. It shows the ad, possibly
 * behind a one-second loading dialog. If it returns with isShowingAd set or no ad is loaded, it
 * runs performNextAction, which opens a file, starts a WhatsApp status download, or just finishes.
 * Results under request code 100 are passed back to the caller before closing.
 */
package com.drasavik.common.ui;

import adformat.AdFormat2;

import ads.AdManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listener.PlayerActionClickListener;
import app.media.AppJumpUtils;
import app.module.Logger;
import app.ui.listener.OpenAdsListener;
import app.ui.listener.OpenWhatsappDelegate;

import com.apm.insight.runtime.q_2;
import com.applovin.impl.yb_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.io.File;

import logging.Log2;

import app.config.RemoteConfig;

import social.media.downloader.video.picture.saver.R;

public class OpenAdsActivity extends ThemedBaseActivity {

    public static final Logger log = Logger.forClass(OpenAdsActivity.class);

    /**
     * Restored from saved state in onCreate. onResume treats true as a return from an ad already
     * shown.
     */
    public boolean isShowingAd;
    /**
     * Keeps the next action to one run: once true, the next resume with isShowingAd set finishes
     * instead.
     */
    public boolean hasDoneNextAction;

    /**
     * Both values are copied from the launching intent in onCreate. nextAction defaults to 0,
     * which performNextAction handles like any unknown value, by finishing.
     */
    public Bundle parameterBundle;
    public int nextAction = 0;

    private static final int NEXT_ACTION_PLAY = 1;
    private static final int NEXT_ACTION_DOWNLOAD_WHATSAPP_STATUS = 2;

    /**
     * Scene name given to AdManager when showing the interstitial. If it is empty, the ad is
     * skipped entirely.
     */
    public String adScene;

    public final OpenWhatsappDelegate adPresenter = new OpenWhatsappDelegate(this, new Object() {});

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        log.debug("onActivityResult = " + System.currentTimeMillis());
        // 100 is the request code used by showAdForResult and passed to AppJumpUtils.openFile. A
        // result under it is forwarded unchanged to whoever started this activity, which then
        // closes.
        if (100 == requestCode) {
            Log2.log("resultCode = ", resultCode, log);
            setResult(resultCode, data);
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Here adPresenter is the ad scene string. The result is null when no interstitial is loaded
     * or AdManager declines the scene, so callers must check for null and run their action
     * themselves.
     */
    public static Intent createIntent(Activity activity, String adPresenter, int nextAction, Bundle paramBundle) {
        if (!AdManager.getInstance().isInterstitialAdLoaded()) {
            log.debug("Interstitial ad not ready. AdScene: ".concat(adPresenter));
            return null;
        }

        if (!AdManager.getInstance().shouldShowAd(AdFormat2.Interstitial, adPresenter)) {
            log.debug("Should not show. AdScene: ".concat(adPresenter));
            return null;
        }

        Intent intent = new Intent(activity, OpenAdsActivity.class);
        intent.putExtra("ad_scene", adPresenter);
        intent.putExtra("next_action", nextAction);
        intent.putExtra("param", paramBundle);
        return intent;
    }

    /**
     * Runs the same two checks as createIntent plus a detached-fragment check. True means this
     * activity was started for result with request code 100.
     */
    public static boolean showAdForResult(Fragment fragment, String adPresenter, int nextAction) {
        if (!AdManager.getInstance().isInterstitialAdLoaded()) {
            log.debug("Interstitial ad not ready. AdScene: ".concat(adPresenter));
            return false;
        }

        if (!AdManager.getInstance().shouldShowAd(AdFormat2.Interstitial, adPresenter)) {
            log.debug("Should not show. AdScene: ".concat(adPresenter));
            return false;
        }

        if (fragment.getActivity() == null) {
            return false;
        }
        Intent intent = new Intent(fragment.getActivity(), OpenAdsActivity.class);
        intent.putExtra("ad_scene", adPresenter);
        intent.putExtra("next_action", nextAction);
        intent.putExtra("param", (Bundle)null);
        fragment.startActivityForResult(intent, 100);
        // Zero enter and exit animations, so the switch into this activity is not animated.
        fragment.getActivity().overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPresenter.registerResultLauncher();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOnClickListener(new PlayerActionClickListener(this, 3));
        setContentView(linearLayout);
        // After recreation, isShowingAd is restored so onResume runs the next action instead of
        // showing the ad again.
        if (savedInstanceState != null) {
            isShowingAd = savedInstanceState.getBoolean("is_showing_ad");
        }

        parameterBundle = getIntent().getBundleExtra("param");
        nextAction = getIntent().getIntExtra("next_action", 0);
        adScene = getIntent().getStringExtra("ad_scene");
        
        // With no scene there is nothing to show, so the next action runs straight from onCreate.
        if (TextUtils.isEmpty(adScene)) {
            log.error("AdPresenterStr is null", null);
            performNextAction();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        log.debug("onResume = " + System.currentTimeMillis());
        // Three cases: back from a shown ad, an ad ready to show, or no ad loaded.
        if (isShowingAd) {
            log.debug("mIsShowingAd = true, do next action");

            // A finish may already be under way from an earlier action.
            if (isFinishing()) {
                return;
            }

            if (hasDoneNextAction) {
                log.debug("Already do next action. Finish");
                finish();
                return;
            }

            performNextAction();
        }else if (AdManager.getInstance().isInterstitialAdLoaded()) {
            log.debug("Show enter interstitial ads" + adScene);
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // Remote flag, off by default. When it is on, a non-cancelable loading dialog appears
            // and the Runnable built from this activity is posted 1000 ms later on this thread's
            // looper, instead of showing the ad at once.
            if (remoteConfig.getBoolean(remoteConfig.createKey("ads_ShowLoadingBeforeOpenInterstitialAd"), false)) {
                Context appContext = getApplicationContext();
                ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                parameter.message = appContext.getString(R.string.loading_sponsor_content);
                parameter.cancelable = false;
                parameter.taskId = "loading_sponsor_content";
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("parameter", parameter);
                progressDialogFragment.setArguments(args);
                progressDialogFragment.listener = null;
                progressDialogFragment.showDialog(this, "loading_sponsor_content");
                new Handler().postDelayed(new yb_2(this, 2), 1000L);
            } else {
                AdManager.getInstance().showInterstitialAd(OpenAdsActivity.this, adScene, new OpenAdsListener(this));
            }
        }else{
            // No ad means the next action runs at once, so the caller's flow goes on without one.
            log.error("Ad not loaded, just finish", null);
            performNextAction();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stored so that onCreate can read it back after recreation.
        bundle.putBoolean("is_showing_ad", isShowingAd);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Does nothing once finishing. Every branch sets hasDoneNextAction, but only the default
     * branch finishes; the others leave closing to a later resume or an activity result.
     */
    public final void performNextAction() {
        if (isFinishing()){
            return;
        }
        switch (nextAction){
            default:
                finish();
                hasDoneNextAction = true;
                break;
            case NEXT_ACTION_PLAY:
                String mimeType = parameterBundle.getString("mime_type");
                long fileId = parameterBundle.getLong("task_id");
                long folderId = parameterBundle.getLong("album_id");
                boolean onlyUnread = parameterBundle.getBoolean("only_unread");
                boolean isSecretFolder = parameterBundle.getBoolean("is_locked");
                // The default of -1 means no app type. Only values of 0 or more go through q_2.c;
                // otherwise file_type stays 0.
                int app_type = parameterBundle.getInt("app_type", -1);
                int file_type = 0;
                if (app_type >= 0) {
                    file_type = q_2.c(app_type);
                }
                String filePath = parameterBundle.getString("path");
                // A missing path only logs an error, and the action still counts as done.
                if (filePath == null) {
                    log.error("Path is null", null);
                } else {
                    File file = new File(filePath);
                    // The request code 100 matches the one that onActivityResult forwards.
                    AppJumpUtils.openFile(this, file, mimeType, fileId, folderId, onlyUnread, isSecretFolder, false, 100, file_type);
                }
                hasDoneNextAction = true;
                break;
            case NEXT_ACTION_DOWNLOAD_WHATSAPP_STATUS:
                adPresenter.onWhatsappDownloadClick();
                hasDoneNextAction = true;
                break;
        }
    }
}
