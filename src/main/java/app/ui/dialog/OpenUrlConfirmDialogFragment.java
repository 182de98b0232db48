/*
 * Reads a url from the arguments. When the url is non-empty and the fragment has a context, it
 * shows the url in a formatted message with two buttons; otherwise the dialog dismisses itself. A
 * long url is cut to 80 characters plus an ellipsis before it goes into the message, which is
 * rendered as coloured HTML.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.module.Logger;
import app.ui.AppUiHelpers;
import app.ui.widget.AbstractItemHolder;
import app.ui2.TypedClickListener;

import social.media.downloader.video.picture.saver.R;

/**
 * Dialog that asks the user to confirm opening a url in a new tab.
 */
public class OpenUrlConfirmDialogFragment extends AbstractItemHolder {

    public static final Logger logger = new Logger("OpenUrlInNewTabConfirmDialogFragment");

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_open_app_and_url_confirm, container);

        final String url;
        if (getArguments() != null) {
            url = getArguments().getString("url");
        } else {
            url = null;
        }

        // An empty or missing url, or a missing context, dismisses the dialog at once, and the
        // inflated view is still returned.
        if (!TextUtils.isEmpty(url) && getContext() != null) {
            logger.d("Url: " + (url));

            // Example: a 120-character url becomes its first 80 characters plus "…", 81 characters
            // in all; a url of 80 characters or fewer is shown whole.
            int maxDisplayCharCount = 80;
            final String displayedUrl =
                url.length() <= maxDisplayCharCount ? url : url.substring(0, maxDisplayCharCount) + "\u2026";
            String message = getString(R.string.open_url_in_new_tab_confirm, displayedUrl);
            Spanned formattedMessage = AppUiHelpers.formatColoredHtml(requireContext(), R.color.link_blue, message);
            View messageView = view.findViewById(R.id.tv_message);
            // The message is set only when the view is an AppCompatTextView; otherwise the view
            // keeps its layout text.
            if (messageView instanceof AppCompatTextView) {
                ((AppCompatTextView) messageView).setText(formattedMessage);
            }

            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_vector_detect_link);

            // The button with id btn_negative gets a TypedClickListener with code 2, and the one
            // with id btn_positive gets a SelectItemClickListener that carries the full,
            // untruncated url with code 0.
            Button buttonDownload = view.findViewById(R.id.btn_negative);
            Button buttonCancel = view.findViewById(R.id.btn_positive);

            buttonDownload.setOnClickListener(new TypedClickListener(this, 2));
            buttonCancel.setOnClickListener(new SelectItemClickListener(this, url, 0));
        } else {
            dismiss();
        }

        return view;
    }
}
