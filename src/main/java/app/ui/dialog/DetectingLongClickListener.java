/*
 * On a long press, asks a DownloadFromAppFragment parent to show its bottom sheet. If the host
 * activity is a DetectActivity, it also makes that activity's bottom sheet view fully opaque and
 * touchable. The two checks run independently, so either, both or neither may act. It returns
 * false on every path, leaving the long press unconsumed.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.DownloadFromAppFragment;

import com.drasavik.main.ui.activity.DetectActivity;

public final class DetectingLongClickListener implements View.OnLongClickListener {
    public final DetectingDialogFragment fragment;

    public DetectingLongClickListener(DetectingDialogFragment detectingDialogFragment) {
        this.fragment = detectingDialogFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        DetectingDialogFragment detectingDialogFragment = this.fragment;
        Fragment parentFragment = detectingDialogFragment.getParentFragment();
        DetectActivity detectActivity = null;
        if (parentFragment instanceof DownloadFromAppFragment) {
            ((DownloadFromAppFragment) parentFragment).showBottomSheet();
        }
        if (detectingDialogFragment.getActivity() instanceof DetectActivity) {
            detectActivity = (DetectActivity) detectingDialogFragment.getActivity();
        }

        if (detectActivity == null) {
            return false;
        }
        if (detectActivity.bottomSheetView != null) {
            detectActivity.bottomSheetView.setAlpha(1.0f);
            detectActivity.bottomSheetView.setCanTouch(true);
        }
        return false;
    }
}
