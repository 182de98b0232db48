/*
 * Runs work chosen by kind: kind 0 passes an interstitial paid event on as an EstimatedPrice, kind
 * 1 registers a connectivity receiver, and every other kind hands a new video frame size to a
 * playback listener. The types of arg1 and arg2 depend on kind.
 */
package admob.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdValue;

import media.FrameSize;

import network.NetworkMonitor;

import playback.VideoOutput;

public final class EventRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public EventRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdMobInterstitialAd.PriceListener holder = (AdMobInterstitialAd.PriceListener) arg1;
                AdValue adValue = (AdValue) arg2;
                // The conversion is left to AdMobUtils.toEstimatedPrice, so the value reaches the
                // listener still in micros.
                holder.listener.onPaidEvent(AdMobUtils.toEstimatedPrice(adValue));
                break;
            }
            case 1: {
                NetworkMonitor connectivityChangeReceiver = (NetworkMonitor) arg1;
                Context context = (Context) arg2;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Each run creates a new inner ConnectivityReceiver, so running kind 1 twice
                // registers two receivers.
                context.registerReceiver(connectivityChangeReceiver.new ConnectivityReceiver(), filter);
                break;
            }
            default: {
                VideoOutput.SizeNotifier holder = (VideoOutput.SizeNotifier) arg1;
                FrameSize videoSize = (FrameSize) arg2;
                // The listener is reached through the notifier's outer VideoOutput.
                holder.outer.listener.onVideoSizeChanged(videoSize);
                break;
            }
        }
    }
}
