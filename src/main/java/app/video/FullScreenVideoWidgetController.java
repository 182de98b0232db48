/*
 * Drives the control layer of a full-screen player. It owns the title bar, bottom bar, action bar,
 * cover, lock button, subtitle view and A-B loop panel. Player events arrive through setPlayState,
 * seekTo, setDuration, setPlaylistIndex and updateFromController. Gestures go out through
 * `callbacks` and through the VideoPlayerController held by `videoPlayManager`, and most handlers
 * do nothing while either is null. Bottom-bar updates pass through applyToBottomBars, which
 * applies each one to the remote panel's bar and to this page's bar. The class also opens the more
 * menu and the bookmark, subtitle, timer and playlist sheets, and it can hand the player over to
 * background audio through PlayerCache and a foreground service.
 */
package app.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.ri_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.model.TvData;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.AbLoopMarkerView;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBarListener;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import analytics.Analytics;
import app.bookmark.BookmarkStore;
import app.browser.ClickHandler2;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.ui2.PlayerControlClickListener;
import app.dispatch.FlagRunnable;
import app.lock.LockViewCallback;
import callbacks.UiHideRequestHandler;
import app.model.CastEvent;
import app.model.MediaItem;
import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.model.ToolbarAction;
import app.module.Logger;
import app.module.AppContext;
import app.player.CastBrowserHandler;
import app.player.CastResultListener;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.player.ui.EqualizerDialog;
import app.player.ui.MoreMenuSheet;
import app.player.ui.PlaySpeedPopupView;
import app.player.ui.RemotePlaybackPanel;
import app.player.ui.SubtitleOffsetDialog;
import app.player.ui.TimerSheetView;
import app.player.ui.VideoPlayerApi;
import vs.ThVideoPlayerUtils;
import app.cast.CastingAdapter;
import app.callback.RunnableCallback;
import app.settings.AppPreferences;
import app.ui.adapter.SubtitleMenuAdapter;
import app.ui.dialog2.SubtitleSyncDialog;
import app.ui.dialog2.VideoPlayerInfoProvider;
import app.ui.layout.ActionRunnable;
import sheet.PlayerSheetContract;
import app.ui2.BookmarkClickListener;
import app.util2.Cache;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.videoview.CastDeviceDetectFragment;
import app.videoview.CastFragmentHolder;
import app.videoview.ThVideoViewFragment;
import social.media.downloader.video.picture.saver.R;
import subtitle2.SubtitleController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

public final class FullScreenVideoWidgetController implements VideoWidgetController {

	/**
	 * Static so that the static helpers below (refreshTimerAfterSeek and the sheet launchers) log
	 * under the same tag as the instance methods.
	 */
	public static final Logger LOG = new Logger("FullScreenVideoWidgetController");

	/**
	 * Nothing in this class assigns it. While it is null, seek tuning, speed changes, casting and
	 * subtitle lookups are skipped, and several menu items do nothing.
	 */
	public PlayManagerCallbackImpl callbacks;
	/**
	 * getPlayController reads the player from here. enableBackgroundAudio logs an error and
	 * returns while this is null.
	 */
	public ActivityVideoPlayManager videoPlayManager;
	/**
	 * Holds the speed that was active before a long-press speed-up. The cover listener restores it
	 * when the speed drops back to 0, then clears it. Null means nothing is saved.
	 */
	@Nullable
	public PlaySpeed tempSpeed;
	/**
	 * While true, startHideControlsDelayed does not schedule the auto-hide. No code here assigns
	 * it.
	 */
	public boolean isSeeking;
	/**
	 * Looked up lazily from the fragment's root view the first time showAbLoopView runs. Until
	 * then, the hide and clear paths skip it.
	 */
	public AbLoopView abLoopView;
	public TvData currentVideo;
	// dialogs
	public BookmarkPopupView bookmarkSheet;
	/**
	 * A new instance is created each time the timer item in the more menu is chosen.
	 */
	public TimerSheetView sleepTimerSheet;
	public PlaySpeedPopupView playSpeedPopup;
	/**
	 * Acts as a guard: showMoreMenu returns at once while this is non-null.
	 */
	public MoreMenuSheet moreMenuSheet;
	/**
	 * getCurrentPlayerView casts this holder's target to ActivityVideoPlayManager, so the target
	 * must have that type.
	 */
	public PlayerViewHolder playerHolder;
	/**
	 * Acts as a guard: showPlaylist opens no second popup while this is non-null.
	 */
	public PlaylistPopupView playlistView;
	public SubtitleSyncDialog subtitleSyncDialog;
	/**
	 * When present and its remote views exist, its bottom bar receives every applyToBottomBars
	 * update and its bars take over show and hide while the source is Remote.
	 */
	@Nullable
	public RemotePlaybackPanel remotePlaybackPanel;
	/**
	 * toggleLock calls into this without a null check, so it must be assigned before the lock can
	 * be toggled.
	 */
	public CastFragmentHolder castDeviceManager;
	/**
	 * The last state passed to setPlayState. startHideControlsDelayed only schedules the hide
	 * while this is Playing.
	 */
	public PlayState playState;
	// 播放源类型
	public PlayMode2 sourceType;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that built
	 * the controller. It carries the delayed hideControlsRunnable.
	 */
	public final Handler handler;
	/**
	 * Starts as true. hideControllers clears it and showControllers sets it. The cover tap reads
	 * it to decide which of the two to call.
	 */
	public boolean controllerVisible;
	public PlaySpeed playbackSpeed;
	public RepeatMode repeatMode;
	// AB 循环（毫秒值，-1 表示未设置）
	public long abLoopPointA;
	/**
	 * Both points must be 0 or more for the loop to count as active. seekTo also requires A to be
	 * less than B before it jumps.
	 */
	public long abLoopPointB;
	// video state
	public long currentPosition;
	/**
	 * In milliseconds. setDuration and the background restore in updateFromController set it.
	 * refreshTimerAfterSeek and the bookmark sheet read it.
	 */
	public long duration;
	/**
	 * AbLoopListener reports this as the current position while it is greater than 0. Non-forced
	 * seekTo calls reset it to 0.
	 */
	public long lastSeekTime;
	public long seekPosition;
	/**
	 * The id of the current media item, or -1. updateFromController fills it when the adapter has
	 * a current index.
	 */
	public long selectedTrackId;
	// ui state
	public boolean isLocked;
	/**
	 * Used nowhere below. The lock itself is tracked by isLocked, which toggleLock flips, and
	 * showControllers keeps the bars hidden while it is true.
	 */
	public boolean hasAdPending;
	public boolean wasPlayingBeforeBackground;
	/**
	 * When true, showControllers leaves the cover's top row hidden.
	 */
	public boolean isCoverHidden;
	/**
	 * Set once the bookmark sheet is shown. While it is true, showControllers returns without
	 * doing anything.
	 */
	public boolean bookmarkSheetShowing;
	// bookmark
	public ArrayList bookmarks;
	/**
	 * Updated by loadBookmarks. refreshBookmarkButton lights the action-bar button from this
	 * value.
	 */
	public boolean hasBookmarks;
	public boolean bookmarkSheetReady;
	public boolean hideCoverOnStart;
	// fit-to-screen state of the player view
	public boolean adaptedToScreen;
	public boolean pivotFlag;
	public EqualizerDialog equalizerDialog;
	/**
	 * Null when the layout has no ab_loop_marker view. onAbLoopChanged skips it in that case.
	 */
	@Nullable
	public AbLoopMarkerView abLoopMarker;
	/**
	 * Stored in a field so the same instance stays attached to the bottom bar.
	 */
	public final VideoBottomBarView.ActionListener bottomBarListener;
	/**
	 * startHideControlsDelayed posts this 3 seconds ahead. cancelHideControls removes it.
	 */
	public final ActionRunnable hideControlsRunnable;
	public final Context context;
	public final ThVideoViewFragment fragment;
	public final TitleBar titleBar;
	/**
	 * Holds the title bar's right-button count as read at construction, before this constructor
	 * adds its buttons and sets the count to 3.
	 */
	public final int titleBarHeight;
	public final VideoBottomBarView bottomBarView;
	public final VideoActionBarView actionBarView;
	public final VideoCoverView coverView;
	public final ProgressBar progressBar;
	/**
	 * Typed as View. Later code checks for LockView before casting, except the constructor, which
	 * casts it unconditionally.
	 */
	public final View lockView;
	public final View bottomBarMask;
	public final View titleBarMask;
	public final FrameLayout albumCoverFrame;
	public final RelativeLayout videoViewContainer;
	public final ImageView albumCoverImage;
	// 广告相关 View
	public final View adMask;
	/**
	 * hideAdViews hides adMask, adCloseButton and this container without null checks, so the
	 * layout must contain all three.
	 */
	public final ViewGroup adContainer;
	public final ImageView adCloseButton;
	// 遥控播放面板容器
	public final FrameLayout remotePlaybackFrame;
	// 控制层的父容器
	public final RelativeLayout controllerContainer;
	// 字幕视图
	public final SubtitleTextView subtitleTextView;
	public BookmarkStore bookmarkStore;
	public final TitleBar.ButtonItem castButton;
	public final View playlistButtonView;
	/**
	 * Assigned in the constructor, like castButton. Its click reads sourceType at tap time to
	 * choose the menu mode.
	 */
	@Nullable
	public final TitleBar.ButtonItem moreButton;

