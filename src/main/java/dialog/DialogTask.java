/*
 * Takes a DownloadLocationDialogFragment and a list of paths, checks that the fragment is still
 * added, then hands each path with its text and bar to show. show reads the volume through StatFs.
 */
package dialog;

import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.dialog.DownloadLocationDialogFragment;

import java.util.ArrayList;

/**
 * 0: shows how full each storage volume is in the download location dialog, the first path as the
 * internal storage and the second as the SD card.
 */
public final class DialogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DialogTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        DownloadLocationDialogFragment fragment = (DownloadLocationDialogFragment) target;
        ArrayList list = (ArrayList) value;
        // A fragment that is no longer added has no context for requireContext in show, so the run
        // is dropped.
        if (!fragment.isAdded() || list == null) {
            return;
        }
        if (list.size() > 0) {
            show(fragment, (String) list.get(0), fragment.internalStorageSituation, fragment.internalStorageProgress);
        }
        // The SD card row is filled only when external storage is writable.
        if (list.size() > 1 && DownloadLocationDialogFragment.isExternalStorageWritable()) {
            show(fragment, (String) list.get(1), fragment.sdCardSituation, fragment.sdCardProgress);
        }
    }

    public static void show(DownloadLocationDialogFragment fragment, String path, TextView situation, ProgressBar progress) {
        try {
            StatFs stat = new StatFs(path);
            long total = stat.getTotalBytes();
            // Used space is total minus available, e.g. 64 GB total with 16 GB available shows 48
            // GB used.
            long used = total - stat.getAvailableBytes();
            situation.setText(Formatter.formatFileSize(fragment.requireContext(), used) + " / "
                    + Formatter.formatFileSize(fragment.requireContext(), total));
            progress.setMax(100);
            // The bar is a percentage: 48 of 64 GB gives 75, and a zero total gives 0 instead of
            // dividing by zero.
            progress.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot read; the row then keeps
            // its old text and bar and the error is logged.
            DownloadLocationDialogFragment.logger.error("StatFs " + path, e);
        }
    }
}
