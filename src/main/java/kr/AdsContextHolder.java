package kr;

import r6.AdsAppContextProvider;

/** Where the ads code finds the application: set once at the app's start. */
public final class AdsContextHolder {
    public static AdsAppContextProvider sContextProvider;
}
