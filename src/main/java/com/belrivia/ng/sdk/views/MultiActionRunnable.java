/*
 * Runs one of three actions chosen by mode, each with a target of a different type. Mode 0 hides a
 * BaseView's loading view and puts a new click listener on its retry view. Mode 1 reports
 * Reason.MISC to a Dispatcher.Callback. Every other mode disconnects an HttpURLConnection.
 */
package com.belrivia.ng.sdk.views;

import android.view.View;
import com.applovin.impl.aa_2;

import java.net.HttpURLConnection;

import core.Dispatcher;

import model.Reason;

public final class MultiActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MultiActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 dereference the target without a check, so a null target there
                // throws NullPointerException.
                BaseView baseView = (BaseView) this.target;
                baseView.loadingView.setVisibility(View.GONE);
                baseView.retryView.setOnClickListener(new aa_2(baseView, 1));

                return;
            case 1:
                Dispatcher.Callback dispatcherCallback = (Dispatcher.Callback) this.target;
                dispatcherCallback.handle(Reason.MISC);
                return;
            default:
                HttpURLConnection urlConnection = (HttpURLConnection) this.target;
                // Only this branch accepts a null target; it then does nothing.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
        }
    }
}
