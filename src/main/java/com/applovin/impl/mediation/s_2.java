package com.applovin.impl.mediation;

import android.widget.Toast;

import com.drasavik.main.ui.view.DownloadBottomSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import social.media.downloader.video.picture.saver.R;

/**
 * Main-thread step posted with a target and a value. Kind 1: a preloaded video's url was updated,
 * so the detect sheet's owner refreshes as after a finished fetch. Kind 2: a subtitle download
 * threw; the sheet shows the failure and lets the user try again.
 */
public final class s_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public s_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                DownloadBottomSheetView sheet = (DownloadBottomSheetView) target;
                if (sheet.callback != null) {
                    sheet.callback.onFetchFinished();
                }
                break;
            }
            default: {
                SubtitleSearchResultSheetView view = (SubtitleSearchResultSheetView) target;
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.failed_to_download_subtitle),
                        Toast.LENGTH_SHORT).show();
                if (view.downloadButton != null) {
                    view.downloadButton.setEnabled(true);
                }
                break;
            }
        }
    }
}
