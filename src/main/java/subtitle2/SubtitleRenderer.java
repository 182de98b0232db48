package subtitle2;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media2.DispatchingCallback;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.player.DispatchRunnable;
import app.video.PlayerControl;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import subtitles.SubtitleCue;
import tasks.BackgroundJob;

import java.util.ArrayList;

/**
 * Subtitle rendering engine
 * Responsible for rendering parsed subtitle data to view
 */
public final class SubtitleRenderer {

    public static final Logger LOG = new Logger("SubtitleRenderer");
    public final SubtitleTextView view;

    // State
    public PlayerControl player;
    public boolean enabled = false;
    public boolean paused = false;      // 暂停状态
    public String currentPath;
    /**
     * Parsed cues, assumed sorted by start time without overlaps, because the binary search in
     * updateForPosition depends on that order. null means nothing is loaded.
     */
    public ArrayList cues;
    public SubtitleCue currentCue = null;
    /**
     * The text currently shown, used to decide whether a gap or empty cue needs a clear.
     */
    public String currentText = null;  // Track actual text being displayed for duplicate detection
    /**
     * -1 means no cue is shown; reset() restores it.
     */
    public int currentIndex = -1;  // Current subtitle index for preloading

    // Subtitle preloading
    private static final int PRELOAD_COUNT = 2;  // Preload next 2 subtitles
    /**
     * Holds the cues that follow currentIndex. An unused slot is null, and its preloadedIndices
     * entry is -1.
     */
    public final SubtitleCue[] preloadedCues = new SubtitleCue[PRELOAD_COUNT];
    /**
     * Parallel to preloadedCues: slot i holds the list index of preloadedCues[i].
     */
    public final int[] preloadedIndices = new int[PRELOAD_COUNT];

    // Subtitle parsing service
    public final SubtitleParser formatter;

    // Position-based subtitle update tracking
    public long lastPositionMs = -1;  // Last processed position

    // Sync offset: positive = delay subtitle (later), negative = advance subtitle (earlier)
    public float syncOffsetSeconds = 0f;

    // Work thread for background processing
    private static final int MSG_UPDATE_SUBTITLE = 0x888;
    /**
     * Runs on workThread; MSG_UPDATE_SUBTITLE messages are dispatched to DetectCallback there.
     */
    public Handler handler;
    public HandlerThread workThread;

    public SubtitleRenderer(@NonNull SubtitleTextView view) {
        this.view = view;
        this.formatter = new SubtitleParser();

        // Initialize work thread for background subtitle processing
        initHandler();
        LOG.info("SubtitleRenderer created, work thread initialized");
    }

    /**
     * Clears the shown cue and the preload slots, but keeps cues and currentPath, so the next
     * update searches the list again.
     */
    public final void reset() {
        currentCue = null;
        currentText = null;
        currentIndex = -1;
        clearPreloaded();
    }

    public final void clearPreloaded() {
        for (int i = 0; i < PRELOAD_COUNT; i++) {
            preloadedCues[i] = null;
            preloadedIndices[i] = -1;
        }
    }

    // ========== Work Thread Initialization ==========

    public final void initHandler() {
        // Repeated calls reuse the one thread instead of starting another.
        if (workThread != null) {
            return;
        }

        workThread = new HandlerThread("SubtitleUpdateThread");
        workThread.start();
        // Built after start(), because getLooper() only yields a looper once the thread is
        // running.
        handler = new Handler(workThread.getLooper(), new SubtitleUpdateHandler(this));
        LOG.info("Subtitle update work thread created");
    }

    /**
     * Ends the work thread with its pending updates when the player screen goes; a later
     * bindPlayer starts a new one.
     */
    public final void release() {
        if (workThread != null) {
            workThread.quitSafely();
            workThread = null;
            handler = null;
        }
    }

    // ========== Subtitle Loading (Background Thread) ==========

