// Stand-in for the VAST video player of the ad network bundled under com.belrivia.ng.sdk (not
// rebuilt). Ads never load, so no player is made for one; it only keeps what it is given.
package ads.events;

import android.content.Context;
import android.os.Handler;

import model.AdConfig;

public class VastPlayer {
    public interface Callback {
    }

    public final AdConfig ad;
    public Handler handler;
    public Callback callback;
    public boolean playing;

    public VastPlayer(Context context, AdConfig ad, Object viewModel, Object listener) {
        this.ad = ad;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}
