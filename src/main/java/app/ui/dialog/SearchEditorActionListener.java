/*
 * Editor action listener for the album name field. On action id 6, or on an Enter key event, it
 * passes the current text to a background task on AppExecutors.executor, built the same way as the
 * create button's task, and then hides the keyboard.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.module.AppExecutors;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateAlbumDialog createAlbumDialog;

    public SearchEditorActionListener(CreateAlbumDialog createAlbumDialog) {
        this.createAlbumDialog = createAlbumDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Either trigger is enough; when the event is null only the action id is checked. Any
        // other action returns false, leaving the event unconsumed.
        if (actionId == 6 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            CreateAlbumDialog holder = this.createAlbumDialog;
            String obj = String.valueOf(holder.albumNameEdit.getText());
            com.ironsource.environment.thread.a_2 executor = new com.ironsource.environment.thread.a_2(2, holder, obj);
            AppExecutors.executor.execute(executor);
            InputMethodManager inputMethodManager = (InputMethodManager) holder.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View view = holder.getView();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    // true is returned only after the keyboard is hidden. If there is no
                    // InputMethodManager or no view, the task has still been started, but false is
                    // returned.
                    return true;
                }
            }
        }
        return false;
    }
}
