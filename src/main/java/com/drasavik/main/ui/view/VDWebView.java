package com.drasavik.main.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import app.module.AppExecutors;
import app.module.Logger;
import app.ui.widget.WebStateSaver;

import java.io.File;

/**
 * The browser's web view. It keeps each tab's back/forward history in a file of its own (see
 * WebStateSaver; com.adjust.sdk.u0_2 reads it back), so a tab reopens where it was.
 */
public class VDWebView extends WebView {
    public static final Logger LOG = new Logger("VDWebView");

    /** Hears that a restore or a page load finished. */
    public interface RestoreCallback {
        void onFinish();
    }

    public interface StateRestoreCallback extends RestoreCallback {
    }

    public interface FinishCallback extends StateRestoreCallback {
    }

    private File historyRecordBaseFolder;

    public VDWebView(Context context) {
        super(context);
    }

    public VDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackForwardHistoryRecordBaseFolder(File folder) {
        this.historyRecordBaseFolder = folder;
    }

    /** The file that holds the history saved under the key (a tab id). */
    public File getStateFile(long key) {
        File folder = historyRecordBaseFolder != null ? historyRecordBaseFolder
                : new File(getContext().getFilesDir(), "webview_back_forward_record");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LOG.warn("Cannot create " + folder);
        }
        return new File(folder, key + ".state");
    }

    /** Saves the back/forward history under the tab id, off the main thread. */
    public void saveHistoryRecord(long tabId) {
        Bundle state = new Bundle();
        WebBackForwardList history = saveState(state);
        AppExecutors.serialExecutor.execute(new WebStateSaver(this, tabId, history, state));
    }
}
