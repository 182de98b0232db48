package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.listener.PrivacyAcceptClickListener;

import social.media.downloader.video.picture.saver.R;

/**
 * Tells that a link can't be detected in the app and offers to open it in the browser. Open sends
 * the "result_open_browser" result to the parent; cancelling sends "request_cancel".
 */
public class OpenBrowserDialogFragment extends ActivityAwareDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.open_browser_title)
                .setMessage(R.string.open_browser_message)
                .setPositiveButton(R.string.open_browser_button, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The buttons get the app's listeners once they exist.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PrivacyAcceptClickListener(this, 1));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(this));
        });
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        new CancelRequestListener(this).onCancel(dialog);
    }
}
