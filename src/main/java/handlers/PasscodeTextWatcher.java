/*
 * Keeps the search bar's clear button in step with the search text. Only afterTextChanged acts;
 * the other two callbacks do nothing.
 */
package handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/** Watches a TitleBar's search text (kind 6): the clear button shows only while there is text. */
public final class PasscodeTextWatcher implements TextWatcher {
    public final TitleBar titleBar;
    public final int kind;

    public PasscodeTextWatcher(TitleBar titleBar, int kind) {
        this.titleBar = titleBar;
        this.kind = kind;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs after every edit, including text emptied by the clear button. Length 0 gives
        // GONE, which also frees the button's space, and length 1 or more gives VISIBLE.
        titleBar.searchBar.clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
