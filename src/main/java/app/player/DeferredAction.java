/*
 * Runnable that packs several unrelated deferred tasks into one class. The kind passed in picks
 * the branch, and target must be the type that branch casts to, or run throws ClassCastException.
 * Kinds 0 to 3 refresh player state, call into two SDK classes, or delete two WebView databases;
 * any other kind shows a subtitle sheet's drag handle.
 */
package app.player;

import android.content.Context;
import android.view.View;

import com.ironsource.B2;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import app.listener.ContextHolder;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0: the target is a DelayedUpdate, and its owner controller re-reads its
                // state from the video player.
                VideoPlayerController.DelayedUpdate task = (VideoPlayerController.DelayedUpdate) target;
                task.owner.updateStateFromVideoPlayer();
                break;
            case 1:
                // Kinds 1 and 2 each pass the target to a static method of the target's own class.
                com.applovin.impl.sdk.m_2.e((com.applovin.impl.sdk.m_2) target);
                break;
            case 2:
                B2.L((B2) target);
                break;
            case 3:
                // Both deletes go through the application context, and deleteDatabase returns
                // false instead of throwing when a file is absent.
                Context context = ((ContextHolder) target).context;
                context.getApplicationContext().deleteDatabase("webview.db");
                context.getApplicationContext().deleteDatabase("webviewCache.db");
                break;
            default:
                // Every kind not matched above, e.g. 4 or -1, lands here; when the handle is null
                // nothing happens.
                SubtitleOnlineSearchSheetView view = (SubtitleOnlineSearchSheetView) target;
                if (view.dragHandle != null) {
                    view.dragHandle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
