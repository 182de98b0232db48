/*
 * Reacts to storage mount and unmount broadcasts. On mount it shows a toast and, when a listener
 * is set, schedules a video scan one second later. On unmount it shows a toast, sets the download
 * location preference to 0, and, with a listener set, posts a download event.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.module.AppContext;
import app.module.Logger;

import app.startup.ContextHolder;
import app.startup.VideoScanTask;

import app.controller.AppSettings;

import social.media.downloader.video.picture.saver.R;

import app.sdcard.DownloadEvent;
import app.eventbus.EventBus;

public final class StorageReceiver extends BroadcastReceiver {

    static {
        String defaultTag = Logger.sTag;
    }

    // callback listener
    public ContextHolder listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A null action is ignored before any comparison is made.
        if (action == null)
            return;

        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // SdCard mounted
            Toast.makeText(context, context.getString(R.string.sd_card_insert), Toast.LENGTH_SHORT).show();

            // notify listener
            if (listener != null) {
                // The scan uses the listener's context rather than the broadcast's context, and
                // starts after a 1000 ms delay.
                AppContext.postDelayed(new VideoScanTask(listener.context), 1000L);
            }

        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            // SdCard removed
            Toast.makeText(context, context.getString(R.string.sd_card_removed), Toast.LENGTH_SHORT).show();
            // reset download location
            AppSettings.prefs.setInt(context, 0, "download_location");

            // notify listener
            if (listener != null) {
                EventBus.getDefault().post(new DownloadEvent());
            }
        }
    }
}
