/*
 * A player-screen fragment: onCreate reads its arguments into fields and copies any URI list into
 * the intent extras, and onViewCreated wires a VideoPlayerController, an ActivityVideoPlayManager,
 * the full-screen widget controller, cast device detection, the remote panel and subtitles to each
 * other. It either takes over a controller that PlayerCache holds playing in the background, or
 * creates one and starts playback from a PlayRequest built from those extras. onPause pauses a
 * foreground controller and onResume resumes it unless the user paused it. onDestroyView unhooks
 * the play manager and destroys the controller unless it plays on in the background.
 * startFloatingPlay hands the controller to a floating window through PlayerCache.
 */
package app.videoview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import app.video.DetectCallback;
import cast.control.CastController;
import vs.CastDeviceDetectManager;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import adapter.UriListAdapter;
import app.cast.CastingAdapter;
import app.floating.FloatingPlayerConfig;
import app.model.PlayState;
import app.model.RepeatMode;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenterFragment;
import app.mvp.Presenter;
import app.player.PlayerCache;
import app.player.PlayerHolder;
import app.player.VideoPlayerController;
import app.player.ui.BackgroundPlaybackUi;
import app.player.ui.FloatingWindowView;
import app.player.ui.RemotePlaybackPanel;
import app.settings.AppPreferences;
import app.util2.ScreenUtils;
import app.video.ActivityVideoPlayManager;
import app.video.CastRemoteVideoPlayer;
import app.video.FullScreenVideoWidgetController;
import app.video.LocalVideoPlayer;
import app.video.PlayerViewHolder;
import playback.PlayRequest;
import subtitle2.SubtitleController;
import subtitle2.SubtitleRenderer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

/**
 * The player screen's fragment. It builds the full-screen player (the controller with its local
 * and cast players, the play manager, the widget controller and the subtitle controller), plays
 * what its arguments ask for, and switches between the full-screen video, the background audio
 * panel and the floating window.
 */
public class ThVideoViewFragment<P extends Presenter> extends BasePresenterFragment<P> {
    public static final Logger LOG = new Logger("ThVideoViewFragment");

    /** What the play manager tells the screen about. */
    public static final class PlaybackCallbacks {
        /**
         * The screen these callbacks report to; getFragment exposes it.
         */
        public final ThVideoViewFragment<?> fragment;

        public PlaybackCallbacks(ThVideoViewFragment<?> fragment) {
            this.fragment = fragment;
        }

        public ThVideoViewFragment<?> getFragment() {
            return fragment;
        }

        /** The repeat mode chosen is kept for the next video the player opens. */
        public void onRepeatModeChanged(RepeatMode repeatMode) {
            // Nothing is stored when the fragment is detached (no context) or when no mode is
            // given. The mode is stored by its ordinal under "repeat_mode", so reordering
            // RepeatMode's constants changes which mode a stored value reads back as.
            Context context = fragment.getContext();
            if (context != null && repeatMode != null) {
                AppPreferences.store.putInt(context, repeatMode.ordinal(), "repeat_mode");
            }
        }
    }

