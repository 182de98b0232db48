/*
 * Click handler whose mode picks the action. Mode 0 starts BookmarksActivity through the edit-URL
 * screen's activity-result launcher.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import social.media.downloader.video.picture.saver.R;
import com.drasavik.main.ui.activity.BookmarksActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import app.module.Logger;

/**
 * mode 0, the one mode the program creates, opens bookmarks from WebBrowserEditUrlActivity.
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
                // Launching through bookmarkResultLauncher, rather than startActivity, delivers
                // the bookmarks screen's result to that launcher's callback.
                activity.bookmarkResultLauncher.launch(intent);
                return;
            // Any other mode ignores the click.
            default:
                return;
        }
    }
}
