/*
 * Handles the search and done keyboard actions of a TitleBar's search field by hiding the soft
 * keyboard and consuming the action.
 */
package titlebar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import search.SearchBarHolder;

/** The keyboard's search action in a TitleBar's search section: hides the keyboard. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final SearchBarHolder holder;

    public EditorActionListener(TitleBar titleBar, SearchBarHolder holder) {
        this.titleBar = titleBar;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false, so the TextView keeps its default handling, such as moving
        // focus on next.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // getSystemService may return null. The keyboard is hidden from the field's window, and
        // returning true marks the action as handled.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
