package app.listener;

import app.consent.ConsentCallback;
import app.media.EventDispatcher;
import com.drasavik.main.ui.activity.MainActivity;
import app.player.PlayerEvents;

/**
 * This class is stateless. invoke reports a processed seek to a playback listener, and onComplete
 * only logs.
 */
public final class UmpCompletionListener implements ConsentCallback, EventDispatcher.Event {
    @Override
    public void invoke(Object obj) {
        ((PlayerEvents.PlaybackListener) obj).onSeekProcessed();
    }

    @Override
    public void onComplete() {
        MainActivity.LOG.debug("Handle ump complete");
    }
}
