package app.video;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import subtitles.SubtitleSource;

/**
 * Ties the online subtitle search sheet to the player screen that opened it and to the subtitle
 * source its searches go to.
 */
public final class OnlineSubtitleSearchCallback implements SubtitleOnlineSearchSheetView.OnlineSearchCallback {
    public final ControllerHolder owner;
    public final SubtitleOnlineSearchSheetView sheet;
    public final SubtitleSource subtitleSource;

    public OnlineSubtitleSearchCallback(ControllerHolder owner, SubtitleOnlineSearchSheetView sheet, SubtitleSource subtitleSource) {
        this.owner = owner;
        this.sheet = sheet;
        this.subtitleSource = subtitleSource;
    }

    /** A language picked in the language sheet becomes the search sheet's language. */
    public void onLanguageSelected(String languageCode, String displayName) {
        sheet.setLanguage(languageCode, displayName);
    }
}
