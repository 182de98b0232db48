/*
 * Handles two kinds of result through one target field. A playback state reported by the player is
 * smoothed for remote playback before it reaches updatePlaybackState. The detect sheet's
 * cast-to-browser choice validates the current cast adapter, stores it in the shared Cache and
 * opens CastGuideActivity with the current index and a cast type.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;

import app.cast.CastingAdapter;
import analytics.Analytics;
import app.module.Logger;
import app.util2.Cache;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.video.ResultCallback2;
import app.model.PlayMode2;
import app.model.PlayState;

/**
 * target is a VideoPlayerController for onResult and a FullScreenVideoWidgetController for
 * onFragmentResult (the detect sheet's "cast to browser" choice).
 */
public final class CastBrowserHandler implements ResultCallback2, FragmentResultListener {

    public final Object target;

    public CastBrowserHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object value, boolean success) {
        VideoPlayerController player = (VideoPlayerController)this.target;
        PlayState state = (PlayState)value;
        // Late results for a destroyed player and failed queries change nothing, not even
        // resumeFlag.
        if (player.destroyed || !success) {
            return;
        }

        // A remote player may briefly report a pause while still playing; tolerate one such report
        if (player.sourceType == PlayMode2.Remote) {
            // Trace: while playbackState is Playing and the user has not paused, a first Pause
            // report raises resumeFlag to 1 and is rewritten to Playing. A second one in a row
            // raises it to 2 and passes through as Pause. A Playing or Buffering report resets the
            // count, while a Pause during a user pause, or while not playing, leaves it unchanged.
            if (state == PlayState.Pause && !player.userPaused) {
                PlayState ps = player.playbackState;
                if (ps == PlayState.Playing || ps == PlayState.Buffering || ps == PlayState.Loading) {
                    player.resumeFlag++;
                    if (player.resumeFlag < 2) {
                        state = PlayState.Playing;
                    }
                }
            } else if (state == PlayState.Playing || state == PlayState.Buffering) {
                player.resumeFlag = 0;
            }
        } else {
            // Non-remote playback is never smoothed, so the counter is held at zero.
            player.resumeFlag = 0;
        }

        player.updatePlaybackState(state, false);
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        ActivityVideoPlayManager manager = ((FullScreenVideoWidgetController)this.target).callbacks.manager;
        VideoPlayerController vpc = manager.playController;
        CastingAdapter adapter = vpc.adapter;

        // index is read before any check, so it is logged even when the adapter is missing.
        int index = vpc.currentIndex;
        Logger gLogger = ActivityVideoPlayManager.LOGGER;

        int cnt = 0;
        if (adapter != null) {
            cnt = adapter.getCount();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("onCastToBrowser: index=");
        sb.append(index);
        sb.append(", adapterCount=");
        sb.append(cnt);
        gLogger.c(sb.toString());

        // A missing, empty or closed adapter ends here, without the analytics call at the bottom.
        if (adapter == null || adapter.getCount() == 0) {
            gLogger.d("onCastToBrowser: adapter unavailable", null);
            return;
        }

        if (adapter.isClosed()) {
            gLogger.d("onCastToBrowser: adapter closed", null);
            return;
        }

        boolean isCastable = adapter.isCastable(index);
        // Type 2 marks an item that can be cast and 1 one that can only be opened in the browser;
        // the guide receives this value as extra_cast_type.
        int type = isCastable ? 2 : 1;
        Context context = manager.appContext;
        Logger castLogger = CastGuideActivity.LOG;
        castLogger.c(new StringBuilder("startCastGuideActivity: index=").append(index).append(", type=")
                .append(type == 2 ? "castable" : "browser only").append(", adapterCount=").append(adapter.getCount())
                .toString());
        // Rechecks the count and closed state and adds a null context check; any failure here only
        // logs and still falls through to the call at the end.
        if (context == null || adapter.getCount() == 0) {
            castLogger.d("startCastGuideActivity: invalid params", null);
        } else if (adapter.isClosed()) {
            castLogger.d("startCastGuideActivity: adapter closed", null);
        } else {
            // The adapter object travels through the Cache under "cast_guide_adapter", since the
            // intent carries only the index and type.
            Cache.getInstance().put(adapter, "cast_guide_adapter");

            try {
                Intent i = new Intent(context, CastGuideActivity.class);
                i.putExtra("extra_index", index);
                i.putExtra("extra_cast_type", type);
                // NEW_TASK is required when starting an activity from a non-Activity context; a
                // failed start is logged, not thrown.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Exception e) {
                castLogger.d("startCastGuideActivity: failed", e);
            }
        }

        com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", "video", Analytics.getInstance(), "click_browser_detect");
    }
}
