/*
 * Runs one of two deferred actions chosen by b. Kind 2 deletes the browser_download_cache folder
 * under a main activity's cache directory. Any other kind tells a subtitle search sheet, by toast,
 * that getting the download link failed. Target c must have the type its case casts it to.
 */
package com.adjust.sdk;

import android.content.Context;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.activity.MainActivity;

import app.util2.FileUtils2;

import app.controller.DownloadPaths;

import social.media.downloader.video.picture.saver.R;

import text.PathJoiner;

import java.io.File;

public final class j_2 implements Runnable {
    public final int b;
    public final Object c;

    public j_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public void run() {
        switch (b) {
            case 2: { // Clear the browser download cache
                Context context = (MainActivity) c;
                String toJoinStringRoot = DownloadPaths.downloadRoot;
                // The path joins the cache dir, the platform separator and the folder name; e.g. a
                // cache dir of /c gives /c/browser_download_cache.
                final File cacheDir = new File(
                        PathJoiner.join(new StringBuilder().append(context.getCacheDir()),
                                File.separator,
                                "browser_download_cache"));
                FileUtils2.deleteDir(cacheDir);

                break;
            }
            default: {

                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) c;
                Toast.makeText(subtitleSearchResultSheetView.getContext(),
                        subtitleSearchResultSheetView.getContext().getString(R.string.failed_to_get_download_link),
                        Toast.LENGTH_SHORT).show();
                // The download button is enabled again after the toast, so the user can retry.
                subtitleSearchResultSheetView.downloadButton.setEnabled(true);

                break;
            }
        }
    }
}
