/*
 * Lists feedback topics as a vertical column of radio buttons and keeps at most one of them
 * checked. setTypeOptions rebuilds the buttons and the stored selection together. A tap goes
 * through select, which rechecks every button by index and reports the chosen topic to the
 * listener. The getters read the same list and index.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.ArrayList;

/** The feedback topics, one choice each; at most one is selected. */
public class FeedbackTypeOptionsListView extends LinearLayout {

    /** Hears the topic the user chose. */
    public interface OptionSelectedListener {
        void onOptionSelected(FeedbackTopicInfo feedbackTypeInfo);
    }

    /**
     * Button i stands for element i of this list, which is the list last passed to setTypeOptions.
     */
    private ArrayList<FeedbackTopicInfo> feedbackTypeInfos;
    private int selectedIndex = -1;
    private OptionSelectedListener optionSelectedListener;

    public FeedbackTypeOptionsListView(Context context) {
        this(context, null);
    }

    public FeedbackTypeOptionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptionSelectedListener(OptionSelectedListener listener) {
        optionSelectedListener = listener;
    }

    /** Shows the topics, with the one at selectedIndex chosen (-1: none). */
    public void setTypeOptions(int selectedIndex, ArrayList<FeedbackTopicInfo> infos) {
        feedbackTypeInfos = infos;
        // An out-of-range index clears the choice: with three topics, 5 or -2 becomes -1, and a
        // null list always gives -1.
        this.selectedIndex = infos != null && selectedIndex >= 0 && selectedIndex < infos.size() ? selectedIndex : -1;
        // This runs before the null check, so passing null empties the view.
        removeAllViews();
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setText(infos.get(i).name);
            button.setChecked(i == this.selectedIndex);
            final int index = i;
            // Each button captures its own position, so a tap selects by index, not by text.
            button.setOnClickListener(view -> select(index));
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(int index) {
        selectedIndex = index;
        // The buttons sit in a plain LinearLayout, not a RadioGroup, so nothing else unchecks the
        // others; this loop does it. Tapping the already checked button still notifies the
        // listener.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((RadioButton) child).setChecked(i == index);
        }
        if (optionSelectedListener != null) {
            optionSelectedListener.onOptionSelected(feedbackTypeInfos.get(index));
        }
    }

    public ArrayList<FeedbackTopicInfo> getFeedbackTypeInfos() {
        return feedbackTypeInfos;
    }

    public FeedbackTopicInfo getSelectedFeedbackTypeInfo() {
        return feedbackTypeInfos == null || selectedIndex < 0 ? null : feedbackTypeInfos.get(selectedIndex);
    }
}
