/*
 * Title bar button handler. Mode 0 marks the task shown in the photo viewer as a favourite, and
 * any other mode pauses the running downloads in the list fragment after sending a pause_all
 * event.
 */
package app.listener;

import android.view.View;

import analytics.Analytics;
import app.browser.DownloadingListFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class ClickActionListener2 implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int mode;

    public ClickActionListener2(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public void onButtonClick(View paramView) {
        switch (this.mode) {
            case 0:
                DownloadTaskPhotoViewActivity photoViewActivity = (DownloadTaskPhotoViewActivity) target;
                // With no adapter there is no current task, so the click is ignored.
                if (photoViewActivity.adapter != null) {
                    long taskId = photoViewActivity.adapter.getCurrentTaskId();
                    photoViewActivity.presenterHolder.getPresenter()
                            .onCompletedFavorite(taskId);
                }
                break;
            default:
                DownloadingListFragment downloadingListFragment = (DownloadingListFragment) target;
                Analytics.getInstance().sendEvent("pause_all", null);
                // Only the ids that the adapter reports as downloading are passed to the
                // presenter.
                long[] progressingDownloadIds = downloadingListFragment.adapter.getDownloadingIds();
                downloadingListFragment.presenterHolder.getPresenter()
                        .pauseTasks(progressingDownloadIds);
        }
    }
}
