/*
 * Opens the soft keyboard for the subtitle search field whenever the view this is attached to
 * gains focus.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

/**
 * 获得焦点时弹出软键盘。
 */
public final class KeyboardShowFocusListener implements View.OnFocusChangeListener {
    public final SubtitleOnlineSearchSheetView container;

    public KeyboardShowFocusListener(SubtitleOnlineSearchSheetView container) {
        this.container = container;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here; hiding the keyboard happens elsewhere, for example in
        // BackKeyListener.
        if (hasFocus) {
            SubtitleOnlineSearchSheetView container = this.container;
            View searchInput = container.searchInput;
            if (searchInput != null && container.getContext() != null) {
                InputMethodManager imm = (InputMethodManager) container.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The field takes focus before showSoftInput, because the input method shows
                    // only for the focused view. SHOW_IMPLICIT marks the request as not one the
                    // user asked for directly.
                    searchInput.requestFocus();
                    imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}
