/*
 * Focus listener that asks the input method to show the soft keyboard when a view gains focus;
 * losing focus does nothing.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.media.HostUtils;
import app.module.Logger;

import com.drasavik.main.ui.view.AddLayout;

public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = AddLayout.DEFAULT_MODE;
        if (hasFocus) {
            Logger logger = HostUtils.log;
            // getSystemService may return null, in which case the request is skipped instead of
            // failing.
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, 1);
            }
        }
    }
}
