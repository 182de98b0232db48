/*
 * Requests the permissions named in the starting intent and reports one combined yes or no.
 * onCreate either answers at once or asks the system. onRequestPermissionsResult folds the answers
 * into one flag, and sendResult broadcasts it to this package alone, tagged with the caller's
 * request id, then closes without animation.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * A screen without a view that asks the system for the permissions in its intent and sends the
 * outcome back to the ConsentHelper that started it, as a broadcast within the app.
 */
public class RuntimePermissionRequestActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_GRANTED = "granted";
    public static final String ACTION_RESULT = "social.media.downloader.video.picture.saver.PERMISSION_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to ask, the answer is a grant, sent at once.
        if (permissions == null || permissions.length == 0) {
            sendResult(true);
            return;
        }
        // Asks only on first creation; a recreated screen waits for the result of the request
        // already made.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result counts as refused. Otherwise every permission must be granted, so
        // {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        sendResult(granted);
    }

    private void sendResult(boolean granted) {
        Intent result = new Intent(ACTION_RESULT);
        result.setPackage(getPackageName());
        result.putExtra(EXTRA_REQUEST_ID, getIntent().getLongExtra(EXTRA_REQUEST_ID, 0L));
        result.putExtra(EXTRA_GRANTED, granted);
        sendBroadcast(result);
        finish();
        overridePendingTransition(0, 0);
    }
}
