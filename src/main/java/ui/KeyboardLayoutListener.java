package ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

/**
 * Keeps the online search sheet's panel above the soft keyboard: on each layout of the window it
 * pads the panel's bottom by the part of the window the keyboard covers.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleOnlineSearchSheetView sheet;

    public KeyboardLayoutListener(SubtitleOnlineSearchSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        View root = sheet.rootView;
        View panel = sheet.panel;
        if (root == null || panel == null) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = Math.max(0, root.getRootView().getHeight() - visible.bottom);
        if (covered != sheet.keyboardOffset) {
            sheet.keyboardOffset = covered;
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(),
                    sheet.savedBottomPadding + covered);
        }
    }
}
