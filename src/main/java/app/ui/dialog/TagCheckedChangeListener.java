/*
 * Keeps at most one checked box within one flexbox group and colours each box to match its state.
 */
package app.ui.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.flexbox.FlexboxLayout;

import social.media.downloader.video.picture.saver.R;

public final class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog fragment;
    public final FlexboxLayout tagGroup;

    public TagCheckedChangeListener(FilterDialog fragment, FlexboxLayout group) {
        this.fragment = fragment;
        this.tagGroup = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int i;
        CheckBox checkBox;

        // Unchecking only greys the button itself; other boxes are untouched.
        if (!isChecked) {
            button.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_second));
        } else {
            FilterDialog fragment = this.fragment;
            // Children that are not CheckBox are skipped. If the other boxes carry this listener
            // too, setChecked(false) re-enters it with isChecked false and greys them again.
            for (i = 0; i < this.tagGroup.getChildCount(); ++i) {
                if (this.tagGroup.getChildAt(i) instanceof CheckBox) {
                    checkBox = (CheckBox)this.tagGroup.getChildAt(i);
                    if (checkBox != button) {
                        checkBox.setTextColor(fragment.requireContext().getColor(R.color.text_common_color_second));
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setTextColor(fragment.requireContext().getColor(R.color.primary_color));
                    }
                }
            }
        }
    }
}
