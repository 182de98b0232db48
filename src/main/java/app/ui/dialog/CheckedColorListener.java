/*
 * Recolours a compound button when its checked state changes: primary colour when checked, second
 * text colour when not.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import social.media.downloader.video.picture.saver.R;

public final class CheckedColorListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog fragment;

    public CheckedColorListener(FilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // requireContext throws if the filter dialog is no longer attached when the state changes.
        if (isChecked) {
            button.setTextColor(this.fragment.requireContext().getColor(R.color.primary_color));
        } else {
            button.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_second));
        }
    }
}
