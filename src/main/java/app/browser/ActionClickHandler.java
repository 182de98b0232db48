/*
 * Dispatches a view click by kind code to one of two hosts held as an untyped target: it either
 * closes an update dialog activity or opens a downloaded file from a downloaded item's
 * more-options dialog. For the open path, the dialog is dismissed and the task's notification is
 * cancelled first. A view intent is then launched with a MIME type guessed from the file and a
 * read grant. Edit mode is left and the batch view is told only if that launch does not throw.
 */
package app.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.Analytics;
import app.download.view.BatchView;
import app.lock.AppLockManager;
import notification.DailyNotificationConfig;
import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.io.File;

public final class ActionClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 takes the update-dialog branch, so
     * target must match kind or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 0=DownloadedListFragment.MoreFragment, otherwise UpdateDialogActivity
    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                UpdateDialogActivity self = (UpdateDialogActivity) target;
                self.finish();
                break;
            }
            case 0: {
                DownloadedListFragment.MoreFragment self = (DownloadedListFragment.MoreFragment) target;

                Analytics.getInstance().logEvent("click_open_with", null);
                self.dismiss();

                Context context = self.requireContext();
                DownloadedTaskData data = self.taskData;
                // The notification id is the task id plus 2000, narrowed to int; for example task
                // 5 maps to id 2005.
                DailyNotificationConfig.cancelNotification((int) (data.taskId + 2000L), context);

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final String path = data.localFilePath;
                String type = null;
                // The checks run in order and the first match wins: a task with local data is
                // typed video even if its path looks like audio or an image, and if none match the
                // type stays null.
                if (data.hasLocalData()) {
                    type = "video/*";
                } else if (DownloadOptionsCheck.isAudio(path)) {
                    type = "audio/*";
                } else if (DownloadOptionsCheck.isGif(path)) {
                    type = "image/gif";
                } else if (DownloadOptionsCheck.isImage(path)) {
                    type = "image/*";
                }
                final File file = new File(data.filePath);
                final Uri uri = ScreenUtils.getUriForFile(self.getContext(), file);
                // The read grant lets the app that receives the intent read the URI set just
                // below.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);
                try {
                    self.startActivity(intent);

                    // Reached only when startActivity returns without throwing, so a failed launch
                    // never calls markExternalLaunch.
                    AppLockManager.getInstance().markExternalLaunch(self.getContext());

                    // Edit mode is left and the batch view is told about the task only when the
                    // dialog's parent is a DownloadedListFragment.
                    if (self.getParentFragment() instanceof DownloadedListFragment) {
                        DownloadedListFragment fragment = (DownloadedListFragment) self.getParentFragment();
                        fragment.setEditMode(false);
                        BatchView batchView = fragment.presenterHolder.get();
                        batchView.onBatchRename(data.taskId);
                    }
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the error is logged and nothing else
                    // changes; the dialog was already dismissed above.
                    DownloadedListFragment.LOG.error(null, e);
                }
                break;
            }
        }
    }
}
