/*
 * A full-width, centered error dialog built from its arguments: a web URL, an error code, a
 * message and whether to offer an open-in-browser button. Two known error codes swap in their own
 * message strings. Depending on the flag, the bottom button either just closes the dialog with the
 * same listener as the close icon, or hands the URL to a DownloadUrlClickListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.ToolbarClickListener;

import social.media.downloader.video.picture.saver.R;

public class ErrorMessageDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_error_message, container, false);
    }

    @Override
    public void onStart() {
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attrs);
            super.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView imgClose = view.findViewById(R.id.img_close);
        final TextView tvMessage = view.findViewById(R.id.tv_message);
        final Button btnBrowser = view.findViewById(R.id.btn_open_browser);

        // With no arguments, the URL and message stay null and no browser button is offered. With
        // arguments, the message defaults to "error", so the empty-message branches below need an
        // explicitly empty message.
        String webUrl = null;
        long errorCode = 0;
        String errorMessage = null;
        boolean showInBrowser = false;
        if (getArguments() != null) {
            webUrl = getArguments().getString("arg_web_url", "");
            errorCode = getArguments().getLong("arg_error_code", 0);
            errorMessage = getArguments().getString("arg_error_message", "error");
            showInBrowser = getArguments().getBoolean("arg_show_open_button", false);
        }
        // Codes 10000 and 10001 replace whatever message was passed with their own string
        // resources; other codes keep the passed message.
        if (errorCode == 10000L) {
            errorMessage = getString(R.string.text_error_message_10000);
        } else if (errorCode == 10001L) {
            errorMessage = getString(R.string.text_error_message_10001);
        }

        imgClose.setOnClickListener(new ToolbarClickListener(this, 2));
        if (!TextUtils.isEmpty(errorMessage)) {
            tvMessage.setText(errorMessage);
        } else {
            tvMessage.setText(getString(R.string.download_from_app_error_tip));
        }
        // Without the browser option, an empty message becomes the "detected failed in browser"
        // text, replacing the generic tip set just above. The button reads OK and closes the
        // dialog.
        if (!showInBrowser) {
            if (TextUtils.isEmpty(errorMessage)) {
                tvMessage.setText(getString(R.string.detected_failed_in_browser));
            }
            btnBrowser.setText(getString(R.string.ok));
            btnBrowser.setOnClickListener(new ToolbarClickListener(this, 2));
        } else {
            // With the browser option, the button opens webUrl, which may be empty if the argument
            // was set without a URL; DownloadUrlClickListener then shows a toast instead.
            if (TextUtils.isEmpty(errorMessage)) {
                tvMessage.setText(getString(R.string.download_from_app_error_tip));
            }
            btnBrowser.setText(getString(R.string.download_in_browser));
            btnBrowser.setOnClickListener(new DownloadUrlClickListener(this, webUrl));
        }
    }

}
