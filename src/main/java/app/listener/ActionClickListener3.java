/*
 * Runs one of three click actions chosen by type, casting owner to the class that action needs.
 * Type 0 opens the video player for the task shown in a photo pager. Type 2 copies a downloading
 * task's display name to the clipboard and closes its menu dialog. Any other type hands the chosen
 * download path mode to the parent fragment manager and closes the path chooser. Owner and type
 * are fixed in the constructor, so an owner that does not match its type throws ClassCastException
 * on the click, not at construction.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.browser.DownloadingListFragment;
import app.ui.dialog.ChoosePathFragment;
import app.util2.FileUtils2;
import social.media.downloader.video.picture.saver.R;
import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewHolder;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

/**
 * type 0 owner is a photo view holder, 2 a task menu dialog, any other value a ChoosePathFragment.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 2 are matched exactly, and every other value falls to
     * the path chooser branch.
     */
    public final int type;
    public final Object owner;

    public ActionClickListener3(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Reaches the page listener through the holder's adapter; when it is null the
                // click does nothing.
                DownloadTaskPhotoViewHolder pageListener = ((DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) owner).adapter.pageListener;
                if (pageListener != null) {
                    DownloadTaskPhotoViewActivity activity = pageListener.activity;
                    // The task id comes from the viewer's adapter at click time, so it is the page
                    // currently showing.
                    long currentTaskId = activity.adapter.getCurrentTaskId();
                    // Carries the only_unread flag over from the photo viewer's own launch intent,
                    // defaulting to false when the extra is absent.
                    boolean onlyUnread = activity.getIntent().getBooleanExtra("only_unread", false);
                    Intent intent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
                    intent.putExtra("task_id", currentTaskId);
                    intent.putExtra("only_unread", onlyUnread);
                    // Request code 1 tags the result that comes back to the photo viewer when the
                    // player returns.
                    activity.startActivityForResult(intent, 1);
                    // Both transition animations are 0, so the switch to the player shows no
                    // animation.
                    activity.overridePendingTransition(0, 0);
                }
                return;
            }
            case 2: {
                DownloadingListFragment.DownloadingTaskDialogFragment dialog = (DownloadingListFragment.DownloadingTaskDialogFragment) owner;
                Context context = dialog.getContext();
                DownloadingTaskData task = dialog.task;
                String title = task.title;
                // For a non-empty title the FileUtils2 display name is copied. An empty or null
                // title passes through unchanged, and the next check then stops the copy.
                String content = !TextUtils.isEmpty(title) ? String.valueOf(FileUtils2.getDisplayName(title)) : task.title;
                // With no context (the dialog is not attached) or nothing to copy, it returns
                // without dismissing the dialog.
                if (context != null && !TextUtils.isEmpty(content)) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (!TextUtils.isEmpty(content)) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", content));
                        Toast.makeText(context, social.media.downloader.video.picture.saver.R.string.copy_success, Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes only on the path where the copy ran.
                    dialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                ChoosePathFragment fragment = (ChoosePathFragment) owner;
                int defaultPath = ChoosePathFragment.defaultMode;
                fragment.getClass();
                Bundle result = new Bundle();
                // Sends the fragment's current downloadPathMode under "result_download_path_mode",
                // delivered to whichever listener is registered for "key_result" on the parent
                // fragment manager.
                result.putInt("result_download_path_mode", fragment.downloadPathMode);
                fragment.getParentFragmentManager().setFragmentResult("key_result", result);
                // The result is set before dismissal, so it is posted even though the fragment
                // goes away right after.
                fragment.dismiss();
                return;
            }
        }
    }
}
