/*
 * Handles three clicks by type. On the video preview screen, a tap alternates between hiding the
 * bars with an animation and restoring the layout through updateLayoutForOrientation. On a
 * downloading task's menu, a tap opens an image preview through the parent list. Any other type
 * dismisses a bottom tips dialog and then runs its negative action.
 */
package app.listener;

import android.view.View;

import app.browser.DownloadingListFragment;
import app.util2.ScreenUtils;
import app.ui.dialog.BottomTipsDialogFragment;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public PreviewClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) owner;
                // When shouldRelayout is set, this tap hides the bars and clears the flag, so the
                // next tap takes the else branch.
                if (activity.shouldRelayout) {
                    ScreenUtils.hideSystemBars(activity);
                    // Running animations on all three views are cancelled first, so the relative
                    // translations below start from where the views stopped.
                    activity.titleLayout.animate().cancel();
                    // The title's padding is reset to zero before it slides away.
                    activity.titleLayout.setPadding(0, 0, 0, 0);
                    activity.bottomTabLayout.animate().cancel();
                    activity.backgroundView.animate().cancel();

                    // For any orientation value other than 2, the title also slides up by the
                    // title bar's height and the bottom tabs slide down by their own height.
                    if (ScreenUtils.getOrientation(activity) != 2) {
                        // Both slides fade to alpha 0 over 200 ms.
                        activity.titleLayout.animate().translationYBy(-activity.titleBar.getHeight()).alpha(0.0f).setDuration(200L);
                        activity.bottomTabLayout.animate().translationYBy(activity.bottomTabLayout.getHeight()).alpha(0.0f).setDuration(200L);
                    }
                    // The background fades in every orientation.
                    activity.backgroundView.animate().alpha(0.0f).setDuration(200L);
                    // Visibility is set to GONE in the same call that starts the animations, not
                    // when they end.
                    activity.titleLayout.setVisibility(View.GONE);
                    activity.bottomTabLayout.setVisibility(View.GONE);
                    activity.shouldRelayout = false;
                } else {
                    // updateLayoutForOrientation rebuilds the layout for the current orientation
                    // instead of animating.
                    activity.updateLayoutForOrientation();
                }
                return;
            }
            case 1: {
                DownloadingListFragment.DownloadingTaskDialogFragment dialog = (DownloadingListFragment.DownloadingTaskDialogFragment) owner;
                // getParentFragment returns null when the dialog is not nested; in that case no
                // preview opens, but the dialog still closes.
                DownloadingListFragment fragment = (DownloadingListFragment) dialog.getParentFragment();
                if (fragment != null) {
                    DownloadingListFragment.previewImage(fragment, dialog.task);
                }
                dialog.dismiss();
                return;
            }
            default: {
                BottomTipsDialogFragment dialog = (BottomTipsDialogFragment) owner;
                // The dialog is dismissed before onNegativeClick runs.
                dialog.dismiss();
                dialog.onNegativeClick();
                return;
            }
        }
    }
}
