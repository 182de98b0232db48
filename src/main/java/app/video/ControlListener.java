/*
 * Holds the OnlineSubtitleSearchCallback given at construction as a language-selection callback
 * for the subtitle sheet, and declares no methods of its own.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

public final class ControlListener implements SubtitleLanguageSelectSheetView.LanguageSelectCallback {
    public final OnlineSubtitleSearchCallback controller;

    public ControlListener(OnlineSubtitleSearchCallback videoControlsController) {
        this.controller = videoControlsController;
    }
}
