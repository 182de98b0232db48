/*
 * Listens for window visibility changes. It passes each new visibility value to Vo.a, together
 * with the EventSink given at construction.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import app.flow.EventSink;

import com.inmobi.media.Vo;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final EventSink host;

    public WindowVisibilityListener(EventSink host) {
        this.host = host;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Vo.a(this.host, visibility);
    }
}
