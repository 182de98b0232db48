/*
 * Inflates the save-or-discard sheet and wires its two buttons to click dispatchers bound to this
 * fragment. The host activity is captured as the listener when the fragment attaches.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.listener.ClickDispatcher;
import listeners.ViewClickListener;

import social.media.downloader.video.picture.saver.R;

/**
 * Asks whether to save changes before leaving a screen: Save or Discard. The answer goes to the
 * host activity, which implements UnsavedChangesListener.
 */
public class UnsavedChangesBottomSheet extends BottomSheetDialogFragment {
    public UnsavedChangesListener listener;

    public interface UnsavedChangesListener {
        void onSaveRequested();

        void onDiscardConfirmed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener is left untouched, null unless
        // set earlier, so answers reach no one through it.
        if (context instanceof UnsavedChangesListener) {
            listener = (UnsavedChangesListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unsaved_changes, container, false);
        // Save and Discard use different dispatcher classes, each given kind 2; which action each
        // click takes is decided inside those classes.
        view.findViewById(R.id.btn_save).setOnClickListener(new ViewClickListener(this, 2));
        view.findViewById(R.id.btn_discard).setOnClickListener(new ClickDispatcher(this, 2));
        return view;
    }
}
