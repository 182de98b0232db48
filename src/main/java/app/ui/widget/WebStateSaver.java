/*
 * Runnable that saves a VDWebView's state Bundle to a per-key file as marshalled Parcel bytes. The
 * old file is removed first, so a history with no entries leaves no state file behind.
 */
package app.ui.widget;

import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebBackForwardList;

import app.module.Logger;

import app.util2.FileUtils2;

import com.drasavik.main.ui.view.VDWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WebStateSaver implements Runnable {
    public final long stateKey;
    public final VDWebView webView;
    public final WebBackForwardList history;
    public final Bundle state;

    public WebStateSaver(VDWebView webView, long stateKey, WebBackForwardList history, Bundle state) {
        this.webView = webView;
        this.stateKey = stateKey;
        this.history = history;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = VDWebView.LOG;
        File stateFile = this.webView.getStateFile(this.stateKey);
        FileUtils2.deleteIfExists(stateFile);
        WebBackForwardList history = this.history;
        if (history != null && history.getSize() > 0) {
            // The Bundle is flattened into a Parcel and its raw bytes taken; the Parcel is
            // recycled before the write because only the byte array is needed.
            Parcel parcel = Parcel.obtain();
            parcel.setDataPosition(0);
            this.state.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            FileOutputStream fileOutputStream = null;
            try {
                // Passing false truncates any existing file instead of appending to it.
                fileOutputStream = new FileOutputStream(stateFile, false);
                fileOutputStream.write(bytes);
            } catch (Throwable th) {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    throw th;
                } catch (IOException e) {
                    VDWebView.LOG.error(null, e);
                    return;
                }
            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                VDWebView.LOG.error(null, e);
            }
        } else {
            stateFile.delete();
        }
    }
}
