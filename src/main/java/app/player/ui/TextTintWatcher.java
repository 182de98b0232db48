/*
 * TextWatcher that puts a fixed background tint back on its EditText whenever the text changes,
 * the same kind of tint BookmarkRenameClickListener sets when a name is blank. Only onTextChanged
 * does anything, and the before and after hooks are empty.
 */
package app.player.ui;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextTintWatcher implements TextWatcher {
    public final EditText editText;
    public final ColorStateList tint;

    public TextTintWatcher(EditText editText, ColorStateList tint) {
        this.editText = editText;
        this.tint = tint;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.editText;
        ColorStateList tint = this.tint;
        editText.setBackgroundTintList(tint);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
