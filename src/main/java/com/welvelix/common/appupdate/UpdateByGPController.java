/*
 * Reacts to a finished update download by showing FlexibleUpdateByGpDialogActivity when the app is
 * in the foreground, or by recording the request in two fields when it is not. The lifecycle
 * callback e later replays a recorded request, using the owner as the activity when it is an
 * Activity, and then clears both fields.
 */
package com.welvelix.common.appupdate;

import text.StringConcat;

import appstate.AppState;

import app.module.Logger;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n_2;

public class UpdateByGPController implements c_2 {
    
    public static final Logger LOGGER = new Logger("UpdateByGPController");
    // Set when a downloaded update has to wait until the app comes to the foreground
    public boolean pendingForegroundUpdate;
    /**
     * Keeps the foregroundUpdate argument of a deferred call so that e can pass it back unchanged.
     */
    public boolean foregroundUpdate;
    
    private UpdateByGPController() {}
    
    public final void onUpdateDownloaded(Activity activity, boolean foregroundUpdate) {
        LOGGER.log(StringConcat.concat("onUpdateDownloaded, foregroundUpdate:", foregroundUpdate));
        
        if (!AppState.isForeground(false)) {
            LOGGER.log("Not foreground, wait for foreground");
            // A second deferral overwrites the first, so only the latest flag is kept.
            pendingForegroundUpdate = true;
            this.foregroundUpdate = foregroundUpdate;
            return;
        }
        
        if (foregroundUpdate) {
            LOGGER.log("Complete update");
            throw null;
        }
        
        Intent intent = new Intent(activity, FlexibleUpdateByGpDialogActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        
        LOGGER.log("Show FlexibleUpdateByGpDialogActivity");
    }
    
    @Override
    public final void e(@NonNull n_2 owner) {
        LOGGER.log("==> onForeground");
        
        if (pendingForegroundUpdate) {
            Activity activity = null;
            if (owner instanceof Activity) {
                activity = (Activity) owner;
            }
            // A non-Activity owner with a non-foreground request returns early and leaves the
            // pending flag set for a later callback.
            if (activity == null && !foregroundUpdate) {
                return;
            }
            onUpdateDownloaded(activity, foregroundUpdate);
            pendingForegroundUpdate = false;
            foregroundUpdate = false;
        }
    }
    
    @Override
    public final void g(@NonNull n_2 owner) {
        // Only logs; pending state is untouched.
        LOGGER.log("==> onBackground");
    }
}
