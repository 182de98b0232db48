/*
 * Repeating check, run through RepeatTask, that reads the first clipboard item on MainActivity. If
 * that item holds an http link not already pending in TaskRegistry, it shows the link-copied
 * dialog. run returns false only when the activity is resumed but no clipboard item could be read;
 * every other path returns true.
 */
package app.listener;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.drasavik.main.ui.activity.MainActivity;

import app.common.RepeatTask;
import app.controller.TaskRegistry;
import app.module.Logger;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public final class ClipboardLinkChecker implements RepeatTask.Callback {
    public final MainActivity activity;
    /**
     * Set when the check came from an incoming intent. Only then can the "no link" toast appear,
     * and only if the intent also carries a "from" extra.
     */
    public final boolean fromIntent;

    public ClipboardLinkChecker(MainActivity mainActivity, boolean fromIntent) {
        this.activity = mainActivity;
        this.fromIntent = fromIntent;
    }

    @Override
    public final boolean run() {
        ClipData clipData;
        Logger logger = MainActivity.LOG;
        MainActivity mainActivity = this.activity;
        // A finishing or not-resumed activity ends the check with true without reading the
        // clipboard.
        if (mainActivity.isFinishing() || mainActivity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return true;
        }
        Logger logger2 = ScreenUtils.LOG;
        ClipboardManager clipboardManager = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item item = null;
        if (clipboardManager != null && (clipData = clipboardManager.getPrimaryClip()) != null && clipData.getItemCount() > 0) {
            item = clipData.getItemAt(0);
        }
        // A missing clipboard service, no primary clip and an empty clip all reach this single
        // false result.
        if (item == null) {
            return false;
        }
        CharSequence text = item.getText();
        boolean fromIntent = this.fromIntent;
        // A first item with no text, such as a URI or intent clip, returns true whether or not the
        // toast is shown; the toast is the only difference between the two paths.
        if (text == null) {
            if (fromIntent && mainActivity.getIntent().getStringExtra("from") != null) {
                Toast.makeText(mainActivity, mainActivity.getString(R.string.no_link_detected), Toast.LENGTH_LONG).show();
                return true;
            }
            return true;
        }
        String url = FormatUtils.extractUrl(text.toString());
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (fromIntent && mainActivity.getIntent().getStringExtra("from") != null) {
                Toast.makeText(mainActivity, mainActivity.getString(R.string.no_link_detected), Toast.LENGTH_LONG).show();
                return true;
            }
            return true;
        } else if (TaskRegistry.getInstance(mainActivity).pending.contains(url)) {
            return true;
        } else {
            mainActivity.showLinkCopiedDialog(url);
            return true;
        }
    }
}
