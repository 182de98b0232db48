/*
 * Exposes rows of a DownloadedTaskCursor to casting code through CastingAdapter, addressing items
 * by cursor position. Each per-item method moves the shared cursor to position i and then reads
 * that row. Most methods return null or 0 once the cursor is null or closed. getItemId, getKey and
 * isAudio need an open cursor.
 */
package app.controller;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.cast.CastingAdapter;
import app.module.AppContext;
import notification.DailyNotificationConfig;
import app.util2.FileUtils2;
import download.cursor.DownloadedTaskCursor;

import java.io.File;

public final class TaskCursorAdapter implements CastingAdapter {
    public DownloadedTaskCursor cursorWrapper;

    @Override
    public final long getItemId(int i) {
        cursorWrapper.moveToPosition(i);
        return cursorWrapper.getId();
    }

    @Nullable
    @Override
    public final String getPath(int i) {
        if (isClosed()) {
            return null;
        }
        cursorWrapper.moveToPosition(i);
        // The row's thumbnail URL column serves as the item path.
        return cursorWrapper.cursor.getString(cursorWrapper.thumbnailUrlColumn);
    }

    @Override
    public final String getKey(int i) {
        return "task_id://" + getItemId(i);
    }

    @Override
    public final Uri getUri(int i) {
        if (!isClosed()) {
            cursorWrapper.moveToPosition(i);
            // Opening a task for playback clears its notification, whose id is the task id plus
            // 2000, so task 15 clears notification 2015.
            DailyNotificationConfig.cancelNotification(
                    (int)(cursorWrapper.getId() + 2000), AppContext.instance);

            String localPath = cursorWrapper.getLocalPath();
            // Returns null when the row has no local path.
            if (!TextUtils.isEmpty(localPath)) {
                return Uri.fromFile(new File(localPath));
            }
        }

        return null;
    }

    @Override
    public final void close() {
        if (!isClosed()) {
            cursorWrapper.close();
        }
    }

    @Nullable
    @Override
    public final Bundle getExtras(int i) {
        Bundle bundle = new Bundle();
        // Every item carries the same flag marking playback of a downloaded task.
        bundle.putBoolean("vd_download_task_playback", true);
        return bundle;
    }

    @Override
    public final int getCount() {
        if (isClosed()) {
            return 0;
        }
        return cursorWrapper.getCount();
    }

    @Override
    public final String getName(int i) {
        if (isClosed()) {
            return null;
        }
        cursorWrapper.moveToPosition(i);
        // The shown name is FileUtils2.getDisplayName applied to the stored name.
        return FileUtils2.getDisplayName(cursorWrapper.getName());
    }

    @Override
    public final String getSubtitle(int i) {
        return null;
    }

    @Override
    public final boolean isClosed() {
        // A wrapper whose cursor was never set counts as closed.
        return cursorWrapper.cursor == null
                || cursorWrapper.cursor.isClosed();
    }

    @Override
    public final boolean isAudio(int i) {
        cursorWrapper.moveToPosition(i);
        String mimeType = cursorWrapper.getMimeType();
        // The prefix match ignores case, so Audio/MPEG counts as audio, while a null type does
        // not.
        return mimeType != null &&
                mimeType.toLowerCase().startsWith("audio/");
    }
}
