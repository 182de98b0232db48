/*
 * On a click, launches an app when isAppInstalled reports it present, shows a toast otherwise,
 * then closes the dialog held as target.
 */
package app.ui3;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.browser.WebBrowserFragment2;
import app.media.AppJumpUtils;

import com.apm.insight.runtime.q_2;

import social.media.downloader.video.picture.saver.R;

/**
 * The open-app button of the browser's TikTok desktop-mode dialog; the program creates it with kind
 * 1 only.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 does nothing at all, not even dismissing.
            case 0:
                break;
            // Every kind other than 0 treats target as the dialog.
            default:
                WebBrowserFragment2.TikTokDesktopAlertDialog dialog = (WebBrowserFragment2.TikTokDesktopAlertDialog) this.target;
                Fragment parentFragment = (WebBrowserFragment2) dialog.getParentFragment();
                // A null or detached parent skips the launch and the toast, but the dialog is
                // still dismissed below.
                if (parentFragment != null && !parentFragment.isDetached()) {
                    String packageName = q_2.b(5, parentFragment.requireContext());
                    if (AppJumpUtils.isAppInstalled(parentFragment.requireContext(), packageName)) {
                        AppJumpUtils.launchApp(parentFragment.requireContext(), packageName);
                    } else {
                        // Shown when the app is not installed, in place of a launch.
                        Toast.makeText(parentFragment.requireContext(),
                                parentFragment.getString(R.string.download_no_app), Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
        }
    }
}
