/*
 * Loads a web view's saved state from a file and reports the outcome on the UI thread. run() finds
 * the state file for the stored timestamp, reads its bytes, unmarshals them into a Parcel and
 * reads a Bundle from it. A missing file, a null read result or a malformed parcel each post an
 * error runnable to the callback. Success posts a WebStateRestorer carrying the bundle. Each path
 * posts exactly one runnable.
 */
package com.adjust.sdk;

import android.os.Bundle;
import android.os.Parcel;

import com.ironsource.qi_2;
import com.ironsource.ri_2;
import com.drasavik.main.ui.view.VDWebView;

import app.module.AppContext;
import app.module.Logger;
import app.util2.FileUtils2;
import app.ui.widget.WebStateRestorer;

import java.io.File;

// Deferred task: b selects the action, d, e and c carry its arguments.
public final class u0_2
        implements Runnable {
    public final int b;
    public final Object d;
    public final Object e;
    /**
     * Timestamp that getStateFile uses to pick which saved state file to read.
     */
    public final long c;

    /**
     * This is the only constructor, so b is always 1 and run() always takes the default branch.
     */
    public u0_2(VDWebView instance, long timestamp, VDWebView.RestoreCallback callback) {
        this.b = 1;
        this.d = instance;
        this.c = timestamp;
        this.e = callback;
    }

    public void run() {
        switch (this.b) {
            default:
                // Restores the saved web view state from its file, reporting back on the main thread.
                VDWebView wv = (VDWebView) d;
                VDWebView.RestoreCallback callback = (VDWebView.RestoreCallback) e;
                Logger log = VDWebView.LOG;
                File dest = wv.getStateFile(c);
                if (!dest.exists()) {
                    // A missing file posts qi_2 with 3. Both failure paths below post ri_2 with 4
                    // instead.
                    AppContext.runOnUiThread(new qi_2(callback, 3));
                } else {
                    byte[] bytes = FileUtils2.readBytes(dest);
                    if (bytes == null) {
                        AppContext.runOnUiThread(new ri_2(callback, 4));
                    } else {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(bytes, 0, bytes.length);
                        // Unmarshalling leaves the read position at the end of the data, so it is
                        // rewound to 0 before the Bundle reads from it.
                        parcel.setDataPosition(0);
                        Bundle bundle = new Bundle();

                        try {
                            bundle.readFromParcel(parcel);
                        } catch (IllegalArgumentException e) {
                            log.error(null, e);
                            AppContext.runOnUiThread(new ri_2(callback, 4));
                            break;
                        } finally {
                            parcel.recycle();
                        }
                        AppContext.runOnUiThread(new WebStateRestorer(wv, bundle, callback));
                    }
                }
                break;
        }
    }
}
