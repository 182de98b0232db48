/*
 * Asks the user to confirm opening another app for a URL. onCreateView reads the url and pkg_name
 * arguments, looks up that package's label and icon, and shows them with a colored HTML message.
 * Missing arguments, no context or an unknown package dismiss the dialog at once. The positive
 * button hands the url to OpenUrlOrRenameClickListener with action 0, which starts the parsed
 * intent and then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.module.Logger;
import app.ui.AppUiHelpers;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class OpenAppConfirmDialogFragment extends AbstractItemHolder {
    public static final Logger logger = new Logger("OpenAppConfirmDialogFragment");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_open_app_and_url_confirm, container);
        // If any of these checks fails, the dialog is dismissed but the inflated view is still
        // returned, so the caller never gets null.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("url")) || TextUtils.isEmpty(getArguments().getString("pkg_name")) || getContext() == null) {
            dismiss();
        } else {
            String url = getArguments().getString("url");
            // Despite its name, title holds the package name used for the lookups below.
            String title = getArguments().getString("pkg_name");
            Context context = getContext();
            String name = null;

            PackageManager pm = requireContext().getPackageManager();
            ApplicationInfo info;
            Drawable icon;
            try {
                // Flags 0 asks for no extra metadata; a package that is not installed throws
                // NameNotFoundException.
                info = pm.getApplicationInfo(title, 0);
                name = pm.getApplicationLabel(info).toString();
                icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                logger.error( null, e);
                dismiss();
                return view;
            }

            logger.debug("App label: " + name);
            TextView messageView = view.findViewById(R.id.tv_message);
            Spanned spannedHtml = AppUiHelpers.formatColoredHtml(context, R.color.link_blue, getString(R.string.open_app_confirm, new Object[]{name}));
            // The message is set only on an AppCompatTextView; any other TextView keeps the text
            // from its layout.
            if (messageView instanceof AppCompatTextView) {
                ((AppCompatTextView) messageView).setText(spannedHtml);
            }

            ImageView imageView = view.findViewById(R.id.iv_icon);
            imageView.setImageDrawable(icon);
            Button negativeButton = view.findViewById(R.id.btn_negative);
            Button positiveButton = view.findViewById(R.id.btn_positive);
            negativeButton.setOnClickListener(new com.vungle.ads.d_2(this, 4));
            // Action 0 selects the open-url branch of that listener.
            positiveButton.setOnClickListener(new OpenUrlOrRenameClickListener(this, url, 0));
        }
        return view;
    }
}
