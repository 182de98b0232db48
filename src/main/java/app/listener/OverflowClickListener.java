package app.listener;

import android.content.Intent;
import android.view.View;

import social.media.downloader.video.picture.saver.R;
import com.drasavik.main.ui.activity.BookmarksActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import app.module.Logger;
import app.playerui.OverflowView;

/**
 * mode 0 opens bookmarks from WebBrowserEditUrlActivity; any other value drives OverflowView's
 * show and hide animations.
 */
public final class OverflowClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OverflowClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                Logger logger = WebBrowserEditUrlActivity.LOG;
                activity.getClass();
                Intent intent = new Intent(activity, BookmarksActivity.class);
                // Bookmarks open through bookmarkResultLauncher, not startActivity.
                activity.bookmarkResultLauncher.launch(intent);
                return;
            default:
                OverflowView overflowView = (OverflowView) target;
                // The hide timer is reset on every click, including ids that match neither branch
                // below.
                overflowView.resetHideTimer();
                // The clicked view id chooses the show or hide animator. Any other id only resets
                // the timer.
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowView.showAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowView.hideAnimator.start();
                    return;
                } else {
                    return;
                }
        }
    }
}
