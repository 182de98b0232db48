/*
 * Click handler in the downloaded-item "more" dialog. It logs an analytics event, dismisses the
 * dialog and sends the task's referrer URL toward the browser. How the URL is sent depends on
 * which activity hosts the dialog.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;

import analytics.Analytics;

public final class OpenInBrowserClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment dialog;

    public OpenInBrowserClickListener(DownloadedListFragment.MoreFragment moreFragment) {
        this.dialog = moreFragment;
    }

    @Override
    public void onClick(View v) {
        DownloadedTaskData downloadedTaskData = this.dialog.taskData;
        Analytics.getInstance().logEvent("click_downloaded_to_go_browser", null);
        this.dialog.dismissAllowingStateLoss();
        Activity activity = this.dialog.getActivity();
        // VaultActivity and AlbumActivity return the referrer as RESULT_OK under "open_url" and
        // finish, so the caller must open it. MainActivity opens it directly. Any other host gets
        // only the dismissal and the analytics event.
        if (activity instanceof VaultActivity) {
            Intent intent = new Intent();
            intent.putExtra("open_url", downloadedTaskData.referrer);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity instanceof AlbumActivity) {
            Intent intent2 = new Intent();
            intent2.putExtra("open_url", downloadedTaskData.referrer);
            activity.setResult(Activity.RESULT_OK, intent2);
            activity.finish();
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).openBrowserUrl(downloadedTaskData.referrer);
        }
    }
}
