package app.ui.dialog;

import android.view.View;

import ads.AdManager;

import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class ProgressHideCallback implements AdManager.AdImpressionCallback {
    public final VDProgressDialogFragment dialog;

    public ProgressHideCallback(VDProgressDialogFragment fragment) {
        this.dialog = fragment;
    }

    /** With no ad to show, the dialog's ad slot goes away. */
    @Override
    public final void onAdFailedToShow() {
        // GONE releases the container's layout space. adContainer must already be set, or this
        // throws.
        this.dialog.adContainer.setVisibility(View.GONE);
    }
}
