/*
 * When the title bar button is tapped, this builds a confirmation dialog from four of the history
 * screen's strings and shows it. The history itself is cleared by that dialog, not here.
 */
package app.listener;

import android.view.View;

import app.ui.dialog.BottomTipsDialogFragment;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

import social.media.downloader.video.picture.saver.R;

/** The history screen's "Clear" button: asks for confirmation before all history is cleared. */
public final class BrowserHistoryClickListener implements TitleBar.ButtonClickListener {
    public final WebBrowserHistoryActivity activity;

    public BrowserHistoryClickListener(WebBrowserHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        WebBrowserHistoryActivity.ClearHistoryConfirmDialog dialog = new WebBrowserHistoryActivity.ClearHistoryConfirmDialog();
        // The arguments are the message, the confirmation text, the cancel label and the clear
        // label, passed in that order. Each is read from the activity's resources at click time.
        dialog.setArguments(BottomTipsDialogFragment.createArguments(activity.getString(R.string.msg_clear_browsing_history),
                activity.getString(R.string.confirm_clear_browsing_history), activity.getString(R.string.cancel), activity.getString(R.string.clear)));
        dialog.showSafely(activity, "ClearHistoryConfirmDialogFragment");
    }
}
