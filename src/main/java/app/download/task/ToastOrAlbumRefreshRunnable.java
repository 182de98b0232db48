/*
 * Runs one of two UI actions chosen by type, with target cast to match. Type 0 treats target as a
 * DownloadedAlbumListPresenter and calls onGridEmpty on its attached album grid view. Any other
 * type treats target as a SubtitleSearchResultSheetView and shows a short
 * failed_to_download_subtitle toast.
 */
package app.download.task;

import android.view.View;
import android.widget.Toast;

import app.download.view.AlbumGridView;
import app.module.Logger;
import app.mvp.BasePresenter;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

import social.media.downloader.video.picture.saver.R;

public final class ToastOrAlbumRefreshRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * type must match the class of target, or run fails with ClassCastException.
     */
    public ToastOrAlbumRefreshRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    BasePresenter presenter = (DownloadedAlbumListPresenter) target;
                    Logger logger = DownloadedAlbumListPresenter.LOG;
                    AlbumGridView albumGridView = (AlbumGridView) presenter.view;
                    // A detached presenter view skips the call without error.
                    if (albumGridView != null) {
                        albumGridView.onGridEmpty();
                    }
                    return;
                }
            default:
                {
                    View view = (SubtitleSearchResultSheetView) target;
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.failed_to_download_subtitle),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
