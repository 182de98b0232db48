package km;

import app.module.AppContextHolder;

import kr.AdsSdkInitializer;

/** Runs the ad SDKs' start on an executor (kind 1: the app's start). */
public final class SdkInitRunnable implements Runnable {
    public final AdsSdkInitializer initializer;
    public final AppContextHolder application;
    public final int kind;

    public SdkInitRunnable(AdsSdkInitializer initializer, AppContextHolder application, int kind) {
        this.initializer = initializer;
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void run() {
        initializer.init(application);
    }
}
