/*
 * Runs one of two deferred actions on a KeyEvent.Callback target chosen by kind. One refreshes a
 * video action bar. The other reads the advertising id for an info screen and hands the follow-up
 * work back to the UI thread.
 */
package app.video;

import android.view.KeyEvent;

import app.ads.max.DeferredTask;
import app.module.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.common.ui.MiscInfoActivity;

import java.io.IOException;

/**
 * The kind fixes the target type: 1 a VideoActionBarView, and any other value a MiscInfoActivity.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackRunnable(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        KeyEvent.Callback target = this.target;
        switch (i) {
            case 1:
                VideoActionBarView videoActionBarView = (VideoActionBarView) target;
                Logger logger = VideoActionBarView.LOG;
                // State is refreshed first and layout second, in that fixed order.
                videoActionBarView.refreshState();
                videoActionBarView.refreshLayout();
                return;
            default:
                MiscInfoActivity miscInfoActivity = (MiscInfoActivity) target;
                Logger logger2 = MiscInfoActivity.LOG;
                try {
                    // getAdvertisingIdInfo blocks on Google Play services and must not be called
                    // on the main thread. So this branch is meant to run on a worker, and only the
                    // follow-up goes to the UI thread.
                    miscInfoActivity.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(miscInfoActivity).getId();
                    // DeferredTask kind 5 is posted only after advertisingId has been stored; a
                    // failed read skips it entirely.
                    miscInfoActivity.runOnUiThread(new DeferredTask(miscInfoActivity, 5));
                } catch (IOException | GooglePlayServicesRepairableException
                        | GooglePlayServicesNotAvailableException e) {
                    // The advertising id stays unset when it cannot be read.
                }
                return;
        }
    }
}