    /**
     * Load subtitle from path
     */
    public final void loadSubtitle(@NonNull String subtitlePath, @Nullable LoadCallback loadCallback) {
        // 跳过已加载的字幕
        if (subtitlePath.equals(currentPath) && cues != null) {
            // The same path with cues present counts as loaded; the callback still reports
            // success, so callers need no separate case.
            LOG.info("Subtitle already loaded, skip: " + subtitlePath);
            if (loadCallback != null) {
                loadCallback.onLoaded(subtitlePath, true);
            }
            return;
        }

        LOG.info("Loading subtitle file: " + subtitlePath);
        // Drops the shown cue, preload slots, cues and the view's line before parsing, as unload()
        // does, so no update while parsing shows the previous file's line again.
        reset();
        cues = null;
        AppContext.runOnMainThread(new DispatchRunnable(this, 1));

        // 后台线程执行解析
        BackgroundJob loadTask = new BackgroundJob(this, subtitlePath, loadCallback, 1);
        // Parsing runs on the background executor; loadCallback gets its result from the job, not
        // from this method.
        AppExecutors.background.execute(loadTask);
    }

    /**
     * Preload upcoming subtitles
     */
    public final void preloadAround(int currentIndex) {
        // With no cues the slots are emptied, so a cue from an earlier file cannot match.
        final ArrayList cues = this.cues;
        if (cues == null || cues.isEmpty()) {
            clearPreloaded();  // 确保字幕未加载时清空预加载缓存
            return;
        }

        final int size = cues.size();
        int preloadSlot = 0;

        // Clear old preloaded data first
        clearPreloaded();

        // Preload next subtitles: index+1, index+2
        for (int i = 1; i <= PRELOAD_COUNT && preloadSlot < PRELOAD_COUNT; i++) {
            // Example: currentIndex 5 with 7 cues fills slot 0 with index 6, then stops at 7,
            // leaving slot 1 empty.
            int idx = currentIndex + i;
            if (idx < size) {
                final SubtitleCue cue = (SubtitleCue) cues.get(idx);
                preloadedCues[preloadSlot] = cue;
                preloadedIndices[preloadSlot] = idx;
                preloadSlot++;
            } else {
                // Stop preloading if we reached end of list
                break;
            }
        }
    }

    /**
     * Unload current subtitle
     */
    public final void unload() {
        if (currentCue == null && currentText != null) {
            currentText.isEmpty();
        }
        // reset runs first, then cues and path are dropped, so a later loadSubtitle with the same
        // path parses again.
        reset();
        cues = null;
        currentPath = null;

        // The view is cleared on the main thread.
        AppContext.runOnMainThread(new DispatchRunnable(this, 1));
        LOG.info("Subtitle removed");
    }

    // ========== Position-based Subtitle Update (Auto mode) ==========

    /**
     * Schedule next subtitle update based on timing
     */
    public final void scheduleUpdate(SubtitleCue currentCue, long positionMs) {
        if (handler == null) {
            return;
        }

        // 动态调整更新频率 - 根据当前字幕剩余显示时长决定检查间隔
        long delayMs;
        // The next check is aimed at the cue's end. With 3000 ms left it runs in 3000 ms, with 20
        // ms left in 50 ms, and a cue already past its end is rechecked in 50 ms.
        if (currentCue != null) {
            // 在字幕结束时检查，间隔至少50ms
            long timeToEnd = currentCue.endMs - positionMs;
            if (timeToEnd > 0) {
                delayMs = Math.max(50L, timeToEnd);
            } else {
                delayMs = 50L;
            }
        } else {
            // With no cue shown, the position is polled every 100 ms.
            delayMs = 100L;
        }

        handler.sendEmptyMessageDelayed(MSG_UPDATE_SUBTITLE, delayMs);
    }

