/*
 * A list row that ends in a ThinkToggleButton; the button's notices reach the row's own listener
 * through ToggleListItemClickForwarder, tagged with the row's id.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

import social.media.downloader.video.picture.saver.R;

/**
 * A row with a toggle. Its listener may refuse a flip, and hears each flip that happens.
 */
public class ToggleListItem extends ThinkListItem {

    public interface OnToggleListener {
        boolean onToggleRequest(int id, boolean isOn);

        void onToggleChanged(int id, boolean isOn);
    }

    public final ThinkToggleButton toggleButton;
    public OnToggleListener toggleListener;

    public ToggleListItem(Context context, int id, String title, boolean isOn) {
        super(context, id, title);
        toggleButton = new ThinkToggleButton(context, null);
        // setOn below sends no notice, so the starting state reaches no listener even though the
        // forwarder is already set.
        toggleButton.toggleClickListener = new ToggleListItemClickForwarder(this);
        toggleButton.setOn(isOn);
        addView(toggleButton);
    }

    public void setToggleButtonClickListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    /**
     * Changes only the shown state; the listener hears nothing, so calling this from
     * onToggleChanged cannot loop.
     */
    public void setToggleButtonStatus(boolean isOn) {
        toggleButton.setOn(isOn);
    }
}