	/**
	 * The constructor seeds the defaults, builds the cover and bottom-bar listeners, and finds
	 * every view under anchorView by id. It then wires the subtitle view, adds the playlist, cast
	 * and more buttons to the title bar, and registers the inset listeners. coverView, progressBar
	 * and the ad views are later used without null checks, so the layout must provide them.
	 */
	@SuppressLint("ObsoleteSdkInt")
	public FullScreenVideoWidgetController(ThVideoViewFragment fragment, View anchorView, TitleBar titleBar) {
		sourceType = PlayMode2.Local;
		handler = new Handler();
		controllerVisible = true;
		playbackSpeed = PlaySpeed.SPEED_1X;
		repeatMode = RepeatMode.RepeatList;
		abLoopPointA = -1L;
		abLoopPointB = -1L;
		currentPosition = 0L;
		duration = 0L;
		lastSeekTime = 0L;
		selectedTrackId = -1L;
		isLocked = false;
		hasAdPending = false;
		wasPlayingBeforeBackground = false;
		isCoverHidden = false;
		bookmarkSheetShowing = false;
		bookmarks = new ArrayList<>();
		hasBookmarks = false;
		bookmarkSheetReady = false;
		hideCoverOnStart = false;
		VideoCoverView.ActionListener coverActionListener = new VideoCoverView.ActionListener() {
			// 长按变速：速度为 0 时恢复之前的播放速度
			public void onSpeedChanged(float speed) {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				controller.hideControllers(true);
				PlayManagerCallbackImpl callback = controller.callbacks;
				if (callback == null) {
					return;
				}
				// A speed of 0 marks the end of a long press. The saved speed is restored, or
				// playbackSpeed if nothing was saved. For example, at 1X a press at 2.0 saves 1X
				// and requests 2X, and the release restores 1X and clears tempSpeed.
				if (speed == 0.0F) {
					PlaySpeed savedSpeed = controller.tempSpeed;
					PlaySpeed restoredSpeed = savedSpeed == null ? controller.playbackSpeed : savedSpeed;
					controller.tempSpeed = null;
					callback.onPlaySpeedSelected(restoredSpeed, false);
					return;
				}
				// The speed is saved before the faster one is requested, so the release can
				// restore it. playbackSpeed itself is not changed here.
				controller.tempSpeed = controller.playbackSpeed;
				callback.onPlaySpeedSelected(PlaySpeed.fromValue(speed), false);
			}

			// The bar thumbs move at once, before the player is asked to tune to the position.
			public void onSeekTo(long position) {
				PositionSetter consumer = new PositionSetter(position);
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				controller.applyToBottomBars(consumer);
				PlayManagerCallbackImpl callback = controller.callbacks;
				if (callback != null) {
					callback.onProgressTuning(position);
				}
			}

			// A hide without animation followed by a show rebuilds the bars under the new lock
			// state. For example, showControllers keeps the title and bottom bars hidden while
			// isLocked is true.
			public void onLockStateChanged() {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				controller.hideControllers(false);
				controller.showControllers();
			}
		};
		bottomBarListener = new VideoBottomBarSeekCallback() {
			// Dragging cancels the pending auto-hide so the bars stay up during the drag. It also
			// raises the muted-by-dragging flag on both bottom bars and the action bar.
			public void onSeekStart(int position) {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				controller.cancelHideControls();
				PlayManagerCallbackImpl callback = controller.callbacks;
				if (callback != null) {
					callback.onProgressTuneStart(position);
				}
				controller.applyToBottomBars(new MutedByDraggingOnConsumer());
				controller.actionBarView.setIsMutedByDragging(true);
			}

			public void onSeekStop(int position) {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				// Releasing the drag re-arms the auto-hide, redraws the cover's progress and
				// clears the dragging flags. It then re-aims an end-of-video sleep timer for the
				// new position.
				controller.startHideControlsDelayed();
				controller.coverView.refreshProgress();
				PlayManagerCallbackImpl callback = controller.callbacks;
				if (callback != null) {
					callback.onProgressTuneStop(position);
				}
				controller.applyToBottomBars(new MutedByDraggingOffConsumer());
				controller.actionBarView.setIsMutedByDragging(false);
				FullScreenVideoWidgetController.refreshTimerAfterSeek(controller, position);
			}

			public void onPlayPauseClick() {
				VideoPlayerController player = getPlayController();
				// Only the Pause state resumes. Any other state, including loading, sends a pause.
				if (player != null && player.playbackState == PlayState.Pause) {
					player.resumePlayback(true, false);
				} else if (player != null) {
					player.pausePlayback(true, false);
				}
			}

			public void onPreviousClick() {
				VideoPlayerController player = getPlayController();
				if (player != null) {
					player.playPrevious();
				}
			}

			public void onNextClick() {
				VideoPlayerController player = getPlayController();
				if (player != null) {
					player.playNext();
				}
			}
		};
		hideControlsRunnable = new ActionRunnable(this, 2);
		context = fragment.getContext();
		this.fragment = fragment;
		this.titleBar = titleBar;
		// This read happens before the title-bar buttons below are added.
		titleBarHeight = titleBar.viewBar.rightButtonCount;
		bottomBarView = anchorView.findViewById(R.id.view_video_bottom_bar);
		actionBarView = anchorView.findViewById(R.id.view_video_action_button);
		coverView = anchorView.findViewById(R.id.view_video_cover);
		progressBar = anchorView.findViewById(R.id.pb_loading);
		lockView = anchorView.findViewById(R.id.lock_view);
		bottomBarMask = anchorView.findViewById(R.id.view_bottom_bar_mask);
		titleBarMask = anchorView.findViewById(R.id.view_title_bar_mask);
		albumCoverFrame = anchorView.findViewById(R.id.fl_album_cover);
		videoViewContainer = anchorView.findViewById(R.id.rl_video_view);
		albumCoverImage = anchorView.findViewById(R.id.iv_album_cover);
		adMask = anchorView.findViewById(R.id.ad_mask);
		adContainer = anchorView.findViewById(R.id.fl_ad_container);
		adCloseButton = anchorView.findViewById(R.id.iv_ad_close);
		remotePlaybackFrame = anchorView.findViewById(R.id.fl_remote_playback);
		controllerContainer = anchorView.findViewById(R.id.rl_controller_container);
		subtitleTextView = anchorView.findViewById(R.id.subtitle_view);
		// Gives the subtitle view the three bars it sits between. It then queues work on each
		// bar's message loop and routes its UI-hide requests back to this controller.
		if (subtitleTextView != null) {
			subtitleTextView.bottomBarView = bottomBarView;
			subtitleTextView.titleBar = titleBar;
			subtitleTextView.actionBarView = actionBarView;
			titleBar.post(new FlagRunnable(subtitleTextView, 2));
			View bottomBar = subtitleTextView.bottomBarView;
			if (bottomBar != null) {
				bottomBar.post(new RunnableCallback(subtitleTextView, 6));
			}
			View actionBar = subtitleTextView.actionBarView;
			if (actionBar != null) {
				actionBar.post(new RunnableCallback(subtitleTextView, 6));
			}
			subtitleTextView.setOnUIHideRequestListener(new UiHideRequestHandler(this));
		}
		bottomBarView.setActionListener(bottomBarListener);
		// No code in this constructor assigns callbacks, so getCurrentMediaInfo returns null here
		// and the items are built for no media. refreshActionBar and updateFromController rebuild
		// them later.
		bottomBarView.setActionItems(ThVideoPlayerUtils.getToolbarActionsForItem(context, getCurrentMediaInfo()));
		// One PlayerActions instance serves the action buttons of both the bottom bar and the
		// action bar.
		PlayerActions actionButtonListener = new PlayerActions(this);
		bottomBarView.setActionButtonListener(actionButtonListener);
		if (actionBarView != null) {
			actionBarView.setActionListener(actionButtonListener);
			actionBarView.setOnScrollListener(new ActionBarListener(this));
		}
		bookmarkStore = new BookmarkStore(context);
		coverView.setActionListener(coverActionListener);
		coverView.listener = new CoverCallback();
		abLoopMarker = anchorView.findViewById(R.id.ab_loop_marker);
		// Tapping it starts TV detection through the manager that callbacks holds. The tap does
		// nothing while callbacks is null.
		castButton = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_action_cast),
				new TitleBar.ButtonText("DLNA"), v -> {
					if (callbacks != null) {
						callbacks.manager.startTvDetection();
					}
				});
		// Insertion order fixes the final layout. If the list starts empty, the cast button gives
		// [cast], the playlist button added at 0 gives [playlist, cast], and the more button added
		// at index 2 gives [playlist, cast, more]. Index 2 is valid because two items already
		// exist.
		titleBar.viewButtons.add(0, castButton);
		playlistButtonView = View.inflate(context, R.layout.title_button_view_playlist, null);
		TitleBar.ButtonItem playlistButton = new TitleBar.ButtonItem();
		String playlistLabel = context.getString(R.string.playlist);
		playlistButton.text = new TitleBar.ButtonText(playlistLabel);
		playlistButton.customView = playlistButtonView;
		playlistButton.action = v -> showPlaylist();
		titleBar.viewButtons.add(0, playlistButton);
		moreButton = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.th_ic_vector_more),
				new TitleBar.ButtonText(R.string.more), v -> showMoreMenu(sourceType == PlayMode2.Remote
						? MoreMenuSheet.Mode.REMOTE_FILE_ONLY : MoreMenuSheet.Mode.FULL));
		titleBar.viewButtons.add(2, moreButton);
		// The right-button count is set to 3 and updateButtons is called after all three items are
		// in place.
		titleBar.setRightButtonCount(3);
		titleBar.updateButtons();
		((LockView) lockView).setLockViewCallback(new LockViewCallback(this));
		// Registers a listener for the child fragment manager's "cast_error" result, scoped to the
		// fragment's lifecycle.
		fragment.getChildFragmentManager().setFragmentResultListener("cast_error", fragment, new CastResultListener(this));
		View topContainer = coverView.getTopViewContainer();
		// The cover's top row stays below the status bar and the display cutout.
		ViewCompat.setOnApplyWindowInsetsListener(topContainer, (v, insets) -> {
			Insets top = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
			v.setPadding(v.getPaddingLeft(), top.top, v.getPaddingRight(), v.getPaddingBottom());
			return insets;
		});
		// When the layout has no separate full-screen container, anchorView receives the insets
		// instead.
		View playbackFullscreenView = anchorView.findViewById(R.id.rl_playback_fullscreen);
		if (playbackFullscreenView == null) {
			playbackFullscreenView = anchorView;
		}
		ViewCompat.setOnApplyWindowInsetsListener(playbackFullscreenView, (v, insets) -> {
			applyWindowInsets(insets);
			return insets;
		});
		View insetsTarget = playbackFullscreenView;
		// requestApplyInsets is posted rather than called, so it runs from the view's message
		// queue and the listener above receives the current insets.
		playbackFullscreenView.post(() -> ViewCompat.requestApplyInsets(insetsTarget));
	}

	/**
	 * The controls keep clear of the system bars and the cutout: the title bar at the top, the
	 * controller container at the sides and bottom.
	 */
	public final void applyWindowInsets(WindowInsetsCompat insets) {
		// The controller container takes the safe-area insets at the sides and bottom and keeps 0
		// at the top, because the title bar takes the top through the system-bar insets.
		Insets safe = ThVideoPlayerUtils.getSafeAreaInsets(insets, context);
		if (controllerContainer != null) {
			controllerContainer.setPadding(safe.left, 0, safe.right, safe.bottom);
		}
		if (titleBar != null) {
			Insets bars = ThVideoPlayerUtils.getSystemBarInsets(insets, context);
			titleBar.setPadding(bars.left, bars.top, bars.right, titleBar.getPaddingBottom());
		}
	}

	/**
	 * Re-aims a sleep timer to the end of the video after a seek. It acts only when the
	 * controller's sleepTimerDuration is 0 and the position is not negative. For example, a
	 * duration of 600000 ms and a seek to 450000 ms set the trigger to now plus 150000 ms.
	 */
	public static void refreshTimerAfterSeek(FullScreenVideoWidgetController controller, long time) {
		VideoPlayerController playController = controller.getPlayController();
		if (playController == null) {
			return;
		}
		if (playController.sleepTimerDuration != 0 || time < 0) {
			return;
		}
		// The controller's duration field comes first, with the player's own getDurationMs as the
		// fallback. If both are 0 or less, nothing changes.
		long currentTime = controller.duration;
		if (currentTime <= 0) {
			PlayerControl player = playController.getCurrentPlayer();
			if (player != null) {
				currentTime = player.getDurationMs();
			}
		}
		if (currentTime <= 0) {
			LOG.warn("refreshTimerAfterSeek: Cannot refresh timer, video duration not available yet", null);
			return;
		}
		long remainingTime = currentTime - time;
		// A seek to or past the end sets the trigger to the current time.
		if (remainingTime <= 0) {
			playController.setSleepTimerTriggerAtMillis(System.currentTimeMillis());
			LOG.info("refreshTimerAfterSeek: Video already finished, triggering timer immediately");
			return;
		}
		long newTrigger = System.currentTimeMillis() + remainingTime;
		playController.setSleepTimerTriggerAtMillis(newTrigger);
		LOG.info("refreshTimerAfterSeek: Updated timer trigger time, newPosition=" + time + ", duration=" + currentTime
				+ ", remainingTime=" + remainingTime);
	}

	/**
	 * 显示字幕底部弹框
	 */
	public static void showSubtitleSheet(FullScreenVideoWidgetController controller) {
		// Builds the subtitle sheet by hand: it inflates the layout, makes the mask dismiss the
		// sheet, and attaches a menu list backed by a new SubtitleMenuAdapter that points back at
		// the dialog. Without an activity, nothing is shown.
		FragmentActivity activity = controller.fragment.getActivity();
		if (activity == null) {
			LOG.error("Cannot show subtitle bottom sheet: fragment activity is null", null);
			return;
		}
		PlayerSheetContract sheetContract = PlayerSheetContract.getInstance(activity);
		// PlayerSheetContract shows one sheet at a time. If one is already up, this call returns
		// without building anything.
		if (sheetContract.getCurrentSheet() != null) {
			return;
		}
		SubtitleOffsetDialog subtitleOffsetDialog = new SubtitleOffsetDialog(activity);
		subtitleOffsetDialog.dragEnabled = true;
		subtitleOffsetDialog.rootView = LayoutInflater.from(activity).inflate(R.layout.th_view_subtitle_setting_sheet, subtitleOffsetDialog);
		subtitleOffsetDialog.contentView = subtitleOffsetDialog.rootView.findViewById(R.id.ll_subtitle_content);
		subtitleOffsetDialog.rootView.findViewById(R.id.subtitle_mask)
				.setOnClickListener(v -> subtitleOffsetDialog.dismiss());
		subtitleOffsetDialog.dragHandle = subtitleOffsetDialog.rootView.findViewById(R.id.drag_handle);
		subtitleOffsetDialog.titleText = (TextView) subtitleOffsetDialog.rootView.findViewById(R.id.tv_title);
		subtitleOffsetDialog.fileNameText = (TextView) subtitleOffsetDialog.rootView.findViewById(R.id.tv_file_name);
		RecyclerView menuList = (RecyclerView) subtitleOffsetDialog.rootView.findViewById(R.id.rv_subtitle_menu);
		menuList.setLayoutManager(new LinearLayoutManager(activity));
		menuList.setAdapter(subtitleOffsetDialog.adapter = new SubtitleMenuAdapter());
		subtitleOffsetDialog.adapter.dialog = subtitleOffsetDialog;
		subtitleOffsetDialog.activity = activity;
		// The subtitle controller is attached only when the manager has one. Without it, the sheet
		// opens with no controller set.
		PlayManagerCallbackImpl callback = controller.callbacks;
		if (callback != null) {
			SubtitleController subCtrl = callback.manager.subtitleController;
			if (subCtrl != null) {
				subtitleOffsetDialog.setSubtitleController(subCtrl);
			}
		}
		// The controls are hidden before the sheet is shown, so the bars do not sit under it.
		controller.hideControllers(false);
		subtitleOffsetDialog.setSubtitleSheetCallback(new ControllerHolder(controller));
		sheetContract.show(subtitleOffsetDialog);
		PlayManagerCallbackImpl callback2 = controller.callbacks;
		if (callback2 != null) {
			// After the sheet is shown, the current subtitle settings are requested through
			// SubtitleSettingsListener.
			SubtitleController subCtrl2 = callback2.manager.subtitleController;
			if (subCtrl2 != null) {
				subCtrl2.getSettings(new SubtitleSettingsListener(controller));
			}
		}
	}

	/**
	 * 显示书签底部弹框
	 */
	public static void showBookmarkSheet(FullScreenVideoWidgetController controller) {
		// Opens the bookmark sheet unless there is no context or a sheet already exists. It builds
		// the sheet view, loads this video's bookmarks, copies position, duration, play state and
		// the A-B points into it, then hides the controls and shows it.
		Fragment hostFragment = controller.fragment;
		if (hostFragment.getContext() == null || controller.bookmarkSheet != null) {
			return;
		}
		Analytics.getInstance().sendEvent("click_bookmark", null);
		Context context = hostFragment.getContext();
		BookmarkPopupView bookmarkPopupView = new BookmarkPopupView(context);
		// Starts from 0 for position and duration and from -1 for both loop points, meaning no
		// loop. The real values are copied in below.
		bookmarkPopupView.currentPosition = 0L;
		bookmarkPopupView.totalDuration = 0L;
		bookmarkPopupView.loopStart = -1L;
		bookmarkPopupView.loopEnd = -1L;
		bookmarkPopupView.contentView = LayoutInflater.from(context).inflate(R.layout.th_view_bookmark_sheet, bookmarkPopupView);
		bookmarkPopupView.sheetContainer = bookmarkPopupView.contentView.findViewById(R.id.ll_bookmark_content);
		bookmarkPopupView.contentView.findViewById(R.id.bookmark_mask)
				.setOnClickListener(v -> bookmarkPopupView.dismiss());
		bookmarkPopupView.headerView = bookmarkPopupView.contentView.findViewById(R.id.drag_handle);
		View clearAllButton = (ImageView) bookmarkPopupView.contentView.findViewById(R.id.btn_clear_all);
		bookmarkPopupView.bookmarkList = (RecyclerView) bookmarkPopupView.contentView.findViewById(R.id.rv_bookmarks);
		bookmarkPopupView.bookmarkSeekBar = (BookmarkSeekBar) bookmarkPopupView.contentView.findViewById(R.id.seekbar_bookmark);
		bookmarkPopupView.abLoopSeekBar = (AbLoopSeekBar) bookmarkPopupView.contentView.findViewById(R.id.fw_progress);
		bookmarkPopupView.playPauseButton = (ImageView) bookmarkPopupView.contentView.findViewById(R.id.btn_play_pause);
		View addBookmarkButton = (Button) bookmarkPopupView.contentView.findViewById(R.id.btn_add_bookmark);
		bookmarkPopupView.currentTimeText = (TextView) bookmarkPopupView.contentView.findViewById(R.id.tv_current_time);
		bookmarkPopupView.totalTimeText = (TextView) bookmarkPopupView.contentView.findViewById(R.id.tv_total_time);
		bookmarkPopupView.bookmarkList.setLayoutManager(new LinearLayoutManager(context));
		BookmarkPopupView.BookmarkAdapter adapter = bookmarkPopupView.bookmarkAdapter = bookmarkPopupView.new BookmarkAdapter();
		bookmarkPopupView.bookmarkList.setAdapter(adapter);
		// The clear, play/pause, add and seek-bar listeners all act on the sheet itself.
		clearAllButton.setOnClickListener(new ClickHandler2(bookmarkPopupView, 3));
		bookmarkPopupView.playPauseButton.setOnClickListener(new PlayerControlClickListener(bookmarkPopupView, 3));
		addBookmarkButton.setOnClickListener(new BookmarkClickListener(bookmarkPopupView, 1));
		bookmarkPopupView.bookmarkSeekBar.setOnSeekBarChangeListener(new BookmarkSeekBarListener(bookmarkPopupView));
		// A tapped bookmark flag seeks to its bookmark.
		bookmarkPopupView.bookmarkSeekBar.setOnBookmarkFlagClickListener(bookmark -> {
			// The sheet's callback is cast to ProgressListener, the type passed to
			// setBookmarkSheetCallback below. A tapped flag seeks to its markPosition.
			if (bookmarkPopupView.callback != null) {
				((ProgressListener) bookmarkPopupView.callback).onTimeChanged(bookmark.markPosition);
			}
		});
		AbLoopSeekBar loopSeekBar = bookmarkPopupView.abLoopSeekBar;
		// The layout may lack the A-B seek bar. When it is absent, only the bookmark seek bar gets
		// listeners.
		if (loopSeekBar != null) {
			loopSeekBar.setOnSeekBarChangeListener(new BookmarkSeekBarListener(bookmarkPopupView));
			bookmarkPopupView.abLoopSeekBar.setOnBookmarkFlagClickListener(bookmark -> {
				if (bookmarkPopupView.callback != null) {
					((ProgressListener) bookmarkPopupView.callback).onTimeChanged(bookmark.markPosition);
				}
			});
		}
		bookmarkPopupView.refreshSeekBars();
		bookmarkPopupView.context = context;
		controller.bookmarkSheet = bookmarkPopupView;
		bookmarkPopupView.setBookmarkSheetCallback(new ProgressListener(controller));
		// The bookmarks are reloaded first, so the sheet receives the current list for this URI.
		controller.loadBookmarks();
		controller.bookmarkSheet.setBookmarks(controller.bookmarks);
		controller.bookmarkSheet.setPlaying(controller.playState == PlayState.Playing);
		controller.bookmarkSheet.setCurrentPosition(controller.currentPosition);
		controller.bookmarkSheet.setTotalDuration(controller.duration);
		BookmarkPopupView sheet = controller.bookmarkSheet;
		// The loop points are copied so the sheet's seek bars can show the A-B range.
		long pointA = controller.abLoopPointA;
		long pointB = controller.abLoopPointB;
		sheet.loopStart = pointA;
		sheet.loopEnd = pointB;
		sheet.refreshSeekBars();
		sheet.updateSeekBarVisibility();
		// hideControllers runs first. Once bookmarkSheetShowing is true, showControllers returns
		// at its first check.
		controller.hideControllers(false);
		controller.bookmarkSheet.show();
		controller.bookmarkSheetShowing = true;
	}

	/**
	 * 切换后台播放
	 */
	public static void toggleBackgroundAudio(FullScreenVideoWidgetController controller) {
		// Only switches background audio on. A second click while the player is already in the
		// background is logged and ignored.
		VideoPlayerController playController = controller.getPlayController();
		if (playController != null && playController.inBackground) {
			LOG.info("toggleBackgroundAudio: Background play already enabled, ignoring click");
			return;
		}
		Analytics.getInstance().sendEvent("open_play_background", null);
		controller.enableBackgroundAudio();
	}

	/**
	 * Opens the more menu once at a time. Controls are hidden unless the source is Remote, and
	 * FULL mode pauses playback through the manager. The menu's callback reports highlight state
	 * and runs the chosen items.
	 */
	public final void showMoreMenu(MoreMenuSheet.Mode menuType) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null || moreMenuSheet != null) {
			return;
		}
		Analytics.getInstance().sendEvent("click_more_menus", null);
		if (sourceType != PlayMode2.Remote) {
			hideControllers(false);
		}
		ActivityVideoPlayManager manager = videoPlayManager;
		MoreMenuSheet.Mode fullMode = MoreMenuSheet.Mode.FULL;
		if (manager != null && menuType == fullMode) {
			manager.pausePlayback(false);
		}
		MoreMenuSheet.Mode remoteMode = MoreMenuSheet.Mode.REMOTE_FILE_ONLY;
		MoreMenuSheet moreMenu = (menuType == remoteMode) ? new MoreMenuSheet(activity, remoteMode) : new MoreMenuSheet(activity, fullMode);
		// 记录菜单项是否已交给 Activity 处理
		boolean[] handledByActivity = {false};
		moreMenu.setMoreMenuCallback(new FullScreenCallback(this) {
			@Nullable
			public MediaItem getCurrentMediaItem() {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				PlayManagerCallbackImpl callback = controller.callbacks;
				CastingAdapter videoList = callback != null ? callback.getAdapter() : null;
				PlayManagerCallbackImpl callback2 = controller.callbacks;
				// Passes -1 as the index when callbacks is null.
				return ThVideoPlayerUtils.readMediaItem(videoList, callback2 != null ? callback2.getCurrentIndex() : -1);
			}

			// A case that breaks out of the switch returns true. A case that returns directly, or
			// the default, returns false. The ordinal cases check the action bar's repeat,
			// subtitle, bookmark and timer highlights, the saved speed label, a music volume of 0,
			// both loop points being set, the equalizer preference and background mode.
			public boolean isItemHighlighted(ToolbarAction item) {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				VideoActionBarView actionBar = controller.actionBarView;
				if (item != null) {
					VideoPlayerController playController = controller.getPlayController();
					int ordinal = item.ordinal();
					Activity menuActivity = activity;
					switch (ordinal) {
						case 1:
							if (actionBar != null && actionBar.repeatHighlighted) {
								break;
							}
							return false;
						case 2:
							// Compares the speed saved in preferences, not playbackSpeed, against
							// the "1X" label.
							return !"1X".equals(AppPreferences.getPlaySpeed(menuActivity).label);
						case 3: {
							AudioManager audioManager = (AudioManager) menuActivity.getSystemService(Context.AUDIO_SERVICE);
							// Stream 3 is AudioManager.STREAM_MUSIC, the same stream
							// refreshVolumeState checks.
							if (audioManager != null && audioManager.getStreamVolume(3) == 0) {
								break;
							}
							return false;
						}
						case 4:
							if (actionBar != null && actionBar.subtitleHighlighted) {
								break;
							}
							return false;
						case 5:
							if (controller.abLoopPointA >= 0L && controller.abLoopPointB >= 0L) {
								break;
							}
							return false;
						case 7:
							return AppPreferences.CONFIG.getBoolean(menuActivity, "equalizer_enabled", false);
						case 8:
							if (actionBar != null && actionBar.bookmarkHighlighted) {
								break;
							}
							return false;
						case 9:
							if (actionBar != null && actionBar.timerHighlighted) {
								break;
							}
							return false;
						case 10:
							if (playController != null && playController.inBackground) {
								break;
							}
							return false;
						default:
							return false;
					}
					return true;
				}
				return false;
			}

			// Items with a negative position skip the switch. FAVORITE only closes the menu. Any
			// other such item goes to the activity when it implements PlayerListener2. Items with
			// a position of 0 or more are handled only while callbacks is set, and the menu stays
			// open if it is null.
			@Override
			public void onMoreMenuItemClicked(ToolbarAction item, @Nullable MediaItem mediaItem) {
				FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;
				VideoActionBarView actionBar = controller.actionBarView;
				if (item != null) {
					int position = item.position;
					FragmentActivity menuActivity = activity;
					MoreMenuSheet sheet = moreMenu;
					// 位置为负的菜单项交给 Activity 处理
					if (position < 0) {
						if (item != ToolbarAction.FAVORITE) {
							handledByActivity[0] = true;
							if (menuActivity instanceof PlayerListener2) {
								((PlayerListener2) menuActivity).onPlaybackInfo(item, mediaItem);
							}
							sheet.dismiss();
							return;
						}
						sheet.dismiss();
						return;
					}
					if (controller.callbacks != null) {
						switch (item.ordinal()) {
							case 0:
								// FAVORITE: no menu offers it (see ErrorActionClickListener).
								sheet.dismiss();
								break;
							// Repeat, speed and A-B loop reuse the action-bar buttons through
							// performClick, so they behave exactly like a tap. The menu closes
							// even when the button is missing.
							case 1:
								if (actionBar != null) {
									View repeatButton = actionBar.repeatButton;
									if (repeatButton != null) {
										repeatButton.performClick();
									}
								}
								sheet.dismiss();
								break;
							case 2:
								if (actionBar != null) {
									View speedButton = actionBar.speedButton;
									if (speedButton != null) {
										speedButton.performClick();
									}
								}
								sheet.dismiss();
								break;
							// The mute toggle leaves the menu open. The refreshItems post below
							// then updates its highlight.
							case 3: {
								AudioManager audioManager = (AudioManager) menuActivity.getSystemService(Context.AUDIO_SERVICE);
								if (audioManager != null && audioManager.getStreamVolume(3) == 0) {
									VideoPlayerController playController = controller.callbacks.manager.playController;
									if (playController != null) {
										playController.restoreVolume();
									}
									break;
								}
								VideoPlayerController playController = controller.callbacks.manager.playController;
								if (playController != null) {
									playController.muteVolume();
								}
								break;
							}
							// Closes the menu, hides the controls, and posts the follow-up task to
							// run 100 ms later.
							case 4: {
								sheet.dismiss();
								controller.hideControllers(false);
								sheet.postDelayed(new ri_2(controller, 2), 100L);
								break;
							}
							case 5:
								if (actionBar != null) {
									View abLoopButton = actionBar.abLoopButton;
									if (abLoopButton != null) {
										abLoopButton.performClick();
									}
								}
								sheet.dismiss();
								break;
							// Runs PlayerActions.performAction directly, without closing the menu.
							case 6:
								new PlayerActions(controller).performAction();
								break;
							case 7: {
								sheet.dismiss();
								sheet.postDelayed(() -> new PlayerActions(controller).showEqualizer(), 100L);
								break;
							}
							case 8: {
								sheet.dismiss();
								sheet.postDelayed(new com.adjust.sdk.y0_2(controller, 2), 100L);
								break;
							}
							// The timer sheet opens only when a player exists. Its info provider
							// reads currentPosition and duration at each call, so the sheet sees
							// live values.
							case 9: {
								VideoPlayerController playController = controller.getPlayController();
								if (playController != null) {
									controller.hideControllers(false);
									(controller.sleepTimerSheet = new TimerSheetView(menuActivity)).setSleepTimerController(playController);
									controller.sleepTimerSheet.setVideoPlayerInfoProvider(new VideoPlayerInfoProvider() {
										@Override
										public long getCurrentPosition() {
											return FullScreenVideoWidgetController.this.currentPosition;
										}

										@Override
										public long getDuration() {
											return FullScreenVideoWidgetController.this.duration;
										}
									});
									controller.sleepTimerSheet.setTimerSheetCallback(new SleepTimerFinishListener(this, sheet));
									controller.sleepTimerSheet.show();
								}
								sheet.dismiss();
								break;
							}
							case 10:
								FullScreenVideoWidgetController.toggleBackgroundAudio(controller);
								sheet.dismiss();
								break;
							default:
								break;
						}
						// This runs after every item handled in the switch, including mute and the
						// default case. It does not run when callbacks is null.
						sheet.post(sheet::refreshItems);
					}
				}
			}
		});
		// Stored before show so that a second tap on the more button hits the guard at the top.
		moreMenuSheet = moreMenu;
		moreMenu.setOnDismissListener(new UpdateDialogListener(this));
		moreMenu.show();
	}

	/**
	 * Removes only the pending auto-hide. The bars' current visibility is left as it is.
	 */
	public final void cancelHideControls() {
		handler.removeCallbacks(hideControlsRunnable);
	}

	/**
	 * Rebuilds the action items for the current media, then syncs the speed label, the repeat mode
	 * on all bars, the mute highlight and the favourite icon. refreshLayout runs last so it lays
	 * out the final set of items and their visibilities.
	 */
	public final void refreshActionBar() {
		VideoActionBarView actionBar = actionBarView;
		if (actionBar == null) {
			return;
		}
		actionBar.setActionItems(ThVideoPlayerUtils.getToolbarActionsForItem(context, getCurrentMediaInfo()));
		refreshSpeedButton();
		RepeatMode mode = repeatMode;
		applyToBottomBars(new RepeatModeConsumer2(mode));
		actionBar.setVideoPlayRepeatMode(mode);
		refreshVolumeState();
		View favBtn = actionBar.favoriteButton;
		if (favBtn != null && favBtn.getVisibility() == View.VISIBLE) {
			actionBar.setFavIconState(false);
		}
		actionBar.refreshLayout();
	}

	/**
	 * The mute button is lit exactly when the music stream volume is 0.
	 */
	public final void refreshVolumeState() {
		VideoActionBarView actionBar = actionBarView;
		RippleButtonView muteBtn = actionBar != null ? actionBar.muteButton : null;
		if (muteBtn != null) {
			AudioManager am = (AudioManager) actionBar.context.getSystemService(Context.AUDIO_SERVICE);
			muteBtn.setHighlighted(am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
		}
	}

	/** The title bar's playlist button: the list of the videos being played slides in. */
	public final void showPlaylist() {
		// Needs both a playlist adapter and no popup already open.
		CastingAdapter adapter = callbacks != null ? callbacks.getAdapter() : null;
		if (adapter == null || playlistView != null) {
			return;
		}
		hideControllers(false);
		playlistView = new PlaylistPopupView(context);
		playlistView.setPlaylistCallback(new FullScreenPlaylistCallback(this));
		VideoPlayerController player = getPlayController();
		// The player's index and repeat mode take priority. Without a player, callbacks' index and
		// this controller's repeatMode are used.
		playlistView.show(adapter, player != null ? player.currentIndex : callbacks.getCurrentIndex(),
				player != null ? player.repeatMode : repeatMode);
	}

	public final void updateCoverVisibility() {
		// Remote playback leaves both views as they are.
		if (sourceType == PlayMode2.Remote) return;

		VideoPlayerController controller = getPlayController();
		View coverFrame = albumCoverFrame;
		View playerContainer = videoViewContainer;

		// Audio-only media shows the album cover frame instead of the video container. Without a
		// player, the video container is shown.
		if (controller != null && controller.isAudio) {
			playerContainer.setVisibility(View.GONE);
			coverFrame.setVisibility(View.VISIBLE);
			return;
		}
		coverFrame.setVisibility(View.GONE);
		playerContainer.setVisibility(View.VISIBLE);
	}

	public final void refreshControls() {
		// The duration is pushed first, then the speed, the refresh and favourite-reset passes,
		// and the binding of the current player view.
		applyToBottomBars(new DurationSetter(duration));
		refreshSpeedButton();
		applyToBottomBars(new BottomBarRefresher());
		applyToBottomBars(new FavIconResetConsumer());
		View playerView = getCurrentPlayerView();
		if (playerView != null) {
			applyToBottomBars(new BottomBarViewBinder(playerView));
		}
		PlayManagerCallbackImpl callback = callbacks;
		if (callback != null) {
			SubtitleController controller = callback.manager.subtitleController;
			if (controller == null) {
				setSubtitleHighlighted(false);
			} else {
				controller.getSettings(new SubtitleSettingsListener(this));
			}
		}
		// The A-B button is lit only when both points are set.
		setAbLoopHighlighted(abLoopPointA >= 0 && abLoopPointB >= 0);
		applyToBottomBars(new BottomBarRefresher2());
	}

	/**
	 * Flips isLocked. The icon is chosen from the old value: an unlocked player shows the locked
	 * icon after the flip, and the reverse.
	 */
	public final void toggleLock() {
		boolean isLockedOld = isLocked;
		isLocked = !isLockedOld;
		int unlockedIcon = R.drawable.ic_movie_unlocked;
		// 全屏页锁屏 UI
		if (lockView instanceof LockView) {
			((LockView) lockView).lockUnlockButton.setImageResource(!isLockedOld ? R.drawable.ic_movie_locked
					: R.drawable.ic_movie_unlocked);
		}
		// 遥控面板锁屏 UI
		RemotePlaybackPanel panel = remotePlaybackPanel;
		// The remote panel's lock button, when it exists, gets the same icon as the page's lock
		// button.
		if (panel != null) {
			TitleBarController controllerView = panel.remoteViews;
			if (controllerView != null) {
				LockView remoteLockView = controllerView.lockView;
				if (remoteLockView != null) {
					remoteLockView.lockUnlockButton.setImageResource(!isLockedOld ? R.drawable.ic_movie_locked : unlockedIcon);
				}
			}
		}
		// The cover's lock flag is inverted on its own rather than copied from isLocked.
		// onLockStateChanged then rebuilds the controls through the cover listener.
		castDeviceManager.fragment.setControlsLocked(isLocked);
		VideoCoverView cover = coverView;
		cover.locked = !cover.locked;
		VideoCoverView.ActionListener listener = cover.actionListener;
		if (listener != null) {
			listener.onLockStateChanged();
		}
	}

	public final void setAbLoopHighlighted(boolean highlight) {
		if (actionBarView != null) {
			actionBarView.setAbLoopButtonHighlighted(highlight);
		}
		// The bottom-bar pass runs only when this page has its own bottom bar, even though
		// applyToBottomBars would also reach the remote bar.
		if (bottomBarView != null) {
			applyToBottomBars(new AbLoopHighlightConsumer(highlight));
		}
	}

	public final void loadBookmarks() {
		// With no store or no URI for the current item, the list is emptied and marked as having
		// no bookmarks. The cover and bars are not touched in that case.
		if (bookmarkStore == null) {
			bookmarks.clear();
			hasBookmarks = false;
			return;
		}
		String uri = getCurrentUriString();
		if (uri == null) {
			bookmarks.clear();
			hasBookmarks = false;
			return;
		}
		// bookmarks is replaced by the store's list for the URI string, which is a file path for
		// file: URIs and the whole URI otherwise, and then sorted with PlaybackItemComparator.
		Collections.sort(bookmarks = bookmarkStore.query(uri), new PlaybackItemComparator());
		hasBookmarks = bookmarks != null && !bookmarks.isEmpty();
		if (coverView != null) {
			coverView.setBookmarks(bookmarks);
		}
		if (bottomBarView != null) {
			applyToBottomBars(new BookmarkConsumer(this));
		}
	}

	public final void updateAbLoopViewLayout() {
		if (abLoopView == null) {
			return;
		}
		// Layout params of any other type are replaced with wrap-content RelativeLayout params,
		// because the rules below need that type.
		ViewGroup.LayoutParams lp = abLoopView.getLayoutParams();
		if (!(lp instanceof android.widget.RelativeLayout.LayoutParams)) {
			lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			abLoopView.setLayoutParams(lp);
		}
		android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) lp;
		// 清除所有可能的定位规则
		rlp.removeRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
		// addRule accumulates rules, so a rule left from the other orientation would still apply.
		// For example, CENTER_HORIZONTAL would remain next to ALIGN_PARENT_END.
		rlp.removeRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		rlp.removeRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
		rlp.removeRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.removeRule(android.widget.RelativeLayout.ABOVE);
		int screenOrientation = ScreenUtils.getOrientation(context);
		// 根据屏幕方向设置对齐方式
		if (screenOrientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏：靠右，在 bottomBarView 上方
			rlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
			rlp.addRule(android.widget.RelativeLayout.ABOVE, R.id.view_video_bottom_bar);
			rlp.bottomMargin = DensityUtil.dpToPx(20.0F);
			// 横屏：适中宽度，靠右对齐，留出边距
			int viewWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			rlp.width = viewWidth;
			rlp.rightMargin = DensityUtil.dpToPx(16.0F);
		} else {
			// 竖屏：水平居中，在 actionBarView 上方
			rlp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
			rlp.addRule(android.widget.RelativeLayout.ABOVE, R.id.view_video_action_button);
			rlp.bottomMargin = DensityUtil.dpToPx(12.5f);
			int viewWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			rlp.width = viewWidth;
			rlp.rightMargin = 0;
		}
		abLoopView.setLayoutParams(rlp);
	}

	public final void updateBackgroundNotification() {
		// Runs only while the player is in background mode. The service is updated through a
		// broadcast with the same extras keys that enableBackgroundAudio starts it with.
		if (callbacks == null) {
			return;
		}
		VideoPlayerController playController = getPlayController();
		if (playController == null || !playController.inBackground) {
			return;
		}
		int currentIndex = callbacks.getCurrentIndex();
		String name = playController.currentName;
		// The name comes from the controller first, then from the adapter. The URI is resolved the
		// same way below. file: URIs are sent as a path and other URIs as the full string.
		if (name == null && (callbacks.getAdapter() != null && currentIndex >= 0)) {
			name = callbacks.getAdapter().getName(currentIndex);
		}
		String info = "";
		CastingAdapter videoList = callbacks.getAdapter();
		if (videoList != null && currentIndex >= 0) {
			MediaItem media = ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), currentIndex);
			String mediaInfo = media.info;
			if (mediaInfo != null) {
				info = mediaInfo;
			}
		}
		Uri uri = playController.currentUri;
		if (uri == null && (callbacks.getAdapter() != null && currentIndex >= 0)) {
			uri = callbacks.getAdapter().getUri(currentIndex);
		}
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if ("file".equals(scheme)) {
				path = uri.getPath();
			} else {
				path = uri.toString();
			}
		}
		Intent intent = new Intent("update_video_background_notification");
		intent.putExtra("key_name", name != null ? name : "");
		intent.putExtra("key_info", info);
		intent.putExtra("key_duration", duration);
		intent.putExtra("key_curr_position", currentPosition);
		intent.putExtra("key_is_paused", playState == PlayState.Pause);
		intent.putExtra("key_path", path != null ? path : "");
		// A failed broadcast is logged and does not propagate.
		try {
			context.sendBroadcast(intent);
			LOG.info("updateBackgroundAudioService: Updated notification - title=" + name + ", info=" + info + ", duration=" + duration + ", position=" + currentPosition + ", paused=" + (playState == PlayState.Pause));
		} catch (Exception e) {
			LOG.error("Failed to update background audio service", e);
		}
	}

	public final void refreshBookmarkButton() {
		if (actionBarView != null) {
			actionBarView.setBookmarkButtonHighlighted(hasBookmarks);
		}
	}

	/**
	 * Passes the cast event to the device-detection dialog only when that dialog is currently in
	 * the child fragment manager under its tag and the fragment is attached.
	 */
	public final void forwardCastSelection(CastEvent event) {
		Fragment hostFragment = fragment;
		if (!hostFragment.isAdded() || hostFragment.getContext() == null) {
			return;
		}
		CastDeviceDetectFragment detectFragment = (CastDeviceDetectFragment) hostFragment.getChildFragmentManager()
				.findFragmentByTag("DetectCastDevicesFragment");
		if (detectFragment != null) {
			detectFragment.updateDetectState(event);
		}
	}

	public final void refreshSpeedButton() {
		// The label goes to both bottom bars and to the action-bar speed button's first child when
		// that child is a TextView. updateSpeedButton then refreshes that button.
		if (playbackSpeed != null) {
			String label = playbackSpeed.label;
			applyToBottomBars(new ToolbarTextSetter(label, 0));
			if (actionBarView != null) {
				View child = actionBarView.speedButton.getChildAt(0);
				if (child instanceof TextView) {
					((TextView) child).setText(label);
				}
				actionBarView.updateSpeedButton();
			}
		}
	}

	/** Playback was paused from a control outside the bottom bar: the controls show the pause. */
	public final void onPlaybackPaused() {
		setPlayState(PlayState.Pause, true);
	}

	/**
	 * playState is recorded before the switch, so even ordinals without a case change the stored
	 * state. Each handled state updates the bars, the spinner and the ad views, and decides
	 * whether the controls are shown or re-armed for hiding.
	 */
	public final void setPlayState(PlayState v, boolean showController) {
		playState = v;
		switch (v.ordinal()) {
			// Shows the loading state on the bars and hides the ad views. The auto-hide is
			// re-armed only while the controls are up.
			case 1: {
				applyToBottomBars(new LoadingStateSetter());
				hideAdViews();
				if (controllerVisible) {
					startHideControlsDelayed();
				}
				break;
			}
			// Hides the spinner, shows the playing state on the bars, and optionally shows the
			// controls. It then re-arms the hide and tells the bookmark sheet playback is running.
			// In background mode it also posts a state event, and it refreshes the notification,
			// which checks background mode itself.
			case 2: {
				progressBar.setVisibility(View.GONE);
				applyToBottomBars(new PlayingStateSetter());
				if (showController) {
					showControllers();
				}
				hideAdViews();
				if (controllerVisible) {
					startHideControlsDelayed();
				}
				if (bookmarkSheet != null) {
					bookmarkSheet.setPlaying(true);
				}
				VideoPlayerController pc = getPlayController();
				if (pc != null && pc.inBackground) {
					VideoPlayerController.postStateEvent();
				}
				updateBackgroundNotification();
				break;
			}
			// Remote playback keeps the spinner visible in this state. Local playback hides it and
			// shows the playing state on the bars.
			case 3: {
				if (sourceType == PlayMode2.Remote) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
					applyToBottomBars(new PlayingStateSetter());
				}
				hideAdViews();
				if (controllerVisible) {
					startHideControlsDelayed();
				}
				break;
			}
			// Shows the paused state on the bars. If the screen is locked, it forces the cover's
			// lock on and rebuilds the controls, then updates the bookmark sheet and the
			// background service.
			case 4: {
				progressBar.setVisibility(View.GONE);
				applyToBottomBars(new PausedStateSetter());
				// The cover lock flag is assigned here, not flipped, while toggleLock flips it.
				// While locked it therefore stays locked across repeated pauses.
				if (isLocked) {
					VideoCoverView cover = coverView;
					cover.locked = true;
					VideoCoverView.ActionListener listener = cover.actionListener;
					if (listener != null) {
						listener.onLockStateChanged();
					}
				}
				if (showController) {
					showControllers();
				}
				if (bookmarkSheet != null) {
					bookmarkSheet.setPlaying(false);
				}
				VideoPlayerController pc = getPlayController();
				if (pc != null && pc.inBackground) {
					VideoPlayerController.postStateEvent();
				}
				updateBackgroundNotification();
				break;
			}
			default:
				break;
		}
	}

	public final void setSubtitleHighlighted(boolean highlight) {
		// Lights or dims the subtitle button on the action bar and on both bottom bars.
		if (actionBarView != null) {
			actionBarView.setSubtitleButtonHighlighted(highlight);
		}
		if (bottomBarView != null) {
			applyToBottomBars(new SubtitleHighlightConsumer(highlight));
		}
	}

	// 同时作用于遥控面板与全屏页的底栏
	public final void applyToBottomBars(@NonNull Consumer<VideoBottomBarView> action) {
		// The remote panel's bottom bar is handled first, then this page's bar. Each is skipped
		// when it is null, so the action may run zero, one or two times.
		RemotePlaybackPanel panel = remotePlaybackPanel;
		VideoBottomBarView remoteBottomBar = null;
		if (panel != null) {
			TitleBarController controllerView = panel.remoteViews;
			if (controllerView != null) {
				remoteBottomBar = controllerView.bottomBar;
			}
		}
		if (remoteBottomBar != null) {
			action.accept(remoteBottomBar);
		}
		VideoBottomBarView bottomBar = bottomBarView;
		if (bottomBar != null) {
			action.accept(bottomBar);
		}
	}

	public final void clearAbLoop() {
		// The cleared value of -1 is stored as a boxed Long in the cache under both point keys,
		// matching the longs written in onAbLoopChanged.
		Long cleared = -1L;
		abLoopPointA = -1L;
		abLoopPointB = -1L;
		// The controller's seek state is reset, the A-B highlight is dimmed, and the panel's
		// points are cleared and hidden when visible. The bars' progress is reset and the cover's
		// points are set to -1.
		VideoPlayerController playController = this.getPlayController();
		if (playController != null) {
			playController.resetSeekState();
		}
		setAbLoopHighlighted(false);
		AbLoopView view = abLoopView;
		if (view != null) {
			view.pointA = -1L;
			view.pointB = -1L;
			view.updateViews();
			view.clearSelection();
			if (abLoopView.getVisibility() == View.VISIBLE) {
				hideAbLoopView();
			}
		}
		applyToBottomBars(new BottomBarResetProgress());
		if (coverView != null) {
			coverView.abLoopPointA = -1L;
			coverView.abLoopPointB = -1L;
		}
		Cache.getInstance().put(cleared, "ab_loop_point_a");
		Cache.getInstance().put(cleared, "ab_loop_point_b");
		LOG.info("AB loop cleared");
	}

	/**
	 * Local sources first get audio-only mode set from the current item and background mode
	 * switched on. The manager's part then replaces any other controller already playing in the
	 * background, stores this one in PlayerCache with its activity class, and starts the
	 * background service. Finally it shows the background-playback UI on the fragment.
	 */
	public final void enableBackgroundAudio() {
		LOG.info("Enable background audio - delegating to Manager");
		ActivityVideoPlayManager manager = videoPlayManager;
		if (manager == null) {
			LOG.error("enableBackgroundAudio: mVideoPlayManager is null", null);
			return;
		}
		VideoPlayerController pc = manager.playController;
		// Without a player, the source is treated as Local.
		PlayMode2 currentSourceType = pc != null ? pc.sourceType : PlayMode2.Local;
		if (currentSourceType == PlayMode2.Local) {
			int currentIndex;
			MediaItem currentMedia;
			boolean isAudio;
			if (callbacks != null && callbacks.getAdapter() != null && (currentIndex = callbacks.getCurrentIndex()) >= 0) {
				currentMedia = ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), currentIndex);
				isAudio = currentMedia.isAudio;
			} else {
				currentMedia = null;
				isAudio = false;
			}
			// videoPlayManager was checked for null at the top, so it can be dereferenced here.
			ActivityVideoPlayManager currentManager = videoPlayManager;
			VideoPlayerController pc2 = currentManager.playController;
			if (pc2 != null) {
				if (pc2.sourceType == PlayMode2.Local) {
					LocalVideoPlayer videoPlayer = pc2.localPlayer;
					if (videoPlayer != null) {
						videoPlayer.setAudioOnly(isAudio);
					}
				}
				currentManager.playController.setBackgroundMode(true);
			}
			String msg = "enableBackgroundAudio: setIsAudio(" + isAudio + "), setIsBackground(true) called";
			LOG.info(msg);
			if (currentMedia != null) {
				videoPlayManager.updatePlayType(currentMedia);
			}
		}
		ActivityVideoPlayManager playManager = videoPlayManager;
		Context managerContext = playManager.appContext;
		Logger managerLog = ActivityVideoPlayManager.LOGGER;
		managerLog.info("enableBackgroundAudio() called");
		if (playManager.playController == null) {
			managerLog.error("enableBackgroundAudio: Controller is null", null);
			return;
		}
		// Another controller already in the background is stopped, its service is ended, and it is
		// released. If the same controller is already in the background, the method returns here.
		VideoPlayerController heldController = PlayerCache.get().player;
		if (heldController != null && heldController.inBackground) {
			VideoPlayerController ownController = playManager.playController;
			if (heldController != ownController) {
				managerLog.info("enableBackgroundAudio: Different Controller detected, stopping old playback");
				heldController.inBackground = false;
				if (managerContext != null) {
					managerContext.stopService(new Intent(managerContext, VideoBackgroundPlayService.class));
				}
				heldController.releasePlayer();
			} else if (heldController == ownController) {
				managerLog.info("enableBackgroundAudio: Same Controller, already in background mode");
				return;
			}
		}
		PlayerCache playerCache = PlayerCache.get();
		if ((playerCache.player = playManager.playController) == null) {
			playerCache.playerClass = null;
		}
		// The hosting activity's class is stored with the player in PlayerCache, or null when
		// there is no fragment activity.
		ThVideoViewFragment.PlaybackCallbacks playbackCallbacks = playManager.playCallbacks;
		FragmentActivity hostActivity;
		Class activityClass;
		if (playbackCallbacks != null && (hostActivity = playbackCallbacks.getFragment().getActivity()) != null) {
			activityClass = hostActivity.getClass();
		} else {
			activityClass = null;
		}
		PlayerCache.get().playerClass = activityClass;
		managerLog.info("enableBackgroundAudio: Controller put into Holder, playbackActivityClass="
				.concat(activityClass != null ? activityClass.getName() : "null"));
		playManager.playController.inBackground = true;
		managerLog.info("enableBackgroundAudio: Background play enabled on Controller");
		playManager.playController.setBackgroundMode(true);
		managerLog.info("enableBackgroundAudio: LocalVideoPlayer set to background mode");
		if (playManager.playController != null && managerContext != null) {
			Intent intent = new Intent(managerContext, VideoBackgroundPlayService.class);
			VideoPlayerController serviceController = playManager.playController;
			CastingAdapter videoList = serviceController.adapter;
			int index = serviceController.currentIndex;
			String name = "";
			String info;
			String path;
			// The item is read only when the index is inside the adapter. Otherwise the name, info
			// and path are all empty strings.
			if (videoList != null && index >= 0 && index < videoList.getCount()) {
				String itemName = videoList.getName(index);
				info = ThVideoPlayerUtils.readMediaItem(videoList, index).info;
				if (info == null) {
					info = "";
				}
				Uri uri = videoList.getUri(index);
				String uriPath = "";
				if (uri != null) {
					if ("file".equals(uri.getScheme())) {
						uriPath = uri.getPath();
					} else {
						uriPath = uri.toString();
					}
				}
				path = uriPath;
				name = itemName;
			} else {
				path = "";
				info = "";
			}
			VideoPlayerController stateController = playManager.playController;
			long position = stateController.lastPosition;
			boolean isPaused = stateController.playbackState == PlayState.Pause;
			intent.putExtra("key_name", name);
			intent.putExtra("key_info", info);
			// The duration is sent as 0 here. updateBackgroundNotification later sends the known
			// duration.
			intent.putExtra("key_duration", 0L);
			intent.putExtra("key_curr_position", position);
			intent.putExtra("key_is_paused", isPaused);
			intent.putExtra("key_path", path);
			try {
				// From API 26 (Android O), a background start must go through
				// startForegroundService. A failed start is logged and does not propagate.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					managerContext.startForegroundService(intent);
				} else {
					managerContext.startService(intent);
				}
				managerLog.info("startBackgroundAudioService: Service started");
			} catch (Exception e) {
				managerLog.error("startBackgroundAudioService: Failed to start service", e);
			}
		} else {
			managerLog.error("startBackgroundAudioService: Controller or Context is null", null);
		}
		if (playManager.playController != null) {
			VideoPlayerController.postStateEvent();
		}
		ThVideoViewFragment.PlaybackCallbacks panelCallbacks = playManager.playCallbacks;
		if (panelCallbacks != null) {
			ThVideoViewFragment hostFragment = panelCallbacks.getFragment();
			// The background UI is shown only while the fragment is neither detached nor being
			// removed.
			if (!hostFragment.isDetached() && !hostFragment.isRemoving()) {
				hostFragment.showBackgroundPlaybackUi();
			}
		}
	}

	@Nullable
	public final VideoPlayerController getPlayController() {
		// Returns null until a manager is assigned, and when the manager has no player.
		if (videoPlayManager != null) {
			return videoPlayManager.playController;
		} else {
			return null;
		}
	}

	@Nullable
	public final MediaItem getCurrentMediaInfo() {
		// Null when there are no callbacks, no adapter or a negative index. Unlike
		// getCurrentUriString, there is no upper-bound check against the adapter's count.
		if (callbacks != null && (callbacks.getAdapter() != null && callbacks.getCurrentIndex() >= 0)) {
			return ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), callbacks.getCurrentIndex());
		} else {
			return null;
		}
	}

	/**
	 * Returns the path for file: URIs and the whole URI string for other schemes. It returns null
	 * when there are no callbacks, the index is out of range, or the item has no URI.
	 */
	public final String getCurrentUriString() {
		if (callbacks != null) {
			int currentIndex = callbacks.getCurrentIndex();
			if (currentIndex >= 0 && callbacks.getAdapter() != null && callbacks.getAdapter().getCount() > currentIndex) {
				MediaItem media = ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), currentIndex);
				Uri uri = media.uri;
				if (uri == null) {
					return null;
				}
				return "file".equals(uri.getScheme())
						? uri.getPath()
						: uri.toString();
			}
		}
		return null;
	}

	@Nullable
	public final View getCurrentPlayerView() {
		// Reaches the player through the holder's target rather than through videoPlayManager. A
		// target of another type throws a ClassCastException.
		PlayerViewHolder holder = playerHolder;
		if (holder != null) {
			// The holder's target must be a ActivityVideoPlayManager.
			VideoPlayerController playController = ((ActivityVideoPlayManager) holder.target).playController;
			VideoPlayerApi videoView = null;
			if (playController != null) {
				videoView = playController.getVideoView();
			}
			if (videoView != null) {
				return videoView.getView();
			}
		}
		return null;
	}

	public final void hideControllers(boolean animate) {
		Animation animation;
		// A fade-out is loaded only when the controls are currently visible and animation is
		// requested.
		if (controllerVisible && animate) {
			animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		} else {
			animation = null;
		}
		LOG.info("==============> FullScreenVideoWidgetController > hide > hiding title bar");
		// In Remote mode, only the remote panel's title bar, bottom bar and lock view are handed
		// to fadeViewVisibility. This page's own bars are left unchanged.
		if (sourceType == PlayMode2.Remote) {
			// 遥控模式：仅管理遥控面板内的 bar
			if (remotePlaybackPanel != null) {
				TitleBarController controllerView = remotePlaybackPanel.remoteViews;
				if (controllerView != null) {
					TitleBarController.fadeViewVisibility(controllerView.titleBar, animation != null);
					TitleBarController.fadeViewVisibility(controllerView.bottomBar, animation != null);
					TitleBarController.fadeViewVisibility(controllerView.lockView, animation != null);
				}
			}
		} else {
			// On a local source, the title bar, bottom bar, action bar, both masks, the cover's
			// top and bottom rows and the lock button are all set to GONE. Only the title bar,
			// bottom bar and lock button can fade.
			if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
				titleBar.clearAnimation();
				titleBar.setVisibility(View.GONE);
				if (animation != null) {
					titleBar.startAnimation(animation);
				}
			}
			if (bottomBarView != null && bottomBarView.getVisibility() != View.GONE) {
				bottomBarView.clearAnimation();
				if (animation != null) {
					bottomBarView.startAnimation(animation);
				}
				bottomBarView.setVisibility(View.GONE);
			}
			if (actionBarView != null) {
				actionBarView.setVisibility(View.GONE);
			}
			if (bottomBarMask != null) {
				bottomBarMask.setVisibility(View.GONE);
			}
			if (titleBarMask != null) {
				titleBarMask.setVisibility(View.GONE);
			}
			if (coverView != null) {
				coverView.topViewContainer.setVisibility(View.GONE);
				coverView.bottomViewContainer.setVisibility(View.GONE);
			}
			if (lockView != null && (lockView instanceof LockView)) {
				LockView icon = (LockView) lockView;
				if (icon.getVisibility() != View.GONE) {
					icon.clearAnimation();
					if (animation != null) {
						icon.startAnimation(animation);
					}
					icon.setVisibility(View.GONE);
				}
			}
		}
		// Cleared on both branches, before the A-B panel, subtitles and system bars are handled.
		controllerVisible = false;

		// 同时隐藏 AB 循环设置面板
		if (abLoopView != null && abLoopView.getVisibility() == View.VISIBLE) {
			hideAbLoopView();
		}

		// 更新字幕控制器的 UI 显示状态
		if (subtitleTextView != null) {
			// Tells the subtitle view the bars are gone so it can use the space they freed.
			subtitleTextView.setUIVisible(false);
		}
		if (callbacks != null) {
			ThVideoViewFragment.PlaybackCallbacks playbackCallbacks = callbacks.manager.playCallbacks;
			if (playbackCallbacks != null) {
				ThVideoViewFragment hostFragment = playbackCallbacks.getFragment();
				Logger fragmentLog = ThVideoViewFragment.LOG;
				fragmentLog.info("onHideControllers");
				FragmentActivity activity = hostFragment.getActivity();
				if (activity != null) {
					// While the background-playback panel is visible, the method returns before
					// hiding the system bars. Everything else has already been hidden by then.
					if (hostFragment.backgroundPlaybackUiVisible) {
						fragmentLog.info("onHideControllers: Background playback panel visible, skip hiding system bar");
						return;
					}
					ScreenUtils.hideSystemBars(activity);
				}
			}
		}
	}

	public final void hideAbLoopView() {
		// The subtitle view's A-B height is set to 0, so subtitles no longer leave room for the
		// panel.
		if (abLoopView != null) {
			abLoopView.setVisibility(View.GONE);
			// 设置 SubtitleTextView 的高度为 0
			if (subtitleTextView != null) {
				subtitleTextView.setABLoopViewHeight(0);
				LOG.info("ABLoopView hidden, set height to 0");
			}
		}
	}

	public final void hideAdViews() {
		adMask.setVisibility(View.GONE);
		adCloseButton.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
	}

	public final void refreshSleepTimerButton() {
		// The timer button is lit when sleepTimerDuration is not -1 and sleepTimerTime is still in
		// the future. For example, a time 60000 ms ahead lights it, and a time already passed does
		// not.
		VideoPlayerController playController = getPlayController();
		if (playController != null) {
			long time = playController.sleepTimerTime;
			boolean timerActive = playController.sleepTimerDuration != -1 && time > System.currentTimeMillis();
			if (actionBarView != null) {
				actionBarView.setTimerButtonHighlighted(timerActive);
			}
		}
	}

	public final void refreshPlaylist() {
		// Refreshes both bottom bars and, if open, re-lays out the playlist popup.
		if (bottomBarView != null) {
			applyToBottomBars(new BottomBarRefresher2());
		}
		PlaylistPopupView popup = playlistView;
		if (popup != null) {
			popup.updateLayout();
		}
	}

	// 从播放控制器同步状态到界面，后台播放时恢复播放数据
	public final void updateFromController() {
		// The repeat mode and the loop points are copied from the controller, and the speed is
		// read from the saved preference. The loop points are then spread to the bars, cover,
		// bookmark sheet and A-B panel before the full refresh.
		refreshPlaylist();
		MediaItem mediaItem = getCurrentMediaInfo();
		ArrayList actionItems = ThVideoPlayerUtils.getToolbarActionsForItem(context, mediaItem);
		if (actionBarView != null) {
			actionBarView.setActionItems(actionItems);
		}
		applyToBottomBars(new BottomBarTitleConsumer(this));
		applyToBottomBars(new BottomBarRefresher2());
		VideoPlayerController playController = getPlayController();
		if (playController != null) {
			RepeatMode mode = playController.repeatMode;
			if (mode != null) {
				repeatMode = mode;
			}
			// The speed comes from the preference store, not from the controller.
			playbackSpeed = AppPreferences.getPlaySpeed(context);
			long pointA = playController.pendingStartPosition;
			long pointB = playController.pendingEndPosition;
			abLoopPointA = pointA;
			abLoopPointB = pointB;
			if (callbacks != null && callbacks.getAdapter() != null && callbacks.getCurrentIndex() >= 0) {
				// Reads the current item's id only when the adapter has a valid current index.
				// Otherwise the last value is kept.
				selectedTrackId = ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), callbacks.getCurrentIndex()).id;
			}
			applyToBottomBars(new SeekRangeSetter(pointA, pointB));
			if (coverView != null) {
				coverView.abLoopPointA = pointA;
				coverView.abLoopPointB = pointB;
			}
			BookmarkPopupView sheet = bookmarkSheet;
			if (sheet != null) {
				sheet.loopStart = pointA;
				sheet.loopEnd = pointB;
				sheet.refreshSeekBars();
				sheet.updateSeekBarVisibility();
			}
			AbLoopView view = abLoopView;
			if (view != null) {
				view.pointA = pointA;
				view.pointB = pointB;
				view.updateViews();
			}
		}
		refreshControls();
		refreshActionBar();
		refreshSleepTimerButton();
		loadBookmarks();
		refreshBookmarkButton();
		VideoPlayerController backgroundController = getPlayController();
		// Background playback also restores duration, position and play state from the controller.
		// Values of 0 or less fall back to the VideoView's own readings, and any failure there is
		// logged.
		if (backgroundController != null && backgroundController.inBackground) {
			if (videoPlayManager != null) {
				VideoPlayerController restoreController = getPlayController();
				if (restoreController != null) {
					long restoredDuration = restoreController.lastDuration;
					long restoredPosition = restoreController.lastPosition;
					PlayState restoredState = restoreController.playbackState;
					LOG.info("restorePlaybackData: duration=" + restoredDuration + ", position=" + restoredPosition
							+ ", state=" + restoredState);
					try {
						VideoPlayerController current = videoPlayManager.playController;
						VideoPlayerApi videoView;
						if (current != null) {
							videoView = current.getVideoView();
						} else {
							videoView = null;
						}
						if (videoView != null) {
							// 控制器中没有时长或进度时，从 VideoView 读取
							if (restoredDuration <= 0L) {
								// The field is written directly here. setDuration below then
								// pushes the restored value to the bars and cover.
								long viewDuration = videoView.getDuration();
								if (viewDuration > 0L) {
									duration = viewDuration;
									LOG.info("restorePlaybackData: Got duration from VideoView: " + viewDuration);
									restoredDuration = viewDuration;
								}
							}
							if (restoredPosition <= 0L) {
								long viewPosition = videoView.getPosition();
								if (viewPosition > 0L) {
									currentPosition = viewPosition;
									LOG.info("restorePlaybackData: Got position from VideoView: " + viewPosition);
									restoredPosition = viewPosition;
								}
							}
						}
					} catch (Exception e) {
						LOG.error("restorePlaybackData: Failed to get data from VideoView", e);
					}
					if (restoredDuration > 0L) {
						setDuration(restoredDuration);
					}
					// A non-forced seekTo can also trigger the A-B jump. With A=10000 and B=20000,
					// a restored position of 25000 seeks back to 10000.
					if (restoredPosition >= 0L) {
						seekTo(restoredPosition, false);
					}
					if (restoredState != playState) {
						LOG.info("restorePlaybackData: Syncing state from Controller: " + restoredState
								+ " (current UI state: " + playState + ")");
						// The state is resynced without showing the controls.
						setPlayState(restoredState, false);
					}
				}
			}
			VideoPlayerController.postStateEvent();
			ThVideoViewFragment hostFragment = fragment;
			if (hostFragment != null) {
				hostFragment.showBackgroundPlaybackUi();
			}
		}
	}

	public final void startHideControlsDelayed() {
		// Always removes any pending hide. It schedules a new one 3000 ms ahead only when no seek
		// is in progress, the state is Playing and the source is Local.
		cancelHideControls();
		if (!isSeeking && playState == PlayState.Playing && sourceType == PlayMode2.Local) {
			LOG.info("startPendingToHideControls");
			handler.removeCallbacks(hideControlsRunnable);
			handler.postDelayed(hideControlsRunnable, 3000L);
		}
	}

	/**
	 * Moves the bars, the cover progress and currentPosition to the new time, and passes it to the
	 * bookmark sheet. force=true redraws the cover but skips both the lastSeekTime reset and the
	 * A-B check.
	 */
	public final void seekTo(long currentPosition, boolean force) {
		applyToBottomBars(new PositionSetter(currentPosition));
		VideoCoverView cover = coverView;
		cover.progress = cover.positionToProgress(currentPosition);
		cover.updateProgress(force);
		this.currentPosition = currentPosition;
		if (bookmarkSheet != null) {
			bookmarkSheet.setCurrentPosition(currentPosition);
		}
		VideoPlayerController pc = getPlayController();
		// In background mode the notification is refreshed roughly every 5 seconds. For example, a
		// position of 10050 ms leaves 50, below 100, so it updates, while 10150 ms leaves 150 and
		// does not.
		if (pc != null && pc.inBackground && currentPosition % 5000L < 100L) {
			updateBackgroundNotification();
		}
		if (!force) {
			lastSeekTime = 0;
		}
		// 到达 B 点时跳回 A 点
		if (!force && abLoopPointA >= 0 && (abLoopPointB >= 0 && abLoopPointA < abLoopPointB)) {
			// The jump runs as a full start, tuning and stop sequence to point A. For example,
			// with A=10000 and B=20000, a position of 20010 jumps back to 10000.
			if (currentPosition >= abLoopPointB) {
				String msg = "AB loop: reached point B (" + currentPosition + "ms), jumping to point A (" + abLoopPointA + "ms)";
				LOG.info(msg);
				if (callbacks != null) {
					callbacks.onProgressTuneStart(abLoopPointA);
					callbacks.onProgressTuning(abLoopPointA);
					callbacks.onProgressTuneStop(abLoopPointA);
				}
				cover.refreshProgress();
			}
		}
	}

	public final void setDuration(long duration) {
		// Updates the bars, the cover and the field. In background mode it also posts a state
		// event and refreshes the notification.
		applyToBottomBars(new DurationSetter(duration));
		coverView.setDuration(duration);
		this.duration = duration;
		VideoPlayerController pc = getPlayController();
		if (pc != null && pc.inBackground) {
			VideoPlayerController.postStateEvent();
			updateBackgroundNotification();
		}
	}

	public final void setPlaylistIndex(int index, int total) {
		applyToBottomBars(new BottomBarRefresher2());
		// The index is 0-based and the text is 1-based. For example, index 2 of 10 shows "3/10" on
		// this page's playlist button and the remote panel's button.
		int displayIndex = index + 1;
		String pageText = displayIndex + "/" + total;
		if (playlistButtonView != null) {
			TextView tv = playlistButtonView.findViewById(R.id.tv_playlist);
			if (tv != null) {
				tv.setText(pageText);
			}
		}
		if (remotePlaybackPanel != null) {
			TitleBarController controllerView = remotePlaybackPanel.remoteViews;
			if (controllerView != null) {
				View rv = controllerView.playlistButton;
				if (rv != null) {
					TextView tv = rv.findViewById(R.id.tv_playlist);
					if (tv != null) {
						tv.setText(pageText);
					}
				}
			}
		}
		// An open, visible playlist popup gets its page numbers and current index updated as well.
		if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
			TextView currPageText = playlistView.findViewById(R.id.playlist_curr_page);
			currPageText.setText(String.valueOf(displayIndex));
			TextView totalPageText = playlistView.findViewById(R.id.playlist_total_page);
			totalPageText.setText(String.valueOf(total));
			playlistView.setCurrentIndex(index);
		}
		VideoPlayerController pc = getPlayController();
		if (pc != null && pc.inBackground) {
			String msg = "setVideoIndex: Background playback enabled, updating notification - currentIndex=" + index + ", total=" + total;
			LOG.info(msg);
			// In background mode, a delayed task is posted to run 300 ms later.
			AppContext.postDelayed(new com.adjust.sdk.g0_2(this, 1), 300L);
		}
	}

	public final void showControllers() {
		LOG.info("Show controller view");
		// Returns at once while the bookmark sheet is flagged as showing.
		if (bookmarkSheetShowing) {
			return;
		}
		VideoPlayerController pc = getPlayController();
		boolean isInBackground = (pc != null && pc.inBackground);
		if (controllerVisible) {
			// When the controls are already up, the pending hide is cancelled and the A-B panel is
			// shown if both points are set. No new hide is scheduled on this path.
			LOG.info("Is showing, cancel show");
			// 已经显示，取消待执行的隐藏
			cancelHideControls();
			// 同时显示 AB 循环设置面板（如果已设置）
			if (abLoopPointA >= 0 && abLoopPointB >= 0) {
				showAbLoopView();
			}
			return;
		}
		controllerVisible = true;
		// In Remote mode, the remote title and bottom bars appear only when unlocked. The remote
		// lock button appears either way.
		if (sourceType == PlayMode2.Remote) {
			// 遥控模式：仅显示遥控面板内的 bar
			if (remotePlaybackPanel != null) {
				TitleBarController controllerView = remotePlaybackPanel.remoteViews;
				if (controllerView != null) {
					if (!isLocked) {
						TitleBar tb = controllerView.titleBar;
						if (tb != null) {
							tb.setVisibility(View.VISIBLE);
						}
						View remoteBottomBar = controllerView.bottomBar;
						if (remoteBottomBar != null) {
							remoteBottomBar.clearAnimation();
							remoteBottomBar.setVisibility(View.VISIBLE);
						}
					}
					View remoteLockView = controllerView.lockView;
					if (remoteLockView != null) {
						remoteLockView.clearAnimation();
						remoteLockView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (!isLocked) {
			LOG.info("==============> FullScreenVideoWidgetController > show > showing title bar");
			if (titleBar != null) {
				titleBar.setVisibility(View.VISIBLE);
			}
			if (bottomBarView != null) {
				bottomBarView.clearAnimation();
				bottomBarView.setVisibility(View.VISIBLE);
			}
			// 检测屏幕方向
			int screenOrientation = ScreenUtils.getOrientation(context);
			float screenWidthDp = ScreenUtils.getScreenWidthDp(context);
			// The layout counts as landscape in landscape orientation or at 800 dp width or more.
			// Then the action bar is hidden and refreshControls runs. Otherwise the action bar is
			// shown and rebuilt.
			boolean isLandscape = screenOrientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE || screenWidthDp >= 800;
			// 横屏或宽屏时隐藏 actionBarView，否则正常显示
			if (actionBarView != null) {
				if (isLandscape) {
					actionBarView.setVisibility(View.GONE);
					refreshControls();
				} else {
					actionBarView.setVisibility(View.VISIBLE);
					actionBarView.setActionItems(ThVideoPlayerUtils.getToolbarActionsForItem(context, getCurrentMediaInfo()));
					refreshActionBar();
				}
			}
			// 仅在封面未隐藏且非后台播放时显示 topViewContainer（title_bar）
			if (!isCoverHidden && !isInBackground) {
				// The cover's top row is shown only when the cover is not hidden and the player is
				// not in background mode.
				if (coverView != null) {
					coverView.topViewContainer.setVisibility(View.VISIBLE);
					if (callbacks != null) {
						int idx = callbacks.getCurrentIndex();
						if (idx > 0 && callbacks.getAdapter() != null && callbacks.getAdapter().getCount() > idx) {
							ThVideoPlayerUtils.readMediaItem(callbacks.getAdapter(), idx);
						}
					}
				}
			}
			if (bottomBarMask != null) {
				bottomBarMask.setVisibility(View.VISIBLE);
			}
			if (titleBarMask != null) {
				titleBarMask.setVisibility(View.VISIBLE);
			}
		}
		// 本地播放时锁按钮不受 isLocked 限制，始终显示
		if (sourceType == PlayMode2.Local && lockView != null && (lockView instanceof LockView)) {
			// On a Local source, the lock button is shown even while locked, so the screen can
			// still be unlocked.
			LockView icon = (LockView) lockView;
			icon.clearAnimation();
			icon.setVisibility(View.VISIBLE);
		}
		// Re-arms the auto-hide, which takes effect only while the state is Playing on a Local
		// source.
		startHideControlsDelayed();
		// 同时显示 AB 循环设置面板（如果已设置）
		if (abLoopPointA >= 0 && abLoopPointB >= 0) {
			// The A-B panel is shown with the controls when both points are set.
			showAbLoopView();
		}
		// The system bars return only while unlocked.
		if (!isLocked && callbacks != null) {
			ThVideoViewFragment.PlaybackCallbacks playbackCallbacks = callbacks.manager.playCallbacks;
			if (playbackCallbacks != null) {
				FragmentActivity activity = playbackCallbacks.getFragment().getActivity();
				if (activity != null) {
					ScreenUtils.showSystemBars(activity);
				}
			}
		}
		if (subtitleTextView != null) {
			SubtitleTextView subtitles = subtitleTextView;
			// Posted, so the subtitle view updates after the visibility changes above are applied.
			subtitles.post(() -> subtitles.setUIVisible(true));
		}
	}

	public final void showAbLoopView() {
		// On first use, the panel is found in the fragment's root view and given an
		// AbLoopListener. Without a fragment view, the method logs and returns.
		if (abLoopView == null) {
			if (fragment.getView() == null) {
				LOG.error("Cannot show ab loop view: fragment view is null", null);
				return;
			}
			abLoopView = fragment.getView().findViewById(R.id.ab_loop_view);
			abLoopView.setCallback(new AbLoopListener(this));
		}
		// 只在设置了 AB 循环点时更新
		long pointA = abLoopPointA;
		// The panel's points are copied when at least one of them is set, so a half-set loop still
		// shows its point.
		if (pointA >= 0 || abLoopPointB >= 0) {
			AbLoopView view = abLoopView;
			long pointB = abLoopPointB;
			view.pointA = pointA;
			view.pointB = pointB;
			view.updateViews();
		}

		updateAbLoopViewLayout();
		abLoopView.setVisibility(View.VISIBLE);
		// Once laid out, the subtitles move clear of the panel.
		abLoopView.post(() -> {
			if (subtitleTextView != null && abLoopView != null) {
				subtitleTextView.setABLoopViewHeight(abLoopView.getHeight());
			}
		});
	}

	public final void showCastDevices() {
		Fragment hostFragment = fragment;
		// If the detection dialog already exists, it is given an empty device list. Otherwise a
		// new dialog is shown under the tag, and listeners for its four result keys are
		// registered. FragmentManager replaces an earlier listener registered for the same key.
		if (hostFragment.isAdded() && hostFragment.getContext() != null) {
			CastDeviceDetectFragment detectFragment = (CastDeviceDetectFragment) hostFragment.getChildFragmentManager()
					.findFragmentByTag("DetectCastDevicesFragment");
			if (detectFragment != null) {
				detectFragment.showDevices(new ArrayList<>());
				return;
			}
			new CastDeviceDetectFragment().showHelper.showSafely(hostFragment, "DetectCastDevicesFragment");
			hostFragment.getChildFragmentManager().setFragmentResultListener("cast_data_selected", hostFragment, new CastResultListener(this));
			hostFragment.getChildFragmentManager().setFragmentResultListener("detect_cast_cancelled", hostFragment, new CastResultListener(this));
			hostFragment.getChildFragmentManager().setFragmentResultListener("re_detect_triggered", hostFragment, new CastResultListener(this));
			hostFragment.getChildFragmentManager().setFragmentResultListener("cast_to_browser", hostFragment, new CastBrowserHandler(this));
		}
	}

	/** The bottom bar's drag listener; its seek bar listeners reach the controller through it. */
	public abstract class VideoBottomBarSeekCallback implements VideoBottomBarView.ActionListener {
		/**
		 * Exposes the outer controller to subclasses.
		 */
		public final FullScreenVideoWidgetController controller = FullScreenVideoWidgetController.this;

		/**
		 * The end of a drag is handled exactly like a stop.
		 */
		public void onSeekEnd(int position) {
			onSeekStop(position);
		}
	}

	/** The cover's taps: show or hide the controls; seeks start from the position shown. */
	public final class CoverCallback implements VideoCoverView.Listener {
		/**
		 * Exposes the outer controller to the cover.
		 */
		public final FullScreenVideoWidgetController outer = FullScreenVideoWidgetController.this;

		/**
		 * A tap toggles between the animated hide and the show, based on controllerVisible.
		 */
		@Override
		public void onTap() {
			if (controllerVisible) {
				hideControllers(true);
			} else {
				showControllers();
			}
		}

		@Override
		public long getCurrentPosition() {
			return currentPosition;
		}
	}

	/** The A-B loop panel's points go to the player, the bars and the cover. */
	public static final class AbLoopListener implements AbLoopView.Listener {
		/**
		 * Every panel event is forwarded to this controller.
		 */
		public final FullScreenVideoWidgetController controller;

		public AbLoopListener(FullScreenVideoWidgetController controller) {
			this.controller = controller;
		}

		@Override
		public void onAbLoopChanged() {
			controller.onAbLoopChanged();
		}

		/**
		 * Uses lastSeekTime while it is greater than 0, which lets the panel set a point at the
		 * sought time. Otherwise it uses currentPosition.
		 */
		@Override
		public long getCurrentPosition() {
			return controller.lastSeekTime > 0 ? controller.lastSeekTime : controller.currentPosition;
		}

		@Override
		public void onAbLoopCleared() {
			controller.clearAbLoop();
		}
	}

	/**
	 * Takes the points set on the A-B loop panel. With both set, the player repeats between them
	 * from point A, and the points are kept for the floating window and the next screen.
	 */
	public final void onAbLoopChanged() {
		// Takes both points from the panel and copies them to the player's pending positions, the
		// cover, both bars and the marker. It then sets the highlight and stores the points in the
		// cache. When the loop is active and the position lies outside it, playback jumps to A.
		// For example, A=30000, B=45000 and a position of 50000 jump to 30000, while 40000 does
		// not.
		if (abLoopView == null) {
			return;
		}
		long pointA = abLoopView.pointA;
		long pointB = abLoopView.pointB;
		abLoopPointA = pointA;
		abLoopPointB = pointB;
		VideoPlayerController playController = getPlayController();
		if (playController != null) {
			playController.pendingStartPosition = pointA;
			playController.pendingEndPosition = pointB;
		}
		coverView.abLoopPointA = pointA;
		coverView.abLoopPointB = pointB;
		applyToBottomBars(new SeekRangeSetter(pointA, pointB));
		if (abLoopMarker != null) {
			abLoopMarker.pointA = pointA;
			abLoopMarker.pointB = pointB;
			abLoopMarker.duration = duration;
			abLoopMarker.layoutMarkers();
			abLoopMarker.refresh();
		}
		// The loop counts as active only when both points are 0 or more. A=5000 with B=-1 dims the
		// button.
		boolean looping = pointA >= 0 && pointB >= 0;
		setAbLoopHighlighted(looping);
		Cache.getInstance().put(pointA, "ab_loop_point_a");
		Cache.getInstance().put(pointB, "ab_loop_point_b");
		if (looping && callbacks != null && (currentPosition < pointA || currentPosition > pointB)) {
			callbacks.onProgressTuneStart(pointA);
			callbacks.onProgressTuning(pointA);
			callbacks.onProgressTuneStop(pointA);
		}
	}

	/** The subtitle button is lit while the video has a subtitle loaded. */
	public final void updateSubtitleButton() {
		// Dimmed when there is no subtitle controller. Otherwise the highlight is decided from the
		// settings returned to SubtitleSettingsListener.
		PlayManagerCallbackImpl callback = callbacks;
		SubtitleController controller = callback != null ? callback.manager.subtitleController : null;
		if (controller == null) {
			setSubtitleHighlighted(false);
		} else {
			controller.getSettings(new SubtitleSettingsListener(this));
		}
	}
}
