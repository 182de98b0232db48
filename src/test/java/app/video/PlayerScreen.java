package app.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import app.media.AppJumpUtils;
import app.model.ToolbarAction;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.videoview.ThVideoViewFragment;

import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import resources.ToolbarActionResources;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The player screen as the app opens it for a video file (AppJumpUtils.openFile), loaded. */
public final class PlayerScreen {
    public final ActivityController<ThVideoViewActivity> screen;
    public final ThVideoViewFragment fragment;

    public PlayerScreen(String fileName) throws Exception {
        this(ThVideoViewActivity.class, openFile(fileName));
    }

    /** The player screen of that class as the intent starts it (a Downloaded tab row's, say), loaded. */
    @SuppressWarnings("unchecked")
    public PlayerScreen(Class<? extends ThVideoViewActivity> type, Intent intent) throws Exception {
        screen = (ActivityController<ThVideoViewActivity>) (ActivityController<?>) Robolectric.buildActivity(type, intent).setup().visible();
        fragment = (ThVideoViewFragment) screen.get().getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        VideoPlayerController player = player();
        waitFor(() -> player.localPlayer.exoPlayer != null);
    }

    private static Intent openFile(String fileName) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), fileName);
        video.createNewFile();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppJumpUtils.openFile(host, video, "video/mp4", 0L, 0L, false, false, true, 0, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    public VideoPlayerController player() {
        return fragment.getController();
    }

    public FullScreenVideoWidgetController widget() {
        return fragment.widgetController;
    }

    public void tap(ToolbarAction action) {
        tap(fragment.getString(ToolbarActionResources.getNameRes(action)));
    }

    /** Taps the action bar's button of that name, as a user does once the controls show. */
    public void tap(String name) {
        View button = button(name);
        if (button == null) {
            throw new AssertionError("no button " + name);
        }
        button.performClick();
        idle();
    }

    /** The action bar's button of that name once the user taps the video to show the controls. */
    public View button(String name) {
        widget().hideControllers(false);
        widget().showControllers();
        LinearLayout row = widget().actionBarView.container;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (name.contentEquals(row.getChildAt(i).getContentDescription())) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Lets the player go, with any controller left playing in the background. */
    public void close() {
        VideoPlayerController held = PlayerCache.get().take();
        if (held != null) {
            held.inBackground = false;
        }
        // the user leaves the screen
        screen.get().finish();
        Lifecycle.State state = screen.get().getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            screen.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            screen.stop();
        }
        screen.destroy();
        if (held != null && !held.destroyed) {
            held.destroy();
        }
        PlayerCache.get().playerClass = null;
    }
}
