/*
 * Process-wide holder for one VideoPlayerController and a class reference, created lazily on the
 * first get. take hands the held player to the caller and empties both fields, so a second take
 * returns null until player is set again.
 */
package app.player;

import androidx.annotation.Nullable;

import app.module.Logger;

public final class PlayerCache {
    static {
        String logPrefix = Logger.sTag;
    }

    @Nullable
    public VideoPlayerController player;
    @Nullable
    public Class<?> playerClass;
    public static volatile PlayerCache instance;

    /**
     * Double-checked locking: the volatile field makes the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from
     * creating two.
     */
    public static PlayerCache get() {
        if (instance == null) {
            synchronized (PlayerCache.class) {
                if (instance == null) {
                    instance = new PlayerCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    public final VideoPlayerController take() {
        VideoPlayerController activePlayer = player;
        player = null;
        playerClass = null;
        return activePlayer;
    }
}
