/*
 * Confirms a file rename typed into an EditText. Empty input shows an error toast and stops.
 * Otherwise the name is passed through FileUtils2.sanitizeFileName and compared with the original
 * name stored at construction: an unchanged name only dismisses the dialog, and a changed one is
 * passed to the callback's onRenamed.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util2.FileUtils2;

import social.media.downloader.video.picture.saver.R;

public final class FileRenameClickListener implements View.OnClickListener {
    public final RenameFileDialogFragment dialog;
    public final EditText nameInput;
    public final RenameFileDialogFragment.Callback callback;
    public final String originalName;

    public FileRenameClickListener(RenameFileDialogFragment renameFileDialogFragment, EditText editText, RenameFileDialogFragment.Callback callback, String str) {
        this.dialog = renameFileDialogFragment;
        this.nameInput = editText;
        this.callback = callback;
        this.originalName = str;
    }

    @Override
    public final void onClick(View view) {
        String inputName = this.nameInput.getText().toString();
        // The raw text is checked without trimming, so a name made only of spaces is not rejected
        // here.
        boolean isEmpty = TextUtils.isEmpty(inputName);
        RenameFileDialogFragment dialogFragment = this.dialog;
        if (isEmpty) {
            Toast.makeText(dialogFragment.getContext(), R.string.tips_rename_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String sanitizedName = FileUtils2.sanitizeFileName(inputName);
        RenameFileDialogFragment.Callback cb = this.callback;
        // With a null callback nothing happens after sanitizing: the dialog is neither dismissed
        // nor renamed.
        if (cb != null) {
            // The comparison uses the sanitized name, so input that sanitizes to the original
            // counts as unchanged.
            if (sanitizedName.equals(this.originalName)) {
                dialogFragment.dismiss();
            } else {
                cb.onRenamed(sanitizedName);
            }
        }
    }
}
