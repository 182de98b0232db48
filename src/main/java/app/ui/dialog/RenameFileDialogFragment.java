/*
 * A bottom-anchored dialog for renaming a file. newInstance() puts the current name and a
 * Serializable Callback into the arguments. onViewCreated() fills the edit field and wires the
 * positive button to FileRenameClickListener and the negative one to VolumeButtonListener, both
 * sharing that callback. A delayed task is then posted with the edit field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import app.tasks.UiRunnable;
import app.video.VolumeButtonListener;

import social.media.downloader.video.picture.saver.R;

public class RenameFileDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog {

    /**
     * The callback must be Serializable because it travels in the arguments Bundle and is restored
     * with the fragment.
     */
    public static RenameFileDialogFragment newInstance(String fileName, Callback callback) {
        Bundle bundle = new Bundle();
        RenameFileDialogFragment dialogFragment = new RenameFileDialogFragment();
        bundle.putString("args_file_name", fileName);
        bundle.putSerializable("dialog_click_callback", callback);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_rename, container, false);
        return view;
    }

    @Override
    public void onStart() {
        final Dialog dialog = getDialog();
        // Full width and bottom gravity place the dialog along the bottom edge of the screen.
        if (dialog != null && dialog.getWindow() != null) {
            final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attrs);
            // ADJUST_RESIZE resizes the window so the keyboard does not cover it when it
            // opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            super.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final Bundle args = getArguments();
        // Without arguments the buttons get no listeners, so the dialog can only be closed by the
        // system.
        if (args == null) {
            return;
        }
        Callback clickCallback = (Callback) args.get("dialog_click_callback");
        String fileName = getArguments().getString("args_file_name");

        Button btnPositive = view.findViewById(R.id.btn_positive);
        Button btnNegative = view.findViewById(R.id.btn_negative);
        EditText editText = view.findViewById(R.id.edt_rename);
        // A null or empty name leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(fileName)) {
            editText.setText(fileName);
        }
        btnPositive.setOnClickListener(new FileRenameClickListener(this, editText, clickCallback, fileName));
        btnNegative.setOnClickListener(new VolumeButtonListener(clickCallback, 2));
        // The no-argument Handler uses this thread's looper, so the runnable runs on the main
        // thread 100 ms after view creation, once this method has returned.
        new Handler().postDelayed(new UiRunnable(3, this, editText), 100);
    }

    /**
     * Extends Serializable so implementations can be stored in the arguments Bundle by
     * newInstance().
     */
    public interface Callback extends Serializable {
        void onRenamed(String newName);

        void onCancelled();
    }

}
