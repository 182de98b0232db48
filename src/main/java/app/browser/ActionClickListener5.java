/*
 * One click listener serves three unrelated views. The constructor's kind decides both how the
 * target is cast and what runs. Kind 0 posts the selected IDs of the selection fragment as a
 * fragment result. Kind 1 handles a dialog button that sits inside DownloadFromAppFragment. Every
 * other kind opens the custom toolbar of the video player behind a VideoActionBarView. The target
 * must be of the type its kind expects, or the cast throws ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.dialog.AppNavigationDialog;
import app.video.PlayerActions;
import app.player.model.PlayerControlsListener;
import app.videoview.ThVideoViewFragment;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.common.ui.OpenAdsActivity;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; every other value falls through to the video action
     * bar branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DownloadSelectFragment selectFragment = (DownloadSelectFragment) target;
                long[] selectedIds = selectFragment.adapter.getSelectedIds();
                Bundle bundle = new Bundle();
                // The parent fragment manager delivers this bundle to the listener registered
                // under the same request key. Both key strings must match that listener's keys
                // exactly, or the result is never received.
                bundle.putLongArray("result_key_select_list", selectedIds);
                selectFragment.getParentFragmentManager().setFragmentResult("request_key_start_select_fragment", bundle);
                selectFragment.getActivity();
                return;
            }
            case 1: {
                AppNavigationDialog dialog = (AppNavigationDialog) target;
                int mode = AppNavigationDialog.TYPE_UNKNOWN;
                Fragment parent = dialog.getParentFragment();
                // Unless the dialog's parent is DownloadFromAppFragment, the click does nothing
                // and the dialog stays open.
                if (parent instanceof DownloadFromAppFragment) {
                    DownloadFromAppFragment downloadFragment = (DownloadFromAppFragment) dialog.getParentFragment();
                    Context ctx = downloadFragment.getContext();
                    // With no context the fragment is not attached, so neither the ad nor the
                    // download action starts, but the dialog below is still dismissed.
                    if (ctx != null) {
                        // The download action is called directly only when showAdForResult returns
                        // false. When it returns true, nothing more runs here.
                        if (!OpenAdsActivity.showAdForResult(downloadFragment, "I_EnterWhatsappBatchDownloader", 2)) {
                            downloadFragment.whatsappDelegate.onWhatsappDownloadClick();
                        }
                    }
                    // The state-loss-tolerant dismissal avoids IllegalStateException when the
                    // click arrives after the host has saved its state.
                    dialog.dismissAllowingStateLoss();
                }
                return;
            }
            default: {
                VideoActionBarView actionBarView = (VideoActionBarView) target;
                // The callback is cast to PlayerActions, so only that implementation works here. A
                // null callback or a null player fragment ends the click without any effect.
                PlayerControlsListener actionHandler = actionBarView.callback;
                if (actionHandler != null) {
                    ThVideoViewFragment videoViewFragment = ((PlayerActions) actionHandler).player.fragment;
                    if (videoViewFragment != null) {
                        videoViewFragment.openCustomToolbar();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
