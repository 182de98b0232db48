package app.ui.dialog;

import android.view.View;

import app.ads.AdsManager;

import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class ProgressHideCallback implements AdsManager.AdImpressionCallback {
    public final VDProgressDialogFragment dialog;

    public ProgressHideCallback(VDProgressDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void hideProgressView() {
        // GONE releases the container's layout space. adContainer must already be set, or this
        // throws.
        this.dialog.adContainer.setVisibility(View.GONE);
    }
}
