/*
 * Starts the subtitle sheet's online search when the editor reports a key-down of the checked key
 * code, and consumes only that event.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SubtitleOnlineSearchSheetView sheetView;

    public SearchEditorActionListener(SubtitleOnlineSearchSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SubtitleOnlineSearchSheetView sheetView = this.sheetView;
        // actionId is ignored; a null event, as comes with editor actions raised without a key
        // event, returns false so the event is not consumed.
        if (event != null && event.getKeyCode() == 66 && event.getAction() == 0) {
            sheetView.startOnlineSearch();
            return true;
        }
        return false;
    }
}
