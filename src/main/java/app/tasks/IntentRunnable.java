/*
 * Runs one deferred action chosen by type, using a target and an argument. Type 0 reports a show
 * failure to a banner's listener, type 2 starts a given intent from a context, and any other type
 * shares a list of stream items through a system chooser. Type 1 has no case of its own, so it
 * takes the share branch, and its target must then be an ArrayList.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;

import com.drasavik.main.ui.activity.RateStartsActivity;

import java.util.ArrayList;

import app.ads.listener.AdListener2;
import admodel.AdError;

import app.download.view.CompletedTaskView;
import app.module.Logger;

public final class IntentRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public IntentRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) target;
                AdError adFailure = (AdError) argument;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    adListener2.onAdShowFailed(adBannerView, adFailure);
                    return;
                }
                return;
            case 2:
                Context context = (Context) target;
                Intent intent = (Intent) argument;
                Logger log = RateStartsActivity.LOG;
                // The intent is started exactly as given, so any flags it needs must already be
                // set by whoever built it.
                context.startActivity(intent);
                return;
            default:
                ArrayList arrayList = (ArrayList) target;
                CompletedTaskView completedTaskView = (CompletedTaskView) argument;
                Intent intent2 = new Intent("android.intent.action.SEND_MULTIPLE");
                intent2.setType("*/*");
                intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                // The chooser is started from the view's own context and is titled "Share to".
                completedTaskView.getContext().startActivity(Intent.createChooser(intent2, "Share to"));
                return;
        }
    }
}
