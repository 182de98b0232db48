/*
 * Routes one click to one of three unrelated actions, chosen by the int mode given at
 * construction. The target is cast to whatever type that mode expects. Mode 0 moves a navigation
 * pager. Mode 1 hands the task of a downloaded-list sheet to a sync dialog and closes the sheet.
 * Any other value passes the target and the clicked view on to Ad.a.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity.PageChangeListener;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

import app.browser.DownloadedListFragment;
import app.media.MediaUtils;

/**
 * Click listener that dispatches on mode:
 * - 0: switches the navigation pager to page 2
 * - 1: shows the sync dialog for the selected downloaded task
 * - other: forwards the click to the content info view
 */
public final class AdClickRouter implements View.OnClickListener {

    private final int mode;
    private final Object target;

    public AdClickRouter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
            {
                ((PageChangeListener) target).outer.viewPager.setCurrentItem(2);
                break;
            }
            case 1:
            {
                DownloadedListFragment.MoreFragment fragment = (DownloadedListFragment.MoreFragment) target;
                DownloadedTaskData task = fragment.taskData;
                // A sheet with no task ignores the click and stays open.
                if (task != null) {
                    long taskId = task.taskId;
                    // The dialog takes an array of ids, and here it always holds exactly one.
                    MediaUtils.showSyncToSystemAlbumDialog(
                            fragment.getParentFragmentManager(),
                            new long[]{taskId});
                    fragment.dismiss();
                }
                break;
            }
            default: {
                Ad.a((PNAPIContentInfoView) target, v);
            }
        }
    }
}
