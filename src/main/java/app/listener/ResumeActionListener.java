/*
 * Title bar button handler paired with ClickActionListener2. Mode 0 shares the task shown in the
 * photo viewer, and any other mode resumes the downloads in the list fragment. The target must
 * match the type its mode casts to.
 */
package app.listener;

import android.view.View;

import analytics.Analytics;
import app.browser.DownloadingListFragment;
import app.ui2.DarkModeChoiceAdapter;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class ResumeActionListener implements
        TitleBar.ButtonClickListener, VideoRemotePlayView.VideoRemotePlayListener,
        DarkModeChoiceAdapter.ChoiceListener {
    public final int mode;
    public final Object target;

    public ResumeActionListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public void onButtonClick(View view) {
        switch (this.mode) {
            case 0:
                DownloadTaskPhotoViewActivity photoViewActivity =
                        (DownloadTaskPhotoViewActivity) this.target;
                // With no adapter there is no current task to share, so the click is ignored.
                if (photoViewActivity.adapter != null) {
                    long taskId = photoViewActivity.adapter.getCurrentTaskId();
                    photoViewActivity.presenterHolder.getPresenter()
                            .onCompletedShare(taskId);
                }
                break;
            default:
                DownloadingListFragment downloadingListFragment =
                        (DownloadingListFragment) this.target;
                // The event is sent before the ids are read, so it is logged even when the list is
                // empty. Every task is asked to go on; running ones are left as they are.
                Analytics.getInstance().sendEvent("resume_all", null);
                // The ids come from getItemIds, while the pause handler in ClickActionListener2
                // uses getDownloadingIds.
                long[] progressingDownloadIds = downloadingListFragment.adapter.getItemIds();
                downloadingListFragment.presenterHolder.getPresenter()
                        .resumeTasks(progressingDownloadIds);
        }
    }

}
