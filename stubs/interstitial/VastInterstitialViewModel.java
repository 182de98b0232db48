// Stand-in for the VAST interstitial view model of the ad network bundled under com.belrivia.ng.sdk
// (not rebuilt). Ads never load, so it holds no ad; events it is told of have no listener.
package interstitial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.events.VastPlayer;

import com.belrivia.ng.sdk.interstitial.activity.NextGenInterstitialActivity;

import model.AdConfig;

public class VastInterstitialViewModel {
    public final NextGenInterstitialActivity activity;
    public final NextGenInterstitialActivity hostActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int mode;
    public AdConfig ad;
    public String adKey;
    public boolean defaultMode;
    public VastPlayer player;
    public VastPlayer.Callback playerCallback;
    public FrameLayout adLayout;

    public VastInterstitialViewModel(NextGenInterstitialActivity activity) {
        this.activity = activity;
        this.hostActivity = activity;
    }

    public void notifyEvent(int event) {
    }

    public void notifyEventWithData(int event, Bundle data) {
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
