package app.ui.adapter;

import android.view.View;

import app.listener.DownloadLocationListener;
import subtitles.SubtitleFileEntry;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

/**
 * Sends a tap on a subtitle file row to the browser sheet: the adapter's host is read at tap time,
 * its target is cast to the sheet view, and the sheet's static handler gets the tapped entry. A
 * null host makes the tap do nothing.
 */
public final class SubtitleFileClickListener implements View.OnClickListener {
    public final SubtitleFileAdapter adapter;
    public final SubtitleFileEntry file;

    public SubtitleFileClickListener(SubtitleFileAdapter adapter, SubtitleFileEntry file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        DownloadLocationListener host = this.adapter.host;
        if (host != null) {
            SubtitleFileBrowserSheetView target = (SubtitleFileBrowserSheetView) host.target;
            SubtitleFileBrowserSheetView.handleFileClick(target, this.file);
        }
    }
}
