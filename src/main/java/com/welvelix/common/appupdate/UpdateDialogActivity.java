package com.welvelix.common.appupdate;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that offers an app update; its close button finishes it.
 */
public class UpdateDialogActivity extends AppCompatActivity {
}