    /**
     * Main-thread handler; onDestroyView clears all of its pending callbacks and messages, so none
     * of them runs after the view is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public Bundle intentExtrasBundle;
    @Nullable
    public Bundle extraBundle;
    /**
     * -1 means no index or id was given. setVideoAdapter then looks the item up by currentId, and
     * falls back to index 0.
     */
    public int initialIndex = -1;
    public long currentId = -1L;
    public boolean showControllerWhenOpen;
    public boolean openAsBackground;
    /**
     * While true, onResume returns early and does not resume playback.
     */
    public boolean playingWithThirdParty;
    public boolean hasPlayError;
    @Nullable
    public PlayState pendingPlayState;
    @Nullable
    public ActivityVideoPlayManager playManager;
    @Nullable
    public FullScreenVideoWidgetController widgetController;
    @Nullable
    public TitleBar titleBar;
    @Nullable
    public View rootView;
    @Nullable
    public View fullscreenView;
    @Nullable
    public FrameLayout backgroundPlaybackContainer;
    @Nullable
    public BackgroundPlaybackUi backgroundPlaybackUi;
    /**
     * Kept in step with which panel shows by showBackgroundPlaybackUi and
     * hideBackgroundPlaybackUi.
     */
    public boolean backgroundPlaybackUiVisible;
    /** Set while the player's lock is on: back does not leave the player then. */
    public boolean controlsLocked;
    /**
     * Created disabled, so back works normally until setControlsLocked(true). It is registered
     * with the fragment as its lifecycle owner, so androidx removes it when the fragment is
     * destroyed.
     */
    public final OnBackPressedCallback lockedBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Locked: back is swallowed until the lock is opened.
        }
    };
    @Nullable
    public RemotePlaybackPanel remotePlaybackPanel;
    /**
     * The frame waiting while the storage permission request is open; saveBitmapToGallery clears
     * it once it goes on to save.
     */
    @Nullable
    public Bitmap pendingCaptureBitmap;
    public ActivityResultLauncher<Intent> intentLauncher;
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<Intent> customToolbarLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launchers are registered here because the Activity Result API needs registration
        // before the fragment is started. Every result from an activity this first launcher starts
        // is reported as onPlaybackReleased, whatever the result code.
        intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPlaybackReleased());
        // Each permission answer goes to a new PermissionResultListener built around this
        // fragment.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> new PermissionResultListener(this).onResult(granted));
        // Back from the toolbar editor: the bars show the actions as saved there.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, lockedBackCallback);
        customToolbarLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (widgetController != null) {
                widgetController.refreshActionBar();
            }
        });
        // Missing arguments read as an empty Bundle, so every field below takes its default: index
        // and id -1, flags false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        intentExtrasBundle = args.getBundle("argument_intent_extras_bundle");
        initialIndex = args.getInt("argument_key_initial_video_index", -1);
        currentId = args.getLong("argument_key_current_id", -1L);
        showControllerWhenOpen = args.getBoolean("argument_show_controller_when_open", false);
        openAsBackground = args.getBoolean("argument_open_as_background", false);
        // After a recreation, the saved index wins over the argument, so playback returns to the
        // item that was playing; onSaveInstanceState stores it through getCurrentIndex.
        if (savedInstanceState != null) {
            extraBundle = savedInstanceState.getBundle("extra_bundle");
            initialIndex = savedInstanceState.getInt("current_index", initialIndex);
        }
        if (intentExtrasBundle == null) {
            intentExtrasBundle = new Bundle();
        }
        // Lists handed straight to the fragment travel in its extras, where play() reads them.
        ArrayList<UriData> uriDataList = args.getParcelableArrayList("argument_key_uri_data_list");
        // Keys already in the extras are kept. A list passed both here and in the extras plays
        // from the extras.
        if (uriDataList != null && !intentExtrasBundle.containsKey("url_data_list")) {
            intentExtrasBundle.putParcelableArrayList("url_data_list", uriDataList);
        }
        UriData uriData = args.getParcelable("argument_key_uri_data");
        if (uriData != null && !intentExtrasBundle.containsKey("url_data")) {
            intentExtrasBundle.putParcelable("url_data", uriData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.th_fragment_video_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        rootView = view;
        fullscreenView = view.findViewById(R.id.rl_playback_fullscreen);
        backgroundPlaybackContainer = view.findViewById(R.id.fl_background_playback);
        titleBar = view.findViewById(R.id.title_bar);

        // A controller that plays on in the background is taken over when the screen comes back
        // for it; any other entry starts a fresh one.
        VideoPlayerController held = PlayerCache.get().player;
        // Example: openAsBackground is true and the cached controller has inBackground true and
        // destroyed false, so it is reused. If any of these fails, a new controller is made and
        // the cached one is left in PlayerCache.
        boolean resumeBackground = openAsBackground && held != null && held.inBackground && !held.destroyed;
        VideoPlayerController controller = resumeBackground ? held : new VideoPlayerController(context);

        ActivityVideoPlayManager manager = new ActivityVideoPlayManager(context);
        playManager = manager;
        manager.playCallbacks = new PlaybackCallbacks(this);
        manager.playController = controller;

        // The hosting screen's own actions on the file go to the title bar, behind the player's.
        List<TitleBar.ButtonItem> menuItems = getTitleBarMenuItems();
        // getTitleBarMenuItems can be overridden; a subclass that returns null adds nothing.
        if (titleBar != null && menuItems != null) {
            titleBar.viewButtons.addAll(menuItems);
        }
        if (titleBar != null) {
            // Playback stops while the title bar's overflow menu is open.
            titleBar.popupMenuListener = new CastTitleBarListener(this);
        }
        // The widget controller and the manager reference each other: the manager holds the
        // widget, and the widget reaches back through the manager and its managerCallback.
        FullScreenVideoWidgetController widget = new FullScreenVideoWidgetController(this, view, titleBar);
        widgetController = widget;
        widget.videoPlayManager = manager;
        widget.callbacks = manager.managerCallback;
        widget.playerHolder = new PlayerViewHolder(manager);
        widget.castDeviceManager = new CastFragmentHolder(this);
        manager.widgetController = widget;
        // Finding TVs to cast to: the detect manager runs the cast controller's device searches
        // and reports to the device sheet through the play manager.
        CastDeviceDetectManager detectManager = new CastDeviceDetectManager();
        // The application context is stored, so the detect manager keeps no reference to this
        // screen's activity.
        detectManager.context = context.getApplicationContext();
        detectManager.server = CastController.getInstance();
        detectManager.callback = new DetectCallback(manager);
        manager.castDetectManager = detectManager;
        // The same CastController singleton the detect manager searches with.
        manager.castDetector = detectManager.server;

        FrameLayout remoteFrame = view.findViewById(R.id.fl_remote_playback);
        remotePlaybackPanel = new RemotePlaybackPanel(this, remoteFrame, new app.video.PlayerHolder(widget));
        widget.remotePlaybackPanel = remotePlaybackPanel;

        SubtitleTextView subtitleView = view.findViewById(R.id.subtitle_view);
        SubtitleController subtitles = new SubtitleController();
        subtitles.subtitleView = subtitleView;
        subtitles.renderer = new SubtitleRenderer(subtitleView);
        // The controller and the subtitle controller reference each other: the subtitle controller
        // through pageHolder, the controller through its castManager field.
        subtitles.pageHolder = new PlayerHolder(controller);
        manager.subtitleController = subtitles;
        controller.castManager = subtitles;

        RelativeLayout videoContainer = view.findViewById(R.id.rl_video_view);
        // Only when resuming and the local player still has its view. The view is first removed
        // from its old parent, because addView throws for a child that already has one. It is then
        // added filling the container (-1 is MATCH_PARENT).
        if (resumeBackground && controller.localPlayer != null && controller.localPlayer.videoView != null) {
            // The background player's view moves into this screen's container.
            View videoView = controller.localPlayer.videoView;
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            controller.localPlayer.container = videoContainer;
            videoContainer.addView(videoView, new RelativeLayout.LayoutParams(-1, -1));
        } else {
            // Otherwise new players are attached: a local one in the container and a cast one
            // drawing into a new VideoRemotePlayView. A resumed controller that has lost its local
            // player or its view also gets new players here.
            VideoRemotePlayView remotePlayView = new VideoRemotePlayView(context, null);
            controller.attachPlayers(new LocalVideoPlayer(context, videoContainer, true),
                    new CastRemoteVideoPlayer(context, remotePlayView));
        }
        // These registrations come after the players exist. The UI page callback added here is
        // removed again in onDestroyView and in startFloatingPlay.
        manager.registerCallback();
        controller.addUiPageCallback(manager);

        // A resumed controller is already playing, so the widgets and the manager are synced to
        // its state instead of starting playback again.
        if (resumeBackground) {
            widget.updateFromController();
            manager.syncCurrentVideoState();
        } else {
            PlayRequest request = new PlayRequest();
            request.extras = intentExtrasBundle;
            request.extraBundle = extraBundle;
            request.currentIndex = initialIndex;
            startPlayback(request);
        }
        if (showControllerWhenOpen) {
            widget.showControllers();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // extraBundle may be null; onCreate then reads null back.
        outState.putBundle("extra_bundle", extraBundle);
        outState.putInt("current_index", getCurrentIndex());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playingWithThirdParty) {
            return;
        }
        VideoPlayerController controller = getController();
        // Resumes a paused foreground controller only when userPaused is false, so a video the
        // user paused stays paused on return; a background controller is left alone.
        if (controller != null && !controller.inBackground && controller.playbackState == PlayState.Pause && !controller.userPaused) {
            resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaybackIfNeeded();
    }

    @Override
    public void onDestroyView() {
        // Pending main-thread work is dropped first, so none of it touches views or the controller
        // during teardown.
        handler.removeCallbacksAndMessages(null);
        VideoPlayerController controller = getController();
        if (backgroundPlaybackUi != null) {
            backgroundPlaybackUi.detach();
            backgroundPlaybackUi = null;
        }
        if (remotePlaybackPanel != null) {
            remotePlaybackPanel.release();
        }
        if (playManager != null && playManager.castDetectManager != null) {
            playManager.castDetectManager.stopDetect();
        }
        if (playManager != null && playManager.subtitleController != null) {
            // The renderer is released here, while its subtitle view still exists.
            playManager.subtitleController.renderer.release();
        }
        // A controller that plays in the background outlives the screen; any other is destroyed
        // with it, saving its position.
        if (controller != null) {
            // The callbacks are unhooked in both cases, so a background controller no longer calls
            // into this screen. The cache entry is taken only when it holds this same controller,
            // which leaves a different cached player in place.
            controller.removeUiPageCallback(playManager);
            controller.removePlaybackLifecycleCallback(playManager);
            if (!controller.inBackground) {
                controller.destroy();
                if (PlayerCache.get().player == controller) {
                    PlayerCache.get().take();
                }
            }
        }
        super.onDestroyView();
    }

    @Nullable
    public final VideoPlayerController getController() {
        // Null before onViewCreated sets the play manager, and after startFloatingPlay clears its
        // controller.
        return playManager != null ? playManager.playController : null;
    }

    /**
     * Plays the list of URIs in the request's extras ("url_data_list", or a single "url_data"),
     * starting at its index. Screens that play something else override this.
     */
    public void startPlayback(@NonNull PlayRequest request) {
        Bundle extras = request.extras;
        // Example: extras with an empty "url_data_list" and one "url_data" item play a one-item
        // list; with neither, an error is logged and nothing plays. The single item goes into a
        // mutable ArrayList, not the immutable singletonList itself.
        ArrayList<UriData> uriDataList = extras != null ? extras.getParcelableArrayList("url_data_list") : null;
        if (uriDataList == null || uriDataList.isEmpty()) {
            UriData uriData = extras != null ? extras.getParcelable("url_data") : null;
            if (uriData != null) {
                uriDataList = new ArrayList<>(Collections.singletonList(uriData));
            }
        }
        if (uriDataList == null || uriDataList.isEmpty()) {
            LOG.error("No uri data to play", null);
            return;
        }
        setVideoAdapter(new UriListAdapter(uriDataList), request.extraBundle, request.currentIndex);
    }

    /**
     * Hands the playlist to the player and plays the item at position. Without a valid position,
     * the item whose id the screen was opened with is looked up, else the first item plays.
     */
    public void setVideoAdapter(@NonNull CastingAdapter adapter, @Nullable Bundle savedState, int position) {
        ActivityVideoPlayManager manager = playManager;
        // Does nothing before onViewCreated has created the play manager.
        if (manager == null) {
            return;
        }
        // A null saved state keeps the previous extraBundle instead of clearing it.
        if (savedState != null) {
            extraBundle = savedState;
        }
        int count = adapter.getCount();
        int index = position;
        // Example: position -1, currentId 42 and item ids 7, 42, 9 give index 1. If no id matches
        // or currentId is negative, the index becomes 0. An empty adapter is still set, but
        // nothing plays.
        if ((index < 0 || index >= count) && currentId >= 0) {
            for (int i = 0; i < count; i++) {
                if (adapter.getItemId(i) == currentId) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0 || index >= count) {
            index = 0;
        }
        manager.setAdapter(adapter);
        if (count > 0) {
            manager.playVideoAtIndex(index);
        }
    }

    public int getCurrentIndex() {
        VideoPlayerController controller = getController();
        // Before a controller exists, this is the index from the arguments or from saved state.
        return controller != null ? controller.currentIndex : initialIndex;
    }

    /**
     * Returns -1 when the controller's index lies outside its adapter, for example -1 before
     * anything plays. Without a controller or an adapter, it returns the id the screen was opened
     * with.
     */
    public long getCurrentId() {
        VideoPlayerController controller = getController();
        if (controller == null || controller.adapter == null) {
            return currentId;
        }
        int index = controller.currentIndex;
        if (index < 0 || index >= controller.adapter.getCount()) {
            return -1L;
        }
        return controller.adapter.getItemId(index);
    }

    /** Pauses the video when the screen leaves, unless it plays on in the background. */
    public void stopPlaybackIfNeeded() {
        VideoPlayerController controller = getController();
        // A background controller keeps playing when the screen pauses, and an already paused one
        // is not paused again.
        if (controller == null || controller.inBackground) {
            return;
        }
        if (controller.playbackState != PlayState.Pause) {
            controller.pausePlayback(false, true);
        }
    }

    public void resumePlayback() {
        VideoPlayerController controller = getController();
        // Nothing is resumed without a playlist.
        if (controller != null && controller.adapter != null) {
            controller.resumePlayback(false, true);
        }
    }

    /**
     * Hooks with empty bodies for subclasses; the base screen does nothing at these points.
     */
    public void onPlayerPrepared() {
    }

    public void onPlaybackReleased() {
    }

    public void onPlaybackPaused() {
    }

    public void onPlaybackStarting() {
    }

    /** The floating window this screen plays in; screens with their own playlists make their own. */
    @Nullable
    public FloatingWindowView createPlayerConfig(Context context) {
        return new FloatingWindowView(context);
    }

    public List<TitleBar.ButtonItem> getTitleBarMenuItems() {
        return new ArrayList<>();
    }

    public void onPlaylistIndexChanged(int index) {
    }

    /**
     * Video index changes are forwarded to onPlaylistIndexChanged, which subclasses override.
     */
    public void onVideoIndexChanged(int index) {
        onPlaylistIndexChanged(index);
    }

    public void onVideoSizeChanged() {
        if (widgetController != null) {
            widgetController.updateCoverVisibility();
        }
    }

    public void refreshPlaylistState() {
        if (widgetController != null) {
            widgetController.refreshPlaylist();
        }
    }

    public void updateNavigationButtons() {
        if (widgetController != null) {
            widgetController.refreshControls();
        }
    }

    public void onScreenshotCaptured(@Nullable Bitmap bitmap) {
        // A null frame means the capture failed; it is only reported with a toast.
        if (bitmap == null) {
            Toast.makeText(requireContext(), R.string.screenshot_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        saveBitmapToGallery(bitmap);
    }

    /**
     * Saves the frame as a JPEG in the public Pictures folder. Before Android 10 this needs the
     * storage permission, which is asked for first; the frame waits until it is granted.
     */
    public void saveBitmapToGallery(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Context context = requireContext();
        // Example: on Android 9 without the permission, the frame is parked in
        // pendingCaptureBitmap and the request is launched. From Android 10 (Q) on, the save goes
        // ahead without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingCaptureBitmap = bitmap;
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        pendingCaptureBitmap = null;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A folder that cannot be created is only logged; the save task is still queued.
        if (!dir.exists() && !dir.mkdirs()) {
            LOG.error("Cannot create " + dir, null);
        }
        // Locale.US keeps the digits ASCII whatever the device language, and the milliseconds keep
        // two captures in the same second from sharing a name.
        String fileName = "Screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        // The file is written on the background executor, off the main thread.
        AppExecutors.BACKGROUND.execute(new SaveBitmapTask(this, new File(dir, fileName), bitmap, fileName));
    }

    /**
     * Moves playback into the floating window and closes the screen. The window goes back to this
     * screen's activity with the same extras when the user enlarges it.
     */
    public void setControlsLocked(boolean locked) {
        // While enabled, the callback receives back presses ahead of the activity's default
        // handling; disabling it lets back leave the player again.
        controlsLocked = locked;
        lockedBackCallback.setEnabled(locked);
    }

    /** The toolbar's edit action: the editor of which actions the player's bars show. */
    public void openCustomToolbar() {
        // Skipped when detached. The launcher's result refreshes the action bar with the saved
        // actions.
        if (getContext() == null) {
            return;
        }
        customToolbarLauncher.launch(new Intent(getContext(), CustomToolbarActivity.class));
    }

    public void startFloatingPlay() {
        FragmentActivity activity = getActivity();
        VideoPlayerController controller = getController();
        // Needs an attached activity and a controller that has a playlist.
        if (activity == null || controller == null || controller.adapter == null) {
            return;
        }
        // A subclass can refuse floating play by returning null from createPlayerConfig.
        FloatingWindowView window = createPlayerConfig(activity.getApplicationContext());
        if (window == null) {
            return;
        }
        FloatingPlayerConfig config = new FloatingPlayerConfig();
        config.targetActivity = activity.getClass();
        // The activity's own intent extras travel with the window, so enlarging it reopens this
        // activity with what it started from.
        config.extras = activity.getIntent().getExtras();
        config.sleepTimerDuration = controller.sleepTimerDuration;
        config.sleepTimerTriggerAt = controller.sleepTimerTime;
        // Example: sleepTimerTime 0 and sleepTimerDuration -1 leave the timer disabled. A duration
        // of 0 or more, or a trigger time above 0, enables it.
        config.sleepTimerEnabled = controller.sleepTimerTime > 0 || controller.sleepTimerDuration >= 0;
        window.savedState = config;
        // The controller goes over to the window through the holder; this screen lets it go.
        controller.savePlayingPosition(controller.currentIndex, controller.lastPosition);
        controller.removeUiPageCallback(playManager);
        controller.removePlaybackLifecycleCallback(playManager);
        if (controller.localPlayer != null) {
            controller.localPlayer.release2(null);
        }
        // The window finds the controller through PlayerCache; playerClass records the activity it
        // came from.
        PlayerCache.get().player = controller;
        PlayerCache.get().playerClass = activity.getClass();
        PlayRequest request = new PlayRequest();
        request.extras = intentExtrasBundle;
        request.extraBundle = extraBundle;
        request.currentIndex = controller.currentIndex;
        // The screen drops its controller and finishes only if the window accepts the request.
        // With playController null, onDestroyView finds no controller and neither unhooks nor
        // destroys the one now playing in the window.
        if (window.play(request)) {
            window.show();
            playManager.playController = null;
            activity.finish();
        }
    }

    /** Switches to the background audio panel; the video plays on as sound. */
    public void showBackgroundPlaybackUi() {
        if (backgroundPlaybackContainer == null) {
            return;
        }
        // The panel is built on demand and built again after each hide, because
        // hideBackgroundPlaybackUi detaches it and drops it.
        if (backgroundPlaybackUi == null) {
            backgroundPlaybackUi = new BackgroundPlaybackUi(this, backgroundPlaybackContainer);
        }
        backgroundPlaybackUi.attach();
        backgroundPlaybackContainer.setVisibility(View.VISIBLE);
        if (fullscreenView != null) {
            fullscreenView.setVisibility(View.GONE);
        }
        backgroundPlaybackUiVisible = true;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The system bars come back while the audio panel shows.
            ScreenUtils.showSystemBars(activity);
        }
    }

    public void hideBackgroundPlaybackUi() {
        if (backgroundPlaybackUi != null) {
            backgroundPlaybackUi.detach();
            backgroundPlaybackUi = null;
        }
        if (backgroundPlaybackContainer != null) {
            backgroundPlaybackContainer.setVisibility(View.GONE);
        }
        if (fullscreenView != null) {
            fullscreenView.setVisibility(View.VISIBLE);
        }
        backgroundPlaybackUiVisible = false;
    }
}
