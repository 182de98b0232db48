package com.applovin.mediation.adapters;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import hf.InitTaskHolder;
import wp.PlayerController;

/**
 * Hears the end of the remote config's set-up (settings, defaults and custom conditions, whether
 * each succeeded or not) and runs its first fetch.
 */
public final class b_2 implements OnCompleteListener {
    @Override
    public void onComplete(Task task) {
        PlayerController.gDebug.debug("Remote config set up, fetch");
        InitTaskHolder holder = PlayerController.sInitTaskHolder;
        if (holder != null && holder.task != null) {
            holder.task.run();
        }
    }
}
