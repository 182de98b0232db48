/*
 * Relative layout that holds the views of a selectable, expandable list item, with setters for the
 * selection count text, the check box, the feedback button and the expanded panel. Nothing in this
 * class assigns its view fields, so they must be set before calling the setters that use them.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ExpandListener;

import social.media.downloader.video.picture.saver.R;

public final class SelectableItemLayout extends RelativeLayout {
    public boolean allCheckBoxesChecked;
    public boolean allSelectedFlag;
    public TextView countText;
    public ImageButton feedbackButton;
    public boolean expanded;
    public FrameLayout expandedPanel;
    public CheckBox checkBox;
    public ExpandListener clickCallback;
    public ImageView thumbnail;

    public final void updateSelectedCount(int i, int i2) {
        // Does nothing when the count view or the context is absent; the string resource receives
        // the two numbers in order.
        if (this.countText != null && getContext() != null) {
            this.countText.setText(getContext().getString(R.string.video_selected_count, Integer.valueOf(i), Integer.valueOf(i2)));
        }
    }

    public void setAllCheckBoxStates(boolean checked) {
        this.allCheckBoxesChecked = checked;
        // setChecked notifies any checked-change listener on the box, so this call can trigger
        // selection callbacks.
        this.checkBox.setChecked(checked);
    }

    public void setClickCallBack(ExpandListener listener) {
        // A null listener leaves the previous one in place.
        if (listener != null) {
            this.clickCallback = listener;
        }
    }

    public void setFeedbackVisibility(boolean visible) {
        if (visible) {
            this.feedbackButton.setVisibility(View.VISIBLE);
        } else {
            this.feedbackButton.setVisibility(View.GONE);
        }
    }

    public void setIsShowExpanded(boolean expanded) {
        this.expanded = expanded;
        FrameLayout expandedPanel = this.expandedPanel;
        // 8 is View.GONE, so a collapsed panel takes no space.
        int i = 8;
        if (expanded) {
            i = View.VISIBLE;
        }
        expandedPanel.setVisibility(i);
    }

    public SelectableItemLayout(Context context) {
        super(context);
    }
}
