package com.velvotra.director.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen with nothing on it, opened where an app-open ad on return to the app was skipped; it
 * closes at once, so the user is back where they were.
 */
public class EmptyHeldActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        overridePendingTransition(0, 0);
    }
}
