/*
 * Handles a two-item choice that rewrites the stored first_open_time preference and then refreshes
 * the info list of the hosting DeveloperActivity.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.controller.AppSettings;

import com.drasavik.common.ui.DeveloperActivity;

public final class FirstOpenTimeListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.ChangeInstallTimeDialog fragment;

    public FirstOpenTimeListener(DeveloperActivity.ChangeInstallTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeveloperActivity.ChangeInstallTimeDialog fragment = this.fragment;
        // Item 0 stores the fixed constant timestamp and item 1 stores the current time in
        // milliseconds; any other index does nothing.
        switch (which) {
            case 0 :
                AppSettings.prefs.setLong(fragment.getActivity(), "first_open_time", 946684800000L);
                // The refresh is skipped when the fragment is no longer attached to an activity.
                if (fragment.getActivity() != null) {
                    ((DeveloperActivity) fragment.getActivity()).loadInfoItems();
                }
                break;
            case 1 :
                AppSettings.prefs.setLong(fragment.getActivity(), "first_open_time", System.currentTimeMillis());
                if (fragment.getActivity() != null) {
                    ((DeveloperActivity) fragment.getActivity()).loadInfoItems();
                }
                break;
        }
    }
}
