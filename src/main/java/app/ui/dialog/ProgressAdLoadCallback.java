/*
 * Continues a native ad load for a VDProgressDialogFragment. Once the ad data arrives, it places
 * the ad into the fragment's ad container, using the layout config of the primary or secondary ad
 * source and the placement given at construction. A ProgressHideCallback tied to the same fragment
 * is passed to this final load.
 */
package app.ui.dialog;

import android.view.ViewGroup;

import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

import app.ads3.AdLayoutConfig;
import ads.AdManager;
import app.ads5.AdConfigManager;

public final class ProgressAdLoadCallback implements AdManager.NativeAdLoadCallback {

    public final VDProgressDialogFragment dialogFragment;
    public final boolean primarySource;
    public final String placement;

    public ProgressAdLoadCallback(VDProgressDialogFragment dialogFragment,
                                  boolean usePrimary, String placementId) {
        this.dialogFragment = dialogFragment;
        this.primarySource = usePrimary;
        this.placement = placementId;
    }

    @Override
    public final void onNativeAdLoaded() {
        VDProgressDialogFragment fragment = dialogFragment;
        // A detached fragment ends the chain here, and no layout load is started.
        if (fragment.isDetached()) return;
        AdManager.AdLoader2 adRequest = fragment.adRequest;
        ViewGroup container = fragment.adContainer;

        // primarySource picks which AdConfigManager source supplies the layout.
        AdLayoutConfig config = primarySource
                ? AdConfigManager.primary().getLayoutConfig()
                : AdConfigManager.secondary().getLayoutConfig();

        ProgressHideCallback callback = new ProgressHideCallback(fragment);
        adRequest.loadAd(container, config, placement, callback);
    }
}
