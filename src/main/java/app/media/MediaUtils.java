/*
 * Media helpers for downloaded files. They copy one track from a MediaExtractor into a MediaMuxer
 * up to a time limit, and find a track by MIME prefix. They rename a downloaded file both on disk
 * and in the task database, share URIs through system choosers, and show the sync-to-album confirm
 * dialog. findTrackIndex returns a source index that copyTrack can read from. copyTrack writes
 * into a muxer track the caller has already added and started.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.browser.DownloadedListFragment;
import app.download.DownloadedTaskController;
import app.module.Logger;
import app.util2.FileUtils2;
import analytics.Analytics;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

public final class MediaUtils {
    public static final Logger LOG = Logger.forClass(MediaUtils.class);

    /**
     * Both methods do nothing by default, so a caller overrides only the outcome it needs.
     */
    public interface RenameCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }


    /**
     * Copies samples of one source track into a started muxer, from the extractor's current
     * position up to and including endTimeUs. The 1 MiB buffer is reused for each sample.
     * Selecting the track makes readSampleData return only that track's samples, and unselecting
     * it afterwards frees the extractor for another track. For endTimeUs 5000000, samples stamped
     * 0 to 5000000 microseconds are written, and the first later sample stops the loop.
     */
    @SuppressLint("WrongConstant")
    public static void copyTrack(final MediaExtractor extractor,
                                 final MediaMuxer muxer,
                                 final int srcTrackIndex,
                                 final int destTrackIndex,
                                 final long endTimeUs) {
        final int BUFFER_SIZE = 1 * 1024 * 1024;
        final ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        extractor.selectTrack(srcTrackIndex);

        // Copy all samples up to endTimeUs
        while (true) {
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) break; // End of stream
            long sampleTime = extractor.getSampleTime();
            if (sampleTime > endTimeUs) break; // Stop if past endTimeUs
            if (sampleTime >= 0) { // Write only samples with a valid timestamp
                bufferInfo.size = sampleSize;
                // The WrongConstant suppression covers this line: extractor sample flags, such as
                // the sync-frame flag, are stored where MediaCodec buffer flags are expected. This
                // keeps the keyframe marks in the output.
                bufferInfo.flags = extractor.getSampleFlags();
                bufferInfo.presentationTimeUs = sampleTime;

                muxer.writeSampleData(destTrackIndex, buffer, bufferInfo);
            }
            // advance also runs for skipped samples, so a negative timestamp cannot stall the
            // loop.
            extractor.advance();
        }

        extractor.unselectTrack(srcTrackIndex);
    }

    /**
     * Renames the task's file inside its current folder and, on success, records the new name and
     * path for the task. A null context returns without calling the callback. A null stored path,
     * an existing target or a failed File.renameTo calls onFailure.
     */
    public static void renameDownloadedFile(Context context, long taskId, String name, RenameCallback callback) {
        if (context == null) {
            return;
        }

        DownloadedTaskController taskController = DownloadedTaskController.getInstance(context);
        DownloadedTaskData taskData = taskController.database.getTask(taskId);
        if (taskData.filePath == null) {
            callback.onFailure();
            return;
        }
        File file = new File(taskData.filePath);
        String extName = null;
        if (taskData.filePath != null) {
            extName = FileUtils2.getExtension(taskData.filePath);
        }
        // When no extension is found, the task title is used as the suffix; name a with title b
        // gives a.b.
        if (extName == null) {
            extName = taskData.title;
        }
        // The caller passes the name without an extension. With extension mp4, the name holiday
        // becomes holiday.mp4 next to the old file.
        String newName = name + "." + extName;
        File newFile = new File(file.getParentFile() + File.separator + newName);

        // The existence check runs first, so an existing file is never replaced. The database is
        // changed only after the rename on disk has succeeded.
        if (newFile.getAbsoluteFile().exists() || !file.renameTo(newFile)) {
            callback.onFailure();
        } else {
            taskController.updateName(taskId, newName);
            taskController.updateLocalPath(taskId, newFile.getAbsolutePath());
            callback.onSuccess();
        }
    }

    /**
     * Returns the first track whose MIME type starts with prefix, for example audio/ matching
     * audio/mp4a-latm. Returns -1 when no track matches; a track whose format has no MIME string
     * is skipped.
     */
    public static int findTrackIndex(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Offers all URIs at once to any app that accepts ACTION_SEND_MULTIPLE for any type. A null
     * context or an empty list does nothing.
     */
    public static void shareMultiple(Context context, ArrayList<Uri> fileUriList) {
        if (context == null || fileUriList.size() == 0) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUriList);

        intent = Intent.createChooser(intent, "Share to");
        context.startActivity(intent);
    }

    /**
     * Limits sharing to installed apps whose package name contains one of five configured entries.
     * Each matching activity gets its own explicit intent. One URI is sent as a single-item
     * ACTION_SEND, several as ACTION_SEND_MULTIPLE.
     */
    public static void shareToApps(Context context, ArrayList<Uri> fileUriList) {
        if (fileUriList.size() == 0) {
            return;
        }

        ArrayList<Intent> targetShareIntents = new ArrayList<>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;

                // Only the configured share targets are offered
                if (packageName.contains(AppConfig.primarySharePackages[0]) ||
                        packageName.contains(AppConfig.secondarySharePackages[0])
                        || packageName.contains(AppConfig.otherSharePackages[0])
                        || packageName.contains(AppConfig.otherSharePackages[1])
                        || packageName.contains(AppConfig.otherSharePackages[2])) {
                    Intent targetedShare = new Intent();
                    targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    if (fileUriList.size() == 1) {
                        targetedShare.putExtra(Intent.EXTRA_STREAM, fileUriList.get(0));
                    } else {
                        targetedShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUriList);
                    }
                    targetedShare.setAction(fileUriList.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
                    targetedShare.setType("*/*");
                    targetedShare.setPackage(packageName);

                    targetShareIntents.add(targetedShare);
                }
            }

            if (!targetShareIntents.isEmpty()) {
                // The first targeted intent becomes the chooser's base and the rest are added as
                // initial intents, so every matched target appears. When nothing matches, no
                // chooser is started.
                final Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share to");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        }
    }

    /**
     * Works like shareMultiple but is limited to one package through setPackage, and still goes
     * through a chooser.
     */
    public static void shareToPackage(Context context, String packageName, ArrayList<Uri> fileUriList) {
        if (context == null || fileUriList.size() == 0) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.setPackage(packageName);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUriList);

        intent = Intent.createChooser(intent, "Share to");
        context.startActivity(intent);
    }

    public static void showSyncToSystemAlbumDialog(FragmentManager fragmentManager, long[] taskIds) {
        if (fragmentManager == null) {
            return;
        }

        // The click is logged before the id check, so an empty selection is still counted.
        Analytics.getInstance().logEvent("click_sync_to_system_album", null);
        if (taskIds.length <= 0) {
            LOG.error("taskIds.length <= 0. Cancel showSyncToSystemAlbumConfirmDialog", null);

            return;
        }

        DownloadedListFragment.SyncToAlbumConfirmDialogFragment dialogFragment = DownloadedListFragment.SyncToAlbumConfirmDialogFragment.newInstance(taskIds);

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, "SyncToSystemAlbumTipDialogFragment");
        // commit throws IllegalStateException once the host's state has been saved, so this must
        // run while the fragment manager is active.
        transaction.commit();
    }

}
