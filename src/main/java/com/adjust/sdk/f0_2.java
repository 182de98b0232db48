/*
 * Runs one of two deferred UI actions chosen by b. Kind 1 shows a bitmap in an update dialog's
 * banner, and any other kind hides an in-app notification in an activity's main layout.
 */
package com.adjust.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.ui.widget.InAppNotificationHelper;

import app.update.DetachSafeRunner;
import app.update.UpdateDialog;

public final class f0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public f0_2(int kind, Object target, Object payload) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public void run() {
        switch (b) {
            case 1: {
                DetachSafeRunner dsr = (DetachSafeRunner) c;
                Bitmap bm = (Bitmap) d;
                UpdateDialog dialog = dsr.dialog;
                // A bitmap arriving after the dialog is detached is dropped rather than set on its
                // views.
                if (!dialog.isDetached()) {
                    dialog.bannerImage.setImageBitmap(bm);
                    // The banner is made visible only after its image is set.
                    dialog.bannerImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                FragmentActivity fm = (FragmentActivity) c;
                RelativeLayout mainLayout = (RelativeLayout) d;
                InAppNotificationHelper.hideNotification(mainLayout, fm);
                break;
            }
        }
    }
}
