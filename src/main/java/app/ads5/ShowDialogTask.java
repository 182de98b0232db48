/*
 * Closes the preparing_ads_dialog fragment itself and then shows the ad through the owning
 * AdsRegistry. Nothing happens when the activity is finishing, and the show is skipped when
 * AdsRegistry.canShow rejects the request. Unlike ProgressDismissTask, it does not wait for the
 * dialog to go away on its own.
 */
package app.ads5;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

public final class ShowDialogTask implements Runnable {
    public final AdsRegistry owner;
    public final FragmentActivity activity;
    public final String adUnitId;
    public final AdsRegistry.ShowRequest showRequest;

    public ShowDialogTask(FragmentActivity fragmentActivity, String adUnitId, AdsRegistry.ShowRequest showRequest, AdsRegistry adsRegistry) {
        this.owner = adsRegistry;
        this.activity = fragmentActivity;
        this.adUnitId = adUnitId;
        this.showRequest = showRequest;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;
        // A finishing activity gets neither the dialog dismissal nor the ad.
        if (activity.isFinishing()) {
            return;
        }

        // Dismiss ad prepare dialog.
        ActivityAwareDialog dialog = (ActivityAwareDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("preparing_ads_dialog");
        // The dialog is dismissed only if it is added and not detached. The cast above throws
        // ClassCastException if the tagged fragment is not an ActivityAwareDialog.
        if (dialog != null
                && dialog.isAdded()
                && !dialog.isDetached()) {
            dialog.dismissSafely(activity);
        }

        AdsRegistry.ShowRequest request = this.showRequest;
        String adUnitId = this.adUnitId;
        // The check runs after the dialog is dismissed, so a rejected request leaves no dialog on
        // screen.
        if (!AdsRegistry.canShow(adUnitId, request)) {
            AdsRegistry.LOG.info("Should not show after loading dialog");
            return;
        }
        this.owner.showAd(activity, adUnitId, request);
    }
}
