/*
 * Launches other apps and opens downloaded or local files in a viewer. openFile holds most of the
 * logic. With no positive task id it builds a content URI for the file and starts either the
 * in-app video view or a system ACTION_VIEW. With a task id it opens the in-app photo or video
 * viewer for a result, and hands other files, including APKs, to system handlers. On the
 * ACTION_VIEW paths, a URI that cannot be built or a missing handling activity is logged and ends
 * the call.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apm.insight.runtime.q_2;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.module.Logger;
import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;

import java.io.File;

public final class AppJumpUtils {
    public static final Logger LOG = new Logger("AppJumpUtils");

    /**
     * Starts the launcher activity of another installed app. getLaunchIntentForPackage returns
     * null when the package is missing or has no launcher entry; that case is logged and ends the
     * call. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LOG.error("Failed to getLaunchIntentForPackage by package name:" + packageName, null);
            return;
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A null or empty package name returns false without looking up packages; otherwise the answer
     * comes from ScreenUtils.isPackageInstalled.
     */
    @SuppressLint("MissingPermission")
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return ScreenUtils.isPackageInstalled(context, packageName);
    }

    /**
     * Picks the viewer by taskId first and by mimeType second. A taskId of zero or less treats the
     * file as standalone. A positive id routes to the download-task viewers, which get the task,
     * album, unread and lock flags as extras and report back through requestCode. When appType is
     * 0, no app type is logged or passed on.
     */
    public static void openFile(final Activity activity, @NonNull final File file, final String mimeType,
                                final long taskId, final long albumId, final boolean onlyUnread, final boolean isLocked, boolean skipSlideTipShow, int requestCode, int appType) {
        LOG.info("openFile, file: " + file.getAbsolutePath() + ", mimeType: " + mimeType +
                ", taskId:" + taskId + ", albumId: " + albumId + ", onlyUnread: " + onlyUnread + ", locked: " + isLocked);
        if (appType != 0) {
            LOG.info("openFile, appType = " + q_2.a(appType, activity));
        }

        // For a standalone file only the URI is passed, so the target sees the file and not any
        // task.
        if (taskId <= 0) {
            final Uri uri = ScreenUtils.getFileUri(activity, file);
            if (uri == null) {
                LOG.error("Failed to get uri from the file", null);
                return;
            }

            Intent intent;
            // Video goes to the in-app player with the URI wrapped in UriData. Every other type is
            // offered to any app through ACTION_VIEW, with a read grant so the receiver can open
            // the content URI.
            if (DownloadOptionsCheck.isVideo(mimeType)) {
                intent = new Intent(activity, ThVideoViewActivity.class);
                UriData data = new UriData();
                data.uri = uri;
                intent.putExtra("url_data", data);
                intent.putExtra("secure", true);

            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // If no app handles the type, the only effect is a log entry.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LOG.error(null, e);
            }

            return;
        }

        // The image test runs before the video test, so a type that both checks accept opens in
        // the photo viewer.
        if (DownloadOptionsCheck.isImage(mimeType)) {
            Intent intent = new Intent(activity, DownloadTaskPhotoViewActivity.class);
            intent.putExtra("task_id", taskId);
            intent.putExtra("album_id", albumId);
            intent.putExtra("only_unread", onlyUnread);
            intent.putExtra("is_locked", isLocked);
            intent.putExtra("mime_type", mimeType);
            if (appType != 0) {
                intent.putExtra("app_type", q_2.f(appType));
            }
            activity.startActivityForResult(intent, requestCode);

        } else if (DownloadOptionsCheck.isVideo(mimeType)) {
            Intent intent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
            intent.putExtra("only_unread", onlyUnread);
            intent.putExtra("task_id", taskId);
            intent.putExtra("album_id", albumId);
            intent.putExtra("is_locked", isLocked);
            if (appType != 0) {
                intent.putExtra("app_type", q_2.f(appType));
            }
            // skip_slide_tip_show is passed only to the video player, and mime_type only to the
            // photo viewer.
            intent.putExtra("skip_slide_tip_show", skipSlideTipShow);
            activity.startActivityForResult(intent, requestCode);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The extension test runs on the lowercased path. For example, /x/App.APK becomes
            // /x/app.apk and takes the install branch whatever mimeType says.
            String lowerFilePath = file.getAbsolutePath().toLowerCase();
            if (lowerFilePath.endsWith(".apk")) {
                LOG.info("installApk, file: " + file.getAbsolutePath());
                Uri uri = ScreenUtils.getFileUri(activity, file);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // The package-archive MIME type is set here in place of the caller's mimeType, so
                // the intent resolves to the package installer.
                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (activity == null) {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                try {
                    activity.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    LOG.error(null, e);
                }

                return;

            } else {
                // Any other file type goes to the system viewer with the caller's mimeType, a read
                // grant and a new task.
                Uri fileUri = ScreenUtils.getFileUri(activity, file);
                if (fileUri == null) {
                    LOG.error("Failed to get uri from the file", null);
                    return;
                }

                intent.setDataAndType(fileUri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LOG.error(null, e);
                }
            }
        }
    }
}
