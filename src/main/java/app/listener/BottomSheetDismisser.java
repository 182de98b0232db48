/*
 * Closes the subtitle style sheet held in target when its title bar's close button is pressed; the
 * target must be a SubtitleStyleSheetView or the cast fails.
 */
package app.listener;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

public final class BottomSheetDismisser implements BottomSheetTitleBar.CloseListener {
    public final Object target;

    public BottomSheetDismisser(final Object target) {
        this.target = target;
    }

    @Override
    public void onCloseClicked() {
        ((SubtitleStyleSheetView) this.target).dismiss();
    }
}
