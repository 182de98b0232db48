/*
 * Key listener that hides the soft keyboard when Enter is pressed and lets every other key
 * through.
 */
package app.ui.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.media.HostUtils;
import app.module.Logger;

import com.drasavik.main.ui.view.AddLayout;

public final class ImeHideOnEnterListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int mode = AddLayout.DEFAULT_MODE;
        // 66 is KEYCODE_ENTER, and other keys return false so the view handles them. onKey fires
        // for both press and release, so both are consumed and Enter never reaches the view.
        if (keyCode != 66) {
            return false;
        }
        Logger logger = HostUtils.log;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
