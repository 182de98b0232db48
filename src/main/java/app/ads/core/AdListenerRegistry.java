package app.ads.core;

import java.util.ArrayList;

import ads.AdManager;

/**
 * The native ad handles waiting for an ad, in the order they asked, apart for in-list and
 * full-screen ads; a loaded native ad goes to the first one.
 */
public final class AdListenerRegistry {
    private static final AdListenerRegistry instance = new AdListenerRegistry();

    public final ArrayList<AdManager.AdLoader2> listeners = new ArrayList<>();
    public final ArrayList<AdManager.AdLoader2> fullScreenListeners = new ArrayList<>();

    public static AdListenerRegistry getInstance() {
        return instance;
    }

    /** The handle waiting longest, taken off its list; null when none waits. */
    public AdManager.AdLoader2 getPresenter(boolean fullScreen) {
        ArrayList<AdManager.AdLoader2> waiting = fullScreen ? fullScreenListeners : listeners;
        return waiting.isEmpty() ? null : waiting.remove(0);
    }
}
