/*
 * Dialog fragment in which the user types a new album name. A text watcher switches the create
 * button between a disabled color and the primary color, depending on whether the trimmed name is
 * empty. Both the create button and the keyboard action (through SearchEditorActionListener) pass
 * the current text to a background task on AppExecutors.executor. The locked flag is read from the
 * arguments, and if there are no arguments all view wiring is skipped.
 */
package app.ui.dialog;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.widget.AbstractItemHolder;

import app.module.AppExecutors;

import social.media.downloader.video.picture.saver.R;

public class CreateAlbumDialog extends AbstractItemHolder {
    public EditText albumNameEdit;
    public TextView createButton;
    /**
     * Holds the args_is_locked argument; it is false when that key is absent or when there are no
     * arguments at all.
     */
    public boolean locked;
    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            // Text of only whitespace counts as empty, so "  " gives the disabled color while " a
            // " gives the primary color.
            if (TextUtils.isEmpty(String.valueOf(editable).trim())) {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color_button_disabled));
            } else {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color));
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    public interface AlbumCreateCallback {
        void onAlbumCreate();
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        // The mode is set on the window while the dialog is being built, so it is already in place
        // when onViewCreated opens the keyboard.
        onCreateDialog.getWindow().setSoftInputMode(16);
        return onCreateDialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_create_album, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the method returns before albumNameEdit and createButton are assigned,
        // so both stay null and no watcher or listener is attached.
        if (arguments == null) {
            return;
        }
        locked = arguments.getBoolean("args_is_locked");
        albumNameEdit = (EditText) view.findViewById(R.id.et_album_name);
        createButton = (TextView) view.findViewById(R.id.tv_create);
        // The watcher fires only on text changes, so the button's starting color comes from the
        // layout.
        // "Create" does what the keyboard's done action does: the album is made in the background.
        createButton.setOnClickListener(v -> AppExecutors.executor.execute(
                new com.ironsource.environment.thread.a_2(2, this, String.valueOf(albumNameEdit.getText()))));
        // The watcher is added only after createButton is assigned, because it reads that field on
        // every text change.
        albumNameEdit.addTextChangedListener(nameWatcher);
        albumNameEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Focus is requested before showSoftInput so that the keyboard has a focused field to
        // target.
        albumNameEdit.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(albumNameEdit, 1);
    }
}
