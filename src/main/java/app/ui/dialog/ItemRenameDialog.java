/*
 * Dialog for renaming the item at a list position. The arguments supply the position and the
 * current name. The name fills the field, the positive button gets a RenameConfirmClickListener
 * bound to that position, and the negative button gets a PasscodeClickListener of type 2. When the
 * dialog is shown, RenameShowListener focuses the field and opens the keyboard. The result goes
 * through the callback field, which the caller sets; while it is null, confirming does nothing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.PasscodeClickListener;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public final class ItemRenameDialog extends AbstractItemHolder {
    public ItemRenameCallback callback;
    public EditText nameEdit;

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        // The show listener is attached while the Dialog is being built, so it is in place before
        // the dialog first appears.
        onCreateDialog.setOnShowListener(new RenameShowListener(this));
        onCreateDialog.getWindow().setSoftInputMode(16);
        return onCreateDialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_rename, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nameEdit is assigned before the arguments check, so RenameShowListener still finds the
        // field when there are no arguments, although the buttons then have no listeners.
        nameEdit = view.findViewById(R.id.edt_rename);
        Button negativeButton = view.findViewById(R.id.btn_negative);
        Button positiveButton = view.findViewById(R.id.btn_positive);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Missing keys give position 0 and a null name, and setText(null) leaves the field empty.
        int position = arguments.getInt("args_key_position");
        String string = arguments.getString("args_key_name");
        nameEdit.setText(string);
        positiveButton.setOnClickListener(new RenameConfirmClickListener(this, position));
        negativeButton.setOnClickListener(new PasscodeClickListener(this, 2));
    }

    public interface ItemRenameCallback {
        void onRenamed(int position, String newName);
    }
}
