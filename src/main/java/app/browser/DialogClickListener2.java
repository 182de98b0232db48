/*
 * Click listener whose action code decides what the target is and what happens. Code 0 treats it
 * as a downloading-task dialog: only inside MainActivity it sends an analytics event, passes the
 * task's mimeType field to openBrowserUrl and dismisses the dialog. Code 1 treats it as a
 * bottom-tips dialog, dismisses it and then runs its positive action.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;


import analytics.Analytics;
import app.ui.dialog.BottomTipsDialogFragment;

public final class DialogClickListener2 implements View.OnClickListener {

    public final int action;
    public final Object target;

    public DialogClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DownloadingListFragment.DownloadingTaskDialogFragment downloadingTaskDialogFragment = (DownloadingListFragment.DownloadingTaskDialogFragment) target;
                FragmentActivity activity = downloadingTaskDialogFragment.getActivity();
                // Outside MainActivity the click does nothing and the dialog stays open.
                if (activity instanceof MainActivity) {
                    Analytics.getInstance().sendEvent("click_downloading_to_go_browser", null);
                    ((MainActivity) activity).openBrowserUrl(downloadingTaskDialogFragment.task.mimeType);
                    downloadingTaskDialogFragment.dismiss();
                    return;
                }
                return;
            case 1:
                BottomTipsDialogFragment bottomTipsDialogFragment = (BottomTipsDialogFragment) target;
                bottomTipsDialogFragment.dismiss();
                bottomTipsDialogFragment.onPositiveClick();
                return;
            // Any other action code is ignored.
            default:
                return;
        }
    }
}
