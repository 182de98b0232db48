/*
 * Runs a parameterless UI action on the main thread, chosen by kind. Kind 0 tells a
 * SubtitleSettingsCallback the settings load failed by passing null, and 4 shows a browser sheet's
 * scrim. Every other kind shows a NativeAppOpenTopBar's continue view, hides its progress bar and
 * allows continuing.
 */
package subtitle2;

import android.view.View;

import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

/**
 * Callbacks with no parameters
 */
public final class MainThreadActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public MainThreadActionRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SubtitleSettingsCallback) target).onSettingsLoaded(null);
                break;
            case 4:
                SubtitleFileBrowserSheetView view = (SubtitleFileBrowserSheetView) target;
                if (view.scrim != null) {
                    view.scrim.setVisibility(View.VISIBLE);
                }
                break;
            // Kind 5 and every unlisted kind, such as 1, end up here, so their target must be a
            // NativeAppOpenTopBar.
            case 5:
            default:
                NativeAppOpenTopBar topBar = (NativeAppOpenTopBar) target;
                topBar.continueView.setVisibility(View.VISIBLE);
                topBar.progressBar.setVisibility(View.GONE);
                topBar.continueEnabled = true;
                break;
        }
    }
}
