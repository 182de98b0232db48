/*
 * Shows a tip about fingerprint verification. Cancel goes to CancelClickListener and OK to n_2,
 * both with action code 1. The "has_show_set_fingerprint_tip" preference is set to true as soon as
 * the view is created. When the dialog is dismissed, it posts a result under "request_key" to the
 * parent fragment manager, so a listener for that key runs whichever way the dialog closed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.controller.AppSettings;
import app.listener.CancelClickListener;
import app.ui.widget.AbstractItemHolder;
import com.google.android.material.datepicker.n_2;

import social.media.downloader.video.picture.saver.R;

public class SetFingerprintDialog extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_set_fingerprint_verification, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this, 1));
        View okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new n_2(this, 1));
        Context context = requireContext();
        AppSettings.prefs.putBoolean(context, "has_show_set_fingerprint_tip", true);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // The result Bundle is empty, so a listener learns only that the dialog closed, not which
        // button closed it.
        String key = "request_key";
        Bundle bundle = new Bundle();
        // The result is sent before super.onDismiss runs.
        getParentFragmentManager().setFragmentResult(key, bundle);
        super.onDismiss(dialog);
    }
}
