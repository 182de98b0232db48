/*
 * Handles two kinds of click. Kind 0 opens the settings screen with a request to highlight the
 * download location. Any other kind flips a toggle button. Before flipping, the owning list item's
 * toggle listener, if one is attached, is asked whether the change may proceed, and a false answer
 * leaves the button unchanged.
 */
package app.browser;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SettingClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SettingClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 0=DownloadingListFragment (its download path tip), otherwise ThinkToggleButton
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DownloadingListFragment self = (DownloadingListFragment) target;
                Intent intent = new Intent(self.getActivity(), SettingActivity.class);
                intent.putExtra("highlight_download_location", true);
                self.startActivity(intent);
                break;
            }
            default: {
                ThinkToggleButton self = (ThinkToggleButton) target;

                // Stays true when there is no click listener or no toggle listener, so in those
                // cases the toggle always flips.
                boolean proceed = true;

                ThinkToggleButton.ToggleClickListener clickListener = self.toggleClickListener;
                if (clickListener != null) {
                    // The click listener is cast to ToggleListItemClickForwarder; a listener of
                    // another type throws ClassCastException.
                    com.welvelix.common.ui.thinklist.ToggleListItem thinkItem = ((com.welvelix.common.ui.thinklist.ToggleListItemClickForwarder) clickListener).item;
                    com.welvelix.common.ui.thinklist.ToggleListItem.OnToggleListener listener = thinkItem.toggleListener;
                    if (listener != null) {
                        int position = thinkItem.getPosition();
                        int id2 = thinkItem.getId();
                        boolean isOn = self.isOn;
                        // The listener gets the item id and the state before the change, so it
                        // sees isOn as true when the user is turning the toggle off.
                        proceed = listener.onToggleRequest(id2, isOn);
                    }
                }

                if (!proceed) {
                    return;
                }

                if (self.isOn) {
                    self.turnOff(true);
                } else {
                    self.turnOn(true);
                }
                break;
            }
        }
    }
}
