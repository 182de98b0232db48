/*
 * Gathers click actions for a settings text row, the album-select dialog and the video view
 * screen. Kind 0 runs the row's callback if it has one, kind 1 returns the album dialog from its
 * create view to its select view, kind 2 sends a back press to the activity, and other kinds do
 * nothing.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.module.Logger;
import app.ui.dialog.AlbumSelectDialog;
import app.videoview.ThVideoViewFragment;

/**
 * One listener class for three actions. kind selects the action and fixes what target is cast to.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SettingItemBinder.TextItem item = (SettingItemBinder.TextItem) target;
                SettingItemBinder.ActionCallback actionCallback = item.callback;
                if (actionCallback != null) {
                    actionCallback.onAction();
                    return;
                }
                return;
            case 1:
                AlbumSelectDialog dialog = (AlbumSelectDialog) target;
                // Clearing the name input means the create view starts empty when reopened; the
                // keyboard is closed using the input's window token.
                dialog.selectAlbumLayout.setVisibility(View.VISIBLE);
                dialog.createAlbumLayout.setVisibility(View.GONE);
                dialog.nameInput.setText("");
                InputMethodManager methodManager = (InputMethodManager) dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(dialog.nameInput.getWindowToken(), 0);
                return;
            case 2:
                ComponentActivity fragmentActivity = (FragmentActivity) target;
                Logger logger = ThVideoViewFragment.LOG;
                fragmentActivity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
