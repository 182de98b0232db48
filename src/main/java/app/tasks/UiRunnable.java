package app.tasks;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.media3.common.PlaybackException;

import app.player.core.PlayerListener;
import app.player.ui.ExoVideoView;
import app.ui.dialog.RenameFileDialogFragment;

/**
 * type selects the action; target and argument must match the classes that type casts to, or a
 * ClassCastException is thrown.
 */
public final class UiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public UiRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 3:
                RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) target;
                EditText editText = (EditText) argument;
                renameFileDialogFragment.getClass();
                // requestFocus fails on a view that is not focusable, so focusability is enabled
                // first.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                ((InputMethodManager) renameFileDialogFragment.requireContext().getSystemService("input_method")).showSoftInput(editText, 1);
                return;
            default:
                ExoVideoView.PlayerEventListener playerListener = (ExoVideoView.PlayerEventListener) target;
                PlaybackException error = (PlaybackException) argument;
                ExoVideoView exoVideoView = playerListener.owner;
                // The view is shown before the error reaches the listener.
                exoVideoView.showIfHidden();
                PlayerListener playerListener2 = exoVideoView.listener;
                if (playerListener2 != null) {
                    int errorCode = error.errorCode;
                    ((app.video.PlayerListener) playerListener2).onError(errorCode);
                    return;
                }
                return;
        }
    }
}
