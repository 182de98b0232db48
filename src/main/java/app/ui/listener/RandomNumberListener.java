/*
 * Saves the value picked in a NumberPicker dialog as user_random_number and tells the user to kill
 * and restart the app.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.controller.AppSettings;

import com.drasavik.common.ui.DeveloperActivity;

import app.prefs.PreferenceStore;

public final class RandomNumberListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.RandomNumberDialog fragment;
    public final NumberPicker picker;

    public RandomNumberListener(DeveloperActivity.RandomNumberDialog fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The picker value is read at click time, so it reflects the current scroll position;
        // which button was pressed is not checked.
        int value = picker.getValue();
        Fragment fragment = this.fragment;
        PreferenceStore preferenceStore = AppSettings.prefs;
        preferenceStore.setInt(fragment.getContext(), value, "user_random_number");
        // The store is flushed right after the write, ahead of the prompt to kill the app.
        preferenceStore.flush(fragment.getContext());
        Toast.makeText(fragment.getActivity(), "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
    }
}
