package app.ads.core;

import java.util.ArrayList;

import app.ads3.AdEventListener;

/** The listeners that AdManager.registerEventListener added; the mediations tell them their ad events. */
public final class AdEventHub {
    public static final AdEventHub instance = new AdEventHub();
    public static final AdEventHub INSTANCE = instance;

    public final ArrayList<AdEventListener> listeners = new ArrayList<>();
}
