/*
 * Base for bottom-anchored tip dialogs with a title, an optional content line and two buttons.
 * createArguments packs the texts under the keys that onViewCreated reads back. Subclasses supply
 * both click handlers, and they may override the positive button's colour and background. onStart
 * stretches the dialog window to full width and pins it to the bottom.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.DialogClickListener2;
import app.listener.PreviewClickListener;
import app.media2.FlacExtractorFactory;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public abstract class BottomTipsDialogFragment extends AbstractItemHolder {
    public abstract void onNegativeClick();

    public abstract void onPositiveClick();

    /**
     * Overridable hook: the default colour here and the drawable below are applied to the positive
     * button in onViewCreated.
     */
    public int getPositiveTextColor() {
        return this.requireContext().getColor(social.media.downloader.video.picture.saver.R.color.background_for_table);
    }

    public Drawable getPositiveBackground() {
        return this.requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_orange);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_bottom_tips, container, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT and 80 is Gravity.BOTTOM, which give the full-width,
            // bottom-anchored sheet.
            layoutParams.width = -1;
            layoutParams.gravity = 80;
            dialog.getWindow().setAttributes(layoutParams);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        Button negativeButton = view.findViewById(R.id.btn_negative);
        Button positiveButton = view.findViewById(R.id.btn_positive);
        // Colours are applied before the arguments are checked, so they take effect even when no
        // arguments were set.
        positiveButton.setBackground(this.getPositiveBackground());
        positiveButton.setTextColor(this.getPositiveTextColor());
        BaseBundle arguments = this.getArguments();
        // Without arguments, all texts keep their layout defaults and neither button receives a
        // click listener.
        if (arguments != null) {
            title.setText(arguments.getString("args_title"));
            String contentString = arguments.getString("args_content");
            // Null or empty content removes the content line entirely rather than showing a blank
            // gap.
            if (TextUtils.isEmpty(contentString)) {
                content.setVisibility(View.GONE);
            } else {
                content.setText(contentString);
            }

            negativeButton.setText(arguments.getString("args_negative_button_text"));
            positiveButton.setText(arguments.getString("args_positive_button_text"));
            negativeButton.setOnClickListener(new PreviewClickListener(this, 2));
            positiveButton.setOnClickListener(new DialogClickListener2(this, 1));
        }
    }

    /**
     * Keys here must match those read in onViewCreated. Title and content go through a shared
     * two-entry helper, and the button labels are added afterwards.
     */
    public static Bundle createArguments(String title, String content, String negativeText, String positiveText) {
        Bundle arguments = FlacExtractorFactory.createTwoEntryBundle("args_title", title, "args_content", content);
        arguments.putString("args_negative_button_text", negativeText);
        arguments.putString("args_positive_button_text", positiveText);
        return arguments;
    }
}
