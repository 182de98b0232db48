/*
 * Serves two roles, with target cast to whatever the called method needs. As an activity-result
 * callback, target is the download-from-app fragment, and an OK result turns the app lock on. As
 * an option-click listener, target is the bottom menu dialog, and a click shares its content URL
 * and closes it.
 */
package app.browser;


import android.view.View;
import androidx.activity.result.ActivityResult;


import app.controller.AppSettings;
import app.lock.AppLockManager;
import app.media.FileShareHelper;
import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;

/** Shared callback for several hosts; {@code kind} selects the behaviour of {@link #get()}. */
public final class DispatchingCallback implements
        ActivityResultCallback,
        OptionAdapter.OptionClickListener {
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
        ActivityResult result = (ActivityResult) obj;
        Logger logger = DownloadFromAppFragment.log;
        // Proceeds only on a non-null OK result (-1). It then hides the PIN tip, enables the lock,
        // disallows screenshots and notifies the lock manager with the fragment's context.
        if (!(result == null || result.getResultCode() != -1)) {
            fragment.setPinTipsView.setVisibility(View.GONE);
            AppSettings.setLockEnabled(fragment.getContext(), true);
            AppSettings.setScreenshotAllowed(fragment.getContext(), false);
            AppLockManager.getInstance().onLockEnabled(fragment.getContext());
        }
    }

    @Override
    public final void onClick() {
        BottomMenuDialog dialog = (BottomMenuDialog) target;
        // Without a host activity the share is skipped, but the dialog is still dismissed.
        if (dialog.getActivity() != null) {
            String srcUrl = dialog.contentUrl;
            FileShareHelper.shareUrl(dialog.getActivity(), srcUrl);
        }
        // dismissAllowingStateLoss does not throw if the host has already saved its state.
        dialog.dismissAllowingStateLoss();
    }
}
