/*
 * A bottom sheet style dialog explaining the storage folder permission. It builds a styled message
 * with the "use this folder" phrase highlighted and wires the cancel and authorize buttons to
 * their listeners. Cancelling it by back press or outside touch posts is_cancelled under
 * "request_key".
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.PlayerMenuClickListener;
import app.listener.PreviewNavClickListener;

import social.media.downloader.video.picture.saver.R;

public class RequestDirectoryPermissionDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog {

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The result is posted before super.onCancel() so the listener hears the cancellation
        // while the dialog is still attached.
        Bundle result = new Bundle();
        result.putBoolean("is_cancelled", true);
        getParentFragmentManager().setFragmentResult("request_key", result);
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_special_directory_permission, container, false);
    }

    @Override
    public void onStart() {
        // Full width at the bottom of the screen, matching the sheet layout.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attrs);
            super.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is followed by a blank line, then the message, all in one TextView.
        final SpannableStringBuilder result = new SpannableStringBuilder(getString(R.string.title_storage_permission)).append("\n").append("\n");
        final String useThisFolder = getString(R.string.use_this_folder);
        // The message string embeds the phrase as its format argument, so indexOf() below can
        // locate it inside the formatted text.
        final String msg = getString(R.string.msg_storage_permission, useThisFolder);
        final String colorPrimary = useThisFolder;
        final SpannableString spannable = new SpannableString(msg);
        // The start index locates the phrase; for example, if it starts at 10 and is 15 characters
        // long, the white and primary-colored spans cover [10, 25).
        final int start = msg.indexOf(colorPrimary);
        final ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.WHITE);
        final BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(requireContext().getColor(R.color.colorPrimary));

        // The whole message is gray first; the white span over the phrase is set after it and is
        // applied on top, so only the phrase stands out.
        spannable.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.gray)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(textColorSpan, start, start + colorPrimary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(backgroundColorSpan, start, start + colorPrimary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.message_tv)).setText(result.append(spannable));
        ((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new PlayerMenuClickListener(this, 3));
        ((Button) view.findViewById(R.id.authorize_btn)).setOnClickListener(new PreviewNavClickListener(this, 1));
    }

}
