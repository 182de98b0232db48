/*
 * Runs a job chosen by kind, and every kind takes the default branch. That branch loads a subtitle
 * file for a SubtitleRenderer: it parses the file on the calling thread, then posts either a
 * SubtitleLoadTask or a SubtitleDeferredRunnable to the main thread.
 */
package tasks;

import app.module.AppContext;

import java.util.ArrayList;

import subtitle2.SubtitleDeferredRunnable;
import subtitle2.SubtitleLoadTask;
import subtitle2.SubtitleParser;
import subtitle2.SubtitleRenderer;

/**
 * Background work chosen by kind on the given target and arguments.
 */
public final class BackgroundJob implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public BackgroundJob(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: { // SubtitleRenderer.loadSubtitle: parses the file, then hands the cues over on the main thread
                // The casts sit outside the try, so arguments of the wrong type throw
                // ClassCastException out of run instead of reaching the failure branch.
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                String path = (String) first;
                SubtitleRenderer.LoadCallback callback = (SubtitleRenderer.LoadCallback) second;
                try {
                    ArrayList cues = SubtitleParser.parseFile(path);
                    AppContext.runOnMainThread(new SubtitleLoadTask(renderer, cues, path, callback));
                } catch (Exception e) {
                    SubtitleRenderer.LOG.error("Failed to load subtitle file: " + path, e);
                    AppContext.runOnMainThread(new SubtitleDeferredRunnable(renderer, callback, path));
                }
                break;
            }
        }
    }
}
