/*
 * Broadcast receiver, kept as one lazily created shared instance, that forwards system
 * volume-change broadcasts to the observer held by the VolumeManager singleton.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.volume.VolumeManager;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public static VolumeChangeReceiver instance;
    public boolean registered;

    /**
     * Creates the instance on the first call with registered set to false, and returns that same
     * instance afterwards.
     */
    public static VolumeChangeReceiver getInstance() {
        if (instance == null) {
            instance = new VolumeChangeReceiver();
            instance.registered = false;
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            VolumeManager manager = VolumeManager.getInstance();
            // The observer is read and invoked while holding the manager's monitor, and a null
            // observer means the broadcast is ignored.
            synchronized (manager) {
                VolumeManager.VolumeChangeListener observer = manager.observer;

                if (observer != null) {
                    observer.onVolumeChanged();
                }
            }
        }
    }
}
