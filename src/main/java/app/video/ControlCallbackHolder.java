/*
 * Subtitle file-browser callback that only keeps a reference to a ControllerHolder and declares no
 * methods of its own.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

public final class ControlCallbackHolder implements SubtitleFileBrowserSheetView.FileBrowserCallback {
    public final ControllerHolder binder;

    public /* synthetic */ ControlCallbackHolder(ControllerHolder binder) {
        this.binder = binder;
    }
}
