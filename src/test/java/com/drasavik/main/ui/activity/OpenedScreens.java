package com.drasavik.main.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens a test opened, closed after it: they leave the shared event bus and timers as they
 * go, so later tests don't hear them.
 */
public final class OpenedScreens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        closeAll(opened);
    }

    public static void closeAll(List<ActivityController<?>> controllers) {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is gone already
            }
        }
        controllers.clear();
        ShadowLooper.idleMainLooper();
    }
}
