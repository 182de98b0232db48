/*
 * Background task that writes a bitmap to a file as JPEG, asks the media scanner to index it and
 * then reports back through the fragment's handler. Success and failure each post a different
 * runnable, so any UI update happens on the handler's thread.
 */
package app.videoview;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.applovin.impl.ib_2;
import com.ironsource.tk_2;

import app.module.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBitmapTask implements Runnable {
    public final ThVideoViewFragment fragment;
    public final File file;
    public final Bitmap bitmap;
    public final String fileName;

    public SaveBitmapTask(ThVideoViewFragment fragment, File file, Bitmap bitmap, String str) {
        this.fragment = fragment;
        this.file = file;
        this.bitmap = bitmap;
        this.fileName = str;
    }

    @Override
    public final void run() {
        ThVideoViewFragment thVideoViewFragment = this.fragment;
        File file = this.file;
        Bitmap bitmap = this.bitmap;
        String[] strArr = new String[1];
        String str = this.fileName;
        Logger logger = ThVideoViewFragment.LOG;
        try {

            // On an IOException from the write, control jumps to the failure branch, so neither
            // the scan nor the success runnable runs.
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // Quality 100 is the highest JPEG setting, so the file is as large as the format
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The scanned path is built from the public Pictures directory and fileName,
            // separately from the file argument.
            strArr[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + str;
            // requireContext needs the fragment to still be attached when this runs; the null
            // callback means no completion notice is received.
            MediaScannerConnection.scanFile(thVideoViewFragment.requireContext(), strArr, new String[]{"image/jpg"}, null);
            thVideoViewFragment.handler.post(new ib_2(thVideoViewFragment, 4));
        } catch (IOException e) {
            ThVideoViewFragment.LOG.error(null, e);
            thVideoViewFragment.handler.post(new tk_2(thVideoViewFragment, 2));
        }
    }
}
