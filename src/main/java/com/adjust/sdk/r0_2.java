package com.adjust.sdk;

import android.text.TextUtils;

import app.media3.DetectorListener;
import app.media3.MediaDetector;

// Deferred task: b selects the action, d and c carry its arguments.
public final class r0_2
        implements Runnable {
    public final int b;
    public final Object d;
    public final Object c;

    /**
     * Fields are stored as d then c: the script's bridge and the event name it reported.
     */
    public r0_2(int opcode, Object second, Object first) {
        this.b = opcode;
        this.d = second;
        this.c = first;
    }

    @Override
    public void run() {
        switch (b) {
            default:
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) d;
                String eventName = (String) c;
                // Null and empty event names are dropped without logging.
                if (!TextUtils.isEmpty(eventName)) {
                    MediaDetector.logger.debug(js.logTag + " onEvent. eventName  =  " + eventName);

                    if (eventName.equals("click_download_icon_on_webpage")) {
                        int mode = js.webViewType;
                        // The download-icon click is forwarded only in single and audio modes;
                        // other web view types drop it, and so does a detector without a listener.
                        if (mode == MediaDetector.MODE_SINGLE || mode == MediaDetector.MODE_AUDIO) {
                            DetectorListener listener = js.detector.listener;
                            if (listener != null) {
                                listener.onDownloadIconClicked();
                            }
                        }
                    }
                }
                return;
        }
    }
}
