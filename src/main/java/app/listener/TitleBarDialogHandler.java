/*
 * Handles two events, depending on the owner. A title bar button click on
 * DownloadedParentListFragment opens the display mode dialog for the album list. A fragment result
 * on DetectActivity finishes it unless it is already finishing.
 */
package app.listener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadedAlbumListFragment;
import app.browser.DownloadedParentListFragment;
import app.ui.dialog.DisplayModeDialog;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DetectActivity;

/**
 * The callback decides owner's type: DownloadedParentListFragment or DetectActivity.
 */
public final class TitleBarDialogHandler implements FragmentResultListener, TitleBar.ButtonClickListener {
    public final Object owner;

    public TitleBarDialogHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v) {
        // Only valid when owner is the downloaded list fragment; otherwise the cast throws
        // ClassCastException.
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) owner;
        // A fragment that is not attached to an activity ignores the tap.
        if (fragment.getActivity() == null) {
            return;
        }
        // Without an album list child, no dialog is shown.
        DownloadedAlbumListFragment albumFragment = fragment.getAlbumListFragment();
        if (albumFragment != null) {
            // The dialog is built from the album list's current displayMode.
            DialogFragment dialog = DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.w_2.a(albumFragment.displayMode));
            Fragment existing = fragment.getChildFragmentManager().findFragmentByTag("DisplayModeDialogFragment");
            // The tag lookup keeps repeated taps from stacking a second dialog.
            if (existing == null) {
                dialog.show(fragment.getChildFragmentManager(), "DisplayModeDialogFragment");
            }
        }
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        // Only valid when owner is the detect activity.
        DetectActivity activity = (DetectActivity) owner;
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
