package app.listener;

import android.view.View;

import app.browser.DownloadingListFragment;
import app.video.CastRemoteVideoPlayer;
import cast.ResultCallback2;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * kind 0: the photo viewer's sync-to-album button copies the shown photo to the system gallery.
 * kind 1: keeps the position a paused TV reports, for the cast player to resume from.
 * kind 2: the downloading list's feedback button opens the feedback screen.
 */
public final class TaskContinuationListener implements ResultCallback2<Long>, TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public TaskContinuationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Long position) {
        CastRemoteVideoPlayer player = (CastRemoteVideoPlayer) target;
        if (position != null) {
            player.handler.post(() -> player.position = position);
        }
    }

    @Override
    public void onButtonClick(View view) {
        if (kind == 0) {
            DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
            // With no adapter yet there is no current photo, so the click does nothing.
            if (activity.adapter != null) {
                activity.presenterHolder.getPresenter().onCompletedBatch(new long[]{activity.adapter.getCurrentTaskId()});
            }
            return;
        }
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        if (fragment.getActivity() != null) {
            FeedbackActivity.launch(fragment.getActivity(), null);
        }
    }
}
