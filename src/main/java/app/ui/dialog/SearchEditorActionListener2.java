/*
 * Handles Done or Enter on the album name field. The current text is handed to an ActionRunnable
 * on the background executor, and then the soft keyboard is hidden.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.module.AppExecutors;
import ads.ActionRunnable;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final AlbumSelectDialog res;

    public SearchEditorActionListener2(AlbumSelectDialog albumSelectDialog) {
        this.res = albumSelectDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        InputMethodManager inputMethodManager;
        // 6 is EditorInfo.IME_ACTION_DONE and 66 is KeyEvent.KEYCODE_ENTER. Any other action
        // returns false, so the field handles it as usual.
        if (i != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
            return false;
        }

        AlbumSelectDialog parent = this.res;
        String obj = String.valueOf(parent.nameInput.getText());
        ActionRunnable command = new ActionRunnable(1, parent, obj);
        // The task is queued before the keyboard steps, so it runs even when the method later
        // returns false. The method returns true only if the keyboard could be hidden.
        AppExecutors.BACKGROUND.execute(command);

        inputMethodManager = (InputMethodManager) parent.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return false;
        }

        View view = parent.getView();
        if (view == null) {
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        return true;
    }
}
