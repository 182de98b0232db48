package app.listener;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.browser.BrowserHomeFragment;
import app.controller.AppSettings;
import app.module.Logger;
import app.video.LocalVideoCastCallback;
import app.ui.dialog.TryDownloadNavigationDialogFragment;
import cast.ResultCallback;
import cast.control.CastController;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import io.bidmachine.AdResponseAdProcessCallback;

/**
 * The method decides owner's type: get() expects a c40.a_2, onActivityResult a
 * BrowserHomeFragment, onResult a LocalVideoCastCallback.
 */
public final class ResultCallback2 implements DialPadView.Listener, f.a_2, e40.b_2, ResultCallback {
    public final Object owner;

    public ResultCallback2(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return AdResponseAdProcessCallback.k((c40.a_2) owner);
    }

    @Override
    public void onActivityResult(Object result) {
        BrowserHomeFragment fragment = (BrowserHomeFragment) owner;
        ActivityResult activityResult = (ActivityResult) result;
        // Any b other than -1 leaves the dialog unshown and the flag unset.
        if (activityResult.b == -1) {
            Fragment parent = fragment.getParentFragment();
            // Without a parent fragment the dialog is skipped and the flag stays unset.
            if (parent != null) {
                Context context = fragment.requireContext();
                boolean alreadyShowed = AppSettings.prefs.getBoolean(context, "has_show_try_download_navigation_dialog", false);
                if (!alreadyShowed) {
                    // The flag is written before showing, so the dialog appears at most once while
                    // preferences persist.
                    AppSettings.prefs.setBoolean(fragment.requireContext(), "has_show_try_download_navigation_dialog", true);
                    TryDownloadNavigationDialogFragment dialog = new TryDownloadNavigationDialogFragment();
                    // Back press and outside touches will not dismiss it.
                    dialog.setCancelable(false);
                    FragmentManager childFragmentManager = parent.getChildFragmentManager();
                    // Add the dialog in a new transaction and commit it
                    androidx.fragment.app.b_2 transaction = androidx.fragment.app.o_2.a(childFragmentManager, childFragmentManager);
                    transaction.c(0, dialog, "TryDownloadNavigationDialogFragment", 1);
                    transaction.e(false);
                }
            }
        }
    }

    @Override
    public void onResult(Object result) {
        LocalVideoCastCallback callback = (LocalVideoCastCallback) owner;
        // result must not be null: unboxing it at the check throws NullPointerException.
        Boolean isSuccess = (Boolean) result;
        Logger log = CastController.log;
        // The callback hears the outcome before logging, for both success and failure.
        callback.onPlayResult(isSuccess);
        if (!isSuccess) {
            log.error("playNetworkVideo: play() failed even after confirming video ready", null);
            return;
        }
        log.debug("playNetworkVideo: play() succeeded");
    }
}
