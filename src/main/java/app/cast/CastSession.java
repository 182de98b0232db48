package app.cast;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import java.util.ArrayList;
import java.util.List;

import app.module.Logger;
import app.util2.FormatUtils;
import subtitle2.SubtitleSettingsListener;

/**
 * What the TV's browser page last reported while casting to it (shared by every message
 * listener), and the picture slideshow shown there.
 */
public final class CastSession {
    public static final Logger logger = new Logger("CastSession");

    /** Set once the page says it is ready for commands (type 25), cleared on each (re)connect. */
    public static volatile boolean webPageReady;
    public static volatile PlaybackListener playbackListener;
    public static volatile boolean playing;
    public static volatile int lastPlaybackMessage;
    /** The last audible volume the page reported, 0 to 1. */
    public static volatile float lastVolume = 1F;

    /** Hears what the page reports about its playback. */
    public interface PlaybackListener {
    }

    private CastSession() {
    }

    /** Seconds as a clock, such as 01:05 or 1:01:05. */
    public static String formatTime(float seconds) {
        return FormatUtils.formatClock((long) seconds);
    }

    public static String messageName(int type) {
        return "type " + type;
    }

    /**
     * A slideshow of pictures in the TV's browser: shows one picture after another every
     * intervalMs while running and not paused, with a progress animation for the time left.
     */
    public static final class SlideshowState {
        public final List<String> items = new ArrayList<>();
        public int currentIndex = -1;
        public boolean running;
        public boolean paused;
        public boolean loop;
        public long intervalMs = 5000L;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public Handler mainHandler;
        public final SlideshowRunnable advanceRunnable = new SlideshowRunnable(this);
        public final ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        public SubtitleSettingsListener progressListener;
        public HttpServer.MediaListener messageListener;
        public CastImagePresenter.SlideshowCallback callback;

        public SlideshowState() {
            progressAnimator.addUpdateListener(new ImageAnimatorListener(this));
        }

        public void showNext() {
            if (currentIndex < items.size() - 1) {
                currentIndex++;
                showCurrent();
            }
        }

        /** Sends the current picture to the page and turns the screen's pager to it. */
        public void showCurrent() {
            if (callback != null && currentIndex >= 0 && currentIndex < items.size()) {
                callback.presenter.show(currentIndex);
            }
        }

        /** Runs the progress animation from the start of an interval. */
        public void updateProgress() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new AnimationRunnable(this, 0));
        }
    }
}
