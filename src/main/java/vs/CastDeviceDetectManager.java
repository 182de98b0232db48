/*
 * Runs a scan for cast devices and hands its outcome to the full-screen video UI. While detecting
 * is true, a DetectTimer stored in timer polls server's device list. When that timer finishes, it
 * either signals DetectDone and runs doneCallback, or reports a network status code to callback.
 * onDevicesFound turns a device list into TvData rows for the detect fragment, and stopDetect ends
 * a scan early.
 */
package vs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.applovin.impl.qb_2;
import com.welvelix.thvideoplayer.model.TvData;

import app.module.Logger;

import app.video.CastDetectRunnable;
import app.video.DetectCallback;
import app.video.FullScreenVideoWidgetController;

import app.videoview.CastDeviceDetectFragment;

import cast.control.CastController;

import cast.CastPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CastDeviceDetectManager {
    public static final Logger LOG = new Logger("CastDeviceDetectManager");
    /**
     * Also the route to the UI: callback.manager.widgetController is cast to
     * FullScreenVideoWidgetController to reach its fragment.
     */
    public DetectCallback callback;
    public Context context;
    public boolean detecting;
    /**
     * Set while a scan runs; DetectTimer.onFinish clears it, and stopDetect cancels and clears it.
     */
    public DetectTimer timer;
    public CastController server;
    public CastDetectRunnable doneCallback;
    public qb_2 ad;

    /**
     * Cancelling first stops the timer's onFinish from firing, so no success or error is reported
     * after a stop; the server is released but this field keeps its reference.
     */
    public final void stopDetect() {
        DetectTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }

        CastController server = this.server;
        if (server != null) {
            server.release();
        }

        this.detecting = false;
    }

    /**
     * Does nothing for a null list or when no callback is set. It walks a copy of the list, so the
     * caller's list is never touched. Each TvData shows the device name as its text.
     */
    public final void onDevicesFound(List<CastPlayer> devices) {
        if (devices != null && this.callback != null) {
            List copy = new ArrayList(devices);
            Collection tvList = (Collection) (new ArrayList());
            Iterator iterator = copy.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                CastPlayer it = (CastPlayer) item;
                TvData newData = new TvData();
                newData.text = it.getName();
                newData.player = it;
                tvList.add(newData);
            }

            ArrayList tvs = (ArrayList) tvList;
            // The fragment must be added and have a context before its child fragment manager is
            // read; if no fragment with this tag is showing, the rows are dropped.
            Fragment fragment = ((FullScreenVideoWidgetController) this.callback.manager.widgetController).fragment;
            if (fragment.isAdded()) {
                if (fragment.getContext() != null) {
                    CastDeviceDetectFragment detectFragment = (CastDeviceDetectFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
                    if (detectFragment != null) {
                        detectFragment.showDevices(tvs);
                    }
                }
            }
        }
    }
}
