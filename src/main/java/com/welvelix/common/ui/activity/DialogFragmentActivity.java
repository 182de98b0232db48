package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.activity.ThinkActivity;

/**
 * A screen with no UI of its own that shows one dialog: a subclass shows it in showDialog, and
 * its dialog finishes the activity when it is dismissed.
 */
public abstract class DialogFragmentActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the dialog itself.
        if (savedInstanceState == null) {
            showDialog();
        }
    }

    /** Shows this screen's dialog. */
    public abstract void showDialog();

    /** Whether ads may show on this screen; a subclass turns them off for Pro users. */
    public boolean isAdsEnabled() {
        return true;
    }
}
