/*
 * Logs a warning and hides the ad area of SetSecurityActivity when an ad cannot be shown.
 */
package app.listener;

import android.view.View;
import com.drasavik.main.ui.activity.SetSecurityActivity;

import ads.AdManager;

/**
 * Hides ad layout when ad fails to show.
 */
public final class AdFailedHideListener implements AdManager.AdImpressionCallback {

    private final SetSecurityActivity activity;

    public AdFailedHideListener(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShow() {
        SetSecurityActivity.logger.warn("==> onAdFailedToShow", null);
        // GONE also frees the layout space that the ad area took.
        this.activity.adsLayout.setVisibility(View.GONE);
    }
}
