package app.download.task;

import app.download.view.DialogView;

import com.drasavik.main.ui.presenter.VideoUrlCallback;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

/**
 * Kind 0: the played video's rename found the name taken, so the player closes its rename dialog
 * and says so (dropped when no view is attached). Kind 1: the subtitle language sheet, just added to
 * the screen, clamps its panel's height once laid out.
 */
public final class ViewRefreshRunnable implements Runnable {
    public final VideoUrlCallback callback;
    public final int kind;
    public final SubtitleLanguageSelectSheetView sheet;

    public ViewRefreshRunnable(VideoUrlCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
        this.sheet = null;
    }

    public ViewRefreshRunnable(SubtitleLanguageSelectSheetView sheet, int kind) {
        this.callback = null;
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            sheet.adjustHeight();
            return;
        }
        DialogView view = (DialogView) callback.presenter.view;
        if (view != null) {
            view.onDialogDismiss();
        }
    }
}
