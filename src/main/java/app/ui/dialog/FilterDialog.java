/*
 * Filter dialog that restores its state from the arguments and builds part of its UI at runtime.
 * onCreateView looks up the views and checks the preset file-type and check-status boxes. It then
 * adds one label-styled CheckBox per entry of filter_source_list, pre-checking those found in
 * filter_source_list_select. Change listeners are bound only after every box is created and
 * preset, so the presets do not trigger them. The reset and save buttons get multi-action
 * listeners of types 0 and 1.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.MultiActionClickListener2;
import app.module.Logger;
import app.ui.widget.AbstractItemHolder;
import app.util2.DensityUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.drasavik.main.ui.view.AddLayout;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public class FilterDialog extends AbstractItemHolder {
    public static final int DEFAULT_FILTER_TYPE = 0;
    public AddLayout addLayout;
    public FlexboxLayout checkStatusFlexbox;
    public FlexboxLayout fileTypeFlexbox;
    /**
     * Labels for the source flexbox, taken from the arguments; the list stays null when the key or
     * the bundle is missing, and then no source boxes are added.
     */
    public ArrayList<String> sourceList;
    public FlexboxLayout sourceFlexbox;
    /**
     * Sources to show as checked; when it is null, every source box starts unchecked.
     */
    public ArrayList<String> selectedSourceList;
    public Button resetButton;
    public Button saveButton;


    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_filter, container);
        addLayout = view.findViewById(R.id.add_layout);
        fileTypeFlexbox = view.findViewById(R.id.file_type_flexbox);
        checkStatusFlexbox = view.findViewById(R.id.check_status_flexbox);
        sourceFlexbox = view.findViewById(R.id.source_flexbox);
        resetButton = view.findViewById(R.id.btn_reset);
        saveButton = view.findViewById(R.id.btn_save);

        // Each block checks the arguments again, so a missing bundle leaves every view as the
        // layout defines it; an empty or null filter_file_name is not applied either.
        if (getArguments() != null && addLayout != null) {
            String fileName = getArguments().getString("filter_file_name", null);
            if (!TextUtils.isEmpty(fileName)) {
                addLayout.setContent(fileName);
            }
        }
        if (getArguments() != null && fileTypeFlexbox != null) {
            // The argument does not map to the child in order: type 1 checks child 0, type 0
            // checks child 1 and type 2 checks child 2. The default of -1, or any other value,
            // checks nothing.
            int type = getArguments().getInt("filter_file_type", -1);
            View child = null;
            if (type == 1) {
                child = fileTypeFlexbox.getChildAt(0);
            } else if (type == 0) {
                child = fileTypeFlexbox.getChildAt(1);
            } else if (type == 2) {
                child = fileTypeFlexbox.getChildAt(2);
            }
            // The instanceof test also skips a null child, which getChildAt returns when the index
            // is past the last child.
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                // No change listener is bound yet, so the checked text color is applied here
                // directly.
                checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                checkBox.setChecked(true);
            }
        }

        if (getArguments() != null && checkStatusFlexbox != null) {
            // Status 0 checks child 0 and status 1 checks child 1; the default of -1, or any other
            // value, checks none.
            int status = getArguments().getInt("filter_check_status", -1);
            View child = null;
            if (status == 0) {
                child = checkStatusFlexbox.getChildAt(0);
            } else if (status == 1) {
                child = checkStatusFlexbox.getChildAt(1);
            }
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                checkBox.setChecked(true);
            }
        }


        if (getArguments() != null) {
            sourceList = getArguments().getStringArrayList("filter_source_list");
            selectedSourceList = getArguments().getStringArrayList("filter_source_list_select");
        }
        if (sourceList != null) {
            for (String source : sourceList) {
                // A null or empty entry ends the loop, so for ["a", "", "b"] only "a" gets a box.
                if (TextUtils.isEmpty(source)) {
                    break;
                }
                CheckBox checkBox = new CheckBox(requireContext());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                checkBox.setPadding(DensityUtil.dpToPx(12), DensityUtil.dpToPx(6), DensityUtil.dpToPx(12), DensityUtil.dpToPx(6));
                checkBox.setBackgroundResource(R.drawable.selector_bg_label);
                // The transparent button drawable hides the check mark; the checked state shows
                // through the text color set here and through the background drawable.
                checkBox.setButtonDrawable(android.R.color.transparent);
                checkBox.setTextColor(requireContext().getColor(R.color.text_common_color_second));
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setMaxLines(1);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                // A long source name is limited to one line and 140dp and ends in an ellipsis.
                checkBox.setMaxWidth(DensityUtil.dpToPx(140));
                checkBox.setText(source);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // contains uses equals on the whole string, so a match must be exact and is
                // case-sensitive.
                if (selectedSourceList != null && selectedSourceList.contains(source)) {
                    checkBox.setChecked(true);
                    checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                }
                int margin = DensityUtil.dpToPx(4);
                params.setMargins(margin, margin, margin, margin);
                sourceFlexbox.addView(checkBox, params);
            }
        }

        bindCheckListeners(fileTypeFlexbox);
        bindCheckListeners(checkStatusFlexbox);
        // Source boxes get a CheckedColorListener tied only to the dialog, while boxes in the
        // other two flexboxes get a TagCheckedChangeListener that is also given their flexbox.
        for (int i = 0; i < sourceFlexbox.getChildCount(); i++) {
            if (sourceFlexbox.getChildAt(i) instanceof CheckBox) {
                ((CheckBox) sourceFlexbox.getChildAt(i)).setOnCheckedChangeListener(new CheckedColorListener(this));
            }
        }

        resetButton.setOnClickListener(new MultiActionClickListener(this, 0));
        saveButton.setOnClickListener(new MultiActionClickListener2(this, 1));
        return view;
    }

    /**
     * Only CheckBox children are touched. A box that was checked fires its bound listener as it
     * unchecks; a box that is already unchecked does not.
     */
    public static void uncheckAll(FlexboxLayout flexboxLayout) {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View child = flexboxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
    }

    /**
     * Each listener is given the flexbox that holds its box; children that are not CheckBoxes get
     * no listener.
     */
    public final void bindCheckListeners(FlexboxLayout flexboxLayout) {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i) instanceof CheckBox) {
                ((CheckBox) flexboxLayout.getChildAt(i)).setOnCheckedChangeListener(new TagCheckedChangeListener(this, flexboxLayout));
            }
        }
    }

    static {
        String tag = Logger.sTag;
    }
}
