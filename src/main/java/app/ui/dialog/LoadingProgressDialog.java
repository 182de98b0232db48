/*
 * Loading dialog that shows an optional message. newInstance stores the message under
 * dialog_message and makes the dialog non-cancellable, so it stays until code dismisses it.
 * onViewCreated reads the message back into tv_message.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media2.BundleExtractorCallback;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public class LoadingProgressDialog extends ActivityAwareDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_loading_progress, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String message = null;
        if (args != null) {
            message = args.getString("dialog_message");
        }
        final TextView textView = view.findViewById(R.id.tv_message);
        // A null or empty message, or no arguments at all, leaves the text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
    }

    public static LoadingProgressDialog newInstance(String message) {
        // The key must match the one onViewCreated reads back.
        Bundle args = BundleExtractorCallback.createBundle("dialog_message", message);
        LoadingProgressDialog dialog = new LoadingProgressDialog();
        // Back presses and outside touches do not close it, so the caller must dismiss it when
        // loading ends.
        dialog.setCancelable(false);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            super.onStart();
        }
    }
}
