package app.listener;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;

import com.drasavik.main.ui.activity.MainActivity;

import dispatch.LogUtil;

/**
 * The constructor fixes kind: 0 for a MainActivity, 1 for the player form. The player argument
 * itself is never stored.
 */
public final class MainTabRunnable implements Runnable {

    public final int kind;
    public final Object payload;

    public MainTabRunnable(MainActivity activity) {
        kind = 0;
        payload = activity;
    }

    public MainTabRunnable(PlayerMessage.Sender player, PlayerMessage payload) {
        kind = 1;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((MainActivity) payload).showMainPage();
                ((MainActivity) payload).getTabDelegate().selectByTag("Downloaded");
                break;
            }
            default: {
                PlayerMessage source = (PlayerMessage) payload;
                try {
                    // Takes the message's lock once before delivering it
                    synchronized (source) {}
                    try {
                        source.getTarget().handleMessage(source.getType(), source.getPayload());
                    } finally {
                        // The message is always marked as processed, even when handleMessage
                        // throws.
                        source.markAsProcessed(true);
                    }
                } catch (ExoPlaybackException error) {
                    // An ExoPlaybackException is logged and then rethrown unchecked, so it
                    // propagates out of run.
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
                break;
            }
        }
    }
}
