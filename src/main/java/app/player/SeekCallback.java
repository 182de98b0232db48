package app.player;

import com.vungle.ads.internal.ui.view.AdVideoView;
import com.vungle.ads.internal.ui.view.VideoContentView;

import app.video.ResultCallback2;

import java.util.concurrent.CopyOnWriteArrayList;

import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;

/**
 * Dispatch depends on which interface is invoked. Target must be of the type that method casts to,
 * or a ClassCastException follows.
 */
public final class SeekCallback implements ResultCallback2, AdVideoView.VideoTransformCallback, OnDatabaseResetListener {
    public final Object target;

    public SeekCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result, boolean isValid) {
        VideoPlayerController player = (VideoPlayerController) target;
        Integer index = (Integer) result;
        
        // No listener is notified after destroy or when the result is invalid.
        if (player.destroyed) return;
        if (isValid) {
            // Notify UI listeners
            CopyOnWriteArrayList<PlayerListener> callbacks = player.uiCallbacks;
            if (!callbacks.isEmpty()) {
                
                // One action is built per result and reused for every listener. A listener that
                // throws is logged and does not stop the others.
                IndexPageAction pageAction = new IndexPageAction(index);
                for (PlayerListener callback : callbacks) {
                    if (callback != null) {
                        try {
                            pageAction.accept(callback);
                        } catch (Exception e) {
                            VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDatabaseReset() {
        ((SessionImpressionPrefs) target).nukePrefs();
    }

    @Override
    public void onVideoTransformed(float scaleX, float scaleY) {
        VideoContentView.b((VideoContentView) target, scaleX, scaleY);
    }
}
