/*
 * Handles a two-item choice that edits the stored launch_times count and then reloads the info
 * list of the hosting MiscInfoActivity.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.controller.AppSettings;

import com.drasavik.common.ui.MiscInfoActivity;

public final class LaunchTimesListener implements DialogInterface.OnClickListener {
    public final MiscInfoActivity.LaunchCountDialogFragment fragment;

    public LaunchTimesListener(MiscInfoActivity.LaunchCountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MiscInfoActivity.LaunchCountDialogFragment fragment = this.fragment;
        // Item 0 resets the count to 0, and item 1 writes the current count plus one.
        // requireActivity throws IllegalStateException if the fragment is detached.
        switch (i) {
            case 0 :
                AppSettings.prefs.setInt(fragment.getActivity(), 0, "launch_times");
                ((MiscInfoActivity) fragment.requireActivity()).loadInfoItems();
                break;
            case 1: {
                AppSettings.prefs.setInt(fragment.getActivity(), AppSettings.getLaunchTimes(fragment.getActivity()) + 1, "launch_times");
                ((MiscInfoActivity) fragment.requireActivity()).loadInfoItems();
            }
        }
    }
}
