/*
 * Handles key events on the subtitle search sheet: a released Back key first closes a visible soft
 * keyboard and clears the search field's focus. Every other event, and Back with no keyboard
 * showing, goes to the sheet's own keyListener.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

/**
 * 返回键监听器：软键盘可见时先收起键盘，否则交给外部监听器。
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final SubtitleOnlineSearchSheetView container;

    public BackKeyListener(SubtitleOnlineSearchSheetView container) {
        this.container = container;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP is acted on, so the ACTION_DOWN of the same Back press still falls
        // through to keyListener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (container.isKeyboardVisible()) {
                container.hideKeyboard();
                if (container.searchInput != null) {
                    container.searchInput.clearFocus();
                }
                // Returning true consumes the Back release, so it does not reach keyListener or
                // further handlers.
                return true;
            }
        }
        if (container.keyListener != null) {
            return container.keyListener.onKey(v, keyCode, event);
        }
        // false lets the view system handle the key when no keyListener is set.
        return false;
    }
}
