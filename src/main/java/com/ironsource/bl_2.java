package com.ironsource;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;

/**
 * Background work of the program's own, chosen by kind. 4: reads the app's own icon and label for
 * the native app-open top bar off the main thread, then sets them on the bar from the main thread.
 */
public final class bl_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public bl_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
            default: {
                final NativeAppOpenTopBar bar = (NativeAppOpenTopBar) target;
                Context context = ((Context) arg).getApplicationContext();
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = context.getApplicationInfo();
                final Drawable icon = pm.getApplicationIcon(info);
                final CharSequence label = pm.getApplicationLabel(info);
                bar.post(() -> {
                    bar.appIcon.setImageDrawable(icon);
                    bar.appName.setText(label);
                });
                break;
            }
        }
    }
}
