package app.listener;

import com.drasavik.main.ui.activity.MainActivity;

import dispatch.LogUtil;

import playback.PlayerMessageException;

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

    public MainTabRunnable(io.bidmachine.media3.exoplayer.e_2 player, io.bidmachine.media3.exoplayer.j_2 payload) {
        kind = 1;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((MainActivity) payload).showMainPage();
                ((MainActivity) payload).getTabController().selectTab("Downloaded");
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.j_2 source = (io.bidmachine.media3.exoplayer.j_2) payload;
                try {
                    // Takes the message's lock once before delivering it
                    synchronized (source) {}
                    try {
                        source.a.handleMessage(source.c, source.d);
                    } finally {
                        // The message is always marked with a(true), even when handleMessage
                        // throws.
                        source.a(true);
                    }
                } catch (PlayerMessageException error) {
                    // A PlayerMessageException is logged and then rethrown unchecked, so it
                    // propagates out of run.
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
                break;
            }
        }
    }
}
