package app.floating;

import android.os.Handler;
import android.view.View;

import com.applovin.impl.l9_2;

import analytics.Analytics;

/**
 * Generic click dispatcher.
 * Uses an 'action' type to determine the behavior.
 */
public final class FloatingBackwardClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FloatingBackwardClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The action selects the target type; a mismatched target throws ClassCastException. Any
        // 0 is the floating window's backward button; any other action the picker's download button.
        switch (action) {
            case 0: {
                ABLoopController loopUi = (ABLoopController) target;
                FloatingVideoPlayManagerImpl.Ref ref = loopUi.ref;
                FloatingVideoPlayManagerImpl player = ref.getOuter();

                // Adjust backward offset by 10s
                player.backwardOffset += 10_000L;

                // Hide controls
                player.setControlsVisible(false);

                // Schedule the follow-up task after a short delay
                Handler h = player.handler;
                // This is the manager's shared handler, so clearing it also drops pending size
                // retries and ready follow-ups. Repeated presses keep adding 10000 ms and restart
                // the 500 ms wait.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new l9_2(ref, 4), 500L);

                // Analytics
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "backward", Analytics.getInstance(),
                        "click_fast_forward_in_float");
                break;
            }
            default: {
                app.ui.dialog.ImageVideoSelectDialogFragment dialog =
                        (app.ui.dialog.ImageVideoSelectDialogFragment) target;
                app.module.Logger logger = app.ui.dialog.ImageVideoSelectDialogFragment.LOG;

                // Nothing happens once the dialog is detached from its activity.
                if (dialog.getActivity() != null) {
                    dialog.tipView.setVisibility(View.GONE);

                    presenter.PresenterHolder<app.download.view.ParseResultView> holder = dialog.presenterHolder;
                    license.refresh.LicenseManager licenseManager = license.refresh.LicenseManager.getInstance();

                    // Pro users skip the ad check and go straight to the parsed item.
                    if (licenseManager.isPro()) {
                        holder.get().showParsedItem(dialog.selectedItem);
                        return;
                    }

                    // The ad path applies only to a high-definition format with quality index
                    // other than 1, before any download starts or reward is earned. requireReward
                    // forces it regardless.
                    boolean canShowActivationAd = !dialog.downloadStarted && !dialog.rewardEarned
                            && dialog.qualityIndex != 1 && dialog.selectedFormat.isHighDefinition();
                    boolean forceActivation = dialog.requireReward;

                    if (canShowActivationAd || forceActivation) {
                        // Show a rewarded ad when one is available
                        ads.AdManager adManager = ads.AdManager.getInstance();
                        boolean shouldShowAd = adManager.isRewardedAdAvailable();

                        // Without an available rewarded ad the download starts directly, so the
                        // user is never blocked.
                        if (shouldShowAd && dialog.getActivity() != null) {
                            ads.AdManager adm = ads.AdManager.getInstance();

                            adm.showRewardedAd(dialog.getActivity(), "R_DownloadHDVideo", new app.ui.dialog.AdRewardCallback(dialog));
                        } else {
                            dialog.downloadSelected();
                        }
                    } else {
                        holder.get().showParsedItem(dialog.selectedItem);
                    }
                }
                break;
            }
        }
    }
}