    /**
     * Start position-based subtitle updating
     */
    public final void startUpdating() {

        // -1 turns off jump detection for the first position after a start.
        lastPositionMs = -1;

        // If player is available, trigger an update
        if (player != null && handler != null) {
            // Pending updates are dropped so that only one chain of delayed messages runs after a
            // restart.
            handler.removeMessages(MSG_UPDATE_SUBTITLE);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SUBTITLE, 100);
            LOG.info("Subtitle updating started (auto-update from VideoPlayer)");
        } else {
            LOG.info("Subtitle updating started (manual update required)");
        }
    }

    /**
     * Stop position-based subtitle updating
     */
    public final void stopUpdating() {
        // Each update schedules the next, so removing the pending message ends the chain.
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_SUBTITLE);
        }
        reset();
        LOG.info("Subtitle updating stopped");
    }

    // ========== Update Subtitle for Current Position ==========

    public final void updateForPosition(long positionMs) {
        // 如果字幕被禁用，或处于暂停状态，不进行更新
        if (!enabled || paused) {
            // This path schedules no follow-up update.
            return;
        }
        final ArrayList cues = this.cues;
        if (cues == null || cues.isEmpty()) {
            return;
        }

        // Apply sync offset: adjust time by syncOffsetSeconds
        // If user wants subtitle to appear 2 seconds later, we subtract the offset from the position we check
        long adjustedPositionMs = positionMs - (long) (syncOffsetSeconds * 1000.0f);

        // Store previous state for duplicate detection
        final SubtitleCue prevCue = currentCue;
        final int prevIndex = currentIndex;
        final String prevText = currentText;

        // Check for large position jumps (>1 second)
        if (lastPositionMs >= 0) {
            // Positions are compared after the offset, so with 2.0 s, 10000 ms is matched as 8000
            // ms. A jump over 1000 ms either way, as after a seek, clears the shown cue so the
            // fast path cannot keep a stale one.
            long delta = Math.abs(adjustedPositionMs - lastPositionMs);
            if (delta > 1000) {
                reset();
                LOG.debug(new StringBuilder("Position jump detected: ").append(lastPositionMs).append(" -> ").append(adjustedPositionMs).append(", forcing refresh").toString());
            }
        }
        // Stored in adjusted time, so changing the offset by more than 1 s also counts as a jump.
        lastPositionMs = adjustedPositionMs;

        // 优化1：快速路径，检查当前字幕（避免不必要的搜索）
        if (currentCue != null && prevIndex >= 0) {
            // Both bounds are inclusive, so a position exactly at endMs keeps the cue without a
            // redraw.
            if (adjustedPositionMs >= currentCue.startMs && adjustedPositionMs <= currentCue.endMs) {
                // Current subtitle is still active - no change needed
                // Continue to schedule next update
                if (player != null && handler != null) {
                    // Without a player or handler no follow-up is queued, and updates then depend
                    // on outside calls.
                    scheduleUpdate(currentCue, adjustedPositionMs);
                }
                return;
            }
        }

        // 优化2：检查预加载缓存命中
        SubtitleCue activeCue = null;
        int activeIndex = -1;
        boolean cacheHit = false;

        // Fast path: check preloaded cache first (only for actual loaded items)
        for (int i = 0; i < PRELOAD_COUNT; i++) {
            // Only filled slots are tested. A hit supplies the list index from preloadedIndices
            // without a search.
            final SubtitleCue cached = preloadedCues[i];
            if (cached != null && adjustedPositionMs >= cached.startMs && adjustedPositionMs <= cached.endMs) {
                activeCue = cached;
                activeIndex = preloadedIndices[i];
                cacheHit = true;
                // The logged number is the slot, not the list index.
                DispatchingCallback.appendAndSend(new StringBuilder("Preloaded subtitle hit at ").append(adjustedPositionMs).append("ms (index ").append(i), ")", LOG);
                break;
            }
        }

        // 优化3：如果缓存未命中，使用二分查找
        if (!cacheHit) {
            // Binary search
            int left = 0;
            // This search finds a covering cue only if cues are sorted by startMs and do not
            // overlap.
            int right = cues.size() - 1;

            while (left <= right) {
                int mid = (left + right) / 2;
                SubtitleCue midCue = (SubtitleCue) cues.get(mid);
                if (adjustedPositionMs >= midCue.startMs && adjustedPositionMs <= midCue.endMs) {
                    activeCue = midCue;
                    // Find the index of the cue in the list
                    for (int i = 0; i < cues.size(); i++) {
                        if (cues.get(i) == activeCue) {
                            activeIndex = i;
                            break;
                        }
                    }
                    break;
                } else if (adjustedPositionMs < midCue.startMs) {
                    right = mid - 1;
                } else {
                    left = mid + 1;
                }
            }
        }

        // null means no cue covers the position, which is a gap between cues.
        if (activeCue != null) {
            final String activeText = activeCue.text;
            // A cue with null or empty text is treated like a gap and clears the display.
            if (activeText != null && !activeText.isEmpty()) {
                // 优化4：高效的去重检查
                // Use reference comparison first (fast), then time comparison
                boolean isSameSubtitle = prevCue != null && prevCue == activeCue;
                // This is the same instance already shown, so nothing is redrawn; state cleared
                // by a reset is restored and the index and preload window may change.
                if (isSameSubtitle && prevCue.startMs == activeCue.startMs) {
                    // Same subtitle instance and time - restore state and update index if needed for preloading
                    currentCue = activeCue;
                    currentText = activeText;
                    if (activeIndex >= 0 && currentIndex != activeIndex) {
                        currentIndex = activeIndex;
                        preloadAround(activeIndex);
                    }
                } else {
                    // New subtitle - update state and display
                    currentCue = activeCue;
                    currentText = activeText;

                    // Update index for preloading - trigger next batch
                    if (activeIndex >= 0) {
                        currentIndex = activeIndex;
                        preloadAround(activeIndex);
                    }

                    // 总是更新显示（即使是相同文本，因为可能是不同的字幕实例）
                    AppContext.runOnMainThread(new SubtitleTaskRunnable(0, this, activeText));

                    StringBuilder updateInfo = new StringBuilder("Subtitle updated at ");
                    updateInfo.append(adjustedPositionMs).append("ms (adjusted from ").append(positionMs)
                              .append("ms, offset: ").append(syncOffsetSeconds).append("s): ").append(activeText);
                    LOG.debug(updateInfo.toString());
                }

                // 保持更新（如果播放器可用）
                if (player != null && handler != null) {
                    scheduleUpdate(activeCue, adjustedPositionMs);
                }
            } else {
                // 空文本 - 总是清除显示
                if (prevCue != null || (prevText != null && !prevText.isEmpty())) {
                    // Clears only when something was shown, so repeated gap positions post no
                    // main-thread work.
                    reset();
                    AppContext.runOnMainThread(new DispatchRunnable(this, 1));
                    DispatchingCallback.appendAndSend(new StringBuilder("Subtitle cleared (empty text) at ").append(adjustedPositionMs), "ms", LOG);
                }
                // 继续更新
                if (player != null && handler != null) {
                    scheduleUpdate(null, adjustedPositionMs);
                }
            }
        } else {
            // 无字幕项 - 总是清除显示
            if (prevCue != null || (prevText != null && !prevText.isEmpty())) {
                // Same rule as the empty-text case: only a visible subtitle triggers a clear.
                reset();
                AppContext.runOnMainThread(new DispatchRunnable(this, 1));
                LOG.info("Subtitle cleared (no item) at " + adjustedPositionMs + "ms");
            }
            // 继续更新
            if (player != null && handler != null) {
                scheduleUpdate(null, adjustedPositionMs);
            }
        }
    }

    // ========== Callback Interface ==========

    public interface LoadCallback {
        /**
         * Receives the requested path. For a path that is already loaded, success is true.
         */
        void onLoaded(@NonNull String subtitlePath, boolean success);
    }
}
