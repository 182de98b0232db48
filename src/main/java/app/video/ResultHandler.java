/*
 * Handles results for two screens behind one object. A timer sheet's dismissal is forwarded to a
 * background-playback UI. Activity results either open a returned bookmark URL in a browser tab,
 * or hide the set-PIN view and turn on the app lock. The target is held as Object and cast on each
 * call.
 */
package app.video;

import android.view.View;
import app.player.ui.BackgroundPlaybackUi;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

import app.browser.BrowserHomeFragment;
import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import app.lock.AppLockManager;
import app.module.Logger;
import app.player.ui.TimerSheetView;
import androidx.activity.result.ActivityResultCallback;


/**
 * One handler for two callback interfaces, and each method assumes a different target type.
 * onSheetDismissed expects a BackgroundPlaybackUi. onActivityResult expects a
 * DownloadFromAppFragment for kind 1 and a BrowserHomeFragment otherwise.
 */
public final class ResultHandler implements TimerSheetView.TimerSheetCallback, ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * kind is not consulted here; whatever kind was given, the target is cast to
     * BackgroundPlaybackUi.
     */
    @Override
    public void onSheetDismissed() {
        ((BackgroundPlaybackUi) target).handleSheetDismissed();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 1:
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) target;
                ActivityResult activityResult = result;
                Logger logger = DownloadFromAppFragment.log;
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                // -1 is Activity.RESULT_OK; a canceled result, or one without data, is ignored.
                if (resultCode == -1 && data != null) {
                    String stringExtra = data.getStringExtra("result_bookmark_url");
                    // An empty or missing bookmark URL opens nothing. Otherwise -1L is passed as
                    // the first argument to openWebBrowserTab.
                    if (!TextUtils.isEmpty(stringExtra)) {
                        downloadFromAppFragment.openWebBrowserTab(-1L, stringExtra);
                    }
                }
                return;
            default:
                ActivityResult activityResult2 = result;
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) target;
                Logger logger2 = BrowserHomeFragment.LOG;
                // This branch also returns on a null result, before anything in the fragment
                // changes.
                if (activityResult2 == null || activityResult2.getResultCode() != -1) {
                    return;
                }
                // On success, lock enabled and screenshots disallowed are written to settings
                // before applyLock is called.
                browserHomeFragment.setPinView.setVisibility(View.GONE);
                AppSettings.setLockEnabled(browserHomeFragment.getContext(), true);
                AppSettings.setScreenshotAllowed(browserHomeFragment.getContext(), false);
                AppLockManager.getInstance().getClass();
                AppLockManager.applyLock(browserHomeFragment.getContext());
                return;
        }
    }
}
