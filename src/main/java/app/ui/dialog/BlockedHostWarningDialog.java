/*
 * Warns that downloads from a host are not supported, showing the host from the "host" argument
 * inside the message. The text is built with getString. When the host appears in it, the text is
 * wrapped in a SpannableString with bold and size spans over that host. The OK button is handed to
 * MultiActionClickListener4 with action code 1.
 */
package app.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.MultiActionClickListener4;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class BlockedHostWarningDialog extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_dialog_blocked_host_warning,
                container
        );

        // A missing arguments Bundle and a missing key both give null, and null is treated below
        // the same as an empty host.
        String host = getArguments() != null
                ? getArguments().getString("host")
                : null;
        TextView uriTextBtn = view.findViewById(R.id.tv_message);
        View btnOk = view.findViewById(R.id.btn_ok);

        // A null or empty host is passed in as "", so the format call never inserts the text
        // "null".
        CharSequence message = getString(
                R.string.blocked_host_download_not_supported,
                TextUtils.isEmpty(host) ? "" : host
        );

        // 高亮并放大 host（加粗 + 字号放大）
        if (!TextUtils.isEmpty(host)) {
            // getString returns a String, so this cast holds. indexOf finds only the first
            // occurrence: host "a.com" found at 10 gives spans over 10 to 15.
            int start = ((String) message).indexOf(host);
            // If the formatted message does not contain the host exactly, the plain message is
            // shown without emphasis.
            if (start >= 0) {
                int end = start + host.length();

                SpannableString spannable = new SpannableString(message);

                // 加粗
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // The size span makes the host 1.2 times the surrounding size. Exclusive-exclusive
                // flags keep both spans from growing over text inserted at their edges.
                spannable.setSpan(
                        new RelativeSizeSpan(1.2f),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                message = spannable;
            }
        }

        uriTextBtn.setText(message);

        btnOk.setOnClickListener(new MultiActionClickListener4(this, 1));
        return view;
    }
}
