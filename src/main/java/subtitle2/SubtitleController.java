/*
 * Coordinates the subtitles of one video at a time. It holds the current video path, the renderer
 * and the text view, reads the saved choice for a path from SubtitleManager on a background
 * executor, hands the file to the renderer, and reports the resulting source to the page's
 * listeners. Display starts only when cues are loaded, the controller is enabled and a player is
 * bound, so whichever of file load or bindPlayer happens last calls startSubtitleDisplay. Async
 * results are dropped when videoPath has changed in the meantime, so a new path must be stored
 * before loading starts.
 */
package subtitle2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.player.PlayerHolder;
import app.player.PlayerListener;
import app.player.VideoPlayerController;
import app.tasks.DispatchRunnable;
import app.tasks.NotifyRunnable;
import app.video.PlayerControl;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SubtitleController {

    public static final Logger LOG = new Logger("SubtitleController");
    
    /**
     * Every controller gets the same SubtitleManager instance from the constructor, so saved
     * settings are shared across controllers.
     */
    public final SubtitleManager repository; // 数据操作对象
    /**
     * When this is null, notifyUiCallbacks returns at once and no listener hears about source
     * changes.
     */
    public PlayerHolder pageHolder; // 页面持有者（用于 UI 回调）
    public SubtitleRenderer renderer; // 字幕渲染器
    public SubtitleTextView subtitleView; // 字幕视图
    /**
     * Also acts as a token: async callbacks compare it with the path they started with and drop
     * stale results when the two differ.
     */
    public String videoPath; // 当前视频路径
    /**
     * Starts true; bindPlayer and SubtitleFileLoadCallback both require it before display starts,
     * and loadFileForVideo overwrites it from the stored record.
     */
    public boolean enabled = true; // 字幕是否启用（默认启用）

    public SubtitleController() {
        // 双重检查获取 SubtitleManager 单例
        if (SubtitleManager.instance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // creating their own instance.
            synchronized (SubtitleManager.class) {
                if (SubtitleManager.instance == null) {
                    SubtitleManager.instance = new SubtitleManager();
                }
            }
        }
        this.repository = SubtitleManager.instance;
    }

    /**
     * A null or empty file path switches subtitles off and stores enabled=false for this video.
     * Any other path is loaded with the given style, or with the view's current style when none is
     * given, and enabled becomes true. A missing renderer or video path only logs and returns; the
     * caller's callback is handed to SubtitleApplyCallback.
     */
    public void applySubtitle(@Nullable String subtitleFilePath, @Nullable SubtitleStyle style, @Nullable com.applovin.impl.sdk.nativeAd.l_2 callback) {
        if (renderer == null) {
            LOG.error("Cannot apply subtitle: subtitle renderer is null", null);
            return;
        }

        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot apply subtitle: current video path is null", null);
            return;
        }

        // 如果没有提供样式，使用当前渲染器的样式
        SubtitleStyle styleToUse = style != null ? style : renderer.view.getStyle();

        if (subtitleFilePath == null || subtitleFilePath.isEmpty()) {
            // 禁用字幕
            hideSubtitles();
            if (renderer != null) {
                renderer.stopUpdating();
            }
            // The local flag flips at once; saving false for this path runs later on the
            // background executor, with null in place of a result callback.
            enabled = false;
            AppExecutors.BACKGROUND.execute(new SubtitleEnabledTask(repository, videoPath, false, null));
            LOG.info("Disabled subtitle display");
            return;
        }

        // 如果字幕视图尚未初始化位置（用户选择字幕时），先初始化位置
        if (subtitleView != null && subtitleView.savedTopMargin < 0) {
            // A negative savedTopMargin means no position was fixed yet; updateSubtitleForVideo
            // resets it to -1 for each new video.
            subtitleView.ensureInitialPosition();
            LOG.info("Initializing subtitle position before loading file (user selected)");
        }

        // 加载文件：使用 LoadCallback 接口
        renderer.loadSubtitle(subtitleFilePath, new SubtitleApplyCallback(this, styleToUse, callback));

        // 在后台线程保存字幕设置
        AppExecutors.BACKGROUND.execute(new com.applovin.impl.mediation.i_2(repository, videoPath, subtitleFilePath, styleToUse, 2));

        // Set whether or not the file load later succeeds.
        enabled = true;
    }

    /**
     * Changes only the live renderer offset and stores nothing; saveSyncOffset persists it
     * separately. Without a renderer the value is dropped.
     */
    public void setSyncOffset(float offsetSeconds) {
        if (renderer != null) {
            renderer.syncOffsetSeconds = offsetSeconds;
            SubtitleRenderer.LOG.info("Subtitle sync offset set to: " + offsetSeconds + "s");
            LOG.info("Applied sync offset: " + offsetSeconds + "s");
        }
    }

    /**
     * Stores the offset under the current video path on the background executor and leaves the
     * renderer's live offset unchanged.
     */
    public void saveSyncOffset(float offsetSeconds) {
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot save sync offset: current video path is null or empty", null);
            return;
        }

        // 在后台线程保存
        AppExecutors.BACKGROUND.execute(new SaveSyncOffsetTask(repository, videoPath, offsetSeconds));
    }

    /**
     * Without a video path the callback is still answered, through a DispatchRunnable on the main
     * thread; otherwise LoadSyncOffsetTask receives it on the background executor.
     */
    public void getSyncOffset(@NonNull SyncOffsetCallback callback) {
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot get sync offset: current video path is null or empty", null);
            AppContext.runOnMainThread(new DispatchRunnable(callback, 2));
            return;
        }

        // 在后台线程加载
        AppExecutors.BACKGROUND.execute(new LoadSyncOffsetTask(repository, videoPath, callback));
    }

    /**
     * Same pattern as getSyncOffset: a missing path is answered at once on the main thread, and a
     * real path is read by LoadSettingsTask in the background.
     */
    public void getSettings(@NonNull SubtitleSettingsCallback callback) {
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot get subtitle settings: current video path is null or empty", null);
            AppContext.runOnMainThread(new NotifyRunnable(callback, 2));
            return;
        }

        // 在后台线程加载
        AppExecutors.BACKGROUND.execute(new LoadSettingsTask(repository, videoPath, callback, 0));
    }

    /**
     * Callers that switch subtitles off also call renderer.stopUpdating separately after this.
     */
    public void hideSubtitles() {
        if (renderer != null) {
            renderer.unload();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty cue list means nothing to show yet, so it returns and waits for the later
     * call from SubtitleFileLoadCallback or bindPlayer. Setting renderer.enabled lets
     * SubtitleUpdateHandler and SubtitleLoadTask pass their enabled checks.
     */
    public void startSubtitleDisplay() {
        LOG.info("startSubtitleDisplay: called");
        if (renderer == null) {
            LOG.error("Cannot start subtitle display: subtitle renderer is null", null);
            return;
        }

        // 检查字幕文件是否已加载
        ArrayList cues = renderer.cues;
        boolean isLoaded = cues != null && !cues.isEmpty();
        LOG.info("startSubtitleDisplay: isSubtitleLoaded=" + isLoaded);
        if (!isLoaded) {
            LOG.info("Subtitle file not loaded yet, skipping start");
            return;
        }

        // 确保subtitleView显示
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
        }

        // 开始更新（字幕会通过循环自动显示）
        renderer.enabled = true;
        renderer.startUpdating();
        LOG.info("Started subtitle display (file loaded, visibility set, update started)");
    }

    /**
     * The player may be bound before or after the file loads. If cues are already in and subtitles
     * are enabled, display starts here. A handler that release ended is created again here.
     */
    public void bindPlayer(@Nullable PlayerControl player) {
        if (renderer != null) {
            renderer.player = player;
            if (renderer.handler == null) {
                renderer.initHandler();
            }
            SubtitleRenderer.LOG.info("VideoPlayer bound to SubtitleRenderer");

            // This is the same loaded test as in startSubtitleDisplay; if the file is still
            // loading, SubtitleFileLoadCallback starts display once it finishes.
            ArrayList cues = renderer.cues;
            boolean isLoaded = cues != null && !cues.isEmpty();
            LOG.info("VideoPlayer bound to SubtitleController: isSubtitleLoaded=" + isLoaded + ", isEnabled=" + this.enabled + ", videoPath=" + this.videoPath);

            // Stage 1 & 2: 检查所有条件并自动开启字幕显示
            if (isLoaded && this.enabled) {
                // 条件满足：Stage 1和2完成后，自动开启
                LOG.info("VideoPlayer bound, auto-starting subtitle display (all conditions met)");
                startSubtitleDisplay();
            } else {
                LOG.info("VideoPlayer bound, but conditions not met. isSubtitleLoaded=" + isLoaded + ", isEnabled=" + this.enabled);
            }
        }
    }

    /**
     * Switches to another video. It clears cues and stops updates, resets the saved view
     * positions, disables subtitles until the stored settings say otherwise, stores the new path,
     * and then starts the async lookup. A null or empty path ends with a "no subtitle"
     * notification instead.
     */
    public void updateSubtitleForVideo(@Nullable String videoPath) {
        LOG.info("updateSubtitleForVideo: videoPath=" + videoPath + ", currentPath=" + this.videoPath);
        // 先清除当前字幕
        if (renderer != null) {
            renderer.unload();
            renderer.stopUpdating();
            LOG.info("Cleared current subtitle for video switch");
        }

        // 重置字幕位置到初始位置
        if (subtitleView != null) {
            // -1 marks each saved margin as unset; applySubtitle tests savedTopMargin < 0 for the
            // same unset state.
            subtitleView.savedTopMargin = -1;
            subtitleView.savedPortraitTopMargin = -1;
            subtitleView.savedLandscapeTopMargin = -1;
            subtitleView.autoAdjusted = false;
            subtitleView.pendingRunnable = null;
            SubtitleTextView.logger.debug("Reset subtitle position variables, will reinitialize position");
            subtitleView.ensureInitialPosition();
            LOG.info("Reset subtitle position for new video (view configuration remains)");
        }

        // 重置enabled状态
        enabled = false;

        // 更新 videoPath（在加载前更新，确保查询回调中的检查能正确工作）
        this.videoPath = videoPath;

        // 加载新视频的字幕
        if (videoPath != null && !videoPath.isEmpty()) {
            LOG.info("updateSubtitleForVideo: About to call loadSubtitleFileForVideo(), videoPath=" + videoPath);
            loadFileForVideo(); // 启动 Stage 1: 数据库查询
            LOG.info("updateSubtitleForVideo: loadSubtitleFileForVideo() called, returned");
        } else {
            LOG.info("Video path is null or empty, subtitle cleared");

            // 即使没有视频路径，也要回调 UI：通知“无字幕”
            notifyUiCallbacks(null, false);
        }
    }

    /**
     * 根据当前 videoPath 异步从数据库加载字幕文件并应用
     * (Stage 1: 数据库查询)
     */
    public void loadFileForVideo() {
        LOG.info("loadSubtitleFileForVideo: mCurrentVideoPath=" + videoPath);
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.info("Cannot load subtitle file: video path is null or empty");

            // 即使没有视频路径，也要回调 UI：通知“无字幕”
            notifyUiCallbacks(null, false);
            return;
        }

        if (renderer == null) {
            LOG.error("Cannot load subtitle file: subtitle renderer is null", null);

            // 无法加载时，也要回调 UI（字幕源为 null，加载失败）
            notifyUiCallbacks(null, false);
            return;
        }

        // 加载设置和样式
        final String queryPath = videoPath;
        LOG.info("loadSubtitleFileForVideo: Starting query for videoPath=" + queryPath);
        // queryPath freezes the path at query time. Example: the user switches from A to B before
        // A's settings arrive, so queryPath A differs from videoPath B and the result is ignored.
        AppExecutors.BACKGROUND.execute(new LoadSettingsTask(repository, queryPath, new SubtitleSettingsCallback() {
            @Override
            public void onSettingsLoaded(@Nullable SubtitleSettingsInfo settings) {
                LOG.info("onSubtitleSettingsLoaded: queryPath=" + queryPath + ", currentPath=" + videoPath + ", hasSettings=" + (settings != null));
                // 仅当仍是同一路径时才应用
                // 注意：即使videoPath在异步查询期间被更新了，这里也会再次检查，防止过期查询
                if (!queryPath.equals(videoPath)) {
                    LOG.info("Video path changed during query, ignoring result. queryPath=" + queryPath + ", currentPath=" + videoPath);
                    return;
                }

                // A record counts only if it has a non-empty subtitlePath; anything else is
                // treated as no subtitle and enabled becomes false.
                if (settings != null && settings.subtitlePath != null && !settings.subtitlePath.isEmpty()) {
                    // The stored flag wins: a path saved with enabled false keeps subtitles hidden
                    // and is reported as null.
                    enabled = settings.enabled;
                    if (!enabled) {
                        LOG.info("Subtitle is disabled for video: " + queryPath);
                        hideSubtitles();
                        // 无字幕时，也要回调 UI：通知 UI 没有字幕源
                        notifyUiCallbacks(null, false);
                        return;
                    }
                    final SubtitleSettingsInfo loadedSettings = settings;
                    // SubtitleFileLoadCallback repeats the path check after the file load and then
                    // applies the saved style and offset.
                    renderer.loadSubtitle(loadedSettings.subtitlePath, new SubtitleFileLoadCallback(SubtitleController.this, queryPath, loadedSettings.style, loadedSettings));
                } else {
                    enabled = false;
                    LOG.info("No saved subtitle found for video: " + queryPath);
                    hideSubtitles();

                    // 无字幕时，也要回调 UI：通知 UI 没有字幕源
                    notifyUiCallbacks(null, false);
                }
            }
        }, 0));

    }

    /**
     * 统一 UI 回调：把“当前字幕源变化”通知给 UI 层
     *
     * - 成功加载：subtitlePath=有值, success=true
     * - 无字幕或加载失败：success=false
     */
    public void notifyUiCallbacks(@Nullable String subtitlePath, boolean success) {
        PlayerHolder holder = pageHolder;
        if (holder == null) {
            return;
        }

        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot and listeners added or
        // removed during notification do not disturb it.
        CopyOnWriteArrayList<PlayerListener> listeners = holder.player.uiCallbacks;
        if (listeners.isEmpty()) {
            return;
        }

        for (PlayerListener callback : listeners) {
            if (callback == null) {
                continue;
            }
            // Each listener is isolated: one that throws is logged, and the rest are still
            // notified.
            try {
                callback.onSourceChanged(subtitlePath, success);
            } catch (Exception e) {
                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
            }
        }
    }

    public interface SubtitleListener {
    }
}
