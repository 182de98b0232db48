/*
 * Hosts one full-screen video fragment, added under a fixed tag, and routes playback, casting,
 * title-bar and volume-key handling through it. On a fresh start it reads the "open_as_background"
 * extra and the controller held in PlayerCache. A controller still in background mode is kept for
 * a background entry; otherwise any cached controller is torn down before a new fragment is added.
 * Most helpers first look the fragment up by tag and return early or null when it is absent.
 * onPause and onDestroy decide whether the cached controller keeps playing after this screen goes
 * away.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.player.PlayerCache;
import app.player.VideoPlayerController;

import app.player.ui.FloatingWindowView;
import app.player.ui.RemotePlaybackPanel;

import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;

import com.applovin.impl.a9_2;
import com.applovin.impl.qd_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;

import app.module.Logger;

import app.video.BackgroundAudioFloatingManager;
import app.model.PlayMode2;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;

import app.videoview.ThVideoViewFragment;

import app.mvp.Presenter;

import app.eventbus.EventBus;

import playback.PlayRequest;

import cast.control.CastController;
import cast.CastPlayer;

import volumeup.VolumeUpCallback;
import volumedown.VolumeDownCallback;

import app.cast.CastingAdapter;

import androidx.core.view.WindowInsetsControllerCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public class ThVideoViewActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    public static final Logger LOGGER = new Logger("ThVideoViewActivity");

    /**
     * Every lookup in this class and in VideoFragment uses this tag. It must match the tag given
     * to ft.add in onCreate, or those helpers silently do nothing.
     */
    private static final String TAG_VIDEO_FRAGMENT = "VIDEO_FRAGMENT";

    /**
     * 之前处于后台播放状态时置位
     */
    public boolean backgroundPlayPending;

    /**
     * Makes the finishing-time work in onPause run at most once per activity instance.
     */
    public boolean paused;

    /**
     * Far end of the loop that VideoFragment.startPlayback starts. The request reaches the
     * fragment's base implementation through forwardPlaybackState. It is dropped if the fragment
     * has not been added yet.
     */
    public void sendPlaybackState(@NonNull PlayRequest playbackState) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return;
        }
        videoFragment.forwardPlaybackState(playbackState);
    }

    public void onVideoIndexChanged(int index) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return;
        }
    }

    /**
     * Opens the video in another app through a chooser. A plain file path is first turned into a
     * content Uri so the receiving app can read it under the read-permission grant.
     */
    public final void openWithExternalApp(Uri uri) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return;
        }
        Intent openWithIntent = new Intent(Intent.ACTION_VIEW);
        String mimeType = DownloadOptionsCheck.getMimeType(videoFragment.getContext(), uri);
        if (TextUtils.isEmpty(mimeType) || mimeType.equals("*/*")) {
            mimeType = "video/*";
        }

        // Asset Uris are left as they are because there is no file on disk to wrap.
        if (uri.toString().startsWith("file://") && !uri.toString().startsWith("file:///android_asset/")) {
            // For "file://" Uri, we should generate content:// uri
            String path = Uri.decode(uri.toString().substring(7));
            File f = new File(path);

            uri = ScreenUtils.getContentUri(videoFragment.getContext(), f);
        }

        openWithIntent.setDataAndType(uri, mimeType);
        openWithIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            Intent selectorIntent = Intent.createChooser(openWithIntent, videoFragment.getString(R.string.open_with));
            selectorIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started from the fragment, so the result comes back to the fragment.
            // playingWithThirdParty is set only after a successful start, so a failed launch
            // leaves it unchanged.
            videoFragment.startActivityForResult(selectorIntent, 1002);

            videoFragment.playingWithThirdParty = true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ThVideoViewFragment.LOG.error(null, e);
            Toast.makeText(videoFragment.getContext(), R.string.failed_to_play_the_video, Toast.LENGTH_LONG).show();
        }
    }

    public final void pausePlayback() {
        ThVideoViewFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            // don't process stopPlayback since no fragment
            return;
        }
        // Delegates to the fragment's own check, so whether anything stops is decided there.
        videoFragment.stopPlaybackIfNeeded();
    }

    /**
     * Rebuilds a play request from the fragment's current extras and index and plays it again.
     * Calling the fragment's startPlayback sends it through the same activity round trip as any
     * other request. refreshPlayback reuses this method unchanged.
     */
    public final void saveStateToFragment() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return;
        }
        PlayRequest playbackState = new PlayRequest();
        playbackState.extras = videoFragment.intentExtrasBundle;
        playbackState.extraBundle = videoFragment.extraBundle;
        playbackState.currentIndex = videoFragment.getCurrentIndex();
        videoFragment.getCurrentId();
        videoFragment.startPlayback(playbackState);
    }

    public void refreshPlayback() {
        saveStateToFragment();
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        // While the background playback UI is shown, back finishes the activity outright instead
        // of running the default back handling.
        if (fragment instanceof ThVideoViewFragment && ((ThVideoViewFragment) fragment).backgroundPlaybackUiVisible) {
            // 后台播放 UI 已显示时直接结束 Activity
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtils.setDecorFitsSystemWindows(getWindow(), false);
        ScreenUtils.setupWindow(getWindow(), false);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Light status-bar appearance is turned off so the status icons contrast with the black
        // window background set below.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setContentView(R.layout.th_activity_video_view);
        // Fragments are added only on a fresh start. After recreation the FragmentManager restores
        // the tagged fragment itself, and adding another would leave two fragments under one tag.
        if (savedInstanceState == null) {
            // 首次启动时初始化 Fragment
            // 判断入口类型：从 PlayerBar/Notification 恢复还是其他入口
            boolean isFromBackground = getIntent().getBooleanExtra("open_as_background", false);
            // The controller that may have outlived an earlier instance of this screen. Its
            // inBackground flag chooses among the branches below.
            VideoPlayerController existingController = PlayerCache.get().player;

            // Three cases. First, a background entry whose cached controller is still in
            // background reuses that controller. Second, a background entry without such a
            // controller destroys whatever is cached and starts normally. Third, any other entry
            // destroys a cached controller, flags backgroundPlayPending if that controller was in
            // background, and starts normally.
            if (isFromBackground) {
                // 从 PlayerBar/Notification 恢复：只有当 Controller 存在且后台播放已启用时才恢复
                if (existingController != null && existingController.inBackground) {
                    LOGGER.info("onCreate: PlayerBar/Notification entry, single video fragment with background UI");
                    ThVideoViewFragment fragment = new VideoFragment();
                    Bundle arguments = buildFragmentArguments();
                    fragment.setArguments(arguments);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.fragment_container, fragment, TAG_VIDEO_FRAGMENT);
                    ft.commit();
                    // Only the reuse branch refreshes the activity window at this point.
                    ScreenUtils.updateActivityWindow(this);
                } else {
                    // Controller 为 null 或后台播放未启用
                    LOGGER.info("onCreate: PlayerBar/Notification entry, but Controller is null or background not enabled, destroying old and normal init");
                    // 销毁旧的 Controller
                    destroyOldController(existingController, "PlayerBar/Notification entry but Controller invalid");
                    // 正常添加 Fragment
                        ThVideoViewFragment fragment = new VideoFragment();
                        Bundle arguments = buildFragmentArguments();
                        fragment.setArguments(arguments);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(R.id.fragment_container, fragment, TAG_VIDEO_FRAGMENT);
                        ft.commit();
                }
            } else {
                // 其他入口（不同视频/播放列表）：需要销毁旧的，创建新的
                if (existingController != null) {
                    // 检查是否之前已进入背景播放
                    boolean wasBackgroundPlay = existingController.inBackground;
                    a9_2.b("onCreate: Other entry with existing Controller, wasBackgroundPlayEnabled=", wasBackgroundPlay, LOGGER);

                    // Both branches tear the controller down the same way. The only difference is
                    // the backgroundPlayPending flag.
                    if (wasBackgroundPlay) {
                        // 新导入视频时，清理旧控制器
                        destroyOldController(existingController,"Other entry (new video/playlist)");
                        LOGGER.info("onCreate: Previous state was background play, will switch to background playback UI after init");
                        // 标记之前处于背景播放状态
                        backgroundPlayPending = true;
                    } else {
                        // 未进入过背景播放，销毁旧的，创建新的
                        destroyOldController(existingController, "Other entry (new video/playlist)");
                    }
                }

                LOGGER.info("onCreate: Other entry, normal init with new Controller");
                ThVideoViewFragment fragment = new VideoFragment();
                Bundle arguments = buildFragmentArguments();
                fragment.setArguments(arguments);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_container, fragment, TAG_VIDEO_FRAGMENT);
                ft.commit();
            }
        } else {
            // Fragment 会自动恢复，只需恢复后台播放 UI 状态
            restoreBackgroundPlaybackUiState();
        }
    }

    /**
     * 恢复后台播放 UI 状态
     */
    private void restoreBackgroundPlaybackUiState() {
        // 如果有后台播放的 Controller，恢复后台 UI
        VideoPlayerController existingController = PlayerCache.get().player;
        if (existingController != null && existingController.inBackground) {
            LOGGER.info("restoreBackgroundPlaybackUiState: Controller exists and background enabled, restoring UI");
            // Background mode is set again before the UI is shown, so the controller and the
            // fragment agree.
            existingController.setBackgroundMode(true);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
            // The window is refreshed only when a restored fragment of the expected type was
            // found.
            if (fragment instanceof ThVideoViewFragment) {
                ((ThVideoViewFragment) fragment).showBackgroundPlaybackUi();
                ScreenUtils.updateActivityWindow(this);
            }
        }
    }

    /**
     * Runs before super.onDestroy, so it happens before the fragment is destroyed. A controller in
     * background mode is switched to background (audio-only) playback first. In every case its UI
     * and lifecycle callback lists are cleared, so the cached controller keeps no callbacks
     * registered from this screen.
     */
    @Override
    public final void onDestroy() {
        VideoPlayerController controller = PlayerCache.get().player;
        if (controller != null) {
            if (controller.inBackground) {
                LOGGER.info("onDestroy: Background play enabled, setting LocalPlayer to background (audio-only) before fragment destruction");
                controller.setBackgroundMode(true);
            }

            // 清理 Controller 中的所有回调
            controller.uiCallbacks.clear();
            controller.lifecycleCallbacks.clear();
            VideoPlayerController.LOG.info("unregisterAllCallback:removed from Controller");
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ThVideoViewFragment videoFragment = (ThVideoViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return super.onKeyDown(keyCode, event);
        }

        FullScreenVideoWidgetController layoutController = videoFragment.widgetController;
        // A missing widget controller counts as false, so the keys go to the default handling.
        boolean proceed = (layoutController != null) ? layoutController.wasPlayingBeforeBackground : false;

        if (proceed) {
            switch(keyCode) {
                case 24: {
                    ActivityVideoPlayManager playManager = videoFragment.playManager;
                    if (playManager != null && playManager.playController != null && playManager.playController.sourceType == PlayMode2.Remote) {
                        ActivityVideoPlayManager.LOGGER.info("==============> FullScreenVideoPlayManagerImpl > onVolumeUpKeyPressed > up start");
                        CastController castController = CastController.getInstance();
                        VolumeUpCallback callback = new VolumeUpCallback(castController);
                        CastPlayer castPlayer = castController.castDevice;
                        // With no cast device selected, the error is logged and the key is still
                        // consumed.
                        if (castPlayer == null) {
                            CastController.log.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!", null);
                            return true;
                        }
                        castPlayer.getVolume(callback);
                    }
                    return true;
                }
                case 25: {
                    ActivityVideoPlayManager playManager = videoFragment.playManager;
                    if (playManager != null && playManager.playController != null && playManager.playController.sourceType == PlayMode2.Remote) {
                        ActivityVideoPlayManager.LOGGER.info("==============> FullScreenVideoPlayManagerImpl > onVolumeDownKeyPressed > down start");
                        CastController castController = CastController.getInstance();
                        VolumeDownCallback callback = new VolumeDownCallback(castController);
                        CastPlayer castPlayer = castController.castDevice;
                        // Same guard as the volume-up case: the key is consumed even though no
                        // cast device was asked.
                        if (castPlayer == null) {
                            CastController.log.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!", null);
                            return true;
                        }
                        castPlayer.getVolume(callback);
                    }
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including buildFragmentArguments, see the new
        // extras.
        setIntent(intent);

        // 如果新 Intent 包含 openAsBackground 标记，恢复后台播放 UI
        if (intent != null && intent.getBooleanExtra("open_as_background", false)) {
            VideoPlayerController existingController = PlayerCache.get().player;
            if (existingController != null && existingController.inBackground) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
                if (fragment instanceof ThVideoViewFragment) {
                    ((ThVideoViewFragment) fragment).showBackgroundPlaybackUi();
                    ScreenUtils.updateActivityWindow(this);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        // The body runs once, and only when the activity is really finishing rather than being
        // recreated for a configuration change.
        if (!paused && isFinishing() && !isChangingConfigurations()) {
            if (isFinishing() && !isChangingConfigurations()) {
                Context applicationContext = getApplicationContext();
                VideoPlayerController controller = PlayerCache.get().player;
                if (controller != null && controller.inBackground) {
                    BackgroundAudioFloatingManager manager = BackgroundAudioFloatingManager.instance;
                    // Installation happens under the manager's lock. The enabled flag and the
                    // isRegistered check keep the lifecycle callbacks and the EventBus
                    // subscription from being registered twice.
                    synchronized (manager) {
                        Context appContext = applicationContext.getApplicationContext();
                        if (appContext instanceof Application && !manager.enabled) {
                            ((Application) appContext).registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                            if (!EventBus.getDefault().isRegistered(manager)) {
                                EventBus.getDefault().register(manager);
                            }
                            manager.enabled = true;
                            BackgroundAudioFloatingManager.logger.info("install: registered lifecycle + EventBus");
                        }
                    }
                    // Posted after installation, so the manager is already an EventBus subscriber
                    // when the state event goes out.
                    VideoPlayerController.postStateEvent();
                }
            }
            paused = true;
        }
        super.onPause();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View fragmentContainer = findViewById(R.id.fragment_container);
        if (fragmentContainer != null) {
            // View.post holds the task until the container is attached and then runs it on the UI
            // thread.
            fragmentContainer.post(new qd_2(fragmentContainer, 2));
        }
    }

    public final int getVideoBarHeight() {
        return 0;
    }

    /**
     * Reached through VideoFragment.createPlayerConfig. It returns a new floating view only while
     * the tagged fragment exists, so callers must handle null.
     */
    public FloatingWindowView createCastController(Context context) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return null;
        } else {
            return new FloatingWindowView(context);
        }
    }

    /**
     * 从 Intent 构建 Fragment 参数 Bundle
     */
    @NonNull
    public final Bundle buildFragmentArguments() {
        Intent intent = getIntent();
        ArrayList<UriData> urls = intent.getParcelableArrayListExtra("url_data_list");
        UriData url = intent.getParcelableExtra("url_data");
        boolean isSecure = intent.getBooleanExtra("secure", false);
        boolean skipSlideOverlay = intent.getBooleanExtra("skip_slide_tip_show", false);
        boolean hidePlaylist = intent.getBooleanExtra("hide_playlist", false);
        int currentIndex = intent.getIntExtra("current_index", -1);
        long currentId = intent.getLongExtra("current_id", -1L);
        boolean showControllerWhenOpen = intent.getBooleanExtra("show_controller_when_open", false);
        boolean showCastDetectWhenOpen = intent.getBooleanExtra("show_cast_detection_when_open", false);
        boolean openAsBackground = intent.getBooleanExtra("open_as_background", false);
        Bundle intentExtrasBundle = intent.getExtras();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("argument_key_uri_data_list", urls);
        bundle.putParcelable("argument_key_uri_data", url);
        bundle.putBoolean("argument_key_is_secure", isSecure);
        bundle.putBoolean("argument_use_exo_player", true);
        bundle.putBoolean("argument_key_skip_guide", skipSlideOverlay);
        bundle.putBoolean("argument_key_hide_playlist", hidePlaylist);
        bundle.putBoolean("argument_show_controller_when_open", showControllerWhenOpen);
        bundle.putBoolean("argument_show_cast_detection_when_open", showCastDetectWhenOpen);
        bundle.putBoolean("argument_open_as_background", openAsBackground);
        bundle.putInt("argument_key_initial_video_index", currentIndex);
        bundle.putLong("argument_key_current_id", currentId);
        bundle.putBundle("argument_intent_extras_bundle", intentExtrasBundle);
        return bundle;
    }

    /**
     * 销毁旧的 Controller 和后台服务
     */
    public final void destroyOldController(@Nullable VideoPlayerController oldController, String reason) {
        VideoPlayerController controller = oldController;
        if (controller == null) {
            LOGGER.info("destroyOldControllerAndService: Controller is null, nothing to destroy, reason=".concat(reason));
            return;
        }

        LOGGER.info("destroyOldControllerAndService: reason=".concat(reason));

        try {
            // 1. 如果后台播放已启用，关闭后台服务
            if (controller.inBackground) {
                LOGGER.info("destroyOldControllerAndService: Stopping background playback");
                // The flag is cleared before the service is stopped, so later inBackground checks
                // on this controller treat it as no longer in background.
                controller.inBackground = false;

                // 停止后台服务
                Context appContext = getApplicationContext();
                if (appContext != null) {
                    Intent stopIntent = new Intent(appContext, VideoBackgroundPlayService.class);
                    appContext.stopService(stopIntent);
                    LOGGER.info("destroyOldControllerAndService: Background service stopped");
                }
                controller.pausePlayback(true, false);
            }

            // 2. 释放播放器资源
            LOGGER.info("destroyOldControllerAndService: Releasing controller");
            controller.releasePlayer();

            // 3. 彻底销毁 Controller
            LOGGER.info("destroyOldControllerAndService: Destroying controller");
            controller.destroy();

            // 4. 从 Holder 中移除（确保清空）
            VideoPlayerController oc = PlayerCache.get().take();
            // take() empties the holder and returns what it held. A different or missing
            // controller only produces a warning, and the holder stays empty either way.
            if (oc != null && oc == controller) {
                LOGGER.info("destroyOldControllerAndService: Controller removed from Holder");
            } else {
                LOGGER.warn("destroyOldControllerAndService: Controller not found in Holder or mismatch", null);
            }

        } catch (Exception e) {
            LOGGER.error("destroyOldControllerAndService: Error destroying controller", e);
            // 确保即使出错也要清理 Holder
            try {
                PlayerCache.get().take();
            } catch (Exception ex) {
                LOGGER.error("destroyOldControllerAndService: Error removing controller from Holder", ex);
            }
        }
    }

    /**
     * Returns the casting adapter of the fragment's current controller. It returns null if the
     * fragment, its play manager or that controller is missing.
     */
    public final CastingAdapter getPlaybackController() {
        ThVideoViewFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return null;
        }
        if (videoFragment.playManager != null) {
            VideoPlayerController playController = videoFragment.playManager.playController;
            if (playController != null) {
                return playController.adapter;
            }
        }
        return null;
    }

    /**
     * Picks the title bar that is on screen. That is the fragment's own bar when no widget
     * controller exists yet, the remote panel's bar while that panel is visible, and otherwise the
     * widget controller's bar. A visible remote panel without a title bar also falls back to the
     * widget controller's bar.
     */
    public final TitleBar getTitleBar() {
        ThVideoViewFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return null;
        } else {
            FullScreenVideoWidgetController layoutController = videoFragment.widgetController;
            if (layoutController == null) {
                return videoFragment.titleBar;
            }
            if (layoutController.remotePlaybackPanel != null && layoutController.remotePlaybackPanel.container.getVisibility() == View.VISIBLE) {
                TitleBar titleBar = null;
                RemotePlaybackPanel panel = layoutController.remotePlaybackPanel;
                if (panel != null) {
                    TitleBarController titleBarController = panel.remoteViews;
                    if (titleBarController != null) {
                        titleBar = titleBarController.titleBar;
                    }
                }
                if (titleBar != null) {
                    return titleBar;
                }
            }
            return layoutController.titleBar;
        }
    }

    /**
     * Returns a new empty list once the fragment exists and null before then.
     * VideoFragment.getTitleBarMenuItems returns this value.
     */
    public List<TitleBar.ButtonItem> getPlaylistItems() {
        ThVideoViewFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (videoFragment == null) {
            return null;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Each override reaches the activity through getActivity() and does nothing while detached.
     * startPlayback is sent to the activity and returns in forwardPlaybackState. Several hooks
     * only repeat the tag lookup and have no further effect.
     */
    public static class VideoFragment extends ThVideoViewFragment<Presenter> {

        /**
         * Calls the base implementation directly. Calling the overridden startPlayback here would
         * send the request back through the activity without end.
         */
        public final void forwardPlaybackState(@NonNull PlayRequest playbackState) {
            super.startPlayback(playbackState);
        }

        @Override
        public final void onPlayerPrepared() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            ThVideoViewFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }

        @Override
        public final FloatingWindowView createPlayerConfig(Context context) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            } else {
                return activity.createCastController(context);
            }
        }

        @Override
        public final void onPlaybackReleased() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            ThVideoViewFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }

        @Override
        public final void onPlaybackPaused() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            ThVideoViewFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }

        @Override
        public final void startPlayback(@NonNull PlayRequest playbackState) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.sendPlaybackState(playbackState);
        }

        @Override
        public final List<TitleBar.ButtonItem> getTitleBarMenuItems() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            } else {
                return activity.getPlaylistItems();
            }
        }

        @Override
        public final void onPlaylistIndexChanged(int index) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.onVideoIndexChanged(index);
        }

        @Override
        public final void saveBitmapToGallery(Bitmap bitmap) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
            if (videoFragment == null) {
                return;
            }
            super.saveBitmapToGallery(bitmap);
        }

        @Override
        public final void onPlaybackStarting() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            ThVideoViewFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }

    }
}
